/*
 * Shows a paged, pull-to-refresh list of orders loaded from BaseApplication.mService, and lets the
 * user open an order or pick a popup action on one. initView sets up the RecyclerView, swipe
 * refresh and load-more listener, then starts the first load. refreshData goes back to the first
 * page, and getData cancels pending requests before getListOrder sends one with LIMIT and the
 * current mOffset. A successful page either replaces the adapter's rows or is inserted at the
 * loading placeholder; a failed code or error rolls the offset back and drops a trailing null
 * placeholder.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListPopupWindow

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentOrderSystemBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.AssignmentActivity
import vn.evnoro.xuong.view.productline.activity.MaterialActivity
import vn.evnoro.xuong.view.productline.activity.OrderManagementActivity
import vn.evnoro.xuong.view.productline.adapter.OrderManagementAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.widget.SimpleDividerItemDecoration
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT

class OrderSystemFragment : BaseFragment(), OnCallbackMoreAction, OnCallbackAdapter {
    var mOrderSystemBinding: FragmentOrderSystemBinding? = null
    var TAG = "OrderSystemFragment"

    private val REQUEST_ORDER_SYSTEM = 999
    var REQUEST_MATERIAL_EXPORT = 2001
    private var mOrderManagementAdapter: OrderManagementAdapter? = null
    private var mLinearLayout: LinearLayoutManager? = null
    var mOrderType = 0
    /**
     * Total row count reported in the response meta; compared with mOrderList.size to set the
     * adapter's mIsLoading flag.
     */
    private var mTotal = 0
    /**
     * Value sent as "offset": reset to 0 by refreshData, raised by one per load-more, and stepped
     * back when that page fails.
     */
    var mOffset = 0
    var window: ListPopupWindow? = null

    /**
     * Handed to the adapter at construction; holds OrderResponse rows, and a trailing null marks
     * the loading placeholder, hence the nullable element type.
     */
    var mOrderList: MutableList<Any?> = ArrayList()
    private val mDisposables = CompositeDisposable()

    /**
     * Current order-code filter; it is sent only when non-empty and is reused by swipe refresh and
     * load-more.
     */
    var mOrderCode: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated and initView runs only on the first call; later calls return the
        // same root, so rows and listeners are kept and no reload is started.
        if (mOrderSystemBinding == null) {
            mOrderSystemBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_system, container, false)
            initView()
        }
        return mOrderSystemBinding!!.root
    }

    private fun initView() {
        mLinearLayout = LinearLayoutManager(mActivity)
        mOrderSystemBinding!!.recyclerOrderSystem.layoutManager = mLinearLayout
        mOrderManagementAdapter = OrderManagementAdapter(mActivity, mOrderList,
                this, this, mOrderSystemBinding!!.recyclerOrderSystem)
        mOrderSystemBinding!!.recyclerOrderSystem.addItemDecoration(SimpleDividerItemDecoration(mActivity))
        mOrderSystemBinding!!.recyclerOrderSystem.adapter = mOrderManagementAdapter
        mOrderSystemBinding!!.swipeFresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mOrderSystemBinding!!.swipeFresh.setOnRefreshListener {
            // Sets the same adapter flag that the failure paths set from mTotal before reloading
            // from offset 0.
            mOrderManagementAdapter?.mIsLoading = true
            refreshData(mOrderCode)
        }
        refreshData(mOrderCode)
        mOrderManagementAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // After the first page (offset 0), the first load-more sends offset 1 and the next
                // sends 2.
                mOffset += 1
                mOrderType = 0
                getData(mOrderCode, false)
            }

        })
    }

    fun refreshData(orderCode: String) {
        mOrderType = 0
        mOffset = 0
        mOrderCode = orderCode
        getData(orderCode, true)
    }

    fun getData(orderCode: String, refresh: Boolean) {
        // Clearing disposes any request still in flight, so a late response from an earlier query
        // or page cannot be applied after this one.
        mDisposables.clear()
        getListOrder("10,12,15,20,25", orderCode, refresh)
    }

    /**
     * get list order
     */
    private fun getListOrder(mStatus: String, orderCode: String, refresh: Boolean) {
        // The full-screen progress bar only replaces the list when it has no rows; otherwise
        // existing rows stay visible during the load.
        if (mOrderList.size < 1) {
            mOrderSystemBinding!!.progressOrderSystem.visibility = View.VISIBLE
            mOrderSystemBinding!!.recyclerOrderSystem.visibility = View.GONE
            mOrderSystemBinding!!.textEmptyData.visibility = View.GONE
        }
        val map = HashMap<String, Any>()
        map["status"] = mStatus
        // An empty code leaves the key out entirely rather than sending an empty filter.
        if (orderCode.isNotEmpty()) {
            map["orderCode"] = orderCode
        }
        map["limit"] = LIMIT
        map["offset"] = mOffset
        // The request runs on the io scheduler and results arrive on the main thread, which the
        // view updates below require.
        mDisposables.add(BaseApplication.mService.getListOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    mOrderSystemBinding!!.progressOrderSystem.visibility = View.GONE
                    if (model.code == RESPONE_SUCCESS) {
                        mTotal = model.data.meta.get("total").asInt
                        mOrderSystemBinding!!.recyclerOrderSystem.visibility = View.VISIBLE
                        if (!refresh) {
                            // With 10 rows plus a null placeholder, the size is 11, so pos becomes
                            // 10, the placeholder's index.
                            var pos = mOrderList.size
                            if (mOrderList.size > 0 && mOrderList.get(mOrderList.size - 1) == null) {
                                // New entries are inserted at the loading placeholder's index;
                                // without one (a failed page removed it, or the list is empty)
                                // they go after the last row.
                                pos = mOrderList.size - 1
                            }
                            mOrderManagementAdapter?.insertData(model.data.entries as ArrayList<OrderResponse>, pos, mTotal)
                        } else {
                            mOrderSystemBinding!!.swipeFresh.isRefreshing = false
                            // A refresh replaces all rows with this page and also stops the swipe
                            // spinner.
                            mOrderManagementAdapter?.resetData(model.data.entries as ArrayList<OrderResponse>, mTotal)
                        }
                    } else {
                        // Rolling back means the next load-more asks for the same page again:
                        // offset 2 fails, becomes 1, and the next load-more sends 2.
                        if (!refresh && mOffset > 0) {
                            mOffset--
                        }
                        mOrderSystemBinding!!.swipeFresh.isRefreshing = false
                        // The placeholder sits at the last index; after removeAt, the new size
                        // equals the index it had, which is what notifyItemRemoved receives.
                        if (mOrderList.size > 0 && mOrderList.get(mOrderList.size - 1) == null) {
                            mOrderList.removeAt(mOrderList.size - 1)
                            mOrderManagementAdapter!!.notifyItemRemoved(mOrderList.size)
                        }
                        // True once the loaded rows cover the total; for example, a total of 25
                        // with 20 rows gives false, and 25 rows gives true.
                        mOrderManagementAdapter!!.mIsLoading = mTotal <= mOrderList.size
                    }

                    // Runs after both the success and failed-code branches, so the empty message
                    // reflects the list after this response.
                    if (mOrderList.size <= 0) {
                        mOrderSystemBinding!!.textEmptyData.visibility = View.VISIBLE
                    } else {
                        mOrderSystemBinding!!.textEmptyData.visibility = View.GONE
                    }
                }, Consumer { e ->
                    e.printStackTrace()
                    // Same offset rollback as for a failed response code, but applied when the
                    // request itself errors.
                    if (!refresh && mOffset > 0) {
                        mOffset--
                    }
                    mOrderSystemBinding!!.swipeFresh.isRefreshing = false
                    if (mOrderList.size > 0) {
                        if (mOrderList.get(mOrderList.size - 1) == null) {
                            mOrderList.removeAt(mOrderList.size - 1)
                            mOrderManagementAdapter!!.notifyItemRemoved(mOrderList.size)
                        }
                    }
                    if (mOrderList.size <= 0) {
                        mOrderSystemBinding!!.textEmptyData.visibility = View.VISIBLE
                    } else {
                        mOrderSystemBinding!!.textEmptyData.visibility = View.GONE
                    }
                    // Recomputed from the mTotal of the last successful response, since no new
                    // total arrives on error.
                    mOrderManagementAdapter!!.mIsLoading = mTotal <= mOrderList.size
                }))
    }


    override fun onItemClick(position: Int) {
        // Only real order rows react; a null loading placeholder at that position is ignored.
        if (mOrderList.get(position) is OrderResponse) {
            val order = mOrderList.get(position) as OrderResponse
            val intent = Intent(mActivity, OrderManagementActivity::class.java)
            intent.putExtra("idProduct", order.product)
            intent.putExtra("idOrder", order.id)
            intent.putExtra("position", position)
            intent.putExtra("statusOrder", order.status)
            intent.putExtra("address", order.address)
            intent.putExtra("count", order.count)
            startActivityForResult(intent, REQUEST_ORDER_SYSTEM)
        }
    }

    override fun onAction(position: Int, view: View) {
        val arrStr = ArrayList<String>()
        arrStr.add("Xuất NL")
        arrStr.add("Phân công")
        // The popup is kept in window so its own item listener can dismiss it before acting on the
        // chosen index.
        window = mActivity.showPopup(mActivity, view, arrStr, AdapterView.OnItemClickListener { parent, itemView, index, rowId ->
            window?.dismiss()
            when (index) {
                // Index 0 opens MaterialActivity in "export" mode with the whole row serialized to
                // JSON by Gson, and waits for a result under REQUEST_MATERIAL_EXPORT.
                0 -> {
                    val intent = Intent(mActivity, MaterialActivity::class.java)
                    intent.putExtra("screen", "export")
                    intent.putExtra("order", Gson().toJson(mOrderList.get(position)))
                    startActivityForResult(intent, REQUEST_MATERIAL_EXPORT)
                }
                // Index 1 opens AssignmentActivity with only the order id and does not wait for a
                // result.
                1 -> {
                    val intent = Intent(mActivity, AssignmentActivity::class.java)
                    val order = mOrderList.get(position)
                    intent.putExtra("id", (order as OrderResponse).id)
                    startActivity(intent)
                }
            }

        })
    }
}
