package vn.evnoro.xuong.view.productline.activity

import android.os.Bundle

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.fragment.MaterialCreateFragment
import vn.evnoro.xuong.view.productline.fragment.MaterialDetailFragment
import vn.evnoro.xuong.view.productline.fragment.MaterialExportFragment
import vn.evnoro.xuong.view.productline.fragment.MaterialExportInventoryFragment

/**
 * Hosts one material screen, chosen by the "screen" extra: "create" (with "type"), "detail" (with
 * "material" JSON and "position"), "export" and "export_inventory" (with "order" JSON).
 */
class MaterialActivity : BaseActivity() {

    /**
     * The row of the material in the caller's list; the detail screen returns it after a delete.
     */
    var mPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material)
        // Read on every creation, not only the first, so it survives re-creation. It is -1 when
        // the extra is absent.
        mPosition = intent.getIntExtra("position", -1)
        if (savedInstanceState == null) {
            val screen = intent.getStringExtra("screen")
            // An unknown or missing screen adds no fragment and leaves the container empty.
            val fragment: BaseFragment? = when (screen) {
                "create" -> MaterialCreateFragment.newInstance(intent.getStringExtra("type") ?: "")
                "detail" -> MaterialDetailFragment.newInstance(intent.getStringExtra("material") ?: "")
                "export" -> MaterialExportFragment.newInstance(intent.getStringExtra("order") ?: "")
                "export_inventory" -> MaterialExportInventoryFragment.newInstance(intent.getStringExtra("order") ?: "")
                else -> null
            }
            if (fragment != null) {
                // The screen name doubles as the fragment's tag.
                supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, screen).commit()
            }
        }
    }

    override fun onBackPressed() {
        // The export screens collapse their search panel before they close.
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
        when (fragment) {
            is MaterialExportFragment -> fragment.back()
            is MaterialExportInventoryFragment -> fragment.back()
            else -> super.onBackPressed()
        }
    }
}
