package vn.evnoro.xuong.view.quotation.activity

import android.app.Activity
import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.quotation.UpdateStatusOrderRequest
import vn.evnoro.xuong.view.quotation.fragment.OrderDetailFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * An order offered to the factory: OrderDetailFragment (then ReviewOrderFragment) lets the user
 * accept or reject it. The ids come as "idOrder"/"idProduct", from the app's own screens and from a
 * push notification alike.
 */
class OrderActivity : BaseActivity() {

    /**
     * Both ids are empty strings until onCreate reads the extras, so they are never null.
     */
    private var mIdOrder: String = ""
    private var mIdProduct: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        // A missing extra becomes an empty id, and that empty id is what the detail fragment and
        // the status update receive.
        mIdOrder = intent.getStringExtra("idOrder") ?: ""
        mIdProduct = intent.getStringExtra("idProduct") ?: ""
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // current step, and replacing it here would throw that step away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, OrderDetailFragment.newsInstance(mIdOrder, mIdProduct), "OrderDetailFragment")
                    .commit()
        }
    }

    /**
     * Sends the new status of this order; on success the result is RESULT_OK and the screen closes
     * after the server's message is confirmed.
     */
    fun updateStatusOrder(request: UpdateStatusOrderRequest) {
        val progress = showLoading(this)
        BaseApplication.mService.updateStatusOrder(mIdOrder, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    hideLoading(progress)
                    if (model.code == RESPONE_SUCCESS) {
                        // The result is set before the dialog appears, so the caller gets
                        // RESULT_OK even if the user leaves without confirming.
                        setResult(Activity.RESULT_OK)
                        showDialogSuccessQuotation(this, model.messages[0], object : OnCallbackDialogConfirm {
                            override fun onYes() {
                                finish()
                            }

                            // Dismissing the dialog keeps the screen open, but the status has
                            // already been sent and the result is already OK.
                            override fun onCancel() {
                            }
                        })
                    } else {
                        showDialogNoAction(this, model.messages[0])
                    }
                }, { e ->
                    e.printStackTrace()
                    hideLoading(progress)
                    showDialogNoAction(this, e.message ?: "")
                })
    }
}
