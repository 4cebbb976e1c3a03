/*
 * Shows six material categories and opens MaterialListFragment for the tapped one, passing the
 * matching material constant. Each row's click goes to onClick, which maps the view id to its
 * constant and hands the new fragment to pushFragment. pushFragment replaces the content of
 * frame_tab with slide animations and records the step on the back stack, so Back returns to this
 * catalog. The binding is kept for the fragment's life, and its listeners are set only once.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.FragmentMaterialCatalogBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.common.MATERIAL_BEAM
import vn.evnoro.xuong.common.MATERIAL_BOLT
import vn.evnoro.xuong.common.MATERIAL_OTHER
import vn.evnoro.xuong.common.MATERIAL_PAINT
import vn.evnoro.xuong.common.MATERIAL_SANDPAGER
import vn.evnoro.xuong.common.MATERIAL_WOOD

/*
* Danh sách vật liệu
* */
class MaterialCatalogFragment : BaseFragment(), View.OnClickListener {
    private var mMaterialCatalogBinding: FragmentMaterialCatalogBinding? = null

    /**
     * Every row uses this fragment as its listener, and onClick tells the rows apart by view id.
     */
    private fun initView() {
        mMaterialCatalogBinding!!.linearPaint.setOnClickListener(this)
        mMaterialCatalogBinding!!.linearWood.setOnClickListener(this)
        mMaterialCatalogBinding!!.linearBolt.setOnClickListener(this)
        mMaterialCatalogBinding!!.linearSandpager.setOnClickListener(this)
        mMaterialCatalogBinding!!.linearBeam.setOnClickListener(this)
        mMaterialCatalogBinding!!.linearOther.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ids without a branch do nothing.
        when (v?.id) {
            R.id.linear_paint -> {
                pushFragment(MaterialListFragment.newsInstance(MATERIAL_PAINT), "MaterialListFragment")
            }
            R.id.linear_wood -> {
                pushFragment(MaterialListFragment.newsInstance(MATERIAL_WOOD), "MaterialListFragment")
            }
            R.id.linear_bolt -> {
                pushFragment(MaterialListFragment.newsInstance(MATERIAL_BOLT), "MaterialListFragment")
            }
            R.id.linear_sandpager -> {
                pushFragment(MaterialListFragment.newsInstance(MATERIAL_SANDPAGER), "MaterialListFragment")
            }
            R.id.linear_beam -> {
                pushFragment(MaterialListFragment.newsInstance(MATERIAL_BEAM), "MaterialListFragment")
            }
            R.id.linear_other -> {
                pushFragment(MaterialListFragment.newsInstance(MATERIAL_OTHER), "MaterialListFragment")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On a return from the list screen, the stored binding is handed back instead of being
        // inflated again.
        if (mMaterialCatalogBinding == null) {
            mMaterialCatalogBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_material_catalog,
                container,
                false
            )
            initView()
        }
        return mMaterialCatalogBinding!!.root
    }

    fun pushFragment(baseFragment: BaseFragment, tag: String) {
        // The four animations are enter, exit, pop enter and pop exit, in that order. The !!
        // throws if the fragment is no longer attached to a manager.
        fragmentManager!!.beginTransaction().setCustomAnimations(
            R.animator.slide_in_left,
            R.animator.slide_out_left,
            R.animator.slide_in_right,
            R.animator.slide_out_right
        )
            .addToBackStack(null)
            .replace(R.id.frame_tab, baseFragment, tag).commit()
    }
}
