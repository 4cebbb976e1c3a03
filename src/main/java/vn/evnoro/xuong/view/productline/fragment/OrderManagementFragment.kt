/*
 * Shows a two-page pager of order lists, one for system orders and one for factory orders, with
 * two clickable headers that act as tabs. The binding is inflated only once and reused on later
 * onCreateView calls, so the listeners and the adapter are set up a single time. mOrderType
 * follows the selected page: swipes update it through hightlighTab, header clicks update it and
 * move the pager, and search passes an order code to the page on screen.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.FragmentOrderManagementBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.main.adapter.TabPagerAdapter

class OrderManagementFragment : BaseFragment(), View.OnClickListener{
    /**
     * 0 is the system-order page and 1 the factory-order page; onClick checks it so that tapping
     * the header of the page already shown does nothing.
     */
    var mOrderType = 0
    var mOrderManagementBinding : FragmentOrderManagementBinding? =null
    var mTabPagerAdapter : TabPagerAdapter? =null
    var TAG = "OrderManagementFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing the binding keeps the same view tree when the view is created again, so initView
        // and its listeners are not added twice.
        if (mOrderManagementBinding == null){
            mOrderManagementBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_management,container,false)
            initView()
        }
        return mOrderManagementBinding!!.root
    }
    private fun initView(){
        mOrderManagementBinding!!.linearOrderFromFactory.setOnClickListener(this)
        mOrderManagementBinding!!.linearOrderFromSystem.setOnClickListener(this)
        setupViewpager(mOrderManagementBinding!!.viewPagerOrderManagement)
        mOrderManagementBinding!!.viewPagerOrderManagement.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // This runs both on swipes and on setCurrentItem from onClick, so the header
                // colours stay in step either way.
                hightlighTab(position)
            }

        })
        // Colours the first header at start, since no page-change event has fired yet.
        hightlighTab(0)
    }
    private fun setupViewpager(viewPager: ViewPager){
        mTabPagerAdapter = TabPagerAdapter(childFragmentManager)
        mTabPagerAdapter?.let {
            // The order of adding sets the page indexes, system at 0 and factory at 1, which
            // hightlighTab, onClick and search all rely on.
            mTabPagerAdapter?.addFragmentTab(OrderSystemFragment(), "OrderSystemFragment")
            mTabPagerAdapter?.addFragmentTab(OrderFactoryFragment(), "OrderFactoryFragment")
            viewPager.adapter = mTabPagerAdapter
        }
    }
    /**
     * Any position other than 0 or 1 leaves both the colours and mOrderType unchanged.
     */
    fun hightlighTab(position: Int){
        when(position){
            0 ->{
                mOrderType = 0
                mOrderManagementBinding!!.textOrderFromSystem.setTextColor(resources.getColor(R.color.colorPrimary))
                mOrderManagementBinding!!.textOrderFromFactory.setTextColor(resources.getColor(R.color.colorTab))
            }
            1 ->{
                mOrderType = 1
                mOrderManagementBinding!!.textOrderFromSystem.setTextColor(resources.getColor(R.color.colorTab))
                mOrderManagementBinding!!.textOrderFromFactory.setTextColor(resources.getColor(R.color.colorPrimary))
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.linear_order_from_system ->{
                // For example, with mOrderType at 1 a tap here sets it to 0 and moves the pager
                // back to page 0.
                if (mOrderType!=0){
                    mOrderType = 0
                    mOrderManagementBinding!!.viewPagerOrderManagement.setCurrentItem(0)
                    mOrderManagementBinding!!.textOrderFromSystem.setTextColor(resources.getColor(R.color.colorPrimary))
                    mOrderManagementBinding!!.textOrderFromFactory.setTextColor(resources.getColor(R.color.colorTab))
                }
            }
            R.id.linear_order_from_factory ->{
                if (mOrderType != 1){
                    mOrderType = 1
                    mOrderManagementBinding!!.viewPagerOrderManagement.setCurrentItem(1)
                    mOrderManagementBinding!!.textOrderFromSystem.setTextColor(resources.getColor(R.color.colorTab))
                    mOrderManagementBinding!!.textOrderFromFactory.setTextColor(resources.getColor(R.color.colorPrimary))
                }
            }
        }
    }
    /**
     * Takes the fragment for the current page from the adapter; if the adapter is null or the cast
     * fails, no page is refreshed.
     */
    fun search(orderCode:String){
        when(mOrderManagementBinding!!.viewPagerOrderManagement.currentItem){
            0 ->{
                (mTabPagerAdapter?.getItem(0) as? OrderSystemFragment)?.refreshData(orderCode)
            }
            1->{
                (mTabPagerAdapter?.getItem(1) as? OrderFactoryFragment)?.refreshData(orderCode)
            }
        }
    }
}
