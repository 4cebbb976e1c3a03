/*
 * Loading runs as a chain: onCreate calls getGlobals, which on success calls getOrderDetail, which
 * then opens either the stored quotation on the review step or the first wizard step. Each request
 * runs on the io scheduler, delivers on the main thread and shows a progress dialog until it
 * returns. The wizard fragments share the public fields mGlobal, mQuotation, mSize and
 * mOrderDetail instead of passing arguments. The review step calls initEstimate first, then the
 * setEstimate methods as the user changes choices, then getSubCategory for the price and
 * sendQuotation to submit; the setters index mEstimateRequest sections, so initEstimate must run
 * before them.
 */
package vn.evnoro.xuong.view.quotation.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.QuotationSuccessEvent
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.MATERIAL_WOOD
import vn.evnoro.xuong.common.QUOTATION_QUOTED
import vn.evnoro.xuong.databinding.ActivityQuotationCreateBinding
import vn.evnoro.xuong.utils.ImageLoaderUtils
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.model.SearchMaterial
import vn.evnoro.xuong.view.quotation.fragment.ProductCategoryCreateFragment
import vn.evnoro.xuong.view.quotation.fragment.ProductMaterialCreateFragment
import vn.evnoro.xuong.view.quotation.fragment.ReviewQuotationFragment
import vn.evnoro.xuong.view.quotation.model.EstimateRequest
import vn.evnoro.xuong.view.quotation.model.Global
import vn.evnoro.xuong.view.quotation.model.Material
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.view.quotation.model.Paint
import vn.evnoro.xuong.view.quotation.model.Quotation
import vn.evnoro.xuong.view.quotation.model.QuotationRequest
import vn.evnoro.xuong.view.quotation.model.SubMaterial
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.REQUEST_CODE_OPTION_MATERIAL

/**
 * Quotes the requested product "id". The wizard fragments (sections, extra materials, profit and
 * discounts, category, styles, review) fill mQuotation step by step; the review asks here for the
 * price estimate and sends the quotation. A product this factory has already quoted (status 5)
 * opens its stored quotation on the review step, where sending is hidden.
 */
class QuotationCreateActivity : BaseActivity() {

    /**
     * Reference data from getGlobals; addMaterial appends newly created wood materials and paints
     * here so the later steps can offer them.
     */
    var mGlobal: Global = Global()
    /**
     * Filled step by step by the wizard, or replaced as a whole by getQuotation when the product
     * was already quoted.
     */
    var mQuotation: Quotation = Quotation()
    /**
     * Number of sizes (1 to 3: S, M, L) each section has.
     */
    var mSize: Int = 0
    /**
     * Null until getOrderDetail succeeds; initEstimate dereferences it with !!, so it may only be
     * called after that.
     */
    var mOrderDetail: OrderDetail? = null

    private var mQuotationCreateBinding: ActivityQuotationCreateBinding? = null
    /**
     * Read from the "id" extra; an empty string is used as-is in every request when the extra is
     * missing.
     */
    private var mIdProduct: String = ""
    /**
     * One section per mQuotation section, in the same order, so review positions index both.
     */
    private var mEstimateRequest: EstimateRequest = EstimateRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mQuotationCreateBinding = DataBindingUtil.setContentView(this, R.layout.activity_quotation_create)
        mIdProduct = intent.getStringExtra("id") ?: ""
        mQuotationCreateBinding!!.toolbarQuotationCreate!!.textTitle.text = resources.getString(R.string.title_quotation_create)
        mQuotationCreateBinding!!.toolbarQuotationCreate!!.buttonBack.visibility = View.VISIBLE
        // Goes through onBackPressed, so a wizard step on the back stack is popped before the
        // screen closes.
        mQuotationCreateBinding!!.toolbarQuotationCreate!!.buttonBack.setOnClickListener { onBackPressed() }
        getGlobals()
    }

    private fun getGlobals() {
        val progress = showLoading(this)
        BaseApplication.mService.getGlobals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    hideLoading(progress)
                    // Only a successful globals response continues to getOrderDetail; on failure
                    // the chain stops at the dialog and no wizard step is shown.
                    if (model.code == RESPONE_SUCCESS) {
                        mGlobal = model.data.entries
                        getOrderDetail()
                    } else {
                        showDialogNoAction(this, model.messages[0])
                    }
                }, { e ->
                    e.printStackTrace()
                    hideLoading(progress)
                    showDialogNoAction(this, e.message ?: "")
                })
    }

    private fun getOrderDetail() {
        val progress = showLoading(this)
        BaseApplication.mService.getOrderDetail(mIdProduct, HashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    hideLoading(progress)
                    // Only the first entry is used; any further entries are ignored.
                    if (model.data.entries.isNotEmpty()) {
                        val orderDetail = model.data.entries[0]
                        mOrderDetail = orderDetail
                        displayInfo(orderDetail)
                        // Only the first factory entry is checked; its biding value is used as the
                        // id of the stored quotation.
                        if (orderDetail.factories.size > 0 && orderDetail.factories[0].status == QUOTATION_QUOTED) {
                            getQuotation(orderDetail.factories[0].biding)
                        } else {
                            val fragment = ProductCategoryCreateFragment()
                            // The commit is synchronous, so the fragment is already attached when
                            // the size dialog is opened on the next line.
                            showFirstFragment(fragment, "ProductCategoryCreateFragment")
                            fragment.showDialogChooseSize()
                        }
                    } else {
                        showDialogNoAction(this, resources.getString(R.string.msg_data_empty))
                    }
                }, { e ->
                    e.printStackTrace()
                    hideLoading(progress)
                    showDialogNoAction(this, e.message ?: "")
                })
    }

    /**
     * Loads the quotation this factory already sent and shows it on the review step.
     */
    private fun getQuotation(biding: String) {
        val progress = showLoading(this)
        BaseApplication.mService.getProductDetail(biding)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    hideLoading(progress)
                    if (model.code == RESPONE_SUCCESS && model.data.entries.isNotEmpty()) {
                        mQuotation = model.data.entries[0]
                        // The count of stored sizes becomes mSize, so a quotation saved with two
                        // sizes reviews and sends two sizes.
                        mSize = mQuotation.sizes.size
                        showFirstFragment(ReviewQuotationFragment(), "ReviewQuotationFragment")
                    } else {
                        // getOrNull lets an empty message list fall back to the empty-data text.
                        showDialogNoAction(this, model.messages.getOrNull(0) ?: resources.getString(R.string.msg_data_empty))
                    }
                }, { e ->
                    e.printStackTrace()
                    hideLoading(progress)
                    showDialogNoAction(this, e.message ?: "")
                })
    }

    private fun displayInfo(orderDetail: OrderDetail) {
        mQuotationCreateBinding!!.textOrderName.text = orderDetail.name
        mQuotationCreateBinding!!.textRecieveTimeOrder.text = Utils.convertTime(orderDetail.utime)
        // The image is loaded only when the order has at least one image; otherwise the view keeps
        // whatever it already shows.
        if (orderDetail.images.size > 0) {
            ImageLoaderUtils.loadImageProduct(mQuotationCreateBinding!!.imageProductOrder, orderDetail.images[0].url)
        }
    }

    /**
     * The first step is not put on the back stack, so back from it closes the screen.
     */
    private fun showFirstFragment(fragment: BaseFragment, tag: String) {
        // replace removes whatever fragment is in the frame; allowing state loss lets the commit
        // run even after the activity state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).commitNowAllowingStateLoss()
    }

    /**
     * Starts the estimate from the wizard's data: each section offers the materials and paints
     * ticked for it (all of them when none is ticked, as in a stored quotation) and starts with
     * the first of each and the first size.
     */
    fun initEstimate() {
        // A fresh request each time, so calling initEstimate again discards every earlier size,
        // material and paint pick.
        mEstimateRequest = EstimateRequest()
        mEstimateRequest.count = mOrderDetail!!.properties.amount
        mEstimateRequest.productId = mIdProduct
        mEstimateRequest.profit = mQuotation.desiredProfit
        mEstimateRequest.profitWorked = mQuotation.profitWorked
        for (category in mQuotation.sections) {
            // For materials A (ticked), B and C (ticked) the choices are [A, C]; with none ticked
            // they are [A, B, C]. The review adapter indexes these same lists.
            category.materialsSelected = ArrayList(category.materials.filter { it.choose }.ifEmpty { category.materials })
            category.painsSelectd = ArrayList(category.paints.filter { it.choose }.ifEmpty { category.paints })
            val section = EstimateRequest.Category()
            section.id = category.id
            section.time = category.time
            section.count = category.count
            // A section with no materials at all gets an empty material id instead of failing.
            section.materialId = category.materialsSelected.getOrNull(0)?.id ?: ""
            section.paintId = category.painsSelectd.getOrNull(0)?.id ?: ""
            mEstimateRequest.sections.add(section)
        }
        // Runs after all sections are added, because setEstimateSize indexes
        // mEstimateRequest.sections by the same position.
        for (i in 0 until mQuotation.sections.size) {
            setEstimateSize(i, 0)
        }
        for (extraMaterial in mQuotation.extraMaterials) {
            val material = EstimateRequest.Material()
            material.materialId = extraMaterial.material?.id ?: ""
            material.amount = extraMaterial.amount
            mEstimateRequest.extraMaterials.add(material)
        }
        for (discount in mQuotation.quotations) {
            val quotation = EstimateRequest.Quotation()
            quotation.discount = discount.discount
            quotation.range = discount.range
            mEstimateRequest.quotations.add(quotation)
        }
    }

    fun setEstimateSize(position: Int, positionSize: Int) {
        // A size index the section doesn't have leaves the previous size in the estimate
        // untouched.
        val size = mQuotation.sections[position].sizes.getOrNull(positionSize) ?: return
        val estimateSize = EstimateRequest.Size()
        estimateSize.height = size.height
        estimateSize.width = size.width
        estimateSize.depth = size.depth
        mEstimateRequest.sections[position].size = estimateSize
    }

    fun getEstimateMaterialId(position: Int): String? {
        // Returns null for a position outside the sections, such as a header row on the review
        // list.
        return mEstimateRequest.sections.getOrNull(position)?.materialId
    }

    fun getEstimatePaintId(position: Int): String? {
        return mEstimateRequest.sections.getOrNull(position)?.paintId
    }

    fun setEstimateMaterialId(position: Int, optionIndex: Int) {
        // optionIndex counts within materialsSelected built by initEstimate, not within the full
        // material list; an index outside it throws.
        mEstimateRequest.sections[position].materialId = mQuotation.sections[position].materialsSelected[optionIndex].id
    }

    fun setEstimatePaintId(position: Int, optionIndex: Int) {
        // Same rule for paints: the index counts within painsSelectd.
        mEstimateRequest.sections[position].paintId = mQuotation.sections[position].painsSelectd[optionIndex].id
    }

    /**
     * Asks the server for the price of the current estimate and shows it on the review step.
     */
    fun getSubCategory() {
        val progress = showLoading(this)
        BaseApplication.mService.getPriceProduct(mEstimateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    hideLoading(progress)
                    // The price goes to the review fragment found by its tag; if that fragment is
                    // not attached the result is dropped without a message.
                    if (model.code == RESPONE_SUCCESS && model.data.entries.isNotEmpty()) {
                        (supportFragmentManager.findFragmentByTag("ReviewQuotationFragment") as? ReviewQuotationFragment)
                                ?.setPrice(model.data.entries[0])
                    } else {
                        showDialogNoAction(this, model.messages.getOrNull(0) ?: resources.getString(R.string.msg_data_empty))
                    }
                }, { e ->
                    e.printStackTrace()
                    hideLoading(progress)
                    showDialogNoAction(this, e.message ?: "")
                })
    }

    /**
     * Sends the quotation; after the server's message is confirmed the waiting list is told
     * (QuotationSuccessEvent) and the screen closes.
     */
    fun sendQuotation() {
        val request = QuotationRequest()
        // Without order detail the name, description, amount and image ids keep the request's
        // defaults.
        mOrderDetail?.let { orderDetail ->
            request.name = orderDetail.name
            request.description = orderDetail.description
            request.amount = orderDetail.properties.amount
            orderDetail.images.forEach { request.imageIds.add(it.id) }
        }
        // With mSize 2 this adds "S" and "M"; take caps it at the three labels.
        request.sizes.addAll(arrayOf("S", "M", "L").take(mSize))
        request.profit = mQuotation.desiredProfit
        request.profitWorked = mQuotation.profitWorked
        for (extraMaterial in mQuotation.extraMaterials) {
            val material = QuotationRequest.Material()
            material.materialId = extraMaterial.material?.id ?: ""
            material.amount = extraMaterial.amount
            request.extraMaterials.add(material)
        }
        for (discount in mQuotation.quotations) {
            val quotation = QuotationRequest.Quotation()
            quotation.time = discount.time
            quotation.range = discount.range
            quotation.discount = discount.discount
            request.quotations.add(quotation)
        }
        // Only the ticked subcategories, styles, materials and paints are sent.
        mQuotation.subCategories.filter { it.choose }.forEach { request.categoryIds.add(it.id) }
        for (category in mQuotation.sections) {
            val section = QuotationRequest.Section()
            // Each section sends only its first mSize sizes, matching the labels added above.
            section.sizes = ArrayList(category.sizes.take(mSize))
            // Unlike initEstimate there is no fall back to every option here: a section with
            // nothing ticked sends empty material and paint lists.
            category.materials.filter { it.choose }.forEach { section.materialIds.add(it.id) }
            category.paints.filter { it.choose }.forEach { section.paintIds.add(it.id) }
            section.name = category.name
            section.count = category.count
            section.time = category.time
            request.sections.add(section)
        }
        mQuotation.styles.filter { it.choose }.forEach { request.styleId.add(it.id) }

        val progress = showLoading(this)
        BaseApplication.mService.sendQuotation(mIdProduct, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    hideLoading(progress)
                    if (model.code == RESPONE_SUCCESS) {
                        // The event and the finish happen only when the user confirms the message;
                        // cancelling leaves the screen open.
                        showDialogSuccessQuotation(this, model.messages[0], object : OnCallbackDialogConfirm {
                            override fun onYes() {
                                RxBus.publish(QuotationSuccessEvent())
                                finish()
                            }

                            override fun onCancel() {
                            }
                        })
                    } else {
                        showDialogNoAction(this, model.messages[0])
                    }
                }, { e ->
                    e.printStackTrace()
                    hideLoading(progress)
                    showDialogNoAction(this, e.message ?: "")
                })
    }

    /**
     * A wood material created from the section step joins the material choices; any other
     * material created from the extra-material step is added to that step's list.
     */
    fun addMaterial(material: SearchMaterial.Material, type: String) {
        // Wood materials go to the shared list read by the section step; every other type is
        // handed to the extra-material step.
        if (type == MATERIAL_WOOD) {
            val subMaterial = SubMaterial()
            subMaterial.id = material.id
            subMaterial.name = material.name
            subMaterial.code = material.code
            subMaterial.unit = material.unit
            mGlobal.materials.add(subMaterial)
        } else {
            val extraMaterial = Material()
            extraMaterial.id = material.id
            extraMaterial.name = material.name
            extraMaterial.code = material.code
            extraMaterial.unit = material.unit
            // The type is kept on the material so the receiving step can tell what kind it is.
            extraMaterial.type = type
            val intent = Intent()
            // Delivered by calling the fragment's onActivityResult with
            // REQUEST_CODE_OPTION_MATERIAL and RESULT_OK, as a picker result would be; if that
            // fragment is not attached the material is dropped.
            intent.putExtra("material", extraMaterial)
            (supportFragmentManager.findFragmentByTag("ProductMaterialCreateFragment") as? ProductMaterialCreateFragment)
                    ?.onActivityResult(REQUEST_CODE_OPTION_MATERIAL, Activity.RESULT_OK, intent)
        }
    }

    /**
     * A paint created from the section step joins the paint choices.
     */
    fun addMaterial(paint: SearchMaterial.Paint, type: String) {
        val newPaint = Paint()
        newPaint.id = paint.id
        newPaint.name = paint.name
        newPaint.code = paint.code
        newPaint.unit = paint.unit
        // New paints always go to the shared paint list read by the section step.
        mGlobal.paints.add(newPaint)
    }
}
