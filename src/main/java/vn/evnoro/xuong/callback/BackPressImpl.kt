/*
 * Decides whether a back press is consumed by the wrapped fragment, using its child fragment
 * manager's back stack size and the fragment now in R.id.frame_tab. It returns true after calling
 * back() on a ProductionLineFragment or ProductDetailFragment, or after popping the child back
 * stack. It returns false when the fragment is not added, or when the stack is nearly empty and
 * the shown fragment is of another type.
 */
package vn.evnoro.xuong.callback

import android.support.v4.app.Fragment
import android.util.Log
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.productline.fragment.ProductDetailFragment
import vn.evnoro.xuong.view.productline.fragment.ProductionLineFragment

class BackPressImpl(fragment: Fragment) : OnBackPressListener {

    var mFragment: Fragment? = null

    init {
        this.mFragment = fragment
    }

    override fun onBackPressed(): Boolean {
        if (mFragment != null && mFragment!!.isAdded) {
            val selectedFragment: Fragment?
            val backStackEntryCount: Int = mFragment?.childFragmentManager?.backStackEntryCount ?: 0
            selectedFragment = mFragment?.childFragmentManager?.findFragmentById(R.id.frame_tab)
            Log.e("frag", "${selectedFragment.toString()}__$backStackEntryCount")
            when {
                // With zero or one entry, only a ProductionLineFragment consumes the press, so
                // popping never removes the last remaining entry.
                backStackEntryCount <= 1 -> return when (selectedFragment) {
                    is ProductionLineFragment -> {
                        selectedFragment.back()
                        true
                    }
                    else -> false
                }
                selectedFragment is ProductDetailFragment -> {
                    selectedFragment.back()
                    return true
                }
                selectedFragment is ProductionLineFragment -> {
                    selectedFragment.back()
                    return true
                }
                else -> {
                    // Reached only with two or more entries and a fragment that is neither handled
                    // type.
                    mFragment?.childFragmentManager?.popBackStack()
                    return true
                }

            }
        }
        return false
    }
}
