/*
 * Hosts a three-page tabbed screen (orders, inventory products, materials) under a toolbar with a
 * search field. The binding is inflated once per fragment instance, and that first pass wires the
 * pager, the tab strip and the search stream. Typed text is debounced, deduplicated and mapped
 * through RxSearchObservable.dataFromNetwork, keeping only the newest query's result. That result
 * is then routed on the main thread to whichever page is current. Page changes repaint the tab
 * indicators, and back defers to the material page when it is showing.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxSearchObservable
import vn.evnoro.xuong.databinding.FragmentProductLineBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.main.adapter.TabPagerAdapter
import vn.evnoro.xuong.view.main.fragment.TabMaterial

class ProductionLineFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val FRAGMENT_TAG = "ProductionLineFragment"
        fun newInstance(): ProductionLineFragment {
            return ProductionLineFragment()
        }
    }

    private var mProductLineBinding: FragmentProductLineBinding? = null
    private var mTabAdapter: TabPagerAdapter? = null

    /**
     * Hides the viewTab indicator in every tab's custom view, then shows and colors only the one
     * at position; each tab needs a custom view holding R.id.viewTab, or the cast throws.
     */
    private fun highlightTab(position: Int) {
        val tabCount = mProductLineBinding!!.segmentedTab.tabCount

        for (i in 0 until tabCount) {
            val customView = mProductLineBinding!!.segmentedTab.getTabAt(i)!!.customView
            val viewTab = customView?.findViewById<View>(R.id.viewTab) as View
            viewTab.visibility = View.INVISIBLE
        }

        val customView = mProductLineBinding!!.segmentedTab.getTabAt(position)!!.customView
        val viewTab = customView?.findViewById<View>(R.id.viewTab) as View
        viewTab.visibility = View.VISIBLE
        (customView?.findViewById<View>(R.id.viewTab) as View).setBackgroundColor(resources.getColor(R.color.colorAccent))

    }

    /**
     * Needs a non-null binding, so it is called only from onCreateView right after inflation.
     */
    private fun initialize() {
        mProductLineBinding!!.toolbarProductLine!!.imageBack.visibility = View.INVISIBLE
        mProductLineBinding!!.toolbarProductLine!!.editSearch.isFocusableInTouchMode = true
        mProductLineBinding!!.toolbarProductLine!!.imageNotification.visibility = View.VISIBLE
        mProductLineBinding!!.toolbarProductLine!!.imageX.setOnClickListener(this)
        mProductLineBinding!!.toolbarProductLine!!.imageNotification.setOnClickListener(this)
        setupViewPager()
        val bindView = mProductLineBinding!!.toolbarProductLine!!.editSearch

        // Text changes less than 200 ms apart yield only the last one, a repeat of the previous
        // query is dropped, and switchMap discards a pending result once a newer query arrives.
        RxSearchObservable.fromView(bindView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()

                .switchMap { query -> RxSearchObservable.dataFromNetwork(query) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data ->
                    searchOrder(data)
                }

    }

    /**
     * Page order set here (orders 0, products 1, material 2) is the index that back and
     * searchOrder rely on.
     */
    private fun setupViewPager() {
        mTabAdapter = TabPagerAdapter(childFragmentManager)
        mTabAdapter?.addFragmentTab(OrderManagementFragment(), getString(R.string.tab_bill_title))
        mTabAdapter?.addFragmentTab(InventoryProductFragment(), getString(R.string.tab_product_title))
        mTabAdapter?.addFragmentTab(TabMaterial.newInstance(), getString(R.string.tab_material_title))
        mProductLineBinding?.pagerProductLine?.adapter = mTabAdapter
        // With three pages, a limit of 3 keeps every page attached once created.
        mProductLineBinding!!.pagerProductLine.offscreenPageLimit = 3
        mProductLineBinding?.segmentedTab?.setupWithViewPager(mProductLineBinding?.pagerProductLine)
        mProductLineBinding?.segmentedTab?.setup(mTabAdapter?.mTitleTab!!)
        mProductLineBinding!!.pagerProductLine.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                highlightTab(position)
            }
        })
        // onPageSelected does not fire for the initial page, so the first tab is highlighted here.
        highlightTab(0)
    }

    fun back() {
        // Index 2 is the TabMaterial page, which handles back itself; any other page closes the
        // activity.
        if (mProductLineBinding!!.pagerProductLine.currentItem == 2) {
            (mTabAdapter?.getItem(2) as TabMaterial).back()
        } else {
            mActivity.finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_x -> {
                mProductLineBinding!!.toolbarProductLine!!.editSearch.setText("")
            }

            R.id.image_notification -> {
                // Swaps NotificationFragment into frame_tab and adds the transaction to the back
                // stack, so back returns to this screen.
                fragmentManager?.beginTransaction()
                        ?.addToBackStack(null)
                        ?.replace(R.id.frame_tab, NotificationFragment(), tag)
                        ?.commit()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating and initializing only once stops listeners and the search subscription from
        // being added again when the view is recreated.
        if (mProductLineBinding == null) {
            mProductLineBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_line, container, false)
            initialize()
        }
        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        return mProductLineBinding!!.root
    }


    /**
     * Only pages 0 and 1 react; on the material page a search result is ignored, and the safe
     * casts skip the call if the page has another type.
     */
    fun searchOrder(keySearch: String) {
        when (mProductLineBinding!!.pagerProductLine.currentItem) {
            0 -> {
                val fragment = mTabAdapter?.getItem(0) as? OrderManagementFragment
                fragment?.search(keySearch)
            }

            1 -> {
                val fragment = mTabAdapter?.getItem(1) as? InventoryProductFragment
                fragment?.refreshData(keySearch)
            }
        }
    }
}
