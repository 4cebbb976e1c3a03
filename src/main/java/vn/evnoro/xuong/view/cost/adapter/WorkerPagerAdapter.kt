/*
 * Backs a ViewPager with fragments and tab titles kept in two lists that addFragmentTab keeps
 * index-aligned. getItem and getPageTitle read the same index from each list. Tabs should be added
 * before the adapter is attached, since addFragmentTab does not notify the pager of changes.
 */
package vn.evnoro.xuong.view.cost.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import java.util.ArrayList

class WorkerPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return mFragmentTab.size
    }

    private val mFragmentTab = ArrayList<Fragment>()

    /**
     * This list is public and must stay the same length as mFragmentTab, or getPageTitle can go
     * out of range.
     */
    var mTitleTab = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return mFragmentTab[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitleTab[position]
    }

    fun addFragmentTab(fragment: Fragment, title: String) {
        mFragmentTab.add(fragment)
        mTitleTab.add(title)
    }
}
