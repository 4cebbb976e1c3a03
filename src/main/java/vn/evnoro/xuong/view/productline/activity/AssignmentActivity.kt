package vn.evnoro.xuong.view.productline.activity

import android.os.Bundle

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.fragment.AssignmentWorkerFragment

/**
 * Assigns workers to one order. The order id comes in the "id" extra.
 */
class AssignmentActivity : BaseActivity() {

    /**
     * The order id (not a product id); AssignmentWorkerFragment reads it under this name.
     */
    var idProduct: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assignment)
        // A missing "id" extra becomes an empty string because the field is non-null. It is set
        // before the fragment is added on first creation.
        idProduct = intent.getStringExtra("id") ?: ""
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, AssignmentWorkerFragment(), "AssignmentWorkerFragment").commit()
        }
    }

    override fun onBackPressed() {
        // The fragment collapses its search panel first and finishes the activity otherwise.
        val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
        if (fragment is AssignmentWorkerFragment) {
            fragment.back()
        } else {
            super.onBackPressed()
        }
    }
}
