/*
 * Hosts CatalogDetailFragment for one product and holds state that its fragments share through
 * getters and setters. The fragments read the status, the size count and the loaded OrderDetail,
 * and set the size and OrderDetail back after loading. ReviewCatalogFragment reads them once when
 * it builds its view, so they must be set before it is shown. updateStatusProduct posts a new
 * status; on success it records the status, sets the activity result and pushes the status into
 * the detail fragment.
 */
package vn.evnoro.xuong.view.profiles.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.utils.changeFragmentAddNotBackStack
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.profiles.fragment.product.CatalogDetailFragment
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * One catalogue product: its detail, its review and the request to have it approved. Extras:
 * "idProduct", "idOrder", "position" (its row in the caller's list) and "statusOrder". After a
 * status change the result is RESULT_OK with "position" and "status".
 */
class ManageCatalogActivity : BaseActivity() {

    private var mIdProduct = ""
    /**
     * -1 when the caller passes no position; it is returned unchanged in the result intent.
     */
    private var mPosition = -1
    private var mStatusOrder = 0
    /**
     * Stays 0 until a fragment calls setMSize; with 0, the review shows no size buttons.
     */
    private var mSize = 0
    private var mOrderDetail: OrderDetail? = null
    private var mProgress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_catalog)
        mIdProduct = intent.getStringExtra("idProduct") ?: ""
        mPosition = intent.getIntExtra("position", -1)
        mStatusOrder = intent.getIntExtra("statusOrder", 0)
        if (savedInstanceState == null) {
            // Only on first creation; after recreation the fragment manager restores the existing
            // fragment.
            changeFragmentAddNotBackStack(this,
                    CatalogDetailFragment.newsInstance(intent.getStringExtra("idOrder") ?: "", mIdProduct),
                    R.id.frame_container)
        }
    }

    fun getMStatusOrder(): Int = mStatusOrder

    fun getMSize(): Int = mSize

    fun setMSize(size: Int) {
        mSize = size
    }

    fun getMOrderDetail(): OrderDetail? = mOrderDetail

    fun setMOrderDetail(orderDetail: OrderDetail) {
        mOrderDetail = orderDetail
    }

    /**
     * Count and address come from the loaded product, so they are empty until setMOrderDetail.
     */
    fun getMCount(): Int = mOrderDetail?.numOfOrder ?: 0

    /**
     * Null names are dropped. District "A" and city "B" give "A, B", only city "B" gives "B", and
     * a null properties object gives null.
     */
    fun getMAddress(): String? = mOrderDetail?.properties?.let {
        listOfNotNull(it.district?.areaName, it.city?.areaName).joinToString(", ")
    }

    fun updateStatusProduct(status: Int) {
        mProgress = showLoading(this)
        BaseApplication.mService.updateStatusProduct(mIdProduct, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading(mProgress)
                    // mStatusOrder changes only on success, so after a failure getMStatusOrder
                    // still returns the old status.
                    if (it.code == RESPONE_SUCCESS) {
                        mStatusOrder = status
                        // Each successful update calls setResult again, so the caller receives the
                        // last status set.
                        setResult(Activity.RESULT_OK, Intent().putExtra("position", mPosition).putExtra("status", status))
                        (supportFragmentManager.findFragmentById(R.id.frame_container) as? CatalogDetailFragment)?.setStatus(status)
                    } else {
                        showDialogNoAction(this, it.messages[0])
                    }
                }, {
                    it.printStackTrace()
                    hideLoading(mProgress)
                    showDialogNoAction(this, getString(R.string.msg_operation_failed))
                })
    }
}
