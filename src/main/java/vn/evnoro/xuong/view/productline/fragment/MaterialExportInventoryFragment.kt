/*
 * Shows the materials of one order, lets the user export stock from each row, and lets them add
 * replacement materials found through a search panel. The order arrives as JSON in the arguments.
 * Its material list is fetched once and flattened into mMaterials, with header strings between
 * groups. MaterialExportAdapter calls export for a row, which converts and checks the amount
 * before materialExport posts it and patches that row. In the sliding panel, typing drives
 * searchMaterials; a tap records mPosition and collapses the panel, and the collapse handler
 * passes the picked item to addMaterial, whose dialog leads to addMaterials appending
 * customMaterial.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.google.gson.Gson
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import android.databinding.DataBindingUtil

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxSearchObservable
import vn.evnoro.xuong.callback.OnCallbackInputMaterial
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentMaterialExportInventoryBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.adapter.MaterialExportAdapter
import vn.evnoro.xuong.view.productline.adapter.MaterialSearchAdapter
import vn.evnoro.xuong.view.productline.model.ExportMaterial.CustomMaterial
import vn.evnoro.xuong.view.productline.model.ExportMaterial.CustomPaint
import vn.evnoro.xuong.view.productline.model.ExportMaterial.ExtraMaterial
import vn.evnoro.xuong.view.productline.model.ExportMaterial.Material
import vn.evnoro.xuong.view.productline.model.MaterialRequest
import vn.evnoro.xuong.view.productline.model.PaintRequest
import vn.evnoro.xuong.view.productline.model.SearchMaterial
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class MaterialExportInventoryFragment : BaseFragment(), View.OnClickListener, MaterialExportAdapter.Companion.OnClickExport, OnCallbackAdapter {

    var TAG = "MaterialExportInventoryFragment"
    /**
     * Holds the dialog from the latest showLoading, so the matching success or error handler can
     * dismiss it.
     */
    var mProgressDialog: ProgressDialog? = null
    var mMaterialExportInventoryBinding: FragmentMaterialExportInventoryBinding? = null
    var mMaterialExportAdapter: MaterialExportAdapter? = null
    var mMaterialSearchAdapter: MaterialSearchAdapter? = null
    var mOrder = OrderResponse()
    /**
     * Mixed list for MaterialExportAdapter: String entries are group headers and the rest are
     * Material, ExtraMaterial, CustomMaterial or CustomPaint rows. It is only ever appended to, so
     * a position passed to materialExport still points at the same row when the response arrives.
     */
    var mMaterials = arrayListOf<Any>()
    /**
     * Search results in the order materials, paints, submaterials; mPosition indexes into this
     * list.
     */
    var mMaterialSearch = arrayListOf<Any>()
    /**
     * Row being built for the next replacement. onItemClick gives it a fresh instance before each
     * pick, so the object that addMaterials already appended to mMaterials is not changed by later
     * picks.
     */
    var customMaterial = CustomMaterial()
    /**
     * Index of the search result tapped in onItemClick, or -1 when no pick is waiting for the
     * panel's collapse handler.
     */
    var mPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is the order serialised as JSON by newInstance. Without it mOrder stays a
        // default OrderResponse, and initView skips the fetch if that order's id is null.
        if (arguments != null) {
            if (arguments!!.containsKey(ARG_ORDER)) {
                val gson = Gson()
                mOrder = gson.fromJson(arguments!!.getString(ARG_ORDER), OrderResponse::class.java)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept when the view is recreated, so initView, the list fetch and the
        // search subscription run once per fragment instance instead of stacking up each time the
        // view is rebuilt.
        if (mMaterialExportInventoryBinding == null) {
            mMaterialExportInventoryBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_material_export_inventory, container, false)

            initView()
        }
        // Applied on every view creation, so the keyboard stays hidden until expanding the panel
        // focuses the search field.
        mActivity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        return mMaterialExportInventoryBinding!!.root
    }

    private fun initView() {
        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.imageBack.visibility = View.VISIBLE

        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.imageBack.setOnClickListener(this)
        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.imageX.setOnClickListener(this)

        mMaterialExportInventoryBinding!!.recycler.layoutManager = LinearLayoutManager(mActivity)
        // The adapter is given mMaterials itself, so later appends only need a notify call to
        // show.
        mMaterialExportAdapter = MaterialExportAdapter(mActivity, mMaterials, this)
        mMaterialExportInventoryBinding!!.recycler.adapter = mMaterialExportAdapter

        // The list stays empty when the order has no id.
        if (mOrder.id != null)
            getListMaterialOfOrder(mOrder.id!!)

        mMaterialExportInventoryBinding!!.textName.text = mOrder.productName

        // The search adapter shares mMaterialSearch and reports taps through onItemClick.
        mMaterialSearchAdapter = MaterialSearchAdapter(mActivity, mMaterialSearch, this)
        mMaterialExportInventoryBinding!!.recyclerSearch.addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
        mMaterialExportInventoryBinding!!.recyclerSearch.layoutManager = LinearLayoutManager(mActivity)
        mMaterialExportInventoryBinding!!.recyclerSearch.adapter = mMaterialSearchAdapter

        // Waits until typing pauses for 250 ms and drops a repeat of the same text, and switchMap
        // drops an older query's inner stream once a newer one arrives. For example, typing "abc"
        // within 250 ms yields one value, "abc", not three.
        RxSearchObservable.fromView(mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap { RxSearchObservable.dataFromNetwork(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Text of spaces only counts as empty, so it clears the results instead of
                // searching.
                if (it.trim().isNotEmpty()) {
                    searchMaterials(it.trim())
                } else {
                    mMaterialSearch.clear()
                    mMaterialSearchAdapter?.notifyDataSetChanged()
                }
            })

        mMaterialExportInventoryBinding!!.spannel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {

            }

            override fun onPanelStateChanged(panel: View?, previousState: SlidingUpPanelLayout.PanelState?, newState: SlidingUpPanelLayout.PanelState?) {
                when (newState) {
                    // Collapsing hides the keyboard and, if onItemClick recorded a pick, hands
                    // that result to addMaterial.
                    SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.isFocusableInTouchMode = false
                        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.clearFocus()
                        val inputMethodManager = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.windowToken, 0)

                        // A search result picked before collapsing is added as a replacement material
                        if (mPosition != -1) {
                            // The bounds check covers results that were cleared or replaced after
                            // the tap. The item is read into a local before clear(), which would
                            // drop it.
                            if (mMaterialSearch.size > mPosition && mPosition >= 0) {
                                val material = mMaterialSearch[mPosition]
                                mMaterialSearch.clear()
                                mMaterialSearchAdapter?.notifyDataSetChanged()
                                addMaterial(material)
                            }
                        }

                        // Emptying the field on every collapse lets the next expand start from a
                        // blank query.
                        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.setText("")
                    }
                    // Expanding focuses the field and shows the keyboard; with panel touch
                    // disabled, this happens only through code such as the edit_search click.
                    SlidingUpPanelLayout.PanelState.EXPANDED -> {
                        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.isFocusableInTouchMode = true
                        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.requestFocus()
                        val inputMethodManager = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch, InputMethodManager.SHOW_IMPLICIT)
                    }
                    else -> {
                    }
                }
            }
        })

        mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.setOnClickListener(this)
        // Dragging is turned off, so the panel moves only through the edit_search click,
        // onItemClick and back.
        mMaterialExportInventoryBinding!!.spannel.setTouchEnabled(false)
    }

    /**
     * Builds the flattened list from the first entry only. The sections header is always added,
     * followed by every section's materials in order, then extra materials and custom materials,
     * each under its own header when not empty.
     */
    private fun getListMaterialOfOrder(idOrder: String) {
        Log.e("getListMaterialOfOrder", idOrder)
        mMaterialExportInventoryBinding!!.imageProgress.visibility = View.VISIBLE
        BaseApplication.mService.getMaterialOfInventory(idOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The spinner is hidden before the response is read, whatever it holds.
                mMaterialExportInventoryBinding!!.imageProgress.visibility = View.GONE
                Log.e("getListMaterialOfOrder", Gson().toJson(it.data.entries[0]))
                if (it.data.entries.size > 0) {
                    mMaterials.add("Danh sách sections")
                    for (i in 0 until it.data.entries[0].sections.size) {
                        mMaterials.addAll(it.data.entries[0].sections[i].materials)
                    }
                    if (it.data.entries[0].extraMaterial.size > 0) {
                        mMaterials.add("Danh sách nguyên liệu")
                        mMaterials.addAll(it.data.entries[0].extraMaterial)
                    }
                    if (it.data.entries[0].customMaterials.size > 0) {
                        mMaterials.add("Danh sách nguyên liệu thay thế")
                        mMaterials.addAll(it.data.entries[0].customMaterials)
                    }
                    if (it.data.entries[0].customPaints.size > 0) {
                        // Custom paints share the replacement header with custom materials: a
                        // header is added only if the last item is not already a CustomMaterial or
                        // CustomPaint. For example, 2 custom materials and 1 paint give one header
                        // and 3 rows, while 0 custom materials and 1 paint give a header and then
                        // the paint.
                        if (mMaterials.size <= 0 || (mMaterials[mMaterials.size - 1] !is CustomMaterial && mMaterials[mMaterials.size - 1] !is CustomPaint)) {
                            mMaterials.add("Danh sách nguyên liệu thay thế")
                        }
                        mMaterials.addAll(it.data.entries[0].customPaints)
                    }
                    // The adapter is refreshed only when the response has at least one entry.
                    mMaterialExportAdapter!!.notifyDataSetChanged()
                }
            }, {
                it.printStackTrace()
                // On a network error the list keeps whatever it already held.
                mMaterialExportInventoryBinding!!.imageProgress.visibility = View.GONE
            })
    }

    /**
     * exportAmount is a plain decimal string already converted to the stored unit. On success the
     * same value is applied to the row at position. An empty sectionId is left out of the request.
     */
    private fun materialExport(position: Int, code: String, exportAmount: String, orderId: String, exportType: Int, sectionId: String) {
        mProgressDialog = mActivity!!.showLoading(mActivity!!)
        // Request body keys: code, amount as the plain decimal string, orderId, exportType taken
        // from the row's type, and sectionId only when given.
        val map = HashMap<String, Any>()
        map["code"] = code
        map["amount"] = exportAmount
        map["orderId"] = orderId
        map["exportType"] = exportType
        if (sectionId != "") {
            map["sectionId"] = sectionId
        }
        BaseApplication.mService.materialExport(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mActivity!!.hideLoading(mProgressDialog)
                Utils.hideKeyboard(mActivity!!, mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch)
                // On success the row is patched locally instead of being refetched: exported grows
                // by the amount while stock and need shrink by it. For example, amount 10, need 4,
                // exported 1 and an export of "2.5" leave exported 3.5, amount 7.5 and need 1.5.
                if (it.code == RESPONE_SUCCESS) {
                    val item = mMaterials[position]
                    // Each row class has its own fields, so the same update is repeated per type;
                    // an item of any other type is left unchanged.
                    if (item is CustomMaterial) {
                        item.apply {
                            exported += exportAmount.toFloat()
                            amount -= exportAmount.toFloat()
                            need -= exportAmount.toFloat()
                        }
                    } else if (item is Material) {
                        item.apply {
                            exported += exportAmount.toFloat()
                            amount -= exportAmount.toFloat()
                            need -= exportAmount.toFloat()
                        }
                    } else if (item is CustomPaint) {
                        item.apply {
                            exported += exportAmount.toFloat()
                            amount -= exportAmount.toFloat()
                            need -= exportAmount.toFloat()
                        }
                    } else if (item is ExtraMaterial) {
                        item.apply {
                            exported += exportAmount.toFloat()
                            amount -= exportAmount.toFloat()
                            need -= exportAmount.toFloat()
                        }
                    }
                    // Redraws only this row, passing the recycler to the adapter.
                    mMaterialExportAdapter!!.updateMaterialExport(position, mMaterialExportInventoryBinding!!.recycler, mMaterials[position])
                } else {
                    // A non-success response shows its first message and leaves the row untouched.
                    mActivity!!.showDialogNoAction(mActivity!!, it.messages[0])
                }
            }, {
                it.printStackTrace()
                Utils.hideKeyboard(mActivity!!, mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch)
                mActivity!!.hideLoading(mProgressDialog)
                // A network error shows the generic failure text, and the row is left unchanged.
                mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_operation_failed))
            })
    }

    private fun searchMaterials(keySearch: String) {
        val map = HashMap<String, String>()
        map["search"] = keySearch
        // Clearing before the request removes stale results at once while the new query runs.
        mMaterialSearch.clear()
        mMaterialSearchAdapter?.notifyDataSetChanged()
        BaseApplication.mService.getFactoryAllResource(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Cleared again, so the response replaces what the list holds when it arrives
                // instead of adding to it; a non-success code or no entries leaves it empty.
                mMaterialSearch.clear()
                if (it.code == RESPONE_SUCCESS) {
                    if (it.data.entries.size > 0) {
                        // This order (materials, then paints, then submaterials) is the order the
                        // search adapter shows and mPosition counts in.
                        mMaterialSearch.addAll(it.data.entries[0].materials)
                        mMaterialSearch.addAll(it.data.entries[0].paints)
                        mMaterialSearch.addAll(it.data.entries[0].submaterials)
                        mMaterialSearchAdapter?.notifyDataSetChanged()
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Posts the material or paint request for the order. On success it appends customMaterial,
     * under a new replacement header unless the list already ends with a CustomMaterial or
     * CustomPaint. Because getListMaterialOfOrder puts replacement rows last, a new row joins that
     * group. Any other response code leaves the list unchanged.
     */
    private fun addMaterials(request: Any, idOrder: String) {
        mPosition = -1
        mProgressDialog = mActivity!!.showLoading(mActivity!!)
        BaseApplication.mService.addMaterialToInventory(idOrder, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mActivity!!.hideLoading(mProgressDialog)
                if (it.code == RESPONE_SUCCESS) {
                    if (mMaterials.size <= 0 || (mMaterials[mMaterials.size -1] !is CustomMaterial && mMaterials[mMaterials.size -1] !is CustomPaint)) {
                        mMaterials.add("Danh sách nguyên liệu thay thế")
                        mMaterialExportAdapter?.notifyItemInserted(mMaterials.size - 1)
                    }
                    // The appended object is customMaterial itself: need was set in onYes,
                    // exported is 0, and amount holds the stock copied from the search result.
                    mMaterials.add(customMaterial)
                    mMaterialExportAdapter?.notifyItemInserted(mMaterials.size - 1)
                }
            }, {
                it.printStackTrace()
                mActivity!!.hideLoading(mProgressDialog)
                mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_operation_failed))
            })
    }

    /**
     * Copies the picked search result into customMaterial and asks for an amount. Only
     * SearchMaterial.Material and SearchMaterial.Paint are handled; any other item does nothing.
     * Cancelling discards the prepared row, while confirming records the amount as need and sends
     * a one-item request.
     */
    fun addMaterial(material: Any) {
        // Reset first, so a later collapse cannot hand the same result over again.
        mPosition = -1
        if (material is SearchMaterial.Material) {
            customMaterial.code = material.code
            customMaterial.amount = material.amount
            customMaterial.exported = 0f
            customMaterial.need = 0f
            customMaterial.name = material.name
            // This type is what export later sends as exportType for the added row.
            customMaterial.type = 3
            customMaterial.unit = material.unit
            mActivity!!.showDialogInputMaterialAmount(mActivity!!, object : OnCallbackInputMaterial {
                override fun onNo() {
                    customMaterial = CustomMaterial()
                    Utils.hideKeyboard(mActivity!!, mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch)
                }

                override fun onYes(amount: Double) {
                    Utils.hideKeyboard(mActivity!!, mMaterialExportInventoryBinding!!.root)
                    val request = MaterialRequest()
                    val materialItem = MaterialRequest.AddMaterial()
                    materialItem.materialId = material.id
                    materialItem.amount = amount
                    // The dialog amount arrives as a Double and is narrowed to Float for the row.
                    customMaterial.need = amount.toFloat()
                    val listMaterial = arrayListOf<MaterialRequest.AddMaterial>()
                    listMaterial.add(materialItem)
                    request.materials = listMaterial
                    addMaterials(request, mOrder.id)
                }
            })
        } else if (material is SearchMaterial.Paint) {
            customMaterial.code = material.code
            customMaterial.amount = material.amount
            customMaterial.exported = 0f
            customMaterial.need = 0f
            customMaterial.name = material.name
            customMaterial.type = 3
            customMaterial.unit = material.unit
            mActivity!!.showDialogInputMaterialAmount(mActivity!!, object : OnCallbackInputMaterial {
                override fun onNo() {
                    customMaterial = CustomMaterial()
                    Utils.hideKeyboard(mActivity!!, mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch)
                }

                override fun onYes(amount: Double) {
                    Utils.hideKeyboard(mActivity!!, mMaterialExportInventoryBinding!!.root)
                    val request = PaintRequest()
                    val paint = PaintRequest.AddPaint()
                    paint.paintId = material.id
                    paint.amount = amount
                    customMaterial.need = amount.toFloat()
                    val listPaint = arrayListOf<PaintRequest.AddPaint>()
                    listPaint.add(paint)
                    request.paints = listPaint
                    addMaterials(request, mOrder.id)
                }
            })
        }
    }

    fun back() {
        // Panel states are compared by name. Any state other than COLLAPSED or HIDDEN, such as
        // EXPANDED, is collapsed first, so back closes the search before it finishes the activity.
        if (mMaterialExportInventoryBinding!!.spannel.panelState.name != SlidingUpPanelLayout.PanelState.COLLAPSED.name && mMaterialExportInventoryBinding!!.spannel.panelState.name != SlidingUpPanelLayout.PanelState.HIDDEN.name) {
            mMaterialExportInventoryBinding!!.spannel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        } else {
            mActivity!!.finish()
        }
    }

    /**
     * number is entered in the row's smaller unit and converted to the stored unit before the
     * stock check. Empty input or values of zero or less are rejected, and so is text that is not
     * a number.
     */
    override fun export(position: Int, number: String) {
        // toFloatOrNull turns non-numeric text into 0, so "abc" and "0" both get the prompt below,
        // while "1.5" passes.
        if (number != "" && (number.toFloatOrNull() ?: 0f) > 0) {
            // A header String at this position matches no branch, so nothing is sent.
            val item = mMaterials[position]
            if (item is Material) {
                // The converted value is compared with the row's stock amount in the stored unit.
                // Only Material rows send their sectionId; the other types pass an empty one.
                val convert = Utils.convertAmountMaterialFromMinToMax(item.materialType.toString(), number.toDouble(), item.unit)
                if (convert <= item.amount) {
                    // Passing the Double's text through BigDecimal keeps exponent notation out of
                    // the request: a converted 1.0E-4 is sent as "0.00010".
                    materialExport(position, item.code, BigDecimal(convert.toString()).toPlainString(), mOrder.id, item.type, item.sectionId)
                } else {
                    mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_export_number_not_enough))
                }
            } else if (item is CustomMaterial) {
                val convert = Utils.convertAmountMaterialFromMinToMax(item.materialType.toString(), number.toDouble(), item.unit)
                if (convert <= item.amount) {
                    materialExport(position, item.code, BigDecimal(convert.toString()).toPlainString(), mOrder.id, item.type, "")
                } else {
                    mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_export_number_not_enough))
                }
            } else if (item is CustomPaint) {
                val convert = Utils.convertAmountMaterialFromMinToMax(item.materialType.toString(), number.toDouble(), item.unit)
                if (convert <= item.amount) {
                    materialExport(position, item.code, BigDecimal(convert.toString()).toPlainString(), mOrder.id, item.type, "")
                } else {
                    mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_export_number_not_enough))
                }
            } else if (item is ExtraMaterial) {
                val convert = Utils.convertAmountMaterialFromMinToMax(item.materialType.toString(), number.toDouble(), item.unit)
                if (convert <= item.amount) {
                    materialExport(position, item.code, BigDecimal(convert.toString()).toPlainString(), mOrder.id, item.type, "")
                } else {
                    mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_export_number_not_enough))
                }
            }
        } else {
            mActivity!!.showDialogNoAction(mActivity!!, resources.getString(R.string.msg_please_enter_export_number))
        }
    }

    /**
     * MaterialSearchAdapter calls this with an index into mMaterialSearch. The pick is not added
     * here but in the collapse handler in initView, once it sees mPosition.
     */
    override fun onItemClick(position: Int) {
        customMaterial = CustomMaterial()
        mPosition = position
        mMaterialExportInventoryBinding!!.spannel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_back -> back()
            R.id.edit_search -> mMaterialExportInventoryBinding!!.spannel.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            // If the search observable emits this empty text, the subscriber clears the results.
            R.id.image_x -> mMaterialExportInventoryBinding!!.toolbarMaterialExportInventory!!.editSearch.setText("")
        }
    }

    companion object {
        const val ARG_ORDER = "materialExportInventory_id"

        /**
         * order is the OrderResponse as a JSON string, which onCreate parses back with Gson.
         */
        fun newInstance(order: String): MaterialExportInventoryFragment {
            val fragment = MaterialExportInventoryFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_ORDER, order)
            }
            return fragment
        }
    }
}
