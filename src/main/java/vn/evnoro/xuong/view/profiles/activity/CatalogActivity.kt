package vn.evnoro.xuong.view.profiles.activity

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.MATERIAL_WOOD
import vn.evnoro.xuong.models.CatalogRequest
import vn.evnoro.xuong.models.Image
import vn.evnoro.xuong.utils.ImageLoaderUtils
import vn.evnoro.xuong.utils.changeFragmentAddNotBackStack
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.model.SearchMaterial
import vn.evnoro.xuong.view.profiles.fragment.product.CatalogInfoCreateFragment
import vn.evnoro.xuong.view.quotation.fragment.ReviewQuotationFragment
import vn.evnoro.xuong.view.quotation.model.EstimateRequest
import vn.evnoro.xuong.view.quotation.model.Global
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.view.quotation.model.Paint
import vn.evnoro.xuong.view.quotation.model.Quotation
import vn.evnoro.xuong.view.quotation.model.Size
import vn.evnoro.xuong.view.quotation.model.SubMaterial
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Wizard that creates a catalogue product: name, description and photos, then the quotation steps
 * (sections, extra materials, discounts, categories, styles) and a review. The steps keep their
 * input in mQuotation; finishing sends it as a CatalogRequest and returns RESULT_OK.
 */
class CatalogActivity : BaseActivity() {

    var mGlobal = Global()
    var mQuotation = Quotation()
    /**
     * Number of sizes (1 to 3, for S, M, L); 0 until the first section step asks for it.
     */
    var mSize = 0
    /**
     * A new product has no factories, so the review's send action stays visible.
     */
    var mOrderDetail: OrderDetail? = OrderDetail()
    /**
     * The material, paint and size chosen per section on the review, sent for the price estimate.
     */
    private var mEstimateRequest = EstimateRequest()
    private var mProgress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalog)
        findViewById<TextView>(R.id.text_title).text = getString(R.string.title_catalog_create)
        findViewById<View>(R.id.button_right).visibility = View.GONE
        findViewById<View>(R.id.button_back).visibility = View.VISIBLE
        findViewById<View>(R.id.button_back).setOnClickListener { onBackPressed() }
        getGlobals()
        // Back to the first step hides the header again; that step keeps its view, so it does not
        // call hideDescriptionInfo a second time.
        supportFragmentManager.addOnBackStackChangedListener {
            // A count of 0 means the first step, which was added without a back-stack entry.
            if (supportFragmentManager.backStackEntryCount == 0) hideDescriptionInfo()
        }
        // After recreation the fragment manager restores the current step, so adding the first
        // step again would stack a second copy.
        if (savedInstanceState == null) {
            changeFragmentAddNotBackStack(this, CatalogInfoCreateFragment(), R.id.frame_container)
        }
    }

    /**
     * Loads the materials, paints, categories and styles the steps offer.
     */
    private fun getGlobals() {
        BaseApplication.mService.getGlobals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == RESPONE_SUCCESS) {
                        mGlobal = it.data.entries
                    } else {
                        showDialogNoAction(this, it.messages[0])
                    }
                }, {
                    it.printStackTrace()
                    showDialogNoAction(this, getString(R.string.msg_operation_failed))
                })
    }

    /**
     * The first step enters the product itself, so the product header is hidden there.
     */
    fun hideDescriptionInfo() {
        findViewById<View>(R.id.linear_description_info).visibility = View.GONE
    }

    fun setInfoOrder(name: String, description: String, images: ArrayList<Image>) {
        mQuotation.name = name
        mQuotation.description = description
        mQuotation.images = images
        findViewById<TextView>(R.id.text_order_name).text = name
        // The header shows the first image that has a url, or "" when none has one.
        ImageLoaderUtils.loadImageProduct(findViewById<ImageView>(R.id.image_product_order), images.firstOrNull { it.url != "" }?.url ?: "")
        findViewById<View>(R.id.linear_description_info).visibility = View.VISIBLE
    }

    /**
     * Adds a material or paint made during the wizard to the lists the section step offers. Other
     * material kinds are extra materials, which their dialog loads from the server.
     */
    fun addMaterial(material: Any, type: String) {
        // type is checked only for materials; a paint is always added to the paint list.
        if (material is SearchMaterial.Paint) {
            val paint = Paint()
            paint.id = material.id
            paint.code = material.code
            paint.name = material.name
            paint.unit = material.unit
            mGlobal.paints.add(paint)
        } else if (material is SearchMaterial.Material && type == MATERIAL_WOOD) {
            val subMaterial = SubMaterial()
            subMaterial.id = material.id
            subMaterial.code = material.code
            subMaterial.name = material.name
            subMaterial.unit = material.unit
            mGlobal.materials.add(subMaterial)
        }
    }

    /**
     * Builds the estimate from the quotation: each section starts with its first chosen material
     * and paint and with size S. The review offers only the chosen materials and paints.
     */
    fun initEstimate() {
        // Rebuilt from scratch each time, so picks made earlier on the review are dropped. Section
        // i of the request is section i of mQuotation, which the position-based getters and
        // setters below rely on.
        mEstimateRequest = EstimateRequest()
        // The price of one product.
        mEstimateRequest.count = 1
        mEstimateRequest.profit = mQuotation.desiredProfit
        mEstimateRequest.profitWorked = mQuotation.profitWorked
        for (section in mQuotation.sections) {
            // These are filtered copies, so an optionIndex given to setEstimateMaterialId or
            // setEstimatePaintId counts only chosen items, not positions in section.materials or
            // section.paints.
            section.materialsSelected = ArrayList(section.materials.filter { it.choose })
            section.painsSelectd = ArrayList(section.paints.filter { it.choose })
            val category = EstimateRequest.Category()
            category.id = section.id
            category.time = section.time
            category.count = section.count
            // An empty id is sent when a section has no chosen material or paint.
            category.materialId = section.materialsSelected.firstOrNull()?.id ?: ""
            category.paintId = section.painsSelectd.firstOrNull()?.id ?: ""
            // sizes[0] is S; each section needs at least one size here.
            category.size = estimateSize(section.sizes[0])
            mEstimateRequest.sections.add(category)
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

    private fun estimateSize(size: Size): EstimateRequest.Size {
        val estimateSize = EstimateRequest.Size()
        estimateSize.height = size.height
        estimateSize.width = size.width
        estimateSize.depth = size.depth
        return estimateSize
    }

    /**
     * position is the section's row on the review, which lists the sections first.
     */
    fun setEstimateSize(position: Int, positionSize: Int) {
        // positionSize is 0, 1 or 2 for S, M or L and indexes that section's own sizes.
        mEstimateRequest.sections[position].size = estimateSize(mQuotation.sections[position].sizes[positionSize])
    }

    fun getEstimateMaterialId(position: Int): String? = mEstimateRequest.sections[position].materialId

    fun getEstimatePaintId(position: Int): String? = mEstimateRequest.sections[position].paintId

    fun setEstimateMaterialId(position: Int, optionIndex: Int) {
        mEstimateRequest.sections[position].materialId = mQuotation.sections[position].materialsSelected[optionIndex].id
    }

    fun setEstimatePaintId(position: Int, optionIndex: Int) {
        mEstimateRequest.sections[position].paintId = mQuotation.sections[position].painsSelectd[optionIndex].id
    }

    /**
     * Asks the server for the price of the current estimate and shows it on the review.
     */
    fun getSubCategory() {
        mProgress = showLoading(this)
        BaseApplication.mService.getPriceProduct(mEstimateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading(mProgress)
                    if (it.code == RESPONE_SUCCESS) {
                        (supportFragmentManager.findFragmentByTag("ReviewQuotationFragment") as? ReviewQuotationFragment)?.setPrice(it.data.entries[0])
                    } else {
                        showDialogNoAction(this, it.messages[0])
                    }
                }, {
                    it.printStackTrace()
                    hideLoading(mProgress)
                    showDialogNoAction(this, getString(R.string.msg_operation_failed))
                })
    }

    fun createCatalog() {
        val request = CatalogRequest()
        request.name = mQuotation.name
        request.description = mQuotation.description
        // Images without an id are left out of imageIds, though the header may still show them by
        // url.
        mQuotation.images.filter { it.id != "" }.mapTo(request.imageIds) { it.id }
        request.profit = mQuotation.desiredProfit
        request.profitWorkers = mQuotation.profitWorked
        mQuotation.subCategories.filter { it.choose }.mapTo(request.categoryIds) { it.id }
        mQuotation.styles.filter { it.choose }.mapTo(request.styleId) { it.id }
        // take keeps the first mSize labels: 2 gives ["S", "M"] and 0 gives an empty list.
        request.sizes.addAll(listOf("S", "M", "L").take(mSize))
        for (category in mQuotation.sections) {
            val section = CatalogRequest.Section()
            section.name = category.name
            section.count = category.count
            section.time = category.time
            // Unlike the estimate, every chosen material and paint id is sent, not just the first.
            category.materials.filter { it.choose }.mapTo(section.materialIds) { it.id }
            category.paints.filter { it.choose }.mapTo(section.paintIds) { it.id }
            section.sizes = category.sizes
            request.sections.add(section)
        }
        for (extraMaterial in mQuotation.extraMaterials) {
            val material = CatalogRequest.Material()
            material.materialId = extraMaterial.material?.id ?: ""
            material.amount = extraMaterial.amount
            request.extraMaterials.add(material)
        }
        for (discount in mQuotation.quotations) {
            val quotation = CatalogRequest.Quotation()
            quotation.discount = discount.discount
            quotation.range = discount.range
            // The catalogue's discounts carry time as well; the estimate sends only discount and
            // range.
            quotation.time = discount.time
            request.quotations.add(quotation)
        }

        mProgress = showLoading(this)
        BaseApplication.mService.createCatalog(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading(mProgress)
                    if (it.code == RESPONE_SUCCESS) {
                        // RESULT_OK is set only on success; on failure the wizard stays open with
                        // its input.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        showDialogNoAction(this, it.messages[0])
                    }
                }, {
                    it.printStackTrace()
                    hideLoading(mProgress)
                    showDialogNoAction(this, getString(R.string.msg_operation_failed))
                })
    }
}
