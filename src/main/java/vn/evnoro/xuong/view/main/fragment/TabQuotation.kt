/*
 * Hosts the quotation tab: it keeps its inflated view across onCreateView calls and adds a
 * QuotationFragment to the child frame on first creation. Later child screens replace the frame's
 * content with slide animations and a back-stack entry.
 */
package vn.evnoro.xuong.view.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment

class TabQuotation : BaseFragment() {

    var containerView: View? = null

    private fun initFragment(baseFragment: BaseFragment, tag: String) {
        childFragmentManager.beginTransaction().addToBackStack(null).add(R.id.frame_tab, baseFragment, tag).commit()
    }

    @android.support.annotation.Nullable
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and reused, so the child fragment is only added the first time
        if (containerView == null) {
            containerView = LayoutInflater.from(mActivity).inflate(R.layout.quotation_tab, container, false)
            // On restore, the child manager rebuilds its own fragments, so adding one only when no
            // state was saved avoids a duplicate.
            if (savedInstanceState == null) initFragment(QuotationFragment(), "QuotationFragment")
        }
        return containerView
    }
    fun pushFragmentChildManager(baseFragment: BaseFragment, tag: String) {
        // The four animations apply in order to the entering, exiting, pop-entering and
        // pop-exiting fragments.
        childFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_right,
                R.animator.slide_in_right,
                R.animator.slide_out_left)
                .replace(R.id.frame_tab, baseFragment, tag).commit()
    }

}
