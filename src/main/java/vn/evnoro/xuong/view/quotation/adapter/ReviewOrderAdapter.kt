package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.quotation.model.Category

/**
 * Read-only review of an order: the same rows as ReviewQuotationAdapter, but each section shows
 * the size, material and paint stored in its properties, and nothing can be changed.
 */
class ReviewOrderAdapter(context: Context, items: ArrayList<Any?>) : ReviewQuotationAdapter(context, items, null) {

    /**
     * Reads the section's stored properties instead of sizes, materialsSelected and painsSelectd,
     * so setCurrentSize, updateMaterial and updatePaint change nothing here. With a null listener
     * no click handlers are set.
     */
    override fun bindCategory(holder: CategoryHolder, position: Int) {
        val category = mItems[position] as Category
        val size = category.properties.size
        holder.textName.text = category.name
        holder.textCount.text = "Số lượng: ${category.count}"
        holder.textHours.text = "Thời gian làm: ${category.time} giờ"
        // Only the single stored size is shown, together with its own size name.
        holder.textSize.text = "Kích thước ${size.size}: " + mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height)
        holder.textMaterial.text = category.properties.material.name
        holder.textPaint.text = category.properties.paint.name
    }
}
