/*
 * Loads the entries of one product request into mOrders and shows them one per page; the back and
 * next text buttons move the pager one page at a time, and OrderAdapter reports taps through
 * orderReuest. The activity is registered on RxBus from onCreate until onDestroy, so a
 * QuotationSuccessEvent published while it exists reaches it. Its state is only valid after
 * onCreate, since every method reads the binding with !!.
 */
package vn.evnoro.xuong.view.quotation.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.QuotationSuccessEvent
import vn.evnoro.xuong.bus.event.UpdateStatusQuotationEvent
import vn.evnoro.xuong.callback.OnCallbackOrderRequest
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.QUOTATION_QUOTED
import vn.evnoro.xuong.common.TYPE_QUOTATION_NOW
import vn.evnoro.xuong.databinding.ActivityOrderRequestBinding
import vn.evnoro.xuong.databinding.FragmentOrderRequestBinding
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.quotation.adapter.OrderAdapter
import vn.evnoro.xuong.view.quotation.model.OrderDetail

/**
 * A product request ("id" = product id) shown page by page with OrderAdapter; "quote now" opens
 * QuotationCreateActivity. When that quotation is sent, row "position" of the waiting list (if
 * given) is marked quoted and this screen closes.
 */
class OrderRequestActivity : BaseActivity(), View.OnClickListener, OnCallbackOrderRequest {

    /**
     * Set once in onCreate and read with !! everywhere else, so no method may run before onCreate.
     */
    private var mOrderRequestBinding: FragmentOrderRequestBinding? = null
    private val mOrders = arrayListOf<OrderDetail>()
    private var mIdProduct: String = ""
    /**
     * Stays -1 when the caller passes no "position", and that -1 is published unchanged in
     * UpdateStatusQuotationEvent.
     */
    private var mPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityBinding = DataBindingUtil.setContentView<ActivityOrderRequestBinding>(this, R.layout.activity_order_request)
        // attachToRoot is true, so the request layout is added straight into the activity's frame
        // container instead of being hosted by a fragment.
        mOrderRequestBinding = FragmentOrderRequestBinding.inflate(layoutInflater, activityBinding.frameContainer, true)
        mIdProduct = intent.getStringExtra("id") ?: ""
        mPosition = intent.getIntExtra("position", -1)

        mOrderRequestBinding!!.toolbarOrderRequest!!.textTitle.text = resources.getString(R.string.title_order_request)
        mOrderRequestBinding!!.toolbarOrderRequest!!.buttonBack.visibility = View.VISIBLE
        mOrderRequestBinding!!.toolbarOrderRequest!!.buttonBack.setOnClickListener(this)
        mOrderRequestBinding!!.textBack.setOnClickListener(this)
        mOrderRequestBinding!!.textNext.setOnClickListener(this)

        // The subscription is keyed by this activity, which is what lets onDestroy remove it with
        // unregister.
        RxBus.subscribe(this, QuotationSuccessEvent::class.java, Consumer {
            RxBus.publish(UpdateStatusQuotationEvent(mPosition, QUOTATION_QUOTED))
            finish()
        })
        getOrderDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.unregister(this)
    }

    private fun getOrderDetail() {
        mOrderRequestBinding!!.progressOrderRequestDetail.visibility = View.VISIBLE
        BaseApplication.mService.getOrderDetail(mIdProduct, HashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    mOrderRequestBinding!!.progressOrderRequestDetail.visibility = View.GONE
                    // Cleared first so that a reload replaces the entries instead of appending
                    // duplicates.
                    mOrders.clear()
                    mOrders.addAll(model.data.entries)
                    // A new adapter is set on every load, which puts the pager back on its first
                    // page.
                    mOrderRequestBinding!!.pagerOrderRequest.adapter = OrderAdapter(this, mOrders, this)
                    // An empty result still sets an empty adapter; the dialog is the only sign
                    // that nothing came back.
                    if (mOrders.isEmpty()) {
                        showDialogNoAction(this, resources.getString(R.string.msg_data_empty))
                    }
                }, { e ->
                    e.printStackTrace()
                    mOrderRequestBinding!!.progressOrderRequestDetail.visibility = View.GONE
                    showDialogNoAction(this, e.message ?: "")
                })
    }

    override fun onClick(v: View?) {
        val pager = mOrderRequestBinding!!.pagerOrderRequest
        when (v?.id) {
            R.id.button_back -> finish()
            // Stops at page 0, so back on the first page does nothing.
            R.id.text_back -> if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
            // With 3 orders the pager goes 0, 1, 2 and stops there, since 2 < 2 is false; with no
            // orders the bound is -1 and the pager never moves.
            R.id.text_next -> if (pager.currentItem < mOrders.size - 1) pager.currentItem = pager.currentItem + 1
        }
    }

    override fun orderReuest(type: String, position: Int) {
        // Only the quote-now action is handled; any other type is ignored.
        if (type == TYPE_QUOTATION_NOW) {
            val intent = Intent(this, QuotationCreateActivity::class.java)
            // The position comes from the pager and indexes mOrders, so it must stay within the
            // loaded list; the id is read by QuotationCreateActivity as its product id.
            intent.putExtra("id", mOrders[position].id)
            startActivity(intent)
        }
    }
}
