/*
 * Shows the materials of one order, which arrives as JSON in the arguments, and lets the user
 * export amounts from them or attach new materials or paints found through search. The fragment
 * keeps one mixed list, mMaterials, of String section headers and material rows.
 * getListMaterialOfOrder fills it, the shared MaterialExportAdapter draws it, and the adapter
 * calls back into export. A sliding panel holds the search results. Typing in the toolbar box
 * queries the server, tapping a result stores its index in mPosition and collapses the panel, and
 * the collapse handler then opens an amount dialog through addMaterial. A confirmed addition goes
 * to addMaterials, which on success appends the shared customMaterial row to mMaterials.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.ProgressDialog
import android.content.Context
import android.databinding.DataBindingUtil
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
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxSearchObservable
import vn.evnoro.xuong.callback.OnCallbackInputMaterial
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentMaterialExportBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.adapter.MaterialExportAdapter
import vn.evnoro.xuong.view.productline.adapter.MaterialSearchAdapter
import vn.evnoro.xuong.view.productline.model.ExportMaterial
import vn.evnoro.xuong.view.productline.model.MaterialRequest
import vn.evnoro.xuong.view.productline.model.PaintRequest
import vn.evnoro.xuong.view.productline.model.SearchMaterial
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Serves as click listener for the toolbar views, as the export callback of MaterialExportAdapter,
 * and as the callback handed to MaterialSearchAdapter, whose onItemClick override records the
 * chosen search result.
 */
class MaterialExportFragment : BaseFragment(), View.OnClickListener, MaterialExportAdapter.Companion.OnClickExport,
    OnCallbackAdapter {

    var mMaterialExportAdapter: MaterialExportAdapter? = null
    var mMaterialExportBinding: FragmentMaterialExportBinding? = null
    var mMaterialSearchAdapter: MaterialSearchAdapter? = null
    var mProgressDialog: ProgressDialog? = null
    var TAG = "MaterialExportFragment"
    /**
     * Starts as an empty OrderResponse, so without an argument its id stays null and no material
     * list is loaded.
     */
    var mOrder = OrderResponse()
    /**
     * Rows of the export list, where String items are section headers and all other items are
     * ExportMaterial subtypes; the adapter holds this same list object, so every change here is
     * followed by a notify call, and the positions given to export and materialExport index into
     * it.
     */
    var mMaterials = ArrayList<Any>()
    /**
     * Latest search results as SearchMaterial items; mPosition indexes into this list, and it is
     * cleared before each new query and after a selection.
     */
    var mMaterialSearch = ArrayList<Any>()
    /**
     * Row being built for a material or paint picked from search: addMaterial fills it, onYes sets
     * need, and addMaterials appends this very object on success, while onItemClick and onNo
     * replace it with a fresh instance.
     */
    var customMaterial = ExportMaterial.CustomMaterial()
    /**
     * Index of the search result picked in onItemClick, or -1 when none is pending; addMaterial
     * and addMaterials reset it to -1 so a later panel collapse does not add the same item again.
     */
    var mPosition: Int = -1
    
    companion object {
        const val ARG_ORDER = "materialExport_order"

        /**
         * The order is passed as a JSON string of OrderResponse and parsed back with Gson in
         * onCreate.
         */
        fun newInstance(order: String): MaterialExportFragment {
            val fragment = MaterialExportFragment()
            val args = Bundle()
            args.putString(ARG_ORDER, order)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default order is replaced only when the key is present; a string that Gson cannot
        // parse as OrderResponse makes fromJson throw here.
        if (arguments != null && arguments!!.containsKey(ARG_ORDER)) mOrder =
            Gson().fromJson(arguments!!.getString(ARG_ORDER), OrderResponse::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding survives view recreation, so inflation and initView run only on the first
        // call, which sets listeners and the search subscription only once; later calls return the
        // same root.
        if (null == mMaterialExportBinding) {
            mMaterialExportBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_material_export, container, false)
            initView()
        }
        // The keyboard is hidden each time the view is created; it is shown only when the panel
        // expands.
        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        return mMaterialExportBinding!!.root
    }

    /**
     * Wires the toolbar, both lists, the search stream and the panel listener, and starts the
     * order load. It runs once per binding because of the check in onCreateView.
     */
    private fun initView() {
        val binding = mMaterialExportBinding !!
        val imgBack = binding.toolbarMaterialExport!!.imageBack
        imgBack.visibility = View.VISIBLE
        imgBack.setOnClickListener(this)
        binding.toolbarMaterialExport!!.imageX.setOnClickListener(this)
        val recycler = binding.recycler
        recycler.layoutManager = LinearLayoutManager(mActivity)
        mMaterialExportAdapter = MaterialExportAdapter(mActivity, mMaterials, this)
        recycler.adapter = mMaterialExportAdapter
        // With a null order id the load is skipped and the export list stays empty.
        mOrder.id?.let { getListMaterialOfOrder(it) }
        binding.textName.text = mOrder.productName
        mMaterialSearchAdapter = MaterialSearchAdapter(mActivity, mMaterialSearch, this)
        binding.recyclerSearch.addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
        binding.recyclerSearch.apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = mMaterialSearchAdapter
        }
        val editSearch = binding.toolbarMaterialExport!!.editSearch
        // Text changes are debounced by 250 ms so a burst of typing yields one query, repeated
        // identical text is dropped, and switchMap keeps only the inner stream for the newest
        // text, so an older result cannot arrive after a newer one.
        RxSearchObservable.fromView(editSearch)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap {
                RxSearchObservable.dataFromNetwork(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Whitespace-only text clears the results instead of querying, and surrounding
                // spaces are trimmed before the search, so " bolt " searches "bolt".
                if (it.trim().length > 0) {
                    searchMaterials(it.trim())
                } else {
                    mMaterialSearch.clear()
                    mMaterialSearchAdapter?.notifyDataSetChanged()
                }
            }
        // On collapse the handler hides the keyboard and adds any picked result; on expand it
        // focuses the search box and shows the keyboard. Other states are ignored.
        binding. spannel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {

            }

            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState?
            ) {
                when(newState) {
                    SlidingUpPanelLayout.PanelState.COLLAPSED -> {
                        // With touch-mode focus turned off, a tap on the collapsed box reaches
                        // onClick and expands the panel instead of just taking focus.
                        mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch.isFocusableInTouchMode = false
                        mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch.clearFocus()
                        val imm =
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch.windowToken, 0)
                        // The index must still be valid for the current results, since a newer
                        // search may have cleared or shortened the list after the tap.
                        if (mPosition != -1 && mMaterialSearch.size > mPosition && mPosition >= 0) {
                            // The item is read before clear(), because clearing would leave
                            // nothing at that index.
                            val selected = mMaterialSearch[mPosition]
                            mMaterialSearch.clear()
                            mMaterialSearchAdapter?.notifyDataSetChanged()
                            addMaterial(selected)
                        }
                        // Clearing the text sends an empty string through the search stream, which
                        // clears the results once more.
                        mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch.setText("")
                    }
                    SlidingUpPanelLayout.PanelState.EXPANDED    -> {
                        mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch.isFocusableInTouchMode = true
                        mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch.requestFocus()
                        val imm =
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch, InputMethodManager.SHOW_IMPLICIT)}
                    else -> {
                    }
                }
            }

        })
        editSearch.setOnClickListener(this)
        // Dragging is disabled, so the panel moves only through setPanelState calls in onClick,
        // back and onItemClick.
        binding.spannel.setTouchEnabled(false)
    }

    /**
     * Builds mMaterials from the first entry only. It adds a header, then the materials of every
     * section in order, then the extra materials under their own header if there are any, then the
     * custom materials and custom paints under one shared substitute header.
     */
    private fun getListMaterialOfOrder(idOrder: String) {
        mMaterialExportBinding!!.imageProgress.visibility = View.VISIBLE
        BaseApplication.mService.getListMaterialOfOrder(
            idOrder
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    Log.e(TAG, Gson().toJson(response.data.entries[0]).toString())
                    // The progress image is hidden on both success and error before anything is
                    // added.
                    mMaterialExportBinding!!.imageProgress.visibility = View.GONE
                    if (response.data.entries.size > 0) {
                        // This header is added whenever an entry exists, even when that entry has
                        // no sections.
                        mMaterials.add("Danh sách sections")
                        for (i in 0 until response.data.entries[0].sections.size) {
                            mMaterials.addAll(response.data.entries[0].sections[i].materials)
                        }
                        if (response.data.entries[0].extraMaterial.size > 0) {
                            mMaterials.add("Danh sách nguyên liệu")
                            mMaterials.addAll(response.data.entries[0].extraMaterial)
                        }
                        if (response.data.entries[0].customMaterials.size > 0) {
                            mMaterials.add("Danh sách nguyên liệu thay thế")
                            mMaterials.addAll(response.data.entries[0].customMaterials)
                        }
                        if (response.data.entries[0].customPaints.size > 0) {
                            // Custom paints reuse the substitute header: it is added only when the
                            // last row is not already a custom material or paint. With two custom
                            // materials and one paint the tail is header, m, m, p; with no custom
                            // materials it is header, p.
                            if (mMaterials.size <= 0 || (mMaterials[mMaterials.size - 1] !is ExportMaterial.CustomMaterial
                                        && mMaterials[mMaterials.size - 1] !is ExportMaterial.CustomPaint)
                            )
                                mMaterials.add("Danh sách nguyên liệu thay thế")
                            mMaterials.addAll(response.data.entries[0].customPaints)
                        }
                        // One full refresh follows all the appends, because rows were added in
                        // bulk.
                        mMaterialExportAdapter !!.notifyDataSetChanged()
                    }
                },
                { error ->
                    error.printStackTrace()
                    mMaterialExportBinding!!.imageProgress.visibility = View.GONE
                }
            )
    }

    /**
     * Handles the back image, the clear image and a tap on the search box, matched by view id.
     */
    override fun onClick(v: View?) {
        when (v ?. id) {
            R.id.image_back -> back()
            // Clearing the text also empties the results through the search stream.
            R.id.image_x -> mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch.setText("")
            R.id.edit_search -> mMaterialExportBinding!!.spannel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        }
    }

    /**
     * Sends one export request and, on a success code, updates the row at position locally: amount
     * is parsed back to float, added to exported and subtracted from amount and need. For example,
     * a row with amount 10, need 4 and exported 0 that exports "2.5" becomes amount 7.5, need 1.5
     * and exported 2.5. Then only that row is redrawn.
     */
    private fun materialExport(position: Int, code: String, amount: String, orderId: String, exportType: Int, sectionId: String) {
        mProgressDialog = mActivity.showLoading(mActivity)
        val map: HashMap<String, Any> = HashMap()
        map["code"] = code
        map["amount"] = amount
        map["orderId"] = orderId
        map["exportType"] = exportType
        // The sectionId key is left out when it is empty; only Material rows pass a non-empty
        // section id.
        if (sectionId != "")
            map["sectionId"] = sectionId
        BaseApplication.mService.materialExport(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {response ->
                    mActivity.hideLoading(mProgressDialog)
                    // The keyboard is hidden on both outcomes, before the result is checked.
                    Utils.hideKeyboard(mActivity, mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch)
                    if (response.code == RESPONE_SUCCESS) {
                        // The update applies to whatever row sits at the captured index when the
                        // response arrives; rows of any other type, such as header strings, are
                        // left unchanged.
                        if (mMaterials[position] is ExportMaterial.Material) {
                            (mMaterials[position] as ExportMaterial.Material).exported += amount.toFloat()
                            (mMaterials[position] as ExportMaterial.Material).amount -= amount.toFloat()
                            (mMaterials[position] as ExportMaterial.Material).need -= amount.toFloat()
                        } else if (mMaterials[position] is ExportMaterial.ExtraMaterial) {
                            (mMaterials[position] as ExportMaterial.ExtraMaterial).exported += amount.toFloat()
                            (mMaterials[position] as ExportMaterial.ExtraMaterial).amount -= amount.toFloat()
                            (mMaterials[position] as ExportMaterial.ExtraMaterial).need -= amount.toFloat()
                        } else if (mMaterials[position] is ExportMaterial.CustomMaterial) {
                            (mMaterials[position] as ExportMaterial.CustomMaterial).exported += amount.toFloat()
                            (mMaterials[position] as ExportMaterial.CustomMaterial).amount -= amount.toFloat()
                            (mMaterials[position] as ExportMaterial.CustomMaterial).need -= amount.toFloat()
                        } else if (mMaterials[position] is ExportMaterial.CustomPaint) {
                            (mMaterials[position] as ExportMaterial.CustomPaint).exported += amount.toFloat()
                            (mMaterials[position] as ExportMaterial.CustomPaint).amount -= amount.toFloat()
                            (mMaterials[position] as ExportMaterial.CustomPaint).need -= amount.toFloat()
                        }
                        mMaterialExportAdapter !!.updateMaterialExport(position, mMaterialExportBinding !!.recycler, mMaterials[position])
                    } else {
                        // On a non-success code only the first server message is shown, and no
                        // local values change.
                        mActivity.showDialogNoAction(mActivity, response.messages[0])
                    }
                },
                {
                    it.printStackTrace()
                    Utils.hideKeyboard(mActivity, mMaterialExportBinding!!.toolbarMaterialExport!!.editSearch)
                    mActivity.hideLoading(mProgressDialog)
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_operation_failed))
                }
            )
    }

    /**
     * Clears the old results at once so they vanish while the query runs. On success the list
     * becomes the first entry's materials, then its paints, then its submaterials. A failure only
     * prints the stack trace, which leaves the list empty.
     */
    private fun searchMaterials(keySearch: String) {
        val params = HashMap<String, String>()
        params["search"] = keySearch
        mMaterialSearch.clear()
        mMaterialSearchAdapter?.notifyDataSetChanged()
        BaseApplication.mService.getFactoryAllResource(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Clearing again before addAll means that when responses from earlier queries
                    // arrive later, each one replaces the list rather than appending to it.
                    mMaterialSearch.clear()
                    if (it.code == RESPONE_SUCCESS && it.data.entries.size > 0) {
                        mMaterialSearch.addAll(it.data.entries[0].materials)
                        mMaterialSearch.addAll(it.data.entries[0].paints)
                        mMaterialSearch.addAll(it.data.entries[0].submaterials)
                        mMaterialSearchAdapter?.notifyDataSetChanged()
                    }
                },
                {
                    it.printStackTrace()
                }
            )
    }

    /**
     * With the panel open, the first back press only collapses it; with the panel collapsed or
     * hidden, the activity finishes. States are compared by enum name.
     */
    fun back() {
        if (mMaterialExportBinding!!.spannel.panelState.name != SlidingUpPanelLayout.PanelState.COLLAPSED.name &&
            mMaterialExportBinding!!.spannel.panelState.name != SlidingUpPanelLayout.PanelState.HIDDEN.name) {
            mMaterialExportBinding!!.spannel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        } else {
            mActivity.finish()
        }
    }

    /**
     * Called by the adapter with a row position and the typed text. Each of the four row types is
     * handled the same way: convert the number, check it against the row's amount, then send it.
     * Header strings and any other types fall through with no dialog and no request. A converted
     * value above the row's amount shows the not-enough dialog and sends nothing.
     */
    override fun export(position: Int, number: String) {
        // An empty string is rejected before toFloatOrNull, and so is a zero or negative amount.
        // Non-numeric text is rejected the same way.
        if (number != "" && (number.toFloatOrNull() ?: 0f) > 0){
            if (mMaterials[position] is ExportMaterial.Material){
                var amount = mMaterials[position] as ExportMaterial.Material
                // The entered number is converted by the row's material type and unit before the
                // comparison, so the stock check and the server request both use the converted
                // value, not the raw input.
                var type = Utils.convertAmountMaterialFromMinToMax(amount.materialType.toString(), number.toDouble(),amount.unit)
                if (type > amount.amount){
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_export_number_not_enough))
                } else {
                    // BigDecimal(toString()).toPlainString() sends the converted Double without
                    // exponent notation, e.g. 1.0E-4 becomes "0.00010" and 1.5E7 becomes
                    // "15000000"; materialExport later parses the same string for the local
                    // update.
                    materialExport(position, amount.code, BigDecimal(type.toString()).toPlainString(), mOrder.id, amount.type,
                        amount.sectionId
                    )
                }
            } else if (mMaterials[position] is ExportMaterial.CustomMaterial){
                var amount = mMaterials[position] as ExportMaterial.CustomMaterial
                var type = Utils.convertAmountMaterialFromMinToMax(amount.materialType.toString(), number.toDouble(), amount.unit)
                if (type > amount.amount){
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_export_number_not_enough))
                } else {
                    // Custom and extra rows pass an empty section id, so the request omits
                    // sectionId.
                    materialExport(position, amount.code, BigDecimal(type.toString()).toPlainString(), mOrder.id, amount.type, "")
                }
            } else if (mMaterials[position] is ExportMaterial.CustomPaint){
                var amount = mMaterials[position] as ExportMaterial.CustomPaint
                var type = Utils.convertAmountMaterialFromMinToMax(amount.materialType.toString(), number.toDouble(),amount.unit)
                if (type > amount.amount){
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_export_number_not_enough))
                } else {
                    materialExport(position, amount.code, BigDecimal(type.toString()).toPlainString(), mOrder.id, amount.type,"")
                }
            } else if (mMaterials[position] is ExportMaterial.ExtraMaterial){
                var amount = mMaterials[position] as ExportMaterial.ExtraMaterial
                var type = Utils.convertAmountMaterialFromMinToMax(amount.materialType.toString(), number.toDouble(),amount.unit)
                if (type > amount.amount){
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_export_number_not_enough))
                } else {
                    materialExport(position, amount.code, BigDecimal(type.toString()).toPlainString(), mOrder.id, amount.type,"")
                }
            }
        } else {
            mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_please_enter_export_number))
        }
    }

    /**
     * Stores the tapped search index and starts a fresh customMaterial, then collapses the panel.
     * The collapse handler does the actual adding, and it reads this index before clearing the
     * results.
     */
    override fun onItemClick(position: Int) {
        mPosition = position
        customMaterial = ExportMaterial.CustomMaterial()
        mMaterialExportBinding!!.spannel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
    }

    /**
     * Copies code, amount, name and unit from the picked search item into customMaterial, sets
     * exported and need to 0, and asks for an amount. The Material and Paint branches differ only
     * in the request body they build; items of any other type open no dialog.
     */
    fun addMaterial(material: Any) {
        mPosition = -1
        when (material) {
            is SearchMaterial.Material -> {
                customMaterial.code = material.code
                customMaterial.amount = material.amount
                customMaterial.exported = 0f
                customMaterial.need = 0f
                customMaterial.name = material.name
                // The row's type is set to 3, which export later sends as exportType for this row.
                customMaterial.type = 3
                customMaterial.unit = material.unit
                mActivity.showDialogInputMaterialAmount(
                    mActivity,
                    object : OnCallbackInputMaterial {
                        override fun onYes(number: Double) {
                            Utils.hideKeyboard(mActivity, mMaterialExportBinding!!.root)
                            val request = MaterialRequest()
                            val addMaterial = MaterialRequest.AddMaterial()
                            addMaterial.materialId = material.id
                            addMaterial.amount = number
                            // need takes the entered amount so the new row shows it; the request
                            // refers to the search item's id, not its code.
                            customMaterial.need = number.toFloat()
                            val list: ArrayList<MaterialRequest.AddMaterial> = ArrayList()
                            list.add(addMaterial)
                            request.materials = list
                            addMaterials(request, mOrder.id)
                        }

                        override fun onNo() {
                            // Declining discards the partly filled row so the next pick starts
                            // clean.
                            customMaterial = ExportMaterial.CustomMaterial()
                            Utils.hideKeyboard(mActivity, mMaterialExportBinding !!.toolbarMaterialExport!!.editSearch)
                        }
                    }
                )
            }

            is SearchMaterial.Paint -> {
                customMaterial.code = material.code
                customMaterial.amount = material.amount
                customMaterial.exported = 0f
                customMaterial.need = 0f
                customMaterial.name = material.name
                customMaterial.type = 3
                customMaterial.unit = material.unit
                mActivity.showDialogInputMaterialAmount(
                    mActivity,
                    object : OnCallbackInputMaterial {
                        override fun onYes(number: Double) {
                            Utils.hideKeyboard(mActivity, mMaterialExportBinding !!.root)
                            val paintRequest = PaintRequest()
                            val addPaint = PaintRequest.AddPaint()
                            addPaint.paintId = material.id
                            addPaint.amount = number
                            // As for materials, the paint id goes into the request and the entered
                            // amount becomes the row's need.
                            customMaterial.need = number.toFloat()
                            val paints: ArrayList<PaintRequest.AddPaint> = ArrayList()
                            paints.add(addPaint)
                            paintRequest.paints = paints
                            addMaterials(paintRequest, mOrder.id)
                        }

                        override fun onNo() {
                            // Same discard as the material branch when the dialog is declined.
                            customMaterial = ExportMaterial.CustomMaterial()
                            Utils.hideKeyboard(mActivity, mMaterialExportBinding !!.toolbarMaterialExport!!.editSearch)
                        }
                    }
                )
            }
        }
    }

    /**
     * request is either a MaterialRequest or a PaintRequest, and both are posted through the same
     * call. On a success code the row is appended under the substitute header. Any other code
     * appends nothing and shows no message, while a failed call shows the generic failure dialog.
     */
    private fun addMaterials(request: Any, idOrder: String) {
        mPosition = -1
        mProgressDialog = mActivity.showLoading(mActivity)
        BaseApplication.mService.addMaterialToOrder(
            idOrder, request
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    mActivity.hideLoading(mProgressDialog)
                    if (response.code == RESPONE_SUCCESS){
                        // The empty if branch covers a list that already ends with a custom row,
                        // whose header is therefore already present; otherwise the header is
                        // appended and announced first.
                        if (mMaterials.size > 0 && (mMaterials[mMaterials.size - 1] is ExportMaterial.CustomMaterial
                                || mMaterials[mMaterials.size - 1] is ExportMaterial.CustomPaint))
                        else {
                            mMaterials.add("Danh sách nguyên liệu thay thế")
                            mMaterialExportAdapter?.notifyItemInserted(mMaterials.size - 1)
                        }
                        // The appended item is the field's object itself; the next onItemClick
                        // assigns a new instance to the field, so this row keeps its values.
                        mMaterials.add(customMaterial)
                        mMaterialExportAdapter?.notifyItemInserted(mMaterials.size - 1)
                    }
                },
                {
                    it.printStackTrace()
                    mActivity.hideLoading(mProgressDialog)
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_operation_failed))
                }
            )
    }
}
