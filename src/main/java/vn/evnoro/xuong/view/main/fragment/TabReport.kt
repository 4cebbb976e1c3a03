/*
 * Hosts the report tab: it inflates a layout with a child frame and, after the activity is
 * created, pushes a ReportFragment into it when the child manager holds no fragment tagged
 * ReportFragment.FRAGMENT_TAG.
 */
package vn.evnoro.xuong.view.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment

class TabReport : BaseFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (childFragmentManager.findFragmentByTag(ReportFragment.FRAGMENT_TAG) == null) {
            pushFragmentChildManager(ReportFragment.newInstance(), "ProfileFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.inflate(R.layout.report_tab)
    }
    fun pushFragmentChildManager(baseFragment: BaseFragment, tag: String) {
        // Replaces the frame's content and records a back-stack entry, so Back restores the
        // previous child.
        childFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame_tab, baseFragment, tag).commit()
    }
}
