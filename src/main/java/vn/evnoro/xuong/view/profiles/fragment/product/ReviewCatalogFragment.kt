/*
 * Reads the OrderDetail and the size count from ManageCatalogActivity once, when the view is first
 * built, and flattens them into one mixed list for ReviewQuotationAdapter. The S/M/L buttons
 * switch which size the adapter draws. Tapping a section's material or paint row opens
 * OptionChooseSingleReviewDialog with that section's options. The choice returns through
 * onActivityResult, which stores the index and asks the adapter to redraw that row. The host
 * activity must be ManageCatalogActivity, since initView casts to it.
 */
package vn.evnoro.xuong.view.profiles.fragment.product

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.gson.Gson

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.ManageCatalogActivity
import vn.evnoro.xuong.view.quotation.adapter.ProductCategoryCreateAdapter
import vn.evnoro.xuong.view.quotation.adapter.ReviewQuotationAdapter
import vn.evnoro.xuong.view.quotation.callback.OnProductCategoryListener
import vn.evnoro.xuong.view.quotation.fragment.dialog.OptionChooseSingleReviewDialog
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.REQUEST_CODE_OPTION_CHOOSE

/**
 * Review of the catalogue product loaded by CatalogDetailFragment: sections, extra materials,
 * quantity discounts and the price. The S/M/L buttons show each section's size, and a section's
 * material or paint row shows the other materials or paints of that section.
 */
class ReviewCatalogFragment : BaseFragment(), View.OnClickListener, OnProductCategoryListener {

    /**
     * These values are written as "type" in the dialog bundle and compared when the result
     * returns, so they must stay distinct. A result without "type" reads as 0 and is treated as a
     * material.
     */
    private var TYPE_MATERIAL = 0
    private var TYPE_PAINT_KIND = 1

    /**
     * Kept so initView runs once; it appends to mReviews, so running it again would duplicate
     * every row.
     */
    private var mRoot: View? = null
    private var mRecycler: RecyclerView? = null
    private var mSizeButtons: List<Button> = listOf()
    private var mReviewAdapter: ReviewQuotationAdapter? = null
    /**
     * Sections first (their rows match their indexes), then the material header, extra materials,
     * the discount header, quotations and the price row.
     */
    private val mReviews = ArrayList<Any?>()
    /**
     * Falls back to an empty OrderDetail when the activity has none, leaving only the two headers
     * and the price row.
     */
    private var mOrderDetail = OrderDetail()
    /**
     * Option index shown per section row, for the dialog's current mark; absent means the first.
     */
    private val mMaterialChoose = HashMap<Int, Int>()
    private val mPaintChoose = HashMap<Int, Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_review_catalog, container, false)
            initView()
        }
        return mRoot
    }

    private fun initView() {
        val root = mRoot!!
        root.findViewById<TextView>(R.id.text_title).text = getString(R.string.title_catalog_detail)
        root.findViewById<View>(R.id.button_right).visibility = View.GONE
        root.findViewById<View>(R.id.button_back).visibility = View.VISIBLE
        root.findViewById<View>(R.id.button_back).setOnClickListener(this)

        // This is a snapshot; a later setMOrderDetail on the activity does not change this list.
        mOrderDetail = (mActivity as ManageCatalogActivity).getMOrderDetail() ?: OrderDetail()
        mReviews.addAll(mOrderDetail.sections)
        mReviews.add(getString(R.string.msg_review_material))
        mReviews.addAll(mOrderDetail.extraMaterials)
        mReviews.add(getString(R.string.msg_discount_by_order_quantity))
        mReviews.addAll(mOrderDetail.quotations)
        val estimateRespone = EstimateRespone()
        // The total is the sum of the section times. For example, sections with times 2 and 3 give
        // 5.0.
        estimateRespone.price = mOrderDetail.properties.price.toString()
        estimateRespone.total = mOrderDetail.sections.sumOf { it.time }.toDouble()
        estimateRespone.totalPrice = mOrderDetail.properties.totalPrice
        mReviews.add(estimateRespone)

        mRecycler = root.findViewById(R.id.recycler_review_catalog)
        mRecycler!!.layoutManager = LinearLayoutManager(mActivity)
        mReviewAdapter = ReviewQuotationAdapter(mActivity, mReviews, this)
        mRecycler!!.adapter = mReviewAdapter

        // One button per size of the product, S highlighted first.
        mSizeButtons = listOf(root.findViewById(R.id.button_size_s), root.findViewById(R.id.button_size_m), root.findViewById(R.id.button_size_l))
        // For example, a size count of 2 shows S and M and hides L. With 0, all buttons are
        // hidden, though showSize(0) still sets the adapter to size 0.
        val size = (mActivity as ManageCatalogActivity).getMSize()
        mSizeButtons.forEachIndexed { index, button ->
            button.visibility = if (index < size) View.VISIBLE else View.GONE
            button.setOnClickListener(this)
        }
        showSize(0)
    }

    /**
     * Exactly one button gets the highlighted background. The adapter then redraws every row,
     * because each section row depends on the current size.
     */
    private fun showSize(positionSize: Int) {
        mSizeButtons.forEachIndexed { index, button ->
            button.setBackgroundResource(if (index == positionSize) R.drawable.bg_button_size else R.drawable.bg_button_size_normal)
        }
        mReviewAdapter?.setCurrentSize(positionSize)
        mReviewAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> mActivity.onBackPressed()
            // Button indexes 0, 1 and 2 match the button list order and the section size indexes.
            R.id.button_size_s -> showSize(0)
            R.id.button_size_m -> showSize(1)
            R.id.button_size_l -> showSize(2)
        }
    }

    /**
     * position indexes sections directly, which holds only because the sections fill the first
     * rows of mReviews.
     */
    override fun onActionChoose(type: ProductCategoryCreateAdapter.ActionCategoryCreate, position: Int) {
        val section = mOrderDetail.sections[position]
        val bundle = Bundle()
        bundle.putInt("position", position)
        when (type) {
            ProductCategoryCreateAdapter.ActionCategoryCreate.MATERIAL -> {
                bundle.putInt("type", TYPE_MATERIAL)
                bundle.putString("list_attribute", Gson().toJson(section.materialsSelected))
                // The mark uses the stored index, or 0 if there is none. getOrNull yields "" when
                // the list is empty or the index is out of range.
                bundle.putString("id_current", section.materialsSelected.getOrNull(mMaterialChoose[position] ?: 0)?.id ?: "")
            }
            ProductCategoryCreateAdapter.ActionCategoryCreate.PAINT_KIND -> {
                bundle.putInt("type", TYPE_PAINT_KIND)
                bundle.putString("list_attribute", Gson().toJson(section.painsSelectd))
                bundle.putString("id_current", section.painsSelectd.getOrNull(mPaintChoose[position] ?: 0)?.id ?: "")
            }
            else -> return
        }
        val dialog = OptionChooseSingleReviewDialog()
        dialog.arguments = bundle
        // If the fragment manager is null, no dialog is shown.
        fragmentManager?.let { showOptionChoose(dialog, it, REQUEST_CODE_OPTION_CHOOSE) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_OPTION_CHOOSE && resultCode == Activity.RESULT_OK && data != null) {
            val position = data.getIntExtra("position", -1)
            // A result without a position cannot be tied to a section, so it is ignored.
            if (position == -1) return
            val optionIndex = data.getIntExtra("position_attr", 0)
            if (data.getIntExtra("type", 0) == TYPE_MATERIAL) {
                // The index is stored so that reopening the dialog marks the last choice.
                mMaterialChoose[position] = optionIndex
                // mRecycler is set in initView, which runs before any row can be tapped.
                mReviewAdapter?.updateMaterial(position, optionIndex, mRecycler!!)
            } else {
                mPaintChoose[position] = optionIndex
                mReviewAdapter?.updatePaint(position, optionIndex, mRecycler!!)
            }
        }
    }
}
