/*
 * Picks each row's view type from the runtime class of its item, so one ArrayList<Any?> mixes
 * sections, headers, extra materials, discounts and the price. Section rows are drawn from the
 * shared state mCurrentSize, mMaterialChoose and mPaintChoose; the update methods change that
 * state and rebind only the row on screen, while off-screen rows pick it up when they are next
 * bound. bindCategory is the one overridable step, which ReviewOrderAdapter replaces. mContext has
 * to be a BaseActivity whenever a price row is shown.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.quotation.callback.OnProductCategoryListener
import vn.evnoro.xuong.view.quotation.model.Category
import vn.evnoro.xuong.view.quotation.model.Discount
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.ExtraMaterial

/**
 * Review list of a product: Category sections, header strings (may be null), extra materials,
 * quantity discounts and a closing EstimateRespone. Each section shows the size picked with
 * setCurrentSize and the material and paint picked from its materialsSelected / painsSelectd;
 * tapping them asks the listener for another choice.
 */
open class ReviewQuotationAdapter(
        context: Context,
        items: ArrayList<Any?>,
        listener: OnProductCategoryListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type ids only have to be distinct; getItemViewType and onCreateViewHolder must
     * agree on them.
     */
    private val TYPE_CATEGORY = 0
    private val TYPE_HEADER = 1
    private val TYPE_MATERIAL = 2
    private val TYPE_DISCOUNT = 3
    private val TYPE_PRICE = 4

    var mContext: Context = context
    var mItems: ArrayList<Any?> = items
    var mListener: OnProductCategoryListener? = listener
    /**
     * A single size index shared by every section, not a choice per section.
     */
    var mCurrentSize = 0
    /**
     * Chosen option index per section position; a section not in the map shows its first option.
     */
    private val mMaterialChoose = HashMap<Int, Int>()
    /**
     * Chosen paint option index per section position, with the same default of the first option.
     */
    private val mPaintChoose = HashMap<Int, Int>()

    /**
     * Doesn't notify the adapter; the caller has to rebind the rows to show the new size.
     */
    fun setCurrentSize(positionSize: Int) {
        mCurrentSize = positionSize
    }

    /**
     * If the row is off screen nothing is rebound now; the stored index is used the next time that
     * row is bound.
     */
    fun updateMaterial(position: Int, optionIndex: Int, recyclerView: RecyclerView) {
        mMaterialChoose[position] = optionIndex
        (recyclerView.findViewHolderForAdapterPosition(position) as? CategoryHolder)?.let { bindCategory(it, position) }
    }

    fun updatePaint(position: Int, optionIndex: Int, recyclerView: RecyclerView) {
        mPaintChoose[position] = optionIndex
        (recyclerView.findViewHolderForAdapterPosition(position) as? CategoryHolder)?.let { bindCategory(it, position) }
    }

    /**
     * When the price row is not on screen, or is not a PriceHolder, the adapter is notified
     * instead so the row is bound later.
     */
    fun updatePrice(position: Int, recyclerView: RecyclerView) {
        (recyclerView.findViewHolderForAdapterPosition(position) as? PriceHolder)?.let { bindPrice(it, position) }
                ?: notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Anything not matched, including a null item, becomes a header row.
        return when (mItems[position]) {
            is Category -> TYPE_CATEGORY
            is ExtraMaterial -> TYPE_MATERIAL
            is Discount -> TYPE_DISCOUNT
            is EstimateRespone -> TYPE_PRICE
            else -> TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return when (viewType) {
            TYPE_CATEGORY -> CategoryHolder(inflater.inflate(R.layout.item_review_category, parent, false))
            TYPE_MATERIAL -> MaterialHolder(inflater.inflate(R.layout.item_review_material, parent, false))
            TYPE_DISCOUNT -> DiscountHolder(inflater.inflate(R.layout.item_review_discount, parent, false))
            TYPE_PRICE -> PriceHolder(inflater.inflate(R.layout.item_review_price, parent, false))
            else -> HeaderHolder(inflater.inflate(R.layout.item_header, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryHolder -> bindCategory(holder, position)
            is MaterialHolder -> {
                val extraMaterial = mItems[position] as ExtraMaterial
                holder.textName.text = extraMaterial.material?.name
                // An amount that doesn't parse as a number is shown as 0; a missing material gives
                // empty unit and type strings.
                holder.textAmount.text = Utils.convertUnit(extraMaterial.material?.unit ?: "",
                        extraMaterial.amount.toFloatOrNull() ?: 0f, extraMaterial.material?.type ?: "")
            }
            is DiscountHolder -> {
                val discount = mItems[position] as Discount
                // range and time need at least two elements, the first read as the lower bound and
                // the second as the upper; fewer elements throw.
                holder.textRange.text = "Từ ${discount.range[0]} đến ${discount.range[1]} sản phẩm"
                holder.textHours.text = "Thời gian làm: ${discount.time[0]} - ${discount.time[1]} giờ"
                holder.textPercent.text = "Giảm ${Utils.parseNumber(discount.discount)}%"
            }
            is PriceHolder -> bindPrice(holder, position)
            is HeaderHolder -> holder.textHeader.text = mItems[position] as? String ?: ""
        }
    }

    /**
     * Shows the section with the current size and the chosen material and paint, and wires the
     * material and paint rows to the listener (no listener: read only).
     */
    protected open fun bindCategory(holder: CategoryHolder, position: Int) {
        val category = mItems[position] as Category
        holder.textName.text = category.name
        holder.textCount.text = "Số lượng: ${category.count}"
        holder.textHours.text = "Thời gian làm: ${category.time} giờ"
        // A section with fewer sizes than mCurrentSize gets null here, so for example index 2 on a
        // two-size section shows a blank size line.
        val size = category.sizes.getOrNull(mCurrentSize)
        holder.textSize.text = if (size != null) "Kích thước ${size.size}: " + mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height) else ""
        // A section absent from the map shows option 0; after updateMaterial(3, 1) the section at
        // position 3 shows the second entry of its materialsSelected.
        holder.textMaterial.text = category.materialsSelected.getOrNull(mMaterialChoose[position] ?: 0)?.name ?: ""
        holder.textPaint.text = category.painsSelectd.getOrNull(mPaintChoose[position] ?: 0)?.name ?: ""
        // With no listener no click handler is set, which is how ReviewOrderAdapter stays read
        // only.
        mListener?.let { listener ->
            holder.linearMaterial.setOnClickListener { listener.onActionChoose(ProductCategoryCreateAdapter.ActionCategoryCreate.MATERIAL, holder.adapterPosition) }
            holder.linearPaint.setOnClickListener { listener.onActionChoose(ProductCategoryCreateAdapter.ActionCategoryCreate.PAINT_KIND, holder.adapterPosition) }
        }
    }

    private fun bindPrice(holder: PriceHolder, position: Int) {
        val estimateRespone = mItems[position] as EstimateRespone
        // The price comes as a string; a plain number is grouped like the total, anything else is
        // shown as sent.
        val activity = mContext as BaseActivity
        val price = estimateRespone.price.toDoubleOrNull()?.let { activity.formatPrice(it) } ?: estimateRespone.price
        holder.textPrice.text = "Đơn giá: $price VNĐ"
        // The total time is formatted with Utils.parseNumber; the total price always goes through
        // formatPrice, unlike the unit price above.
        holder.textHours.text = "Tổng thời gian: ${Utils.parseNumber(estimateRespone.total)} giờ"
        holder.textTotalPrice.text = "Thành tiền: ${activity.formatPrice(estimateRespone.totalPrice)} VNĐ"
    }

    /**
     * Every view is looked up once when the holder is created and reused on each rebind.
     */
    class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName: TextView = itemView.findViewById(R.id.text_review_category_name)
        var textCount: TextView = itemView.findViewById(R.id.text_review_category_count)
        var textHours: TextView = itemView.findViewById(R.id.text_review_category_hours)
        var textSize: TextView = itemView.findViewById(R.id.text_review_category_size)
        var linearMaterial: LinearLayout = itemView.findViewById(R.id.linear_review_material)
        var textMaterial: TextView = itemView.findViewById(R.id.text_review_material)
        var linearPaint: LinearLayout = itemView.findViewById(R.id.linear_review_paint)
        var textPaint: TextView = itemView.findViewById(R.id.text_review_paint)
    }

    class MaterialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName: TextView = itemView.findViewById(R.id.text_review_material_name)
        var textAmount: TextView = itemView.findViewById(R.id.text_review_material_amount)
    }

    class DiscountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textRange: TextView = itemView.findViewById(R.id.text_review_discount_range)
        var textHours: TextView = itemView.findViewById(R.id.text_review_discount_hours)
        var textPercent: TextView = itemView.findViewById(R.id.text_review_discount_percent)
    }

    class PriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textPrice: TextView = itemView.findViewById(R.id.text_review_price)
        var textHours: TextView = itemView.findViewById(R.id.text_review_total_hours)
        var textTotalPrice: TextView = itemView.findViewById(R.id.text_review_total_price)
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textHeader: TextView = itemView.findViewById(R.id.text_header)
    }
}
