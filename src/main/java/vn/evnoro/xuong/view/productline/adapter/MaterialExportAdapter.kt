/*
 * Feeds a RecyclerView from one flat list that mixes String section titles with export-material
 * rows of four ExportMaterial kinds, picking a header or item layout by each element's type. Each
 * item row shows stock, needed and exported quantities formatted through Utils, and hides its
 * export controls when nothing is needed. Tapping a row's export control passes the row position
 * and the typed quantity to the OnClickExport callback. updateMaterialExport rewrites one visible
 * row from a changed object without a full rebind. The adapter reads mMaterials directly, so any
 * change to that list must be followed by the matching notify call.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.productline.model.ExportMaterial

/**
 * The mMaterials list is shared with whoever built it, not copied. Positions given to the callback
 * and to updateMaterialExport index straight into it.
 */
class MaterialExportAdapter(
    var mContext: Context,
    var mMaterials: ArrayList<Any>,
    var mOnClickExport: OnClickExport
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view-type ids are produced by getItemViewType and checked in onCreateViewHolder. Any id
     * other than MATERIAL_HEADER_SECTION inflates the item layout.
     */
    var MATERIAL_HEADER_SECTION = 1
    var MATERIAL_ITEM = 2

    /**
     * Only String elements become headers, and every other element, whatever its class, is treated
     * as an item row. For example, ["Paint", Material, CustomPaint] gives view types 1, 2, 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mMaterials[position] is String)
            MATERIAL_HEADER_SECTION
        else
            MATERIAL_ITEM
    }

    override fun getItemCount(): Int {
        return mMaterials?.let { it.size } ?: 0
    }

    /**
     * The holder class follows the view type chosen in getItemViewType. So an item holder holds a
     * non-String element, and the String check alone decides the header branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The four branches below fill the same views in the same way and differ only in the cast.
        // Stock goes through convertAmountMaterialFromMaxToMin, while need and exported go through
        // convertUnit.
        if (holder is MaterialExportHolder) {
            if (mMaterials[position] is ExportMaterial.Material) {
                val material = mMaterials[position] as ExportMaterial.Material

                holder.textName.text = material.name
                holder.textAmount.text =
                        "Tồn kho: ${Utils.convertAmountMaterialFromMaxToMin(
                            material.materialType.toString(),
                            material.amount,
                            material.unit
                        )}"
                holder.textInput.text = "Cần: ${Utils.convertUnit(
                    material.unit,
                    material.need,
                    material.materialType.toString()
                )}"
                holder.textExported.text = "Đã xuất: ${Utils.convertUnit(
                    material.unit,
                    material.exported,
                    material.materialType.toString()
                )}"
                // The listener is set again on every bind because holders are recycled between
                // rows. It reads the EditText at tap time, trims it, and passes it on unparsed, so
                // the callback may receive an empty string.
                holder.textExport.setOnClickListener {
                    mOnClickExport.export(position, holder.editNumber.text.toString().trim())
                }

                // Both branches set visibility explicitly because a recycled holder keeps whatever
                // the previous row set. A need of 0 or below hides the export controls. For
                // example, need = 0 gives GONE.
                if (material.need > 0) {
                    holder.linearExport.visibility = View.VISIBLE
                } else {
                    holder.linearExport.visibility = View.GONE
                }

            } else if (mMaterials[position] is ExportMaterial.ExtraMaterial) {
                val material = mMaterials[position] as ExportMaterial.ExtraMaterial

                holder.textName.text = material.name
                holder.textAmount.text =
                        "Tồn kho: ${Utils.convertAmountMaterialFromMaxToMin(material.materialType.toString(),
                            material.amount,
                            material.unit
                        )}"
                holder.textInput.text = "Cần: ${Utils.convertUnit(
                    material.unit,
                    material.need,
                    material.materialType.toString()
                )}"
                holder.textExported.text = "Đã xuất: ${Utils.convertUnit(
                    material.unit,
                    material.exported,
                    material.materialType.toString()
                )}"
                holder.textExport.setOnClickListener {
                    mOnClickExport.export(position, holder.editNumber.text.toString().trim())
                }

                if (material.need > 0) {
                    holder.linearExport.visibility = View.VISIBLE
                } else {
                    holder.linearExport.visibility = View.GONE
                }

            } else if (mMaterials[position] is ExportMaterial.CustomMaterial) {
                val material = mMaterials[position] as ExportMaterial.CustomMaterial

                holder.textName.text = material.name
                holder.textAmount.text =
                        "Tồn kho: ${Utils.convertAmountMaterialFromMaxToMin(
                            material.materialType.toString(),
                            material.amount,
                            material.unit
                        )}"
                holder.textInput.text = "Cần: ${Utils.convertUnit(
                    material.unit,
                    material.need,
                    material.materialType.toString()
                )}"
                holder.textExported.text = "Đã xuất: ${Utils.convertUnit(
                    material.unit,
                    material.exported,
                    material.materialType.toString()
                )}"
                holder.textExport.setOnClickListener {
                    mOnClickExport.export(position, holder.editNumber.text.toString().trim())
                }

                if (material.need > 0) {
                    holder.linearExport.visibility = View.VISIBLE
                } else {
                    holder.linearExport.visibility = View.GONE
                }

            } else if (mMaterials[position] is ExportMaterial.CustomPaint) {
                val paint = mMaterials[position] as ExportMaterial.CustomPaint

                holder.textName.text = paint.name
                holder.textAmount.text =
                        "Tồn kho: ${Utils.convertAmountMaterialFromMaxToMin(paint.materialType.toString(),
                            paint.amount,
                            paint.unit
                        )}"
                holder.textInput.text = "Cần: ${Utils.convertUnit(
                    paint.unit,
                    paint.need,
                    paint.materialType.toString()
                )}"
                holder.textExported.text = "Đã xuất: ${Utils.convertUnit(
                    paint.unit,
                    paint.exported,
                    paint.materialType.toString()
                )}"
                holder.textExport.setOnClickListener {
                    mOnClickExport.export(position, holder.editNumber.text.toString().trim())
                }

                if (paint.need > 0) {
                    holder.linearExport.visibility = View.VISIBLE
                } else {
                    holder.linearExport.visibility = View.GONE
                }
            }
        } else {
            (holder as MaterialExportHeaderHolder).textHeader.text = mMaterials[position].toString()
        }
    }

    /**
     * Both layouts are inflated with attachToRoot false, so RecyclerView attaches the view itself.
     * The parent is passed only so the layout parameters resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MATERIAL_HEADER_SECTION) {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_header, parent, false)
            MaterialExportHeaderHolder(view)
        } else {
            val view =
                LayoutInflater.from(mContext)
                    .inflate(R.layout.item_material_export, parent, false)
            MaterialExportHolder(view)
        }
    }

    /**
     * Refreshes one visible row in place after an export instead of rebinding it. A row that is
     * not laid out has no holder, so it is only marked changed and is bound afresh when shown. A
     * CustomPaint row is refreshed as a CustomMaterial row, from a CustomMaterial copy of it (the
     * two share their fields).
     */
    fun updateMaterialExport(position: Int, recyclerView: RecyclerView, material: Any?) {
        // The safe cast also yields null when the position holds a header holder. In that case, as
        // when the row is off screen, notifyItemChanged returns Unit and a full rebind happens
        // later.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? MaterialExportHolder
            ?: return notifyItemChanged(position)
        if (material is ExportMaterial.Material) {
            // Unlike onBindViewHolder, the stock line here is formatted with convertUnit, using
            // the same argument order as the need and exported lines.
            holder.textAmount.text =
                    "Tồn kho: ${Utils.convertUnit(
                        material.unit,
                        material.amount,
                        material.materialType.toString()
                    )}"
            holder.textExported.text = "Đã xuất: ${Utils.convertUnit(
                material.unit,
                material.exported,
                material.materialType.toString()
            )}"
            // Clearing the quantity field means a later tap on the export control sends an empty
            // string until the user types a new value.
            holder.editNumber.setText("")
            holder.textInput.text = "Cần: ${Utils.convertUnit(
                material.unit,
                material.need,
                material.materialType.toString()
            )}"

            // This sets visibility again because need may have changed with the export. A need
            // that drops to 0 hides the export controls on this row at once.
            if (material.need > 0) {
                holder.linearExport.visibility = View.VISIBLE
            } else {
                holder.linearExport.visibility = View.GONE
            }
        } else if (material is ExportMaterial.ExtraMaterial) {
            holder.textAmount.text =
                    "Tồn kho: ${Utils.convertUnit(
                        material.unit,
                        material.amount,
                        material.materialType.toString()
                    )}"
            holder.textExported.text = "Đã xuất: ${Utils.convertUnit(
                material.unit,
                material.exported,
                material.materialType.toString()
            )}"
            holder.editNumber.setText("")
            holder.textInput.text = "Cần: ${Utils.convertUnit(
                material.unit,
                material.need,
                material.materialType.toString()
            )}"

            if (material.need > 0) {
                holder.linearExport.visibility = View.VISIBLE
            } else {
                holder.linearExport.visibility = View.GONE
            }
        } else if (material is ExportMaterial.CustomMaterial) {
            holder.textAmount.text =
                    "Tồn kho: ${Utils.convertUnit(
                        material.unit,
                        material.amount,
                        material.materialType.toString()
                    )}"
            holder.textExported.text =
                    "Đã xuất: ${Utils.convertUnit(
                        material.unit,
                        material.exported,
                        material.materialType.toString()
                    )}"
            holder.editNumber.setText("")
            holder.textInput.text =
                    "Cần: ${Utils.convertUnit(
                        material.unit,
                        material.need,
                        material.materialType.toString()
                    )}"

            if (material.need > 0) {
                holder.linearExport.visibility = View.VISIBLE
            } else {
                holder.linearExport.visibility = View.GONE
            }
        } else if (material is ExportMaterial.CustomPaint) {
            // The Gson round trip serialises the paint to JSON and parses it back as a
            // CustomMaterial. Only fields whose JSON names exist in CustomMaterial carry over. The
            // recursive call lands in the CustomMaterial branch, so it recurses only once.
            updateMaterialExport(position, recyclerView, Gson().fromJson(Gson().toJson(material), ExportMaterial.CustomMaterial::class.java))
        }
    }

    /**
     * All child views are looked up once when the holder is created, and bind calls reuse these
     * references.
     */
    class MaterialExportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName: TextView = itemView.findViewById(R.id.text_material_name)
        var textAmount: TextView = itemView.findViewById(R.id.text_amount)
        var textInput: TextView = itemView.findViewById(R.id.text_inputing)
        var textExported: TextView = itemView.findViewById(R.id.text_exported)
        var editNumber: EditText = itemView.findViewById(R.id.edit_number)
        var textExport: TextView = itemView.findViewById(R.id.text_export)
        /**
         * The linearExport view is the container whose visibility follows need, showing or hiding
         * the export controls as a group.
         */
        var linearExport: LinearLayout = itemView.findViewById(R.id.linear_export)
    }

    class MaterialExportHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textHeader: TextView = itemView.findViewById(R.id.text_header)
    }

    companion object {
        /**
         * The export callback receives the adapter position at bind time and the raw trimmed text.
         * Validating and applying the quantity is left to the implementer.
         */
        interface OnClickExport {
            fun export(position: Int, number: String)
        }
    }
}
