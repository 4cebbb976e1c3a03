/*
 * Binds Material rows and lets its owner change them in place. delete removes one item from the
 * caller's own list, which is held by reference. updateInputMaterial rewrites only the stock text
 * of a row that is currently on screen. Clicks are not handled here: the whole row goes to
 * OnCallbackAdapter, and the more-action area goes to OnCallbackMoreAction together with its
 * ImageView.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.productline.model.Material
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter

/**
 * Lists materials as "code_name" with stock; row taps and the more-action area report the row's
 * current adapter position through the two callbacks.
 */
class MaterialListAdapter(context: Context, materials: MutableList<Material>,
                          onCallbackAdapter: OnCallbackAdapter, onCallbackAction: OnCallbackMoreAction) :
        RecyclerView.Adapter<MaterialListAdapter.MaterialListHolder>() {

    var mContext: Context
    var mMaterials: MutableList<Material>

    var mOnCallbackAdapter: OnCallbackAdapter
    var mOnCallbackAction: OnCallbackMoreAction

    init {
        mContext  = context
        mMaterials = materials

        mOnCallbackAdapter = onCallbackAdapter
        mOnCallbackAction = onCallbackAction
    }

    /**
     * Removes the item and tells the adapter only that one row went away.
     */
    fun delete(position: Int) {
        // position must be a valid index, or removeAt throws before any notification is sent.
        mMaterials.removeAt(position)
        // Later rows keep their bindings and only their adapter positions shift.
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return if (mMaterials == null) 0 else mMaterials.size
    }

    override fun onBindViewHolder(holder: MaterialListHolder, position: Int) {
        var material = mMaterials.get(position)

        if(holder.textName != null) {
            // Example: code "M01" and name "Steel" show as "M01_Steel".
            holder.textName?.setText("${material.code}_${material.name}")
        }

        // textAmount and linearMoreAction are forced non-null, so the layout must contain
        // text_amount and linear_more_action; textName and imageMoreAction may be missing.
        holder.textAmount!!.text = "Tồn kho: ${Utils.convertUnit(material.unit, material.amount, material.type.toString())}"

        // The click listeners read the holder's adapter position at click time, so a click after an
        // insert or delete without a rebind still reports the row's current index.
        holder.linearMoreAction!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Without the image there is no view to pass with the action, so the click is
                // ignored.
                if(holder.imageMoreAction != null) {
                    mOnCallbackAction.onAction(holder.adapterPosition, holder.imageMoreAction!!)
                }
            }
        })

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // While a row is pending removal, adapterPosition is RecyclerView.NO_POSITION
                // (-1), and the callback receives that value.
                mOnCallbackAdapter.onItemClick(holder.adapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialListHolder {
        var view: View = LayoutInflater.from(mContext).inflate(R.layout.item_material_list, parent, false)
        return MaterialListHolder(view)
    }

    /**
     * Refreshes a row's stock text after its Material amount has changed, without a notify call.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so nothing
     * happens here and the row shows the new amount when it is next bound.
     */
    fun updateInputMaterial(position: Int, recyclerView: RecyclerView) {
        var holder = recyclerView.findViewHolderForAdapterPosition(position)
        if(holder is MaterialListHolder) {
            var material = mMaterials.get(position)
            holder.textAmount!!.text = "Tồn kho: ${Utils.convertUnit(material.unit, material.amount, material.type.toString())}"
        }
    }

    /**
     * Every field is nullable because findViewById returns null for an id missing from the
     * inflated layout.
     */
    class MaterialListHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var textName: TextView? = itemView.findViewById(R.id.text_name)
        var textAmount: TextView? = itemView.findViewById(R.id.text_amount)
        var imageMoreAction: ImageView? = itemView.findViewById(R.id.image_more_action)
        var linearMoreAction: LinearLayout? = itemView.findViewById(R.id.linear_more_action)
    }
}
