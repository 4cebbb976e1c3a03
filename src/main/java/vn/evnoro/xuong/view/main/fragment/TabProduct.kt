/*
 * Inflates the product tab layout through data binding on the first onCreateView and returns the
 * same root on later calls. setupView runs once, right after inflation, and is the only place this
 * fragment prepares its views.
 */
package vn.evnoro.xuong.view.main.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.ProductTabBinding
import vn.evnoro.xuong.view.base.BaseFragment

class TabProduct : BaseFragment() {
    var dataBinding: ProductTabBinding? = null
    companion object {
        const val FRAGMENT_TAG: String = "TabProduct"

        fun newInstance(): TabProduct {
            return TabProduct()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because the binding outlives the view, a return from the back stack reuses the old views
        // and their state instead of inflating again.
        if (dataBinding == null) {
            dataBinding =
                    DataBindingUtil.inflate(inflater, R.layout.product_tab, container, false)
            setupView()
        }
        return dataBinding!!.root
    }

    private fun setupView() {

    }

}
