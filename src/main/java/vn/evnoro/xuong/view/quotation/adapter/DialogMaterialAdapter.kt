/*
 * Lists material names for a dialog, one text row per Material. Each row click passes its position
 * to the ItemClickMaterial given at construction, and the caller maps that position back to the
 * material list.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.quotation.model.Material

/**
 * The init block copies the constructor arguments into the fields, replacing the empty default
 * list.
 */
class DialogMaterialAdapter(context: Context, materialList: List<Material>, itemClickMaterial: ItemClickMaterial) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mContext: Context? = null
    var mMaterials: List<Material> = ArrayList()
    var mItemClick: ItemClickMaterial

    init {
        mContext = context
        mMaterials = materialList
        mItemClick = itemClickMaterial
    }

    override fun getItemCount(): Int {
        return if (mMaterials == null) 0 else mMaterials.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only DialogMaterialHolder rows.
        val dialogMaterialHolder = holder as DialogMaterialHolder
        dialogMaterialHolder.textName?.setText(mMaterials[position].name)
        // The position is captured at bind time and indexes mMaterials for the caller.
        holder.itemView.setOnClickListener { mItemClick.onClick(position) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_material, viewGroup, false)
        return DialogMaterialHolder(view)
    }

    class DialogMaterialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName: TextView?

        init {
            // The name view is nullable, so if the id is not found in item_dialog_material, the
            // safe call at bind leaves the row blank.
            textName = itemView.findViewById(R.id.text_name_waiting_quotation)
        }
    }

    /**
     * It is implemented by the caller, which receives the tapped row's index.
     */
    interface ItemClickMaterial {
        fun onClick(position: Int)
    }
}
