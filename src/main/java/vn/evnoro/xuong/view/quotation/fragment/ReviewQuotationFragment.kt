/*
 * Shows a review screen for a quotation or catalog being built in its host activity, which is
 * either QuotationCreateActivity or CatalogActivity; each step checks the host type and calls the
 * same-named member on it. initView flattens the host's quotation into one row list: leading
 * items, two text headers, extra materials, quotation entries, and a final EstimateRespone slot.
 * It hands that list to ReviewQuotationAdapter. Size buttons, material and paint choices, and the
 * send action push changes into the host's estimate and refresh the adapter, and option dialogs
 * report back through onActivityResult. setPrice lets a caller place a new estimate in the last
 * slot, together with the summed hours.
 */
package vn.evnoro.xuong.view.quotation.fragment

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

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.databinding.FragmentReviewQuotationBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity
import vn.evnoro.xuong.view.quotation.adapter.ProductCategoryCreateAdapter
import vn.evnoro.xuong.view.quotation.adapter.ReviewQuotationAdapter
import vn.evnoro.xuong.view.quotation.callback.OnProductCategoryListener
import vn.evnoro.xuong.view.quotation.fragment.dialog.OptionChooseSingleReviewDialog
import vn.evnoro.xuong.view.quotation.model.Category
import vn.evnoro.xuong.view.quotation.model.EstimateRespone
import vn.evnoro.xuong.common.QUOTATION_QUOTED
import vn.evnoro.xuong.common.REQUEST_CODE_OPTION_CHOOSE

class ReviewQuotationFragment : BaseFragment(), View.OnClickListener, OnProductCategoryListener {
    /**
     * These are sent as the "type" argument to the option dialog and compared with the "type" in
     * its result, so the two values must differ; a result with no "type" extra reads as 0 and is
     * treated as a material choice.
     */
    private var TYPE_MATERIAL = 0
    private var TYPE_PAINT_KIND = 1
    /**
     * Stays -1 when the host's order has no factories; otherwise it is taken from the first
     * factory only, and initView compares it to decide whether the send action is shown.
     */
    var mQuotationStatus = -1
    var mProgress: ProgressDialog? = null

    private var mReviewQuotationBinding: FragmentReviewQuotationBinding? = null
    private var mReviewQuotationAdapter: ReviewQuotationAdapter? = null

    /**
     * Rows given to the adapter, holding Category rows, plain String headers and the
     * EstimateRespone at the end; an index in this list is the position passed to the host's
     * estimate setters and to the adapter's update methods.
     */
    private val mReviews = ArrayList<Any?>()

    /**
     * Handed to the adapter when it is built, so category actions from its rows arrive in
     * onActionChoose unless this is replaced before initView runs.
     */
    var mOnAction: OnProductCategoryListener = this
    /**
     * Sum of the leading Category times, filled by hoursNumber and copied into each estimate
     * passed to setPrice; nothing resets it, e.g. times 2.5 and 1.5 give 4.0.
     */
    var total: Double = 0.0

    /**
     * Reads the number of sizes from the host (1 when the host is neither activity) and shows that
     * many of the S, M and L buttons, with S highlighted. For a count of 3, size - 1 is 2, so all
     * three buttons show and only S gets bg_button_size; counts outside 1..3 match no branch and
     * leave the buttons as the layout set them.
     */
    private fun initSize() {
        var size = 1
        if (mActivity is QuotationCreateActivity) {
            size = (mActivity as QuotationCreateActivity).mSize
        }

        if (mActivity is CatalogActivity) {
            size = (mActivity as CatalogActivity).mSize
        }

        when (size - 1) {
            0 -> {
                mReviewQuotationBinding!!.buttonSizeS.visibility = View.VISIBLE
                mReviewQuotationBinding!!.buttonSizeM.visibility = View.GONE
                mReviewQuotationBinding!!.buttonSizeL.visibility = View.GONE
            }
            1 -> {
                mReviewQuotationBinding!!.buttonSizeS.visibility = View.VISIBLE
                mReviewQuotationBinding!!.buttonSizeM.visibility = View.VISIBLE
                mReviewQuotationBinding!!.buttonSizeL.visibility = View.GONE
                mReviewQuotationBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size)
                mReviewQuotationBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
            }
            2 -> {
                mReviewQuotationBinding!!.buttonSizeS.visibility = View.VISIBLE
                mReviewQuotationBinding!!.buttonSizeM.visibility = View.VISIBLE
                mReviewQuotationBinding!!.buttonSizeL.visibility = View.VISIBLE
                mReviewQuotationBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size)
                mReviewQuotationBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
                mReviewQuotationBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size_normal)
            }
        }
    }

    /**
     * Must run only once per binding: it appends to mReviews and, through hoursNumber, adds to
     * total, so a second run would duplicate rows and double the hours. This is why onCreateView
     * calls it only when the binding is new.
     */
    private fun initView() {
        if (mActivity is QuotationCreateActivity) {
            mReviewQuotationBinding!!.textSendQuotation.text = mActivity.resources.getString(R.string.action_send_quotation)
            if ((mActivity as QuotationCreateActivity).mOrderDetail!!.factories.size > 0) {
                mQuotationStatus = (mActivity as QuotationCreateActivity).mOrderDetail!!.factories[0].status
            }
        }

        if (mActivity is CatalogActivity) {
            mReviewQuotationBinding!!.textSendQuotation.text = mActivity.resources.getString(R.string.action_done)
            if ((mActivity as CatalogActivity).mOrderDetail!!.factories.size > 0) {
                mQuotationStatus = (mActivity as CatalogActivity).mOrderDetail!!.factories[0].status
            }
        }

        // The send action is hidden for quotations in status 5
        if (mQuotationStatus == QUOTATION_QUOTED) {
            mReviewQuotationBinding!!.textSendQuotation.visibility = View.GONE
        }

        mReviewQuotationBinding!!.buttonSizeS.setOnClickListener(this@ReviewQuotationFragment)
        mReviewQuotationBinding!!.buttonSizeL.setOnClickListener(this@ReviewQuotationFragment)
        mReviewQuotationBinding!!.buttonSizeM.setOnClickListener(this@ReviewQuotationFragment)
        mReviewQuotationBinding!!.textSendQuotation.setOnClickListener(this@ReviewQuotationFragment)
        mReviewQuotationBinding!!.textPriceView.setOnClickListener(this@ReviewQuotationFragment)

        // This order fixes the row layout: e.g. 2 sections, 3 extra materials and 1 quotation give
        // indices 0-1 sections, 2 header, 3-5 materials, 6 header, 7 quotation and 8 estimate. If
        // the host is neither activity, only the estimate row is added.
        if (mActivity is QuotationCreateActivity) {
            mReviews.addAll((mActivity as QuotationCreateActivity).mQuotation.sections)
            mReviews.add(mActivity?.resources?.getString(R.string.msg_review_material))
            mReviews.addAll((mActivity as QuotationCreateActivity).mQuotation.extraMaterials)
            mReviews.add(mActivity?.resources?.getString(R.string.msg_discount_by_order_quantity))
            mReviews.addAll((mActivity as QuotationCreateActivity).mQuotation.quotations)
        }

        if (mActivity is CatalogActivity) {
            mReviews.addAll((mActivity as CatalogActivity).mQuotation.sections)
            mReviews.add(mActivity?.resources?.getString(R.string.msg_review_material))
            mReviews.addAll((mActivity as CatalogActivity).mQuotation.extraMaterials)
            mReviews.add(mActivity?.resources?.getString(R.string.msg_discount_by_order_quantity))
            mReviews.addAll((mActivity as CatalogActivity).mQuotation.quotations)
        }
        // The last item always holds the price estimate
        mReviews.add(EstimateRespone())

        mReviewQuotationBinding?.recyclerReviewQuotation?.layoutManager = LinearLayoutManager(mActivity)
        mReviewQuotationBinding?.recyclerReviewQuotation?.setHasFixedSize(true)
        mReviewQuotationAdapter = mActivity?.let { ReviewQuotationAdapter(it, mReviews, mOnAction) }
        mReviewQuotationBinding!!.recyclerReviewQuotation.adapter = mReviewQuotationAdapter
        // Both calls run after the list is filled, because hoursNumber scans mReviews.
        initSize()
        hoursNumber()
    }

    /**
     * Dispatches on view id. The S button acts only when the host has more than one size, since
     * with a single size S is already the only choice; M and L skip that check because initSize
     * hides them unless enough sizes exist.
     */
    override fun onClick(v: View?) {
        var size: Int
        if (v?.id != null && v.id == R.id.button_size_s) {
            size = 1
            if (mActivity is QuotationCreateActivity) {
                size = (mActivity as QuotationCreateActivity).mSize
            }
            if (mActivity is CatalogActivity) {
                size = (mActivity as CatalogActivity).mSize
            }
            if (size > 1) {
                mReviewQuotationBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size)
                mReviewQuotationBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
                mReviewQuotationBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size_normal)
                mProgress = mActivity?.showLoading(mActivity!!)
                // Applies the size to each leading Category row and stops at the first item that
                // is not a Category, which in the layout built by initView is the material header
                // or a later row; the loading dialog is shown and hidden around this synchronous
                // loop.
                for (i in 0 until mReviews.size) {
                    if (mReviews[i] is Category) {
                        updateSize(i, 0)
                    } else {
                        break
                    }
                }
                mActivity?.hideLoading(mProgress)
            }
        } else if (v?.id != null && v.id == R.id.button_size_m) {
            mReviewQuotationBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size_normal)
            mReviewQuotationBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size)
            mReviewQuotationBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size_normal)
            mProgress = mActivity?.showLoading(mActivity!!)
            for (i in 0 until mReviews.size) {
                if (mReviews[i] is Category) {
                    updateSize(i, 1)
                } else {
                    break
                }
            }
            mActivity?.hideLoading(mProgress)
        } else if (v?.id != null && v.id == R.id.button_size_l) {
            mReviewQuotationBinding!!.buttonSizeS.setBackgroundResource(R.drawable.bg_button_size_normal)
            mReviewQuotationBinding!!.buttonSizeM.setBackgroundResource(R.drawable.bg_button_size_normal)
            mReviewQuotationBinding!!.buttonSizeL.setBackgroundResource(R.drawable.bg_button_size)
            mProgress = mActivity?.showLoading(mActivity!!)
            for (i in 0 until mReviews.size) {
                if (mReviews[i] is Category) {
                    updateSize(i, 2)
                } else {
                    break
                }
            }
            mActivity?.hideLoading(mProgress)
        } else if (v?.id != null && v.id == R.id.text_send_quotation) {
            // The quotation host sends at once, while the catalog host first asks for confirmation
            // and creates the catalog only on yes; cancel does nothing.
            if (mActivity is QuotationCreateActivity) {
                (mActivity as QuotationCreateActivity).sendQuotation()
            }
            if (mActivity is CatalogActivity) {
                val msg = mActivity.resources.getString(R.string.msg_would_you_like_product_create)
                (mActivity as CatalogActivity).showDialogConfirm(mActivity!!, msg, object : OnCallbackDialogConfirm {
                    override fun onCancel() {

                    }

                    override fun onYes() {
                        (mActivity as CatalogActivity).createCatalog()
                    }
                })
            }
        } else if (v?.id != null && v.id == R.id.text_price_view) {
            // Asks the host for subcategory data again, the same call onCreateView makes when the
            // view is first created.
            if (mActivity is QuotationCreateActivity) {
                (mActivity as QuotationCreateActivity).getSubCategory()
            }
            if (mActivity is CatalogActivity) {
                (mActivity as CatalogActivity).getSubCategory()
            }
        }
    }

    /**
     * Records the chosen size index (0 for S, 1 for M, 2 for L) on the adapter and in the host's
     * estimate for the row at position, then redraws the whole list. The click loops call this
     * once per Category row, so the adapter is notified once for each row.
     */
    private fun updateSize(position: Int, positionSize: Int) {
        mReviewQuotationAdapter?.setCurrentSize(positionSize)
        if (mActivity is QuotationCreateActivity) {
            (mActivity as QuotationCreateActivity).setEstimateSize(position, positionSize)
        }

        if (mActivity is CatalogActivity) {
            (mActivity as CatalogActivity).setEstimateSize(position, positionSize)
        }
        mReviewQuotationAdapter?.notifyDataSetChanged()
    }

    // Adds up the time of the leading Category items
    fun hoursNumber() {
        // Because the scan stops at the first non-Category item, Category rows that come later in
        // the list add nothing to total.
        for (i in 0 until mReviews.size) {
            if (mReviews[i] is Category) {
                total += (mReviews[i] as Category).time
            } else {
                break
            }
        }
    }

    /**
     * Opens a single-choice dialog for a row's material or paint. The arguments carry the row
     * position and type so the result can be routed back, plus the current selection as JSON when
     * one exists and the host's current estimate id. position must index a Category in mReviews,
     * or the cast throws.
     */
    override fun onActionChoose(type: ProductCategoryCreateAdapter.ActionCategoryCreate, position: Int) {
        when (type) {
            ProductCategoryCreateAdapter.ActionCategoryCreate.MATERIAL -> {
                val dialog = OptionChooseSingleReviewDialog()
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putInt("type", TYPE_MATERIAL)
                if ((mReviews[position] as Category).materialsSelected != null) {
                    val json = Gson()
                    bundle.putString("list_attribute", json.toJson((mReviews[position] as Category).materialsSelected))
                }

                if (mActivity is QuotationCreateActivity) {
                    bundle.putString("id_current", (mActivity as QuotationCreateActivity).getEstimateMaterialId(position))
                }

                if (mActivity is CatalogActivity) {
                    bundle.putString("id_current", (mActivity as CatalogActivity).getEstimateMaterialId(position))
                }

                dialog.arguments = bundle
                // With no fragment manager no dialog is shown, so the tap has no effect.
                if (fragmentManager != null) {
                    showOptionChoose(dialog, fragmentManager!!, REQUEST_CODE_OPTION_CHOOSE)
                }
            }
            ProductCategoryCreateAdapter.ActionCategoryCreate.PAINT_KIND -> {
                val dialog = OptionChooseSingleReviewDialog()
                val bundle = Bundle()
                bundle.putInt("position", position)
                bundle.putInt("type", TYPE_PAINT_KIND)
                if ((mReviews[position] as Category).painsSelectd != null) {
                    val json = Gson()
                    bundle.putString("list_attribute", json.toJson((mReviews[position] as Category).painsSelectd))
                }

                if (mActivity is QuotationCreateActivity) {
                    bundle.putString("id_current", (mActivity as QuotationCreateActivity).getEstimatePaintId(position))
                }

                if (mActivity is CatalogActivity) {
                    bundle.putString("id_current", (mActivity as CatalogActivity).getEstimatePaintId(position))
                }
                dialog.arguments = bundle
                if (fragmentManager != null) {
                    showOptionChoose(dialog, fragmentManager!!, REQUEST_CODE_OPTION_CHOOSE)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Handles the dialog's reply for REQUEST_CODE_OPTION_CHOOSE. A missing "position" reads as -1
     * and the reply is ignored, and a missing option id defaults to 0. The host estimate is
     * updated before the adapter redraws that row.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_OPTION_CHOOSE -> {
                    if (data != null) {
                        val position = data.getIntExtra("position", -1)
                        if (position != -1) {
                            val type = data.getIntExtra("type", 0)
                            val optionId = data.getIntExtra("position_attr", 0)
                            if (type == TYPE_MATERIAL) {
                                if (mActivity is QuotationCreateActivity) {
                                    (mActivity as QuotationCreateActivity).setEstimateMaterialId(position, optionId)
                                }
                                if (mActivity is CatalogActivity) {
                                    (mActivity as CatalogActivity).setEstimateMaterialId(position, optionId)
                                }
                                mReviewQuotationAdapter?.updateMaterial(position, optionId, mReviewQuotationBinding!!.recyclerReviewQuotation)
                            } else if (type == TYPE_PAINT_KIND) {
                                if (mActivity is QuotationCreateActivity) {
                                    (mActivity as QuotationCreateActivity).setEstimatePaintId(position, optionId)
                                }
                                if (mActivity is CatalogActivity) {
                                    (mActivity as CatalogActivity).setEstimatePaintId(position, optionId)
                                }
                                mReviewQuotationAdapter?.updatePaint(position, optionId, mReviewQuotationBinding!!.recyclerReviewQuotation)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept when the view is created again, so returning to this fragment reuses
        // the same view and skips initView, which would otherwise append the rows a second time.
        // initView runs before the host's initEstimate and getSubCategory, so the list and adapter
        // exist before those calls.
        if (mReviewQuotationBinding == null) {
            mReviewQuotationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_review_quotation, container, false)
            initView()
            if (mActivity is QuotationCreateActivity) {
                (mActivity as QuotationCreateActivity).initEstimate()
                (mActivity as QuotationCreateActivity).getSubCategory()
            }
            if (mActivity is CatalogActivity) {
                (mActivity as CatalogActivity).initEstimate()
                (mActivity as CatalogActivity).getSubCategory()
            }
        }
        return mReviewQuotationBinding!!.root
    }

    /**
     * Replaces the last row, which initView reserves for the estimate, stamps it with the summed
     * hours, and asks the adapter to redraw it. Call this only after initView has run: on an empty
     * list the index is -1 and the assignment throws.
     */
    fun setPrice(estimateRespone: EstimateRespone) {
        estimateRespone.total = total
        mReviews[mReviews.size - 1] = estimateRespone
        if (mReviewQuotationAdapter != null) {
            mReviewQuotationAdapter?.updatePrice(mReviews.size - 1, mReviewQuotationBinding!!.recyclerReviewQuotation)
        }
    }
}
