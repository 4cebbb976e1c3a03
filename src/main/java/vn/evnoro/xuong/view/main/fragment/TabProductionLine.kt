/*
 * A container tab that shows the production-line screen in frame_tab through its child fragment
 * manager. It inflates its layout once and keeps it for later onCreateView calls, and it pushes
 * the first screen only when frame_tab holds no fragment yet.
 */
package vn.evnoro.xuong.view.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.fragment.ProductionLineFragment

class TabProductionLine : BaseFragment(){

    var containerView: View? = null

    /**
     * replace with addToBackStack(null) makes even the first screen a back-stack entry, so popping
     * it empties frame_tab.
     */
    private fun pushFragmentChildManager(baseFragment: BaseFragment, tag: String) {
        childFragmentManager.beginTransaction().addToBackStack(null)
                .replace(R.id.frame_tab, baseFragment, tag).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (containerView == null) {
            containerView = LayoutInflater.from(mActivity).inflate(R.layout.product_line_tab, container, false)
            // This checks the child manager instead of savedInstanceState: if a fragment was
            // restored into frame_tab, no second production-line screen is pushed.
            if (childFragmentManager.findFragmentById(R.id.frame_tab) == null) {
                pushFragmentChildManager(ProductionLineFragment.newInstance(), "ProductionLineFragment")
            }
        }
        return containerView
    }

}
