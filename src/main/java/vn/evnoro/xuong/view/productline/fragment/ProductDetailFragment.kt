/*
 * Shows a product's review screen: it fetches the product's order detail from the service, builds
 * a mixed list of rows and hands it to ReviewQuotationAdapter in a RecyclerView. Size buttons and
 * the material or paint choice dialogs forward the user's picks to OrderCreateFactoryActivity when
 * that is the host, then refresh the adapter. The row order matters: leading Category rows are
 * scanned by hoursNumber and the size loops until the first non-Category row, and the last row is
 * an estimate slot that setPrice replaces. back publishes the current price on RxBus before
 * popping the fragment.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.PriceEvent
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentProductDetailBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.OrderCreateFactoryActivity
import vn.evnoro.xuong.view.quotation.adapter.ProductCategoryCreateAdapter
import vn.evnoro.xuong.view.quotation.adapter.ReviewQuotationAdapter
import vn.evnoro.xuong.view.quotation.callback.OnProductCategoryListener
import vn.evnoro.xuong.view.quotation.fragment.dialog.OptionChooseSingleReviewDialog
import vn.evnoro.xuong.view.quotation.model.Category
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.REQUEST_CODE_OPTION_CHOOSE

class ProductDetailFragment : BaseFragment(), View.OnClickListener, OnProductCategoryListener {

    private var TAG = "ProductDetailFragment"

    /**
     * Kept across onCreateView calls, so inflation, initView and the detail fetch happen once per
     * fragment instance.
     */
    private var mProductDetailBinding: FragmentProductDetailBinding? = null
    private var mReviewQuotationAdapter: ReviewQuotationAdapter? = null
    /**
     * Row order when the host is OrderCreateFactoryActivity: sections, a label string, extra
     * materials, a second label string, quotations, then one EstimateRespone; with any other host
     * only the EstimateRespone is added.
     */
    private val mReviews = java.util.ArrayList<Any?>()
    /**
     * Set from the estimate's totalPrice in setPrice and published by back; it stays 0.0 if no
     * estimate has arrived yet.
     */
    var mPrice: Double = 0.0
    /**
     * Sum of the leading Category times built by hoursNumber, copied into each estimate passed to
     * setPrice.
     */
    var total: Double = 0.0
    /**
     * Passed to the adapter so row actions come back to onActionChoose here.
     */
    var mOnAction: OnProductCategoryListener = this
    var mIdProduct: String = ""
    var mOrderDetail: OrderDetail = OrderDetail()
    var mProgress: ProgressDialog? = null

    /**
     * Type codes put in the dialog bundle and read back in onActivityResult to tell a material
     * choice from a paint choice.
     */
    private var TYPE_MATERIAL = 0
    private var TYPE_PAINT_KIND = 1

    /**
     * The order id goes into the query map only when non-empty; initView passes "", so the first
     * load sends no order filter.
     */
    private fun getOrderDetail(idProduct: String, idOrder: String) {
        val map = HashMap<String, Any>()
        if (idOrder != "")
            map["order"] = idOrder
        BaseApplication.mService.getOrderDetail(idProduct, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the first entry is used; an empty list leaves the screen unfilled.
                    if (it.data?.entries!!.size > 0) {
                        mOrderDetail = (it.data?.entries!!)[0]
                        (mActivity as? OrderCreateFactoryActivity)?.setMOrderDetail(mOrderDetail)
                        displayInfo()
                    }
                }, {
                    // Errors are only printed, so the list stays empty and no estimate row is
                    // added.
                    it.printStackTrace()
                })

    }

    /**
     * Visible size buttons follow the number of sizes for an OrderCreateFactoryActivity host, else
     * 1; for example two sizes show S and M with S highlighted. Counts of 0 or above 3 match no
     * branch and leave the layout's defaults.
     */
    private fun initSize() {
        val size = if(mActivity is OrderCreateFactoryActivity) (mOrderDetail.sizes.size) else (1)
        when(size) {
            1 -> {
                mProductDetailBinding!!.buttonSizeS.setVisibility(View.VISIBLE)
                mProductDetailBinding!!.buttonSizeM.setVisibility(View.GONE)
                mProductDetailBinding!!.buttonSizeL.setVisibility(View.GONE)
            }
            2 -> {
                mProductDetailBinding!!.buttonSizeS.setVisibility(View.VISIBLE)
                mProductDetailBinding!!.buttonSizeM.setVisibility(View.VISIBLE)
                mProductDetailBinding!!.buttonSizeL.setVisibility(View.GONE)
                mProductDetailBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size)
                mProductDetailBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
            }
            3 -> {
                mProductDetailBinding!!.buttonSizeS.setVisibility(View.VISIBLE)
                mProductDetailBinding!!.buttonSizeM.setVisibility(View.VISIBLE)
                mProductDetailBinding!!.buttonSizeL.setVisibility(View.VISIBLE)
                mProductDetailBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size)
                mProductDetailBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
                mProductDetailBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size_normal)
            }
        }
    }

    private fun initView() {
        // Sets up the toolbar and click listeners before the fetch, so the buttons respond once
        // the list is built.
        mProductDetailBinding!!.toolbarReviewOrder!!.textTitle.text = mActivity?.resources?.getString(R.string.title_review_order)
        mProductDetailBinding!!.toolbarReviewOrder!!.buttonBack.setVisibility(View.VISIBLE)
        mProductDetailBinding!!.toolbarReviewOrder!!.buttonBack.setOnClickListener(this)
        mProductDetailBinding!!.buttonSizeS.setOnClickListener(this)
        mProductDetailBinding!!.buttonSizeL.setOnClickListener(this)
        mProductDetailBinding!!.buttonSizeM.setOnClickListener(this)
        mProductDetailBinding!!.textDone.setOnClickListener(this)
        mProductDetailBinding!!.textPriceView.setOnClickListener(this)
        getOrderDetail(mIdProduct, "")
    }

    /**
     * position indexes a Category row in mReviews and positionSize is 0, 1 or 2 for S, M or L; the
     * adapter's size is set before notifyDataSetChanged so the rebind uses it.
     */
    private fun updateSize(position: Int, positionSize: Int) {
        mReviewQuotationAdapter?.setCurrentSize(positionSize)
        (mActivity as? OrderCreateFactoryActivity)?.setEstimateSize(position, positionSize)
        mReviewQuotationAdapter?.notifyDataSetChanged()
    }

    /**
     * The price goes out before popping, so listeners get it while this fragment still holds it.
     */
    fun back() {
        RxBus.publish(PriceEvent(mPrice))
        fragmentManager?.popBackStack()
    }

    fun displayInfo() {
        // Copies each section's paints and materials into the selected fields that onActionChoose
        // later serializes; with no sections the range 0..-1 is empty and the loop is skipped.
        for (i in 0..(mOrderDetail.sections.size-1)) {
            mOrderDetail.sections[i].painsSelectd = mOrderDetail.sections[i].paints
            mOrderDetail.sections[i].materialsSelected = mOrderDetail.sections[i].materials
        }
        if(mActivity is OrderCreateFactoryActivity) {
            mReviews.addAll(mOrderDetail.sections)
            mReviews.add(mActivity?.resources?.getString(R.string.msg_review_material))
            mReviews.addAll(mOrderDetail.extraMaterials)
            mReviews.add(mActivity?.resources?.getString(R.string.msg_discount_by_order_quantity))
            mReviews.addAll(mOrderDetail.quotations)
        }

        // Always added last; setPrice overwrites index size-1 with the real estimate.
        mReviews.add(EstimateRespone())
        mProductDetailBinding?.recyclerProductDetail?.setLayoutManager(LinearLayoutManager(mActivity))
        mProductDetailBinding?.recyclerProductDetail?.setHasFixedSize(true)
        // Built only when mActivity is non-null; otherwise a null adapter is set and later adapter
        // calls do nothing.
        mReviewQuotationAdapter = mActivity?.let { ReviewQuotationAdapter(it, mReviews, mOnAction) }
        mProductDetailBinding!!.recyclerProductDetail.setAdapter(mReviewQuotationAdapter)
        // Sizes and hours are settled before the activity starts its estimate, so a price arriving
        // in setPrice finds total already summed.
        initSize()
        hoursNumber()
        if(mActivity is OrderCreateFactoryActivity) {
            (mActivity as OrderCreateFactoryActivity).initEstimate()
            (mActivity as OrderCreateFactoryActivity).getSubCategory()
        }
    }

    // Adds up the time of the leading Category entries in the review list
    fun hoursNumber() {
        // Counts leading Category rows, stopping at the first other row; for [Category(time 2),
        // Category(time 3), String, ...] number is 2 and total grows by 5.
        var number = 0
        for(k in 0..(mReviews.size-1)) {
            if ((mReviews[k]) is Category)
                number += 1
            else break
        }

        // With number 0 the range 0..-1 is empty and total is unchanged.
        for(j in 0..(number-1)) {
            total += (mReviews[j] as Category).time
        }
    }

    companion object {

        private var ARG_ID_PRODUCT = "productDetailFragment_id_product"

        /**
         * The id travels in the arguments bundle so it survives recreation; onCreate reads it
         * back.
         */
        fun newsInstance(idProduct: String) : ProductDetailFragment {
            val mProductDetailFragment = ProductDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_ID_PRODUCT, idProduct)
            mProductDetailFragment.arguments = bundle
            return mProductDetailFragment
        }
    }

    /**
     * Both branches build the same single-choice dialog for the Category row at position,
     * differing only in type code, list and current id.
     */
    override fun onActionChoose(type: ProductCategoryCreateAdapter.ActionCategoryCreate, position: Int) {
        when(type) {
            ProductCategoryCreateAdapter.ActionCategoryCreate.MATERIAL -> {
                val dialog = OptionChooseSingleReviewDialog()
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putInt("type", TYPE_MATERIAL)
                // The cast relies on position indexing mReviews directly and pointing at a
                // Category row.
                var category: Category = mReviews[position] as Category
                if(category.materialsSelected != null) {
                    val gson = Gson()
                    // The selected options are passed as JSON under "list_attribute" and left out
                    // when null.
                    bundle.putString("list_attribute", gson.toJson(category.materialsSelected))
                }
                if(mActivity is OrderCreateFactoryActivity)
                    // The activity's current id lets the dialog mark the option already chosen.
                    bundle.putString("id_current", (mActivity as OrderCreateFactoryActivity).getEstimateMaterialId(position))
                dialog.setArguments(bundle)
                fragmentManager?.let { showOptionChoose(dialog, it, REQUEST_CODE_OPTION_CHOOSE) }
            }
            ProductCategoryCreateAdapter.ActionCategoryCreate.PAINT_KIND -> {
                val dialog = OptionChooseSingleReviewDialog()
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putInt("type", TYPE_PAINT_KIND)
                var category: Category = mReviews[position] as Category
                if(category.painsSelectd != null) {
                    val gson = Gson()
                    bundle.putString("list_attribute", gson.toJson(category.painsSelectd))
                }
                if(mActivity is OrderCreateFactoryActivity)
                    bundle.putString("id_current", (mActivity as OrderCreateFactoryActivity).getEstimatePaintId(position))
                dialog.setArguments(bundle)
                fragmentManager?.let { showOptionChoose(dialog, it, REQUEST_CODE_OPTION_CHOOSE) }
            }
            else -> {
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_OPTION_CHOOSE -> if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The dialog returns the row position, the type code and the chosen option
                    // index; -1 means no row, so the result is ignored.
                    val position = data.getIntExtra("position", -1)
                    if (position == -1) return
                    // A missing "type" falls back to 0, which equals TYPE_MATERIAL.
                    val type = data.getIntExtra("type", 0)
                    // A missing option index falls back to the first option.
                    val optionChoose = data.getIntExtra("position_attr", 0)
                    if (type == TYPE_MATERIAL) {
                        (mActivity as? OrderCreateFactoryActivity)?.setEstimateMaterialId(position, optionChoose)
                        mReviewQuotationAdapter?.updateMaterial(position, optionChoose, mProductDetailBinding!!.recyclerProductDetail)
                    } else if (type == TYPE_PAINT_KIND){
                        (mActivity as? OrderCreateFactoryActivity)?.setEstimatePaintId(position, optionChoose)
                        mReviewQuotationAdapter?.updatePaint(position, optionChoose, mProductDetailBinding!!.recyclerProductDetail)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null)
            mIdProduct = arguments!!.getString(ARG_ID_PRODUCT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the view is recreated, such as on returning from the back stack, the same root is
        // returned without refetching.
        if(mProductDetailBinding == null) {
            mProductDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_detail, container, false)
            initView()
        }
        return mProductDetailBinding!!.getRoot()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.button_back -> {
                back()
            }
            R.id.text_done -> {
                back()
            }
            R.id.button_size_s -> {
                // With only one size S is already the sole choice, so the label is set but rows
                // are not redrawn.
                val size = if(mActivity is OrderCreateFactoryActivity) (mOrderDetail.sizes.size) else (1)
                (mActivity as? OrderCreateFactoryActivity)?.setMSize("S")
                if(size > 1) {
                    mProductDetailBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size)
                    mProductDetailBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
                    mProductDetailBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size_normal)
                    // The loop runs on the main thread, so the loading dialog is shown and hidden
                    // within this call.
                    mProgress = mActivity?.showLoading(mActivity)
                    // Only the leading Category rows are updated, with size index 0 for S.
                    for (i in 0..(mReviews.size - 1)) {
                        if (mReviews[i] is Category)
                            updateSize(i, 0)
                        else break
                    }
                    mActivity!!.hideLoading(mProgress)
                }

            }
            R.id.button_size_m -> {
                (mActivity as OrderCreateFactoryActivity).setMSize("M")
                mProductDetailBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size_normal)
                mProductDetailBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size)
                mProductDetailBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size_normal)
                mProgress = mActivity!!.showLoading(mActivity)
                // Same leading-row walk as S, with size index 1.
                for(i in 0..(mReviews.size-1)) {
                    if(mReviews[i] is Category)
                    updateSize(i, 1)
                    else break
                }
                mActivity!!.hideLoading(mProgress)
            }
            R.id.button_size_l -> {
                (mActivity as OrderCreateFactoryActivity).setMSize("L")
                mProductDetailBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size_normal)
                mProductDetailBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
                mProductDetailBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size)
                mProgress = mActivity!!.showLoading(mActivity)
                // Same walk with size index 2.
                for(i in 0..(mReviews.size-1)) {
                    if(mReviews[i] is Category)
                        updateSize(i, 2)
                    else break
                }
                mActivity!!.hideLoading(mProgress)
            }
            R.id.text_price_view -> {
                // Tapping the price asks the host activity to reload, which is the same call
                // displayInfo makes at its end.
                if(mActivity is OrderCreateFactoryActivity)
                    (mActivity as OrderCreateFactoryActivity).getSubCategory()
            }
        }
    }

    /**
     * Needs at least one row, so it must run after displayInfo; with an empty list set(-1, ...)
     * throws.
     */
    fun setPrice(estimateRespone: EstimateRespone) {
        mPrice = estimateRespone.totalPrice
        // Carries the hours summed by hoursNumber into the estimate row the adapter draws.
        estimateRespone.total = total
        mReviews.set(mReviews.size-1, estimateRespone)
        // Only the last row is refreshed, not the whole list.
        mReviewQuotationAdapter?.updatePrice(mReviews.size - 1,mProductDetailBinding!!.recyclerProductDetail )
    }
}
