/*
 * Loads the factory's orders for four status values into a pull-to-refresh RecyclerView shown
 * through AcceptOrderAdapter. mOrderList is the one list shared with the adapter: getListOrder
 * replaces its contents in place and notifies the adapter, and onItemClick reads ids from it by
 * position. The binding is created once and kept when the view is recreated, so initView and the
 * first load run only on the first onCreateView of this instance. Opening an order uses
 * startActivityForResult, and a RESULT_OK reply starts a fresh load.
 */
package vn.evnoro.xuong.view.quotation.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.ORDER_MANAGEMENT_STATUS
import vn.evnoro.xuong.common.ORDER_STATUS_DELIVERY
import vn.evnoro.xuong.common.ORDER_STATUS_FINISH
import vn.evnoro.xuong.common.ORDER_WAIT_ACCEPT
import vn.evnoro.xuong.databinding.FragmentAcceptOrderBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.quotation.activity.OrderActivity
import vn.evnoro.xuong.view.quotation.adapter.AcceptOrderAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.widget.SimpleDividerItemDecoration
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Orders the system offers to this factory (status 5, waiting for its answer) and those it has
 * accepted (10 to 99, the statuses AcceptOrderAdapter labels). A tap opens the order in
 * OrderActivity, where an offered one is accepted or rejected; the list is reloaded when that
 * activity reports a change.
 */
class AcceptOrderFragment : BaseFragment(), OnCallbackAdapter {

    /**
     * Marks OrderActivity's result in onActivityResult; results carrying any other request code
     * are ignored.
     */
    private val REQUEST_ORDER = 1001

    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same root instead of
     * inflating again.
     */
    private var mAcceptOrderBinding: FragmentAcceptOrderBinding? = null

    private var mAcceptOrderAdapter: AcceptOrderAdapter? = null

    /**
     * Handed to the adapter by reference, so it must be cleared and refilled, never reassigned. A
     * new list object would leave the adapter showing the old one.
     */
    private var mOrderList = mutableListOf<OrderResponse>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mAcceptOrderBinding == null) {
            mAcceptOrderBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_accept_order, container, false)
            initView()
        }
        return mAcceptOrderBinding?.root
    }

    private fun initView() {
        mAcceptOrderBinding!!.refreshListOrder.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mAcceptOrderBinding!!.recyclerAcceptOrder.layoutManager = LinearLayoutManager(mActivity)
        mAcceptOrderAdapter = AcceptOrderAdapter(mActivity, mOrderList, this)
        mAcceptOrderBinding!!.recyclerAcceptOrder.addItemDecoration(SimpleDividerItemDecoration(mActivity))
        mAcceptOrderBinding!!.recyclerAcceptOrder.adapter = mAcceptOrderAdapter
        // A pull starts a reload; the refresh spinner stays up until one of the response handlers
        // turns it off.
        mAcceptOrderBinding!!.refreshListOrder.setOnRefreshListener {
            getListOrder()
        }
        getListOrder()
    }

    private fun getListOrder() {
        mAcceptOrderBinding!!.textDataEmptyAcceptOrder.visibility = View.GONE
        // The centre progress bar appears only for loads that did not start from a pull, so a pull
        // never shows two indicators at once.
        if (!mAcceptOrderBinding!!.refreshListOrder.isRefreshing) {
            mAcceptOrderBinding!!.progressAcceptOrder.visibility = View.VISIBLE
        }
        val map = HashMap<String, Any>()
        // All four status constants are sent as one comma-separated string under the key "status".
        map["status"] = "$ORDER_WAIT_ACCEPT,$ORDER_MANAGEMENT_STATUS,$ORDER_STATUS_DELIVERY,$ORDER_STATUS_FINISH"
        // The request runs on the io scheduler, and both handlers run on the main thread, where
        // the views can be touched.
        BaseApplication.mService.getListOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    mAcceptOrderBinding!!.refreshListOrder.isRefreshing = false
                    mAcceptOrderBinding!!.progressAcceptOrder.visibility = View.GONE
                    // Only a success code replaces the list. Any other code keeps the rows from
                    // the earlier load.
                    if (model.code == RESPONE_SUCCESS) {
                        mOrderList.clear()
                        mOrderList.addAll(model.data.entries)
                        mAcceptOrderAdapter?.notifyDataSetChanged()
                    }
                    // The empty text, hidden when the load started, shows again whenever no rows
                    // are left. That happens if the response had no entries, or if it was refused
                    // and nothing had been loaded before.
                    if (mOrderList.size < 1) {
                        mAcceptOrderBinding!!.textDataEmptyAcceptOrder.visibility = View.VISIBLE
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    // The rows already loaded are kept.
                    mAcceptOrderBinding!!.refreshListOrder.isRefreshing = false
                    mAcceptOrderBinding!!.progressAcceptOrder.visibility = View.GONE
                    if (mOrderList.size < 1) {
                        mAcceptOrderBinding!!.textDataEmptyAcceptOrder.visibility = View.VISIBLE
                    }
                })
    }

    override fun onItemClick(position: Int) {
        val intent = Intent(mActivity, OrderActivity::class.java)
        // OrderActivity receives the order id and its product id under the keys "idOrder" and
        // "idProduct".
        intent.putExtra("idOrder", mOrderList[position].id)
        intent.putExtra("idProduct", mOrderList[position].product)
        startActivityForResult(intent, REQUEST_ORDER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to this request reloads the list; backing out of OrderActivity
        // gives RESULT_CANCELED and leaves the list as it is.
        if (requestCode == REQUEST_ORDER && resultCode == Activity.RESULT_OK) {
            getListOrder()
        }
    }
}
