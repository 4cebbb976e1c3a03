/*
 * Lists extra materials, one row each with the material's name, amount, unit and a delete icon.
 * onCreateViewHolder always builds a MaterialsHolder, and onBindViewHolder casts to it and fills
 * it from the entry at that position. A delete tap goes only to the listener with the row's
 * current position; this adapter never changes the list.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.quotation.adapter.customadapter.holder.ChildViewHolder
import vn.evnoro.xuong.view.quotation.callback.OnProductMaterialListener
import vn.evnoro.xuong.view.quotation.model.ExtraMaterial

class ProductMaterialCreateAdapter(
        context: Context,
        materialList: List<ExtraMaterial>,
        onProductMaterialListener: OnProductMaterialListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced in init by the caller's list, not a copy, so removals the caller makes are seen at
     * the next count or bind.
     */
    private var mMaterials: List<ExtraMaterial> = ArrayList()
    private var mContext: Context = context
    private var mOnProductMaterialListener: OnProductMaterialListener = onProductMaterialListener

    init {
        mMaterials = materialList
    }

    override fun getItemCount(): Int {
        return mMaterials.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val extraMaterial = mMaterials[position]

        val materialsHolder = holder as MaterialsHolder
        materialsHolder.textName?.setText(extraMaterial.material?.name)

        // Only an amount equal to the empty string gives a blank field; anything else, zero
        // included, is shown through its toString.
        if (extraMaterial.amount != ("")) {
            materialsHolder.editNumber?.setText(extraMaterial.amount.toString())
        } else {
            materialsHolder.editNumber?.setText("")
        }

        // Reads the holder's current position, so rows left after a removal, which are not bound
        // again, still delete themselves.
        materialsHolder.imageDelete?.setOnClickListener { mOnProductMaterialListener.onDelete(materialsHolder.adapterPosition) }

        // An empty unit falls back to the msg_unit_cm string; a null material or null unit is not
        // equal to "" and goes to the else branch.
        if (extraMaterial.material?.unit == "")
            materialsHolder.textUnit?.setText(mContext.resources.getString(R.string.msg_unit_cm))
        else
            materialsHolder.textUnit?.setText(extraMaterial.material?.unit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_product_material_create, parent, false)
        return MaterialsHolder(view)
    }

    class MaterialsHolder(itemView: View) : ChildViewHolder(itemView) {

        var textName = itemView.findViewById<TextView>(R.id.text_material_name)
        var editNumber = itemView.findViewById<EditText>(R.id.edit_material_number)
        var imageDelete = itemView.findViewById<ImageView>(R.id.image_material_delete)
        var textUnit = itemView.findViewById<TextView>(R.id.text_unit)

    }
}
