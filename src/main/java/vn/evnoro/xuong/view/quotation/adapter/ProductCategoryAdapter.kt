/*
 * Shows subcategories as a list of buttons and reports taps by position through OnCallbackAdapter.
 * A button's text is the primary colour when its subcategory's choose flag is set and black when
 * it is not. Selection lives in the SubCategory objects in mCategorys, so the callback owner must
 * change those flags and notify the adapter before the colours update. The adapter is typed to its
 * own holder, so onBindViewHolder needs no cast.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.SubCategory

class ProductCategoryAdapter(
        context: Context,
        categorys: ArrayList<SubCategory>,
        onCallbackAdapter: OnCallbackAdapter
) : RecyclerView.Adapter<ProductCategoryAdapter.ProductCategoryHolder>() {
    var mContext: Context = context
    /**
     * The list is kept as the same reference that was passed in; row count and contents come from
     * its current size and indexes.
     */
    var mCategorys: ArrayList<SubCategory> = categorys
    var mItemClickListener: OnCallbackAdapter = onCallbackAdapter

    override fun getItemCount(): Int {
        return mCategorys?.size ?: 0
    }

    override fun onBindViewHolder(holder: ProductCategoryHolder, position: Int) {
        val category = mCategorys[position]
        // The listener is replaced on every bind, so a recycled button reports the position it was
        // most recently bound to.
        holder.buttonName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mItemClickListener.onItemClick(position)
            }
        })
        holder.buttonName.text = category.name

        // Both branches set a colour, so a recycled button never keeps the colour of an earlier
        // row.
        if (category.choose){
            holder?.buttonName?.setTextColor(holder.buttonName.resources.getColor(R.color.colorPrimary))
        }else {
            holder?.buttonName?.setTextColor(holder.buttonName.resources.getColor(R.color.colorBlack))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCategoryHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_category, parent, false)
        return ProductCategoryHolder(view)
    }

    class ProductCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The button fills the whole row, so taps are caught on it and not on itemView.
         */
        var buttonName = itemView.findViewById<Button>(R.id.button_category_name)
    }
}
