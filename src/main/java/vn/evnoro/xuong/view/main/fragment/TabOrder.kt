/*
 * A container tab whose child fragment manager keeps a stack of order screens in frame_tab,
 * starting with order management. initFragment adds that first screen once.
 * pushFragmentChildManager then replaces the current screen with a sliding animation and records
 * each step on the back stack, so Back returns one screen at a time.
 */
package vn.evnoro.xuong.view.main.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.OrderTabBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.fragment.OrderManagementFragment

class TabOrder : BaseFragment() {
    private var dataBinding: OrderTabBinding? = null

    companion object {
        const val FRAGMENT_TAG: String = "TabOrder"

        fun newInstance(): TabOrder {
            return TabOrder()
        }
    }

    private fun initFragment(baseFragment: BaseFragment, tag: String) {
        // The root screen is added, not replaced, and goes on the back stack, so the child back
        // stack holds one entry once it is shown.
        childFragmentManager.beginTransaction().addToBackStack(null).
                add(R.id.frame_tab, baseFragment, tag).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding survives view recreation, so the root order screen is added only on the
        // first call, and not when the child manager restores it from saved state.
        if (dataBinding == null) {
            dataBinding = DataBindingUtil.inflate(inflater, R.layout.order_tab, container, false)
            if (savedInstanceState == null) {
                initFragment(OrderManagementFragment(), "OrderManagementFragment")
            }
        }
        return dataBinding?.root
    }

    fun pushFragmentChildManager(baseFragment: BaseFragment, tag: String) {
        // setCustomAnimations applies only to operations added after it, so it must come before
        // replace. The first pair plays when a screen is pushed and the second pair when it is
        // popped.
        childFragmentManager.beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_left)
                .replace(R.id.frame_tab, baseFragment, tag).commit()
    }
}
