/*
 * Builds a two-page quotation screen: a view pager holding a waiting-for-quotation page and an
 * accept-order page, linked to a segmented tab bar. onCreateView inflates the binding once and
 * calls initView, which sets the toolbar title and then setupViewpager. setupViewpager fills the
 * adapter, attaches it to the pager and the tab bar, and registers a page listener that calls
 * highlightTab on each selection. The binding is kept in a field across view recreation, so this
 * setup runs only on the first call. highlightTab needs the tab custom views to exist before it
 * runs.
 */
package vn.evnoro.xuong.view.main.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.FragmentQuotationBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.main.adapter.TabPagerAdapter
import vn.evnoro.xuong.view.quotation.fragment.AcceptOrderFragment
import vn.evnoro.xuong.view.quotation.fragment.WaitingForQuotationFragment

class QuotationFragment : BaseFragment() {

    var mQuotationBinding  : FragmentQuotationBinding? = null
    var mTabPagerAdapter   : TabPagerAdapter? = null

    // Hides the indicator of every tab, then shows and colours the one at the given position
    private fun highlightTab(position: Int) {
        // Every tab is cleared before one is shown, so at most one indicator stays visible; a tab
        // without a custom view or without viewTab makes the cast fail.
        for (i in 0 until mQuotationBinding!!.segmentedTab.tabCount)
        {
            var tab = mQuotationBinding!!.segmentedTab.getTabAt(i)
            val view = tab!!.customView?.findViewById<View?>(R.id.viewTab) as View
            view.visibility = View.INVISIBLE
        }
        var tab = mQuotationBinding!!.segmentedTab.getTabAt(position)
        val view = tab!!.customView?.findViewById<View?>(R.id.viewTab) as View
        view.visibility = View.VISIBLE
        view.setBackgroundColor(resources.getColor(R.color.colorAccent))

    }
    
    private fun initView() {
        mQuotationBinding?.toolbarMain?.textTitle?.text = mActivity!!.resources.getString(R.string.tab_home)
        setupViewpager(mQuotationBinding!!.pagerQuotation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On later calls, such as a return from the back stack, the stored binding is returned as
        // is, so initView and the adapter setup run once per fragment instance.
        if (mQuotationBinding == null) {
            mQuotationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_quotation, container, false)
            initView()
        }
        return mQuotationBinding!!.getRoot()
    }

    private fun setupViewpager(viewPager: ViewPager) {
        // Uses the child fragment manager, so the pages are owned by this fragment.
        mTabPagerAdapter = TabPagerAdapter(childFragmentManager)
        mTabPagerAdapter?.let {
            // Page order sets the tab positions: 0 is waiting for quotation and 1 is accept order,
            // and highlightTab receives these indexes.
            it.addFragmentTab(WaitingForQuotationFragment(), mActivity!!.resources.getString(R.string.tab_quatation_waitting))
            it.addFragmentTab(AcceptOrderFragment(), mActivity!!.resources.getString(R.string.tab_accept_order))
            viewPager.adapter = it
            mQuotationBinding!!.segmentedTab.setupWithViewPager(mQuotationBinding!!.pagerQuotation)
            mQuotationBinding!!.segmentedTab.setup(it.mTitleTab)
            mQuotationBinding!!.pagerQuotation.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Only page selection changes the indicator; the scroll callbacks do nothing.
                override fun onPageSelected(position: Int) {
                    highlightTab(position)

                }
            })
        }
        // The pager starts on page 0 and ViewPager does not call onPageSelected for the initial
        // page, so the first tab is highlighted here directly.
        highlightTab(0)

    }

}
