/*
 * Edits a quotation's quantity discounts in a RecyclerView backed by a mixed list: a null entry,
 * an add-discount label string, and then Discount rows. The Discount rows come from the host
 * activity's quotation or, if it has none, are one blank Discount. The add button and onDelete
 * change that list and notify the adapter, which gets this fragment as its
 * OnProductConfirmNumberListener. On continue, validate reads the typed values back from the bound
 * view holders and writes the profits and discount rows into the host's mQuotation.
 * ProductCategoryFragment is pushed only if that check passes, and QuotationCreateActivity and
 * CatalogActivity hosts take identical branches.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.ArrayList

import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.FragmentProductConfirmNumberBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity
import vn.evnoro.xuong.view.quotation.adapter.ProductConfirmNumberAdapter
import vn.evnoro.xuong.view.quotation.callback.OnProductConfirmNumberListener
import vn.evnoro.xuong.view.quotation.model.Discount

class ProductConfirmNumberFragment : BaseFragment(), View.OnClickListener, OnProductConfirmNumberListener {

    private var TAG = "ProductConfirmNumberFragment"
    private var mProductConfirmNumberBinding: FragmentProductConfirmNumberBinding? = null
    private var mConfirmNumberAdapter: ProductConfirmNumberAdapter? = null
    private var desireProfit = 0.0
    private var profitWorked = 0.0
    /**
     * Index 0 holds null, index 1 the label string, and later indices Discount objects; validate
     * relies on the last entry being a Discount.
     */
    private var mDiscountAmounts = ArrayList<Any?>()

    /**
     * Handed to the adapter as its OnProductConfirmNumberListener callback.
     */
    private var mProductConfirmNumberListener: ProductConfirmNumberFragment = this

    fun hideContinue() {
        this.mProductConfirmNumberBinding?.relativeProductConfirmNumber?.visibility = View.GONE
    }

    fun showContinue() {
        // The show waits 100 ms, so a hideContinue called inside that window is undone when the
        // posted runnable runs; Handler() uses the calling thread's looper.
        Handler().postDelayed({
            this.mProductConfirmNumberBinding?.relativeProductConfirmNumber?.visibility = View.VISIBLE
        }, 100)
    }

    private fun add(discount: Discount) {
        // Appends at the end: with [null, label, d1] the new row goes to position 3 and the list
        // scrolls to it.
        val position = mDiscountAmounts.size
        mDiscountAmounts.add(position, discount)
        mConfirmNumberAdapter?.notifyItemInserted(position)
        mProductConfirmNumberBinding?.recyclerProductConfirmNumber?.smoothScrollToPosition(mDiscountAmounts.size - 1)
    }

    override fun onDelete(position: Int) {
        // Out-of-range positions are ignored; the fragment's list is trimmed first, then the
        // adapter is told to drop the same position.
        if (position >= 0 && position < mDiscountAmounts.size) {
            this.mDiscountAmounts.removeAt(position)
            this.mConfirmNumberAdapter?.delete(position)
        }
    }

    private fun initView() {
        this.mProductConfirmNumberBinding?.textContinueConfirmNumber?.setOnClickListener(this)
        this.mProductConfirmNumberBinding?.imageAddConfirmNumber?.setOnClickListener(this)

        // Used only when the host's quotation has no discount rows yet.
        val newDiscount = Discount()
        this.mDiscountAmounts.add(null)
        this.mDiscountAmounts.add(resources.getString(R.string.msg_add_discount_number))
        // If the host is neither activity, the list stays at the null and label entries, which
        // validate then rejects because the last entry is not a Discount.
        if (this.mActivity is QuotationCreateActivity) {
            desireProfit = (this.mActivity as QuotationCreateActivity).mQuotation.desiredProfit
            profitWorked = (this.mActivity as QuotationCreateActivity).mQuotation.profitWorked
            if ((this.mActivity as QuotationCreateActivity).mQuotation.quotations.isNotEmpty()) {
                mDiscountAmounts.addAll((this.mActivity as QuotationCreateActivity).mQuotation.quotations)
            } else {
                mDiscountAmounts.add(newDiscount)
            }
        }
        if (this.mActivity is CatalogActivity) {
            desireProfit = (this.mActivity as CatalogActivity).mQuotation.desiredProfit
            profitWorked = (this.mActivity as CatalogActivity).mQuotation.profitWorked
            if ((this.mActivity as CatalogActivity).mQuotation.quotations.isNotEmpty()) {
                mDiscountAmounts.addAll((this.mActivity as CatalogActivity).mQuotation.quotations)
            } else {
                mDiscountAmounts.add(newDiscount)
            }
        }

        // Built only when mActivity is non-null; the adapter receives a reference to
        // mDiscountAmounts plus the profit values read above.
        this.mConfirmNumberAdapter = this.mActivity?.let { ProductConfirmNumberAdapter(mDiscountAmounts, desireProfit, profitWorked, it, mProductConfirmNumberListener) }
        this.mProductConfirmNumberBinding?.recyclerProductConfirmNumber?.layoutManager = LinearLayoutManager(mActivity)
        this.mProductConfirmNumberBinding?.recyclerProductConfirmNumber?.adapter = this.mConfirmNumberAdapter

        this.mProductConfirmNumberBinding?.recyclerProductConfirmNumber?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Clearing focus when a drag starts keeps an edit field in a row from holding
                // focus while rows scroll.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mProductConfirmNumberBinding?.recyclerProductConfirmNumber?.clearFocus()
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_add_confirm_number -> {
                // The keyboard is hidden before the blank row is appended.
                mActivity?.let { activity -> mProductConfirmNumberBinding?.root?.let { root -> Utils.hideKeyboard(activity, root) } }
                val discount = Discount()
                add(discount)
            }
            R.id.text_continue_confirm_number -> {
                // validate returns true on failure, so the next screen is pushed only when it
                // returns false.
                if (!validate()) {
                    if (this.mActivity is QuotationCreateActivity) {
                        (this.mActivity as QuotationCreateActivity).pushFragment(ProductCategoryFragment(), "ProductCategoryFragment")
                    }
                    if (this.mActivity is CatalogActivity) {
                        (this.mActivity as CatalogActivity).pushFragment(ProductCategoryFragment(), "ProductCategoryFragment")
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation, so initView runs once per fragment instance
        // and the list is not reloaded from the quotation when the view is rebuilt.
        if (this.mProductConfirmNumberBinding == null) {
            this.mProductConfirmNumberBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_confirm_number, container, false)
            initView()
        }
        return this.mProductConfirmNumberBinding?.root
    }

    /**
     * Returns true after showing a dialog when input is invalid, and false once everything passed
     * and the quotation was updated; it stops at the first bad row, so earlier rows may already
     * have been written back.
     */
    fun validate(): Boolean {
        if (this.mDiscountAmounts.isNotEmpty() && this.mDiscountAmounts.size >= 2) {
            val discountNumberList = ArrayList<Discount>()
            // Because the null and label take two slots, a list ending in a non-Discount has no
            // discount rows, for example after the last one was deleted.
            if (this.mDiscountAmounts[mDiscountAmounts.size - 1] !is Discount) {
                mActivity.showDialogNoAction(mActivity, mActivity.resources.getString(R.string.validate_please_enter_enough_information))
                return true
            }
            // every row is bound: the list is laid out whole in a NestedScrollView
            for (i in 0 until mDiscountAmounts.size) {
                val holder = mProductConfirmNumberBinding?.recyclerProductConfirmNumber?.findViewHolderForAdapterPosition(i)
                // Positions with no bound holder return null and are skipped, and holders of other
                // types add nothing.
                if (holder != null) {
                    if (holder is ProductConfirmNumberAdapter.DesiredProfitHolder) {
                        val desirePrice = holder.editDesiredProfit?.text.toString()
                        val price = holder.editWorkedCost?.text.toString()
                        // Both profit fields must be strictly positive; an empty field or 0 fails.
                        if (desirePrice.isEmpty() || desirePrice.toDouble() <= 0 ||
                                price.isEmpty() || price.toDouble() <= 0) {
                            mActivity.showDialogNoAction(mActivity, mActivity.resources.getString(R.string.validate_please_enter_enough_information))
                            return true
                        } else {
                            if (this.mActivity is QuotationCreateActivity) {
                                (this.mActivity as QuotationCreateActivity).mQuotation.desiredProfit = desirePrice.toDouble()
                                (this.mActivity as QuotationCreateActivity).mQuotation.profitWorked = price.toDouble()
                            }
                            if (this.mActivity is CatalogActivity) {
                                (this.mActivity as CatalogActivity).mQuotation.desiredProfit = desirePrice.toDouble()
                                (this.mActivity as CatalogActivity).mQuotation.profitWorked = price.toDouble()
                            }
                        }
                    } else if (holder is ProductConfirmNumberAdapter.ProductConfirmNumberHolder) {
                        val from = holder.editNumberFrom?.text.toString()
                        val to = holder.editNumberTo?.text.toString()
                        val percent = holder.editPercentDecrease?.text.toString()
                        val hourFrom = holder.editHoursFrom?.text.toString()
                        val hourTo = holder.editHoursTo?.text.toString()
                        // Quantities and hours must be at least 1, while the percent may be 0.
                        if (from.isEmpty() || from.toInt() < 1 || to.isEmpty() || to.toInt() < 1 || percent.isEmpty() || percent.toDouble() < 0 || hourFrom.isEmpty() || hourFrom.toInt() < 1 || hourTo.isEmpty() || hourTo.toInt() < 1) {
                            mActivity.showDialogNoAction(this.mActivity, mActivity.resources.getString(R.string.validate_please_enter_enough_information))
                            return true
                        }
                        // Bounds must increase strictly within one row, so quantity 5 to 5 or
                        // hours 8 to 8 is rejected; rows are not compared with each other.
                        if (from.toInt() >= to.toInt() || hourFrom.toInt() >= hourTo.toInt()) {
                            mActivity.showDialogNoAction(this.mActivity, mActivity!!.resources.getString(R.string.validate_the_number_must_be_larger_than_the_previous))
                            return true
                        } else {
                            // The Discount in the list is changed in place and then collected, in
                            // list order, for the quotation.
                            val discountNumber = this.mDiscountAmounts[i] as Discount
                            discountNumber.range[0] = from.toInt()
                            discountNumber.range[1] = to.toInt()
                            discountNumber.time[0] = hourFrom.toInt()
                            discountNumber.time[1] = hourTo.toInt()
                            discountNumber.discount = percent.toDouble()
                            if (mDiscountAmounts[i] != null) {
                                discountNumberList.add(discountNumber)
                            }
                        }
                    }
                }
            }
            // The quotation's list is replaced wholesale with the rows read in this pass.
            if (this.mActivity is QuotationCreateActivity) {
                (this.mActivity as QuotationCreateActivity).mQuotation.quotations = discountNumberList
            }
            if (this.mActivity is CatalogActivity) {
                (this.mActivity as CatalogActivity).mQuotation.quotations = discountNumberList
            }
        } else {
            // Reached when the list holds fewer than two entries.
            mActivity.showDialogNoAction(this.mActivity, mActivity.resources.getString(R.string.validate_must_be_minimum_one_number))
            return true
        }
        return false
    }
}
