package vn.evnoro.xuong.view.productline.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.InventoryProductActivity
import vn.evnoro.xuong.view.quotation.adapter.ReviewOrderAdapter

/**
 * Read-only specification of the stock product: sections, extra materials, quantity discounts and
 * the estimate, as loaded by InventoryProductDetailFragment into InventoryProductActivity.
 */
class ReviewInventoryProductFragment : BaseFragment(), View.OnClickListener {

    private var TAG = "ReviewInventoryProductFragment"
    private var mRootView: View? = null
    private var mReviews: ArrayList<Any?> = arrayListOf()
    private var mReviewOrderAdapter: ReviewOrderAdapter? = null

    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.text_title).text = resources.getString(R.string.title_review_order)
        val buttonBack = view.findViewById<View>(R.id.button_back)
        buttonBack.visibility = View.VISIBLE
        buttonBack.setOnClickListener(this)

        // Read once, when the view is first built. Later changes to the statics do not reach these
        // rows.
        val productDetail = InventoryProductActivity.sProductDetail
        // Row order: sections, a heading, extra materials, a heading, quotations, then the
        // estimate. The mixed types are why the list holds Any?.
        mReviews.addAll(productDetail.sections)
        mReviews.add(resources.getString(R.string.msg_review_material))
        mReviews.addAll(productDetail.extraMaterials)
        mReviews.add(resources.getString(R.string.msg_discount_by_order_quantity))
        mReviews.addAll(productDetail.quotations)
        // The estimate row shows the total time of the sections next to the price.
        val estimateRespone = InventoryProductActivity.sEstimateRespone
        // Example: section times of 2.5 and 4 give a total of 6.5.
        var total = 0.0
        for (section in productDetail.sections) {
            total += section.time
        }
        // Writes into the shared sEstimateRespone itself, replacing any total it held before.
        estimateRespone.total = total
        mReviews.add(estimateRespone)

        val recycler = view.findViewById<RecyclerView>(R.id.recycler_review_inventory_product)
        recycler.layoutManager = LinearLayoutManager(mActivity)
        // Row changes never resize the list view itself.
        recycler.setHasFixedSize(true)
        mReviewOrderAdapter = ReviewOrderAdapter(mActivity, mReviews)
        recycler.adapter = mReviewOrderAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> fragmentManager?.popBackStack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view and its rows are built once, so going back to this screen does not add them
        // again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_review_inventory_product, container, false)
            initView(mRootView!!)
        }
        return mRootView
    }
}
