/*
 * Shows material search results in a RecyclerView, one row per entry of a mixed list that holds
 * SearchMaterial.Material, Paint or Submaterial objects. onCreateViewHolder inflates
 * item_material_search, and the holder looks up its two text views once. onBindViewHolder then
 * picks each row's text by the item's runtime type. A tap on a row hands its position to the
 * OnCallbackAdapter, which resolves the item itself.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.productline.model.SearchMaterial
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter

class MaterialSearchAdapter(
    context: Context, materials: ArrayList<Any>, onCallbackAdapter: OnCallbackAdapter
) : RecyclerView.Adapter<MaterialSearchAdapter.MaterialSearchHolder>() {

    var mContext: Context = context
    /**
     * Typed as Any so the three result kinds can share one list; entries of any other type get no
     * text from onBindViewHolder.
     */
    var mMaterials: ArrayList<Any> = materials
    var mOnCallbackAdapter: OnCallbackAdapter = onCallbackAdapter

    override fun getItemCount(): Int {
        return if (mMaterials == null) 0 else mMaterials.size
    }

    override fun onBindViewHolder(holder: MaterialSearchHolder, position: Int) {
        // Material and Submaterial stock goes through Utils.convertUnit with the unit, the amount
        // and the type as a string, while Paint prints its amount and unit as they are.
        if (mMaterials[position] is SearchMaterial.Material) {
            holder.textName?.text = (mMaterials[position] as SearchMaterial.Material).name
            holder.textAmount?.text = "Tồn kho: ${Utils.convertUnit(
                (mMaterials[position] as SearchMaterial.Material).unit,
                (mMaterials[position] as SearchMaterial.Material).amount,
                (mMaterials[position] as SearchMaterial.Material).type.toString()
            )}"
        } else if (mMaterials[position] is SearchMaterial.Paint) {
            holder.textName?.text = (mMaterials[position] as SearchMaterial.Paint).name
            holder.textAmount?.text =
                "Tồn kho: ${(mMaterials[position] as SearchMaterial.Paint).amount} ${(mMaterials[position] as SearchMaterial.Paint).unit}"
        } else if (mMaterials[position] is SearchMaterial.Submaterial) {
            holder.textName?.text = (mMaterials[position] as SearchMaterial.Submaterial).name
            holder.textAmount?.text = "Tồn kho: ${Utils.convertUnit(
                (mMaterials[position] as SearchMaterial.Submaterial).unit,
                (mMaterials[position] as SearchMaterial.Submaterial).amount,
                (mMaterials[position] as SearchMaterial.Submaterial).type.toString()
            )}"
        }

        // The listener captures the position passed at bind time, so it stays as it was until the
        // row is bound again.
        holder.itemView.setOnClickListener {
            mOnCallbackAdapter.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialSearchHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_material_search,
            parent,
            false
        )
        return MaterialSearchHolder(view)
    }

    class MaterialSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable so a layout lacking these ids leaves the field null; onBindViewHolder writes
         * through ?. and skips a missing view.
         */
        var textName: TextView? = itemView.findViewById(R.id.text_view_name)
        var textAmount: TextView? = itemView.findViewById(R.id.text_amount)
    }
}
