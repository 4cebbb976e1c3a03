/*
 * Lists attributes with the same row layout as OptionChooseAdapter but marks them by a single id:
 * the row whose id equals mIdCurrent gets the chosen icon and every other row gets the empty one.
 * Each attribute's choose flag is ignored. Taps are reported only by position to
 * ItemClickOptionChoose. To move the mark, the caller sets the public mIdCurrent and then notifies
 * the adapter. Its holder and callback interface are separate types from those in
 * OptionChooseAdapter, even though they are shaped the same.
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

class OptionChooseSingleReviewAdapter(
        attributeList: List<Attribute>,
        context: Context,
        idCurrent: String,
        clickOptionChoose: ItemClickOptionChoose
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context = context
    var mAttributes: List<Attribute> = attributeList
    var mClickOptionChoose: ItemClickOptionChoose = clickOptionChoose
    /**
     * If no attribute has this id, every row shows the empty icon. If several attributes share it,
     * all of them show checked.
     */
    var mIdCurrent: String = idCurrent

    override fun getItemCount(): Int {
        return mAttributes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attribute = mAttributes[position]
        val viewHolder = holder as OptionChooseHolder

        viewHolder.textName.text = attribute.name
        // Compares strings by value. For example, with ids "3" and "7" and mIdCurrent "7", only
        // the second row gets ic_choose.
        if (attribute.id == mIdCurrent) {
            viewHolder.imageCheck.setBackgroundResource(R.drawable.ic_choose)
        }else {
            viewHolder.imageCheck.setBackgroundResource(R.drawable.ic_choose_no)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Reports only the bound index, so the receiver looks up mAttributes itself to
                // find the id it should store in mIdCurrent.
                mClickOptionChoose.onItemClick(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_dialog_choose_option, parent, false)
        return OptionChooseHolder(view)
    }

    /**
     * Same view ids as the holder in OptionChooseAdapter, because both adapters inflate
     * item_dialog_choose_option.
     */
    class OptionChooseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName = itemView.findViewById<TextView>(R.id.text_option_name)
        var imageCheck: ImageView = itemView.findViewById<View>(R.id.image_option_images) as ImageView
    }

    /**
     * Owners of this adapter implement this interface, not the one nested in OptionChooseAdapter.
     */
    interface ItemClickOptionChoose {
        fun onItemClick(position: Int)
    }
}
