/*
 * Hosts the profile tab: it inflates a layout with a child frame and, after the activity is
 * created, fills that frame with a ProfileFragment unless a fragment with that tag already exists.
 */
package vn.evnoro.xuong.view.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment

class TabProfile : BaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The tag lookup finds a child that the fragment manager restored after recreation, so no
        // second copy is pushed.
        if (childFragmentManager.findFragmentByTag(ProfileFragment.FRAGMENT_TAG) == null) {
            pushFragmentChildManager(ProfileFragment.newInstance(), ProfileFragment.FRAGMENT_TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.inflate(R.layout.profiles_tab)
    }

    fun pushFragmentChildManager(baseFragment: BaseFragment, tag: String) {
        childFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame_tab, baseFragment, tag)
                .commit()
    }
}
