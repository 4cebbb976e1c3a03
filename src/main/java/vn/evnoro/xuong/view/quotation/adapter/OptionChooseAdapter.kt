/*
 * Shows a list of attributes as rows, each with a name and a check icon, and reports row taps by
 * position to ItemClickOptionChoose. Each attribute's own choose flag picks the icon, so the
 * adapter keeps no selection of its own. For a new state to show, the listener must change the
 * flags in mAttributes and then notify the adapter. onCreateViewHolder always builds an
 * OptionChooseHolder, and onBindViewHolder casts back to that type, so the two must change
 * together.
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
import vn.evnoro.xuong.view.quotation.model.Attribute

class OptionChooseAdapter(
        attributeList: List<Attribute>,
        context: Context,
        clickOptionChoose: ItemClickOptionChoose
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context = context
    /**
     * The list is kept as the same reference that was passed in and is read by index, so edits to
     * it show only after the adapter is notified.
     */
    var mAttributes: List<Attribute> = attributeList
    var mClickOptionChoose: ItemClickOptionChoose = clickOptionChoose

    override fun getItemCount(): Int {
        return mAttributes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attribute = mAttributes[position]
        // The cast holds only because onCreateViewHolder returns OptionChooseHolder for every view
        // type.
        val viewHolder = holder as OptionChooseHolder
        viewHolder.textName.text = attribute.name
        // Both branches set the background, so a recycled row never keeps the icon of a row bound
        // earlier.
        if (attribute.choose) {
            viewHolder.imageCheck.setBackgroundResource(R.drawable.ic_choose)
        }else {
            viewHolder.imageCheck.setBackgroundResource(R.drawable.ic_choose_no)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Sends the index this row was bound at, which is an index into mAttributes.
                mClickOptionChoose.onItemClick(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_dialog_choose_option, parent, false)
        return OptionChooseHolder(view)
    }

    class OptionChooseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName = itemView.findViewById<TextView>(R.id.text_option_name)
        var imageCheck: ImageView = itemView.findViewById<View>(R.id.image_option_images) as ImageView
    }

    /**
     * Implemented by the owner of the list, which receives the tapped index into mAttributes.
     */
    interface ItemClickOptionChoose {
        fun onItemClick(position: Int)
    }
}
