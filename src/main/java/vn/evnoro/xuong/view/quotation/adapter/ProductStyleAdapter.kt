/*
 * Lists styles as rows showing each style's name and a checked or unchecked icon taken from its
 * choose flag. A tap on a row passes that row's index to the callback, and the adapter itself
 * never changes any choose flag. The caller changes flags in the shared list and then notifies the
 * adapter so the icons are drawn again.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.Style

class ProductStyleAdapter(
        context: Context,
        styles: ArrayList<Style>,
        onCallbackAdapter: OnCallbackAdapter) : RecyclerView.Adapter<ProductStyleAdapter.ProductStyleHolder>() {

    var mContext: Context = context
    /**
     * The caller's list itself, so choose flags the caller changes are seen on the next bind.
     */
    var mStyles: ArrayList<Style> = styles
    var mItemClickListener: OnCallbackAdapter = onCallbackAdapter

    override fun getItemCount(): Int {
        return mStyles.size
    }

    override fun onBindViewHolder(holder: ProductStyleHolder, position: Int) {
        val style = mStyles[position]

        // The index is captured when the row is bound, so after styles are inserted or removed the
        // affected rows must be bound again, or a tap reports an index from before the change.
        holder.itemView.setOnClickListener { mItemClickListener.onItemClick(position) }
        holder.textName.text = style.name
        // Only the drawn icon follows the flag; after changing choose the caller must notify the
        // adapter for the icon to update.
        if (style.choose) {
            holder.imageCheck?.setBackgroundResource(R.drawable.ic_choose)
        } else {
            holder.imageCheck?.setBackgroundResource(R.drawable.ic_choose_no)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductStyleHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_style, parent, false)
        return ProductStyleHolder(view)
    }

    class ProductStyleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageCheck = itemView.findViewById<ImageView>(R.id.image_check)
        var textName = itemView.findViewById<TextView>(R.id.text_name)

    }
}
