/*
 * Shows the product styles held by the host activity in a two-column grid and lets the user select
 * at most three of them. The adapter reports taps back through onItemClick, which goes to
 * validateChooseNumber. That method keeps chooseNumber in step with the choose flags on the shared
 * Style objects. The finish button writes the list back to the host's mGlobal and mQuotation and
 * moves on to ReviewQuotationFragment. The host must be a QuotationCreateActivity or a
 * CatalogActivity, because each step checks for one of these two.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.showToast
import vn.evnoro.xuong.databinding.FragmentProductStyleBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity
import vn.evnoro.xuong.view.quotation.adapter.ItemDecoration
import vn.evnoro.xuong.view.quotation.adapter.ProductStyleAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.Style

class ProductStyleFragment: BaseFragment(), View.OnClickListener, OnCallbackAdapter {

    private var mStyles: ArrayList<Style> = arrayListOf()
    var mProductStyleBinding: FragmentProductStyleBinding? = null
    private lateinit var mProductStyleAdapter: ProductStyleAdapter
    private var chooseNumber = 0

    /**
     * The fragment passes itself to the adapter as the callback, so item taps come back to
     * onItemClick.
     */
    var mOnItemListener: ProductStyleFragment = this

    private fun initView() {
        mProductStyleBinding!!.textFinishProductStyle.setOnClickListener(this)

        // Starts empty, so the grid has no items when the host is neither supported activity.
        mStyles = ArrayList()
        if (mActivity is QuotationCreateActivity) {
            mStyles = (mActivity as QuotationCreateActivity).mGlobal.productStyles
        }
        if (mActivity is CatalogActivity) {
            mStyles = (mActivity as CatalogActivity).mGlobal.productStyles
        }

        mProductStyleAdapter = ProductStyleAdapter(mActivity!!, mStyles, mOnItemListener)
        mProductStyleBinding?.recyclerProductStyle?.addItemDecoration(ItemDecoration(20, 10, true, 0))
        // The grid has two columns.
        mProductStyleBinding?.recyclerProductStyle?.layoutManager = GridLayoutManager(mActivity, 2)
        mProductStyleBinding?.recyclerProductStyle?.adapter = mProductStyleAdapter

        // Counts the styles already marked as chosen, so the limit of three includes earlier
        // selections.
        setChooseNumber()
    }

    /**
     * Toggles the style at position. For example, with chooseNumber at 3, tapping an unchosen
     * style only shows a toast and changes nothing. Tapping a chosen style lowers the count to 2
     * and clears its flag.
     */
    private fun validateChooseNumber(position: Int) {
        if (!mStyles[position].choose) {
            // At most three styles can be selected
            if (chooseNumber >= 3) {
                // If the fragment is detached, this returns without a toast and without changing
                // any state.
                val message = activity
                        ?.resources
                        ?.getString(R.string.msg_category_selected_number_than_three)
                        ?: return
                (activity ?: return).showToast(message)
                return
            }
            chooseNumber += 1
        } else {
            chooseNumber -= 1
        }
        // The flag flips only after the count is updated. The whole grid is then redrawn.
        mStyles[position].choose = !mStyles[position].choose
        mProductStyleAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_finish_product_style -> {
                // Needs at least one chosen style. Otherwise a dialog asks for input and nothing
                // is saved.
                if (chooseNumber > 0) {
                    if (mActivity is QuotationCreateActivity) {
                        (mActivity as QuotationCreateActivity).mGlobal.productStyles = mStyles
                        (mActivity as QuotationCreateActivity).mQuotation.styles = mStyles
                        (mActivity as QuotationCreateActivity).pushFragment(ReviewQuotationFragment(), "ReviewQuotationFragment")
                    }

                    if (mActivity is CatalogActivity) {
                        (mActivity as CatalogActivity).mGlobal.productStyles = mStyles
                        (mActivity as CatalogActivity).mQuotation.styles = mStyles
                        (mActivity as CatalogActivity).pushFragment(ReviewQuotationFragment(), "ReviewQuotationFragment")
                    }
                } else {
                    mActivity?.showDialogNoAction(mActivity!!, mActivity!!.resources.getString(R.string.validate_empty_info_input))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation, so initView runs only on the first inflate
        // and later calls return the same root.
        if (mProductStyleBinding == null) {
            mProductStyleBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_style, container, false)
            initView()
        }
        return mProductStyleBinding?.root
    }

    override fun onItemClick(position: Int) {
       validateChooseNumber(position)
    }

    fun setChooseNumber() {
        for (i in 0 until mStyles.size) {
            if (mStyles[i].choose) {
                chooseNumber += 1
            }
        }
    }
}
