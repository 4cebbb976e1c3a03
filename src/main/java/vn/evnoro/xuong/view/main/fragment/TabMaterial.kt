/*
 * Hosts the material catalog as the first screen of its own child back stack and keeps the
 * inflated root view across view recreation. back pops one child screen while more than one is
 * stacked; otherwise it finishes every activity in the task.
 */
package vn.evnoro.xuong.view.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.fragment.MaterialCatalogFragment

class TabMaterial : BaseFragment() {

    companion object {
        const val FRAGMENT_TAG: String = "TabMaterial"

        fun newInstance(): TabMaterial {
            return TabMaterial()
        }
    }

    var rootView: View? = null

    private fun initFragment(baseFragment: BaseFragment, tag: String) {
        childFragmentManager.beginTransaction().addToBackStack(null).add(R.id.frame_tab, baseFragment, tag).commit()
    }

    fun back() {
        // The catalog is itself added with addToBackStack, so a count of 1 means only the catalog
        // remains; popping it would leave the frame empty, so the app closes instead.
        if (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStack()
        } else {
            mActivity!!.finishAffinity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = container?.inflate(R.layout.material_tab, false)
            // When saved state is present, the child manager restores the catalog itself, and
            // adding it here would stack a second copy.
            if (savedInstanceState == null) {
                initFragment(MaterialCatalogFragment(), "MaterialCatalogFragment")
            }
        }
        return rootView
    }
}
