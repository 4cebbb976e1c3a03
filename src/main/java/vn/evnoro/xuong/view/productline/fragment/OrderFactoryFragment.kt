/*
 * Shows the current user's factory orders as a paged list in a RecyclerView, with pull-to-refresh
 * and load-more on scroll. refreshData resets the page counter and calls getData with refresh
 * true, and load-more bumps mOffset and calls getData with refresh false; both go through
 * getListOrder, which calls the order service. A successful reply either replaces the adapter's
 * rows or inserts them where the trailing null placeholder sits. A failed reply rolls mOffset back
 * and removes the placeholder. The fragment reads and trims mOrderList directly after adapter
 * calls, so it relies on the adapter using that same list instance.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListPopupWindow

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentOrderFactoryBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.AssignmentActivity
import vn.evnoro.xuong.view.productline.activity.MaterialActivity
import vn.evnoro.xuong.view.productline.activity.OrderCreateFactoryActivity
import vn.evnoro.xuong.view.productline.activity.OrderManagementActivity
import vn.evnoro.xuong.view.productline.adapter.OrderManagementAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.widget.SimpleDividerItemDecoration
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT

class OrderFactoryFragment : BaseFragment(), View.OnClickListener, OnCallbackMoreAction, OnCallbackAdapter {

    var TAG = "OrderFactoryFragment"
    /**
     * Request codes for the started activities; onActivityResult only reacts to
     * REQUEST_ORDER_CREATE_FACTORY.
     */
    var REQUEST_ORDER_FACTORY = 9999
    var REQUEST_ORDER_CREATE_FACTORY = 2000
    var REQUEST_MATERIAL_EXPORT = 2001
    /**
     * Page counter sent as the "offset" parameter: refreshData resets it to 0, each load-more adds
     * one, and a failed load-more takes one back.
     */
    var mOffset: Int = 0
    /**
     * Total count from the response meta; it keeps its old value when a reply has no "total".
     */
    var mTotal: Int = 0
     /**
      * Inflated once in onCreateView and kept, so later onCreateView calls reuse the same views
      * and state.
      */
     var mOrderFactoryBinding: FragmentOrderFactoryBinding? = null
    /**
     * Holds OrderResponse rows plus, while a page is loading, a trailing null placeholder, which
     * is why the element type is Any?.
     */
    var mOrderList: MutableList<Any?> = ArrayList()
    private lateinit var mLinearLayout: LinearLayoutManager
    var mOrderType: Int = 0
    /**
     * Cleared before every request, so only the newest request's callbacks can still run.
     */
    var mDisposables: CompositeDisposable = CompositeDisposable()
    private var mOrderManagementAdapter: OrderManagementAdapter? = null
    /**
     * Order-code filter; when it is empty, no orderCode parameter is sent.
     */
    var mOrderCode: String = ""
    /**
     * Kept in a field so the popup's own item listener can dismiss it.
     */
    var window: ListPopupWindow? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView, and with it the first load and listener setup, runs only on the first
        // onCreateView for this fragment instance.
        if (mOrderFactoryBinding == null) {
            mOrderFactoryBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_factory, container, false)
            initView()
        }
        return mOrderFactoryBinding!!.root
    }

    private fun initView() {
        mOrderFactoryBinding!!.imageCreate.setOnClickListener(this)
        mLinearLayout = LinearLayoutManager(mActivity!!)
        mOrderFactoryBinding!!.recyclerOrderFactory.layoutManager = mLinearLayout
        mOrderFactoryBinding!!.recyclerOrderFactory.setHasFixedSize(true)
        mOrderFactoryBinding!!.recyclerOrderFactory.addItemDecoration(SimpleDividerItemDecoration(mActivity!!))
        mOrderManagementAdapter = OrderManagementAdapter(mActivity!!, mOrderList, this, this, mOrderFactoryBinding!!.recyclerOrderFactory)
        mOrderFactoryBinding!!.recyclerOrderFactory.adapter = mOrderManagementAdapter
        mOrderFactoryBinding!!.swipeFresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        // The first page is requested here with the stored filter, before the refresh and
        // load-more listeners are attached.
        refreshData(mOrderCode)
        mOrderFactoryBinding!!.swipeFresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mOrderManagementAdapter?.mIsLoading = true
                refreshData(mOrderCode)
            }
        })

        mOrderManagementAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Posting to the RecyclerView runs the request on a later main-loop pass instead
                // of inside the adapter's load-more callback.
                mOrderFactoryBinding!!.recyclerOrderFactory.post(Runnable {
                    mOffset++
                    mOrderType = 0
                    getData(mOrderCode, false)
                })
            }
        })
    }

    private fun getListOrder(status: String, user: String, orderCode: String, isRefresh: Boolean) {
        // The full-screen spinner appears only when there are no rows yet; a refresh over existing
        // rows shows just the swipe indicator.
        if (mOrderList.size < 1) {
            mOrderFactoryBinding!!.progressOrderFactory.visibility = View.VISIBLE
            mOrderFactoryBinding!!.recyclerOrderFactory.visibility = View.GONE
            mOrderFactoryBinding!!.textEmptyData.visibility = View.GONE
        }

        val params = HashMap<String, Any>()
        params["status"] = status
        if (orderCode.length > 0) {
            params["orderCode"] = orderCode
        }
        params["user"] = user
        params["limit"] = LIMIT
        params["offset"] = mOffset

        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // they change view visibility and adapter state.
        mDisposables.add(BaseApplication.mService.getListOrderOfFactoryCreate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseModel ->
                    mOrderFactoryBinding!!.progressOrderFactory.visibility = View.GONE
                    mOrderFactoryBinding!!.swipeFresh.isRefreshing = false
                    // Any other code counts as a failure and takes the rollback branch below, even
                    // though the request itself succeeded.
                    if (responseModel.code == RESPONE_SUCCESS) {
                        if (responseModel.data.meta.get("total") != null) {
                            mTotal = responseModel.data.meta.get("total").asInt
                        }
                        mOrderFactoryBinding!!.recyclerOrderFactory.visibility = View.VISIBLE

                        if (isRefresh) {
                            // A refresh replaces every row with page 0 and passes mTotal to the
                            // adapter.
                            mOrderManagementAdapter?.resetData(responseModel.data.entries as ArrayList<OrderResponse>, mTotal)
                        } else {
                            // A trailing null row is the load-more placeholder, so new entries
                            // are inserted at its index; without one (a failed page removed it, or
                            // the list is empty) they go after the last row. For example, 5 orders
                            // plus a placeholder gives 6 rows and index 5.
                            val indexRemoved = if (mOrderList.size > 0 && mOrderList.get(mOrderList.size - 1) == null) mOrderList.size - 1 else mOrderList.size
                            mOrderManagementAdapter?.insertData(responseModel.data.entries as ArrayList<OrderResponse>, indexRemoved, mTotal)
                        }
                    } else {
                        // This undoes the increment made by load-more, so the next load-more asks
                        // for the same page again: offset 2 fails, drops to 1, and the next scroll
                        // requests 2.
                        if (!isRefresh && mOffset > 0) {
                            mOffset--
                        }
                        // The placeholder is removed and notifyItemRemoved is given the new size,
                        // which was the placeholder's index.
                        if (mOrderList.size > 0 && mOrderList.get(mOrderList.size - 1) == null) {
                            mOrderList.removeAt(mOrderList.size - 1)
                            mOrderManagementAdapter!!.notifyItemRemoved(mOrderList.size)
                        }
                        // For example, a total of 20 with 20 rows sets mIsLoading to true, and 15
                        // rows sets it to false.
                        mOrderManagementAdapter!!.mIsLoading = mTotal <= mOrderList.size
                    }
                    // The empty-state text depends only on the row count after the update,
                    // whatever the reply code was.
                    if (mOrderList.size <= 0) {
                        mOrderFactoryBinding!!.textEmptyData.visibility = View.VISIBLE
                    } else {
                        mOrderFactoryBinding!!.textEmptyData.visibility = View.GONE
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    // A network or parsing error takes the same rollback as an error code; a
                    // refresh leaves mOffset at 0.
                    if (!isRefresh && mOffset > 0) {
                        mOffset--
                    }
                    mOrderFactoryBinding!!.swipeFresh.isRefreshing = false
                    mOrderFactoryBinding!!.progressOrderFactory.visibility = View.GONE
                    if (mOrderList.size > 0) {
                        // a trailing null entry is the load-more placeholder
                        if (mOrderList.get(mOrderList.size - 1) == null) {
                            mOrderList.removeAt(mOrderList.size - 1)
                            // The removal is reported at the new size, which is the index the
                            // placeholder held.
                            mOrderManagementAdapter!!.notifyItemRemoved(mOrderList.size)
                        }
                    }
                    if (mOrderList.size <= 0) {
                        mOrderFactoryBinding!!.textEmptyData.visibility = View.VISIBLE
                    } else {
                        mOrderFactoryBinding!!.textEmptyData.visibility = View.GONE
                    }
                    // This uses the same rule as the error-code branch: mIsLoading is true when
                    // the rows loaded reach or exceed mTotal.
                    mOrderManagementAdapter!!.mIsLoading = mTotal <= mOrderList.size
                }))
    }

    /**
     * Clearing first disposes any pending request, so a refresh started during a load-more
     * discards the older reply. The status filter is a fixed string.
     */
    fun getData(orderCode: String, refresh: Boolean) {
        mDisposables.clear()
        getListOrder("12,15,20,25", UserModel.instance.mId, orderCode, refresh)
    }

    /**
     * Only a successful return from the create screen reloads the list from page 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ORDER_CREATE_FACTORY) {
            refreshData(mOrderCode)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_create -> {
                val orderCreateIntent = Intent(mActivity!!, OrderCreateFactoryActivity::class.java)
                startActivityForResult(orderCreateIntent, REQUEST_ORDER_CREATE_FACTORY)
            }
            else -> {
            }
        }
    }

    override fun onItemClick(position: Int) {
        // The bounds and type checks skip the null placeholder row and stale positions.
        if (position >= 0 && position < mOrderList.size) {
            if (mOrderList.get(position) is OrderResponse) {
                var orderResponse = mOrderList.get(position) as OrderResponse
                val intent = Intent(mActivity!!, OrderManagementActivity::class.java)
                intent.putExtra("idProduct", orderResponse.product)
                intent.putExtra("idOrder", orderResponse.id)
                intent.putExtra("position", position)
                intent.putExtra("statusOrder", orderResponse.status)
                intent.putExtra("address", orderResponse.address)
                intent.putExtra("count", orderResponse.count)
                startActivityForResult(intent, REQUEST_ORDER_FACTORY)
            }
        }
    }

    /**
     * posMenu follows the order of listMenu: index 0 opens material export and index 1 opens
     * assignment.
     */
    override fun onAction(position: Int, view: View) {
        val listMenu = mutableListOf<String>()
        listMenu.add("Xuất NL")
        listMenu.add("Phân công")
        window = mActivity!!.showPopup(mActivity!!, view, listMenu, AdapterView.OnItemClickListener { parent, view1, posMenu, l ->
            window?.dismiss()
            when (posMenu) {
                0 -> {
                    val intent = Intent(mActivity!!, MaterialActivity::class.java)
                    intent.putExtra("screen", "export")
                    // The whole row at this position is serialized to JSON with Gson and passed as
                    // a string extra.
                    intent.putExtra("order", Gson().toJson(mOrderList.get(position)))
                    startActivityForResult(intent, REQUEST_MATERIAL_EXPORT)
                }
                1 -> {
                    val intent = Intent(mActivity!!, AssignmentActivity::class.java)
                    // Only the order id is passed to the assignment screen, and that screen is not
                    // started for a result.
                    intent.putExtra("id", (mOrderList.get(position) as OrderResponse).id)
                    startActivity(intent)
                }
            }
        })
    }


    /**
     * This is the entry point for the initial load, swipe-to-refresh and a returned create result;
     * it stores the filter so later load-more pages use the same code.
     */
    fun refreshData(orderCode: String) {
        mOrderType = 0
        this.mOffset = 0
        this.mOrderCode = orderCode
        getData(mOrderCode, true)
    }
}
