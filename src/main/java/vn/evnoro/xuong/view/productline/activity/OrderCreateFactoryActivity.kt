package vn.evnoro.xuong.view.productline.activity

import android.app.ProgressDialog
import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.fragment.OrderCreateFactoryFragment
import vn.evnoro.xuong.view.productline.fragment.ProductDetailFragment
import vn.evnoro.xuong.view.quotation.model.EstimateRequest
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Creates an order for a walk-in customer, or with extra "type" = 10 a stock production order.
 * It keeps the product chosen in ProductDetailFragment, its size and the material and paint of
 * each section, which price the product and go into the created order.
 *
 * The accessors are plain functions (getMSize, setMSize, setMOrderDetail, getEstimateRequest)
 * because the fragments call them in that form; the fields behind them are private.
 */
class OrderCreateFactoryActivity : BaseActivity() {

    /**
     * Follows the S/M/L choice on the detail screen. initEstimate sets it back to S.
     */
    private var mSize: String = "S"
    private var mOrderDetail: OrderDetail = OrderDetail()
    private var mEstimateRequest: EstimateRequest = EstimateRequest()
    private var mProgress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_create_factory)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, OrderCreateFactoryFragment.newsInstance(intent.getIntExtra("type", 0)),
                            OrderCreateFactoryFragment.FRAGMENT_TAG)
                    .commit()
        }
    }

    override fun onBackPressed() {
        // Leaving the product detail publishes its price to the order form.
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
        if (fragment is ProductDetailFragment) {
            fragment.back()
        } else {
            super.onBackPressed()
        }
    }

    fun getMSize(): String {
        return mSize
    }

    /**
     * "S", "M" or "L".
     */
    fun setMSize(size: String) {
        mSize = size
    }

    fun setMOrderDetail(orderDetail: OrderDetail) {
        mOrderDetail = orderDetail
    }

    fun getEstimateRequest(): EstimateRequest {
        return mEstimateRequest
    }

    /**
     * Builds the estimate of the product in mOrderDetail with the choices the detail screen starts
     * from: size S (the first size of every section) and the first material and paint of every
     * section. The price is for one product.
     */
    fun initEstimate() {
        // Reset together with a fresh request, so a previous product's choices do not carry over.
        mSize = "S"
        // A new object each time. A request taken earlier from getEstimateRequest keeps the old
        // estimate.
        mEstimateRequest = EstimateRequest()
        mEstimateRequest.count = 1
        mEstimateRequest.productId = mOrderDetail.id
        for (category in mOrderDetail.sections) {
            val section = EstimateRequest.Category()
            section.id = category.id
            section.time = category.time
            section.count = category.count
            // A section with no materials, paints or sizes keeps the EstimateRequest defaults for
            // that field.
            if (category.materialsSelected.size > 0) section.materialId = category.materialsSelected[0].id
            if (category.painsSelectd.size > 0) section.paintId = category.painsSelectd[0].id
            if (category.sizes.size > 0) {
                section.size.height = category.sizes[0].height
                section.size.width = category.sizes[0].width
                section.size.depth = category.sizes[0].depth
            }
            // One request section per order section, in the same order, so one index reaches both
            // lists. The setters below depend on this until setMOrderDetail is called again
            // without initEstimate.
            mEstimateRequest.sections.add(section)
        }
        for (extraMaterial in mOrderDetail.extraMaterials) {
            val material = EstimateRequest.Material()
            // An extra material that has no material object is sent with an empty id.
            material.materialId = extraMaterial.material?.id ?: ""
            material.amount = extraMaterial.amount
            mEstimateRequest.extraMaterials.add(material)
        }
        for (discount in mOrderDetail.quotations) {
            val quotation = EstimateRequest.Quotation()
            quotation.discount = discount.discount
            quotation.range = discount.range
            mEstimateRequest.quotations.add(quotation)
        }
    }

    /**
     * position is the section's index; positionSize is 0, 1 or 2 for S, M and L, an index into
     * that section's sizes. A section without that size keeps its size.
     */
    fun setEstimateSize(position: Int, positionSize: Int) {
        // Example: positionSize 2 on a section that lists only S and M returns here.
        val size = mOrderDetail.sections[position].sizes.getOrNull(positionSize) ?: return
        mEstimateRequest.sections[position].size.height = size.height
        mEstimateRequest.sections[position].size.width = size.width
        mEstimateRequest.sections[position].size.depth = size.depth
    }

    fun getEstimateMaterialId(position: Int): String? {
        // Returns null for an index with no section, for example before initEstimate has run.
        return mEstimateRequest.sections.getOrNull(position)?.materialId
    }

    fun getEstimatePaintId(position: Int): String? {
        return mEstimateRequest.sections.getOrNull(position)?.paintId
    }

    /**
     * optionIndex indexes the section's materialsSelected, the list the choice dialog showed.
     */
    fun setEstimateMaterialId(position: Int, optionIndex: Int) {
        // Throws if position or optionIndex is outside its list.
        mEstimateRequest.sections[position].materialId = mOrderDetail.sections[position].materialsSelected[optionIndex].id
    }

    /**
     * optionIndex indexes the section's painsSelectd, the list the choice dialog showed.
     */
    fun setEstimatePaintId(position: Int, optionIndex: Int) {
        mEstimateRequest.sections[position].paintId = mOrderDetail.sections[position].painsSelectd[optionIndex].id
    }

    /**
     * Asks the server to price the current estimate and shows the result on the product detail
     * screen.
     */
    fun getSubCategory() {
        mProgress = showLoading(this)
        BaseApplication.mService.getPriceProduct(mEstimateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    hideLoading(mProgress)
                    if (model.code == RESPONE_SUCCESS) {
                        // Found by tag. If the detail screen is no longer shown, the price is
                        // dropped.
                        val fragment = supportFragmentManager.findFragmentByTag("ProductDetailFragment")
                        // Only the first entry is shown.
                        if (model.data.entries.size > 0 && fragment is ProductDetailFragment) {
                            fragment.setPrice(model.data.entries[0])
                        }
                    } else {
                        showDialogNoAction(this, model.messages[0])
                    }
                }, { error ->
                    error.printStackTrace()
                    hideLoading(mProgress)
                    // The error's own message is not shown, only a generic failure.
                    showDialogNoAction(this, resources.getString(R.string.msg_operation_failed))
                })
    }
}
