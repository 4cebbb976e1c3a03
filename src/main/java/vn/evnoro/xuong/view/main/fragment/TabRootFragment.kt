/*
 * Builds a screen of four pages in a ViewPager, with a tab bar whose tabs use inflated
 * icon-and-title views. onCreateView inflates the binding only once and then runs initView.
 * initView registers a keyboard-watching layout listener, fills the pager through setupViewpager,
 * links the TabLayout to it, installs the custom tab views through setupTabs and recolors tabs
 * whenever a page is selected. Back presses and pushFragment go to the fragment at the pager's
 * current index.
 */
package vn.evnoro.xuong.view.main.fragment

import android.graphics.LightingColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.databinding.DataBindingUtil
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnBackPressListener
import vn.evnoro.xuong.databinding.FragmentTabRootBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.main.adapter.TabPagerAdapter

class TabRootFragment : BaseFragment() {
    /**
     * Kept across onCreateView calls; once it is non-null, initView is not run again and the same
     * root view is returned.
     */
    private var mViewDataBinding: FragmentTabRootBinding? = null
    /**
     * Page order in this adapter fixes the tab indexes 0 to 3 that setupTabs and highlightTab rely
     * on.
     */
    var mTabPagerAdapter: TabPagerAdapter? = null
    private val TAG = "TabRootFragment"
    /**
     * Last keyboard state seen by the layout listener, so the tab bar is changed only when that
     * state flips.
     */
    var isShowKeyBoard = false

    /**
     * Every tab goes back to colorTab, then the selected one gets a colorPrimary icon filter and a
     * colorAccent title. Every tab needs a custom view from setupTabs, or the !! throws.
     */
    private fun highlightTab(position: Int) {
        val filter = LightingColorFilter(resources.getColor(R.color.colorTab), resources.getColor(R.color.colorTab))
        repeat(mViewDataBinding!!.tabLayout.tabCount) { i ->
            val customView = mViewDataBinding!!.tabLayout.getTabAt(i)!!.customView!!
            val image = customView.findViewById<ImageView>(R.id.icon_tab)
            image.setColorFilter(filter)
            val tv = customView.findViewById<TextView>(R.id.title_tab)
            tv.setTextColor(resources.getColor(R.color.colorTab))
        }
        val filter1 = LightingColorFilter(resources.getColor(R.color.colorPrimary), resources.getColor(R.color.colorPrimary))
        val customView = mViewDataBinding!!.tabLayout.getTabAt(position)!!.customView!!
        val image1 = customView.findViewById<ImageView>(R.id.icon_tab)
        image1.setColorFilter(filter1)
        val tv1 = customView.findViewById<TextView>(R.id.title_tab)
        tv1.setTextColor(resources.getColor(R.color.colorAccent))
    }

    // Hides the tab bar while the soft keyboard covers more than 15% of the screen
    private val mOnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            mViewDataBinding?.root?.getWindowVisibleDisplayFrame(r)
            // Height of the window not covered by the visible frame. For example, a 2000 px root
            // with an 1100 px visible frame gives 900.
            val heightDiff = mViewDataBinding?.root?.rootView?.height!! - (r.bottom - r.top)
            // With a 2000 px root the threshold is 2000 * 0.15 = 300, so 900 counts as the
            // keyboard being shown, while a 100 px difference does not.
            if (heightDiff > mViewDataBinding?.root?.rootView?.height!! * 0.15) {
                if (!isShowKeyBoard) {
                    isShowKeyBoard = true
                    mViewDataBinding!!.tabLayout.visibility = View.GONE
                }
            } else if (isShowKeyBoard) {
                isShowKeyBoard = false
                val handler = Handler()
                // Hiding happens at once, but showing the bar again waits 100 ms.
                handler.postDelayed({ mViewDataBinding!!.tabLayout.visibility = View.VISIBLE }, 100)
            }
        }
    }

    private fun initView() {
        mViewDataBinding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
        setupViewpager(mViewDataBinding!!.viewPager)
        mViewDataBinding!!.viewPager.pagingEnabled = false
        // This must run before setupTabs, because setupWithViewPager creates one tab per adapter
        // page and setupTabs reads tabs 0 to 3 with getTabAt.
        mViewDataBinding!!.tabLayout.setupWithViewPager(mViewDataBinding!!.viewPager)
        mViewDataBinding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only selection matters here, so the scroll callbacks stay empty.
            override fun onPageSelected(position: Int) {
                highlightTab(position)
            }
        })
        setupTabs()
        // With four pages, a limit of 4 keeps every page fragment retained, not only the
        // neighbours of the current one.
        mViewDataBinding!!.viewPager.offscreenPageLimit = 4
        mViewDataBinding!!.viewPager.currentItem = 0
        // The pager starts on page 0, so setting currentItem to 0 delivers no onPageSelected, and
        // the first highlight has to be applied here.
        highlightTab(0)
    }

    /**
     * Each tab gets its own freshly inflated item_tab_layout in the unselected color. Its title
     * comes from these strings, not from the adapter's page titles; for example, tab 0 shows
     * tab_home.
     */
    private fun setupTabs() {
        var customView = LayoutInflater.from(mActivity!!).inflate(R.layout.item_tab_layout, null)!!
        var image = customView.findViewById<ImageView>(R.id.icon_tab)
        var tv = customView.findViewById<TextView>(R.id.title_tab)
        image.setImageDrawable(resources.getDrawable(R.drawable.ic_tab_home_normal))
        tv.text = getString(R.string.tab_home)
        tv.setTextColor(resources.getColor(R.color.colorTab))
        if (mViewDataBinding != null) {
            mViewDataBinding!!.tabLayout.getTabAt(0)!!.customView = customView
        }

        customView = LayoutInflater.from(mActivity!!).inflate(R.layout.item_tab_layout, null)!!
        image = customView.findViewById(R.id.icon_tab)
        tv = customView.findViewById(R.id.title_tab)
        image.setImageDrawable(resources.getDrawable(R.drawable.ic_tab_manager_normal))
        tv.text = getString(R.string.tab_product_line)
        tv.setTextColor(resources.getColor(R.color.colorTab))
        mViewDataBinding!!.tabLayout.getTabAt(1)!!.customView = customView

        customView = LayoutInflater.from(mActivity!!).inflate(R.layout.item_tab_layout, null)
        image = customView.findViewById(R.id.icon_tab)
        tv = customView.findViewById(R.id.title_tab)
        image.setImageDrawable(resources.getDrawable(R.drawable.ic_tab_profile_normal))
        tv.text = getString(R.string.tab_profile)
        tv.setTextColor(resources.getColor(R.color.colorTab))
        mViewDataBinding!!.tabLayout.getTabAt(2)!!.customView = customView

        customView = LayoutInflater.from(mActivity!!).inflate(R.layout.item_tab_layout, null)
        image = customView.findViewById(R.id.icon_tab)
        tv = customView.findViewById(R.id.title_tab)
        image.setImageDrawable(resources.getDrawable(R.drawable.ic_tab_report_normal))
        tv.text = getString(R.string.tab_report)
        tv.setTextColor(resources.getColor(R.color.colorTab))
        mViewDataBinding!!.tabLayout.getTabAt(3)!!.customView = customView
    }

    /**
     * Order sets the indexes: 0 TabQuotation, 1 TabProductionLine, 2 TabProfile, 3 TabReport.
     */
    private fun setupViewpager(viewPager: ViewPager) {
        mTabPagerAdapter = TabPagerAdapter(mActivity?.supportFragmentManager)
        mTabPagerAdapter?.addFragmentTab(TabQuotation(), mActivity!!.resources.getString(R.string.tab_quatation_waitting))
        mTabPagerAdapter?.addFragmentTab(TabProductionLine(), mActivity!!.resources.getString(R.string.tab_product_line))
        mTabPagerAdapter?.addFragmentTab(TabProfile(), mActivity!!.resources.getString(R.string.tab_profile))
        mTabPagerAdapter?.addFragmentTab(TabReport(), mActivity!!.resources.getString(R.string.tab_report))

        viewPager.adapter = mTabPagerAdapter!!
    }

    override fun onBackPressed(): Boolean {
        // Result comes from the current page's fragment; it must implement OnBackPressListener or
        // the cast throws.
        return (mTabPagerAdapter!!.getItem(mViewDataBinding!!.viewPager.currentItem) as OnBackPressListener).onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mViewDataBinding == null) {
            // The binding is created with attachToRoot false, so the container adds the root view
            // itself.
            mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_root, container, false)
            initView()
        }
        return mViewDataBinding!!.root
    }

    fun pushFragment(baseFragment: BaseFragment, tag: String) {
        // Only TabQuotation accepts pushed fragments; on any other page this call does nothing.
        val fragment = mTabPagerAdapter!!.getItem(mViewDataBinding!!.viewPager.currentItem)
        if (fragment is TabQuotation)
            fragment.pushFragmentChildManager(baseFragment, tag )
    }
}
