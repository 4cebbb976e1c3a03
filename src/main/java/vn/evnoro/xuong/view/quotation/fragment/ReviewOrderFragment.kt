/*
 * Shows a read-only review of one order, passed in as a JSON-serialised OrderDetail. onCreate
 * parses the JSON first, and onCreateView then builds the screen. initView flattens the order into
 * one list of mixed element types for ReviewOrderAdapter. The list holds the sections, a materials
 * header, the extra materials, a discount header, the quotations, and an estimate summary that
 * includes the total section hours. Outside OrderManagementActivity, the make-order button sends a
 * status update for the order's first factory through the host OrderActivity.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.FragmentReviewOrderBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.OrderManagementActivity
import vn.evnoro.xuong.view.quotation.UpdateStatusOrderRequest
import vn.evnoro.xuong.view.quotation.activity.OrderActivity
import vn.evnoro.xuong.view.quotation.adapter.ReviewOrderAdapter
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.FACTORY_DO_MAKE_ORDER

class ReviewOrderFragment : BaseFragment(), View.OnClickListener {

    companion object {
        private var ARG_ORDER_DETAIL = "reviewOrderFragment_order_detail"
        /**
         * orderDetail must be the JSON form of an OrderDetail. It is only stored here and is
         * parsed later in onCreate.
         */
        fun newsInstance(orderDetail: String): ReviewOrderFragment {
            val args = Bundle()
            args.putString(ARG_ORDER_DETAIL, orderDetail)
            val fragment = ReviewOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var TAG = "ReviewOrderFragment"
    /**
     * Mixes section, material and quotation objects with header strings and one EstimateRespone. A
     * header may be null when no activity is attached.
     */
    private var mReviews: ArrayList<Any?> = arrayListOf()
    private var mReviewOrderBinding: FragmentReviewOrderBinding? = null
    private var mReviewOrderAdapter: ReviewOrderAdapter? = null
    var mOrderDetail: OrderDetail = OrderDetail()
    /**
     * Holds the sum of the section times, filled by hoursNumber.
     */
    var total: Double = 0.0

    private fun initView() {
        if (mActivity is OrderManagementActivity) {
            // Only the button is hidden. The click listener below is still attached.
            mReviewOrderBinding!!.textDoMakeOrder.visibility = View.GONE
        }
        mReviewOrderBinding!!.textDoMakeOrder.setOnClickListener(this)
        mReviewOrderBinding!!.toolbarReviewOrder!!.textTitle.text = mActivity?.resources?.getString(R.string.title_review_order)
        mReviewOrderBinding!!.toolbarReviewOrder!!.buttonBack.visibility = View.VISIBLE
        mReviewOrderBinding!!.toolbarReviewOrder!!.buttonBack.setOnClickListener(this)
        // Must run before the estimate is built, because estimateRespone.total reads total.
        hoursNumber()

        // Build mReviews: sections, materials, quotations, then the estimate
        mReviews.addAll(mOrderDetail.sections)
        mReviews.add(mActivity?.resources?.getString(R.string.msg_review_material))
        mReviews.addAll(mOrderDetail.extraMaterials)
        mReviews.add(mActivity?.resources?.getString(R.string.msg_discount_by_order_quantity))
        mReviews.addAll(mOrderDetail.quotations)
        val estimateRespone = EstimateRespone()
        // The price is stored as text, while the total price is copied as is.
        estimateRespone.price = mOrderDetail.properties.price.toString()
        estimateRespone.total = total
        estimateRespone.totalPrice = mOrderDetail.properties.totalPrice
        mReviews.add(estimateRespone)

        mReviewOrderBinding?.recyclerReviewOrder?.layoutManager = LinearLayoutManager(mActivity)
        mReviewOrderBinding?.recyclerReviewOrder?.setHasFixedSize(true)
        // When no activity is attached, the recycler gets a null adapter.
        mReviewOrderAdapter = (if (mActivity != null) ReviewOrderAdapter(mActivity, mReviews) else null)
        mReviewOrderBinding!!.recyclerReviewOrder.adapter = mReviewOrderAdapter
    }

    fun hoursNumber() {
        val sections = mOrderDetail.sections
        for (i in 0 until sections.size) {
            // Each section's time is converted to Double. For example, times of 2 and 1.5 give a
            // total of 3.5.
            total += sections[i].time.toDouble()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> mActivity!!.onBackPressed()
            R.id.text_do_make_order -> {
                val factories = ArrayList<String>()
                // Only the first factory goes into the request; with no factory nothing is sent.
                if (mOrderDetail.factories.isEmpty()) return
                // The request carries only the id from the first factory's info.
                factories.add(mOrderDetail.factories[0].info.id)
                val updateStatusOrderRequest = UpdateStatusOrderRequest()
                updateStatusOrderRequest.status = FACTORY_DO_MAKE_ORDER
                // The call that follows casts the host to OrderActivity, so this button works only
                // in that activity.
                updateStatusOrderRequest.factories = factories
                (mActivity as OrderActivity).updateStatusOrder(updateStatusOrderRequest)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mOrderDetail stays a default OrderDetail, so the review has no
        // sections, materials or quotations.
        if (arguments != null) {
            val jsonString = arguments!!.getString(ARG_ORDER_DETAIL)
            mOrderDetail = Gson().fromJson(jsonString, OrderDetail::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates and fills the list only once, so mReviews is not built twice when the view is
        // recreated.
        if (mReviewOrderBinding == null) {
            mReviewOrderBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_review_order, container, false)
            initView()
        }
        return mReviewOrderBinding!!.root
    }
}
