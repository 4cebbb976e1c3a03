package vn.evnoro.xuong.view.productline.activity

import android.databinding.DataBindingUtil
import android.os.Bundle

import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.ActivityOrderManagementBinding
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.fragment.OrderManagementDetailFragment

/**
 * Manages one order: its detail, the deposit, the production stages and the status. Extras:
 * "idOrder", "idProduct", "statusOrder", "count" and "address".
 */
class OrderManagementActivity : BaseActivity() {

    var mOrderManagementBinding: ActivityOrderManagementBinding? = null
    var mIdOrder: String = ""
    var mIdProduct: String = ""
    /**
     * The order's current status; the hosted screens update it after each status change.
     */
    var mStatusOrder: Int = 0
    var mCount: Int = 0
    /**
     * Null when the extra is absent, unlike the ids, which become empty strings.
     */
    var mAddress: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOrderManagementBinding = DataBindingUtil.setContentView(this, R.layout.activity_order_management)
        // Read on every creation, so after re-creation mStatusOrder starts again from the extra.
        mIdOrder = intent.getStringExtra("idOrder") ?: ""
        mIdProduct = intent.getStringExtra("idProduct") ?: ""
        mStatusOrder = intent.getIntExtra("statusOrder", 0)
        mCount = intent.getIntExtra("count", 0)
        mAddress = intent.getStringExtra("address")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, OrderManagementDetailFragment.newsInstance(mIdOrder, mIdProduct),
                            "OrderManagementDetailFragment")
                    .commit()
        }
    }
}
