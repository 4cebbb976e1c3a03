/*
 * Shows one editable row per Category in a RecyclerView: name, count, working hours, up to three
 * sizes, and the names of its chosen materials and paints. Taps on a row's parts are not handled
 * here; they go to the OnProductCategoryListener as an ActionCategoryCreate value plus the row's
 * current adapter position. The three update methods rewrite text only in a row that is currently
 * laid out, which they find through the given RecyclerView. They never change mCategories, so the
 * next bind of that row shows whatever its Category holds.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.quotation.callback.OnProductCategoryListener
import vn.evnoro.xuong.view.quotation.model.Category
import vn.evnoro.xuong.view.quotation.model.Paint
import vn.evnoro.xuong.view.quotation.model.Size
import vn.evnoro.xuong.view.quotation.model.SubMaterial
import vn.evnoro.xuong.common.CATEGORY_SIZE_ONE
import vn.evnoro.xuong.common.CATEGORY_SIZE_THREE
import vn.evnoro.xuong.common.CATEGORY_SIZE_TWO

class ProductCategoryCreateAdapter(context: Context,
                                   categoryList: List<Category>,
                                   onAction: OnProductCategoryListener, sizeNumber: Int)
    : RecyclerView.Adapter<ProductCategoryCreateAdapter.ProductCategoryCreateHolder>() {
    var TAG = "ProductCategoryCreateAdapter"

    var mContext: Context = context

    /**
     * The same list object the caller passed in, not a copy. Changes the caller makes to it appear
     * here once the adapter is notified.
     */
    var mCategories: ArrayList<Category>

    var mOnAction: OnProductCategoryListener = onAction

    /**
     * How many size slots each row shows. 1 hides slots two and three, 2 hides slot three, and any
     * other value hides none.
     */
    var mSizeNumber: Int = sizeNumber

    init {
        // The cast throws ClassCastException unless the given list really is a
        // java.util.ArrayList.
        this.mCategories = categoryList as ArrayList<Category>
    }

    /**
     * Each value names one clickable view in a row, so the listener can tell which part was
     * tapped.
     */
    enum class ActionCategoryCreate {
        MATERIAL, PAINT_KIND, SIZE_ONE, SIZE_TWO, SIZE_THREE, DELETE
    }

    override fun getItemCount(): Int {
        return if (mCategories == null) 0 else mCategories.size
    }

    /**
     * Each listener reads the holder's current position, so onActionChoose receives this row's
     * index even after an earlier row was removed without binding the rest again.
     */
    override fun onBindViewHolder(holder: ProductCategoryCreateHolder, position: Int) {

        /* Action */
        holder.linearMaterial?.setOnClickListener({ _ -> mOnAction.onActionChoose(ActionCategoryCreate.MATERIAL, holder.adapterPosition) })
        holder.linearPaintKind?.setOnClickListener({ _ -> mOnAction.onActionChoose(ActionCategoryCreate.PAINT_KIND, holder.adapterPosition) })
        holder.linearSizeOne?.setOnClickListener({ _ -> mOnAction.onActionChoose(ActionCategoryCreate.SIZE_ONE, holder.adapterPosition) })
        holder.linearSizeTwo?.setOnClickListener({ _ -> mOnAction.onActionChoose(ActionCategoryCreate.SIZE_TWO, holder.adapterPosition) })
        holder.linearSizeThree?.setOnClickListener({ _ -> mOnAction.onActionChoose(ActionCategoryCreate.SIZE_THREE, holder.adapterPosition) })
        holder.imageDelete?.setOnClickListener({ _ -> mOnAction.onActionChoose(ActionCategoryCreate.DELETE, holder.adapterPosition) })

        /* Handle size number */
        when (this.mSizeNumber) {
            1 -> {
                holder.linearSizeTwo?.visibility = View.GONE
                holder.linearSizeThree?.visibility = View.GONE
            }

            2 -> {
                holder.linearSizeThree?.visibility = View.GONE
            }
        }
        val category = mCategories[position]
        // An empty name clears the field, so its hint shows.
        holder.editName?.setText(category.name)

        // A slot shows text only if the Category has a Size at that index and at least one of its
        // dimensions is above zero. Otherwise the text is cleared so a recycled holder keeps no
        // old value. The format arguments go depth, width, height: depth 60, width 120, height 80
        // passes 60 first.
        if (category.sizes.size >= 1) {
            val size = category.sizes[0]
            if (size.width > 0 || size.height > 0 || size.depth > 0) holder.textSizeOne?.text = mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height)
            else holder.textSizeOne?.text = ""
        } else {
            holder.textSizeOne?.text = ""
        }

        if (category.sizes.size >= 2) {
            val size = category.sizes[1]
            if (size.width > 0 || size.height > 0 || size.depth > 0) holder.textSizeTwo?.text = mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height)
            else holder.textSizeTwo?.text = ""
        } else {
            holder.textSizeTwo?.text = ""
        }

        if (category.sizes.size >= 3) {
            val size = category.sizes[2]
            // The dimensions are tested in a different order here than in the other two slots, but
            // the result is the same.
            if (size.depth > 0 || size.width > 0 || size.height > 0) holder.textSizeThree?.text = mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height)
            else holder.textSizeThree?.text = ""
        } else {
            holder.textSizeThree?.text = ""
        }

        /* Update Materials */
        val chooseMaterials = category.materials.filter { it.choose }
        var materials = ""
        for (material in chooseMaterials) {
            materials += "${material.name}, "
        }
        if (materials.isNotEmpty()) {
            holder.textMaterials?.text = materials.substring(0, materials.length - 2)
        } else {
            holder.textMaterials?.text = ""
        }
        // Paints are joined and trimmed the same way as materials.
        val paints = category.paints.filter { it.choose }
        var paintText = ""
        paints.forEach { paint ->
            paintText += "${paint.name}, "
        }
        if (paintText.isNotEmpty()) {
            holder.textPaint?.text = paintText.substring(0, paintText.length - 2)
        } else {
            holder.textPaint?.text = ""
        }
        // A count of zero or below clears the field, so its hint shows instead of a 0.
        if (category.count > 0) {
            holder.editNumber?.setText(category.count.toString())
        } else {
            holder.editNumber?.setText("")
        }
        // Working hours follow the same rule: zero or below shows an empty field.
        if (category.time > 0) {
            holder.editWorkingHours?.setText(category.time.toString())
        } else {
            holder.editWorkingHours?.setText("")
        }
        // The header is the label followed by the 1-based number taken from the bind position.
        // Position 0 gives the label plus " 1: ".
        val categoriesName = SpannableStringBuilder()
        categoriesName.append(holder.itemView?.resources?.getString(R.string.msg_categories))
        categoriesName.append(" ${position + 1}: ")
        holder.textCategoryCount?.text = categoriesName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCategoryCreateAdapter.ProductCategoryCreateHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself. The parent
        // is passed only so the layout parameters resolve.
        return ProductCategoryCreateHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_category_create, parent, false))
    }

    /**
     * Looks up every child view once, when the holder is created. Each field is nullable, so a
     * missing id leaves null and every use through ?. quietly skips it.
     */
    class ProductCategoryCreateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var linearMaterial: LinearLayout? = null
        var editName: EditText? = null
        var editNumber: EditText? = null
        var editWorkingHours: EditText? = null
        var textSizeOne: TextView? = null
        var textSizeTwo: TextView? = null
        var textSizeThree: TextView? = null
        var textMaterials: TextView? = null
        var textPaint: TextView? = null
        var linearPaintKind: LinearLayout? = null
        var imageDelete: ImageView? = null
        var linearSizeOne: LinearLayout? = null
        var linearSizeTwo: LinearLayout? = null
        var linearSizeThree: LinearLayout? = null
        var textCategoryCount: TextView? = null

        init {
            linearMaterial = itemView.findViewById(R.id.linear_material) as LinearLayout?
            editName = itemView.findViewById(R.id.edit_categories_name) as EditText?
            editNumber = itemView.findViewById(R.id.edit_categories_number) as EditText?
            editWorkingHours = itemView.findViewById(R.id.edit_categories_working_hours) as EditText?
            textSizeOne = itemView.findViewById(R.id.text_size_one) as TextView?
            textSizeTwo = itemView.findViewById(R.id.text_size_two) as TextView?
            textSizeThree = itemView.findViewById(R.id.text_size_three) as TextView?
            textMaterials = itemView.findViewById(R.id.text_categories_materials) as TextView?
            textPaint = itemView.findViewById(R.id.text_categories_paint) as TextView?
            linearPaintKind = itemView.findViewById(R.id.linear_paint_kind) as LinearLayout?
            imageDelete = itemView.findViewById(R.id.image_delete) as ImageView?
            linearSizeOne = itemView.findViewById(R.id.linear_size_one) as LinearLayout?
            linearSizeTwo = itemView.findViewById(R.id.linear_size_two) as LinearLayout?
            linearSizeThree = itemView.findViewById(R.id.linear_size_three) as LinearLayout?
            textCategoryCount = itemView.findViewById(R.id.text_category_count) as TextView?
        }
    }

    /**
     * type picks which of the three size texts to rewrite, and a type matching none of the
     * constants does nothing. Unlike onBindViewHolder, this formats the text even when all
     * dimensions are zero.
     */
    fun updateDataSize(position: Int, type: Int, recyclerView: RecyclerView, size: Size) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so an
        // off-screen row is left unchanged here.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? ProductCategoryCreateHolder
        if (holder != null) {
            when (type) {
                CATEGORY_SIZE_ONE -> holder.textSizeOne?.text = mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height)
                CATEGORY_SIZE_TWO -> {
                    holder.textSizeTwo?.text = mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height)
                }
                CATEGORY_SIZE_THREE -> {
                    holder.textSizeThree?.text = mContext.resources.getString(R.string.msg_size_category, size.depth, size.width, size.height)
                }
            }
        }
    }

    /**
     * Uses the given attributes list rather than the Category in mCategories. The joining and
     * trimming match onBindViewHolder.
     */
    fun updateMaterial(position: Int, recyclerView: RecyclerView, attributes: List<SubMaterial>) {
        val holder: ProductCategoryCreateHolder? = recyclerView.findViewHolderForAdapterPosition(position) as? ProductCategoryCreateHolder
        if (holder != null) {
            var materials = ""
            val chooseMaterials = attributes.filter { it.choose }
            for (material in chooseMaterials) {
                materials += "${material.name}, "
            }
            holder.textMaterials?.text = if (materials.isNotEmpty()) materials.substring(0, materials.length - 2) else ""
        }
    }

    /**
     * Does the same as updateMaterial for paints: no change when the row has no holder, and an
     * empty text when nothing is chosen.
     */
    fun updatePaintKind(position: Int, recyclerView: RecyclerView, attributes: List<Paint>) {
        val holder: ProductCategoryCreateHolder? = recyclerView.findViewHolderForAdapterPosition(position) as? ProductCategoryCreateHolder
        if (holder != null) {
            var paints = ""
            val choosePaints = attributes.filter { it.choose }
            for (paint in choosePaints) {
                paints += "${paint.name}, "
            }
            holder.textPaint?.text = if (paints.isNotEmpty()) paints.substring(0, paints.length - 2) else ""
        }
    }
}
