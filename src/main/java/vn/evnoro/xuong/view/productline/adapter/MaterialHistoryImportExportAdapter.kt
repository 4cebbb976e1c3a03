/*
 * Shows one material's record as a list in which a Material item becomes an info row and each
 * History item becomes a dated import or export row. getItemViewType picks the type from the
 * item's class. onCreateViewHolder inflates the info layout only for TYPE_MATERIAL_INFO and the
 * history layout for any other type. onBindViewHolder then branches on the holder class it
 * receives. The list is held by reference, so changes made to it elsewhere show only after a
 * notify call on this adapter.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.ArrayList

import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.model.History
import vn.evnoro.xuong.view.productline.model.Material

class MaterialHistoryImportExportAdapter(context: Context, historys: ArrayList<Any>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mContext: Context
    var mHistorys: ArrayList<Any>

    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder; an item that is neither a
     * Material nor a History gets the base adapter's type instead.
     */
    var TYPE_MATERIAL_INFO = 1
    var TYPE_MATERIAL_IMPORT_EXPORT = 2

    init {
        mContext  = context
        mHistorys = historys
    }

    override fun getItemCount(): Int {
        return if (mHistorys == null) 0 else mHistorys.size
    }

    override fun getItemViewType(position: Int): Int {
        return if(mHistorys.get(position) is Material) {
            TYPE_MATERIAL_INFO
        } else if(mHistorys.get(position) is History){
            TYPE_MATERIAL_IMPORT_EXPORT
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * The casts below hold because the holder class was chosen from the same item's class: an info
     * holder always comes from a Material and a history holder from a History.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var history = mHistorys.get(position)
        if(holder is MaterialInfoHolder) {
            holder.textName.setText((history as Material).name)
            // Origin and distribution are blanked on every bind, so a recycled holder shows no
            // stale text; textQuality is never set and keeps whatever the layout gives it.
            holder.textOrigin.setText("")
            // The context must be a BaseActivity, since price formatting is taken from it; any
            // other Context fails this cast.
            holder.textPrice.text = "Giá: ${(mContext as BaseActivity).formatPrice(history.price)}"
            holder.textDistribution.text = ""
            holder.textUnit.text = "Đơn vị: ${history.unit}"
            // Stock is formatted from the material's own unit, amount and type; history rows reuse
            // the unit and type of this material.
            holder.textInventory.text = "Tồn kho: ${Utils.convertUnit(history.unit, history.amount, history.type.toString())}"
        } else if (holder is MaterialImportExportHolder) {
            holder.textDate.text = Utils.convertTime((history as History).utime)
            // Type 1 shows the import amount, any other type value the export amount, both through
            // Utils.convertUnit with the unit and type of the material at index 0, as its header row.
            val material = mHistorys[0] as Material
            var quantity = "${if (history.type == 1) "Nhập: ${Utils.convertUnit(material.unit, history.import.toFloat(), material.type.toString())}"
                    else "Xuất: ${Utils.convertUnit(material.unit, history.export.toFloat(), material.type.toString())}" }"
            holder.textHistory.setText(quantity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TYPE_MATERIAL_INFO) {
            var view: View = LayoutInflater.from(mContext).inflate(R.layout.item_material_info, parent, false)
            MaterialInfoHolder(view)
        } else {
            var view: View = LayoutInflater.from(mContext).inflate(R.layout.item_material_history, parent, false)
            MaterialImportExportHolder(view)
        }
    }

    /**
     * Each view is looked up once, when the holder is created, so binding only sets text.
     */
    class MaterialInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName = itemView.findViewById<TextView>(R.id.text_name)
        var textPrice = itemView.findViewById<TextView>(R.id.text_price)
        var textQuality = itemView.findViewById<TextView>(R.id.text_quality)
        var textOrigin = itemView.findViewById<TextView>(R.id.text_origin)
        var textUnit = itemView.findViewById<TextView>(R.id.text_unit)
        var textDistribution = itemView.findViewById<TextView>(R.id.text_distribution)
        var textInventory = itemView.findViewById<TextView>(R.id.text_inventory)
    }

    class MaterialImportExportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textDate = itemView.findViewById<TextView>(R.id.text_date)
        var textHistory = itemView.findViewById<TextView>(R.id.text_history)
    }
}
