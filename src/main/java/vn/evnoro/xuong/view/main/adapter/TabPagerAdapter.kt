/*
 * Feeds a ViewPager fixed pages by storing each fragment and its title at the same index in two
 * parallel lists.
 */
package vn.evnoro.xuong.view.main.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class TabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {

    private val mFragmentTab = ArrayList<Fragment>()
    var mTitleTab = ArrayList<String>()

    fun addFragmentTab(fragment: Fragment, title: String) {
        mFragmentTab.add(fragment)
        mTitleTab.add(title)
    }

    override fun getCount(): Int {
        return mFragmentTab.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentTab[position]
    }

    /**
     * getCount reads only the fragment list, so each title must be added together with its
     * fragment.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return mTitleTab[position]
    }

}
