/*
 * Shows a paged, pull-to-refresh list of factory inventory orders from BaseApplication.mService
 * and lets the user create, open, delete, export material for, or view the history of an entry.
 * refreshData sets the offset back to 0 and calls getListInventoryProduct. The adapter's load-more
 * callback raises mOffset, appends a null footer, sets mIsLoading and calls the same loader, whose
 * handlers remove that footer again. mInventorys is handed to the adapter's constructor, and the
 * fragment edits it directly and then sends the matching notify calls. RxBus and EventDispatcher
 * listeners are registered once in onCreateView, add or update entries, and are removed in
 * onDestroy.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.ProgressDialog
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.CreateInventoryProduct
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentInventoryProductBinding
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.activity.HistoryImportInventoryActivity
import vn.evnoro.xuong.view.productline.activity.InventoryProductActivity
import vn.evnoro.xuong.view.productline.activity.MaterialActivity
import vn.evnoro.xuong.view.productline.activity.OrderCreateFactoryActivity
import vn.evnoro.xuong.view.productline.adapter.InventoryProductAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.widget.SimpleDividerItemDecoration
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT
import vn.evnoro.xuong.common.FACTORY_INVENTORY

/**
 * Acts as the adapter's row and more-button callback, the click listener for the create button and
 * an EventDispatcher listener, so several callbacks change the same list.
 */
class InventoryProductFragment : BaseFragment(), View.OnClickListener, EventListener, OnCallbackMoreAction,
        OnCallbackAdapter {

    /**
     * Created once in onCreateView and kept, so a recreated view reuses the same views, adapter
     * and list.
     */
    var mInventoryProductBinding: FragmentInventoryProductBinding? = null
    private var TAG = "InventoryProductFragment"
    var mInvetoryProductAdapter: InventoryProductAdapter? = null
    /**
     * Holds OrderResponse rows and, while a load-more is pending, a trailing null that stands for
     * the footer; code that reads an item must rule that null out first.
     */
    var mInventorys: MutableList<Any?> = ArrayList()
    var mPopupWindow: ListPopupWindow? = null
    var mProgressDialog: ProgressDialog? = null
    var mDisposables = CompositeDisposable()
    /**
     * Empty means no orderCode parameter is sent.
     */
    var mOrderCode = ""
    /**
     * True from onLoadMore until the page's response is handled; it tells both handlers that the
     * last element is the footer.
     */
    var mIsLoading = false
    /**
     * Moves by one per load-more, not by LIMIT, so it is sent as a page count beside limit; 0
     * marks a first page that replaces the list.
     */
    var mOffset = 0
    /**
     * Keeps its old value when a response has no "total" in meta.
     */
    var mTotal = 0
    /**
     * Request code passed to startActivityForResult when MaterialActivity is opened for export.
     */
    var REQUEST_MATERIAL_EXPORT = 2001

    /**
     * get list inventory product
     */
    private fun getListInventoryProduct(orderCode: String) {
        // The full-screen spinner shows only when nothing is loaded yet; a refresh over existing
        // rows keeps them visible and relies on the swipe indicator.
        if (mInventorys.size < 1) {
            mInventoryProductBinding!!.progressInventoryProduct.visibility = View.VISIBLE
            mInventoryProductBinding!!.recyclerInventoryProduct.visibility = View.GONE
            mInventoryProductBinding!!.textEmptyData.visibility = View.GONE
        }
        // Every request sends limit, offset and the FACTORY_INVENTORY order type; orderCode is
        // added only when non-empty.
        val params = HashMap<String, Any>()
        if (!orderCode.isEmpty()) {
            params["orderCode"] = orderCode
        }

        params["limit"] = LIMIT
        params["offset"] = mOffset
        params["orderType"] = FACTORY_INVENTORY

        // The subscription goes into mDisposables, so refreshData's clear() drops a response that
        // is still pending.
        mDisposables.add(
                BaseApplication.mService.
                        getListInventory(request = params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ model ->
                            mInventoryProductBinding!!.progressInventoryProduct.visibility = View.GONE
                            mInventoryProductBinding!!.swipeFresh.isRefreshing = false

                            if (model.code == RESPONE_SUCCESS) {
                                if (model.data.meta.get("total") != null) {
                                    mTotal = model.data.meta.get("total").asInt
                                }
                                // The footer is removed before new rows go in, so afterwards the
                                // list size equals the number of real rows.
                                if (mIsLoading) {
                                    mInventorys.removeAt(mInventorys.size - 1)
                                    mInvetoryProductAdapter!!.notifyItemRemoved(mInventorys.size)
                                }
                                mInventoryProductBinding!!.recyclerInventoryProduct.visibility = View.VISIBLE
                                // A first page goes through resetData; any later page goes through
                                // insertData at the end.
                                if (mOffset == 0) {
                                    mInvetoryProductAdapter?.resetData((model.data.entries) as ArrayList<OrderResponse>)
                                } else {
                                    // The footer is already gone, so the size is where the page
                                    // starts.
                                    val position = mInventorys.size
                                    mInvetoryProductAdapter?.insertData(model.data.entries as ArrayList<OrderResponse>, position)
                                }
                                // Becomes true once the list holds at least mTotal rows: with
                                // total 25, 20 rows give false and 25 rows give true.
                                mInvetoryProductAdapter!!.isLoading = mTotal <= mInventorys.size
                                mIsLoading = false
                            }

                            // Checked after every response, including a non-success code, so the
                            // empty text reflects what the list holds.
                            if (mInventorys.size <= 0) {
                                mInventoryProductBinding!!.textEmptyData.visibility = View.VISIBLE
                            } else {
                                mInventoryProductBinding!!.textEmptyData.visibility = View.GONE
                            }

                        }, { error ->
                            error.printStackTrace()
                            mInventoryProductBinding!!.progressInventoryProduct.visibility = View.GONE
                            mInventoryProductBinding!!.swipeFresh.isRefreshing = false
                            mInventoryProductBinding!!.recyclerInventoryProduct.visibility = View.VISIBLE
                            // On failure of a load-more the footer appended for it is removed and
                            // the offset goes back so the same page is requested again.
                            if (mIsLoading && mInventorys.size > 0) {
                                mInventorys.removeAt(mInventorys.size - 1)
                                mInvetoryProductAdapter!!.notifyItemRemoved(mInventorys.size)
                                mOffset -= 1
                            }
                            // Cleared on every failure, not only for load-more, so the next
                            // response does not treat the last row as a footer.
                            mIsLoading = false
                            if (mInventorys.size <= 0) {
                                mInventoryProductBinding!!.textEmptyData.visibility = View.VISIBLE
                            } else {
                                mInventoryProductBinding!!.textEmptyData.visibility = View.GONE
                            }
                            // Same rule as on success, computed from the list after any footer has
                            // been removed.
                            mInvetoryProductAdapter!!.isLoading = mTotal <= mInventorys.size

                        }))
    }

    /**
     * init view
     */
    private fun initView() {
        mInventoryProductBinding!!.imageCreate.setOnClickListener(this)

        mInventoryProductBinding!!.recyclerInventoryProduct.layoutManager = LinearLayoutManager(mActivity)
        mInventoryProductBinding!!.recyclerInventoryProduct.addItemDecoration(SimpleDividerItemDecoration(mActivity))
        mInventoryProductBinding!!.recyclerInventoryProduct.setHasFixedSize(true)
        // The fragment is passed twice, once as the more-action callback and once as the row
        // callback, along with the shared list and the RecyclerView.
        mInvetoryProductAdapter = InventoryProductAdapter(mActivity, mInventorys, this, this, mInventoryProductBinding!!.recyclerInventoryProduct)
        mInventoryProductBinding!!.recyclerInventoryProduct.adapter = mInvetoryProductAdapter
        mInventoryProductBinding!!.swipeFresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mInventoryProductBinding!!.swipeFresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshData(mOrderCode)
            }
        })

        // First load, run when the view is created for the first time.
        refreshData(mOrderCode)

        mInvetoryProductAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {

            override fun onLoadMore() {
                // The offset is raised before the request; the error handler lowers it again so a
                // retry asks for the same page.
                mOffset += 1
                // Only the footer's insertion is posted to the RecyclerView, while mIsLoading and
                // the request start at once; the handlers then expect the footer to be the last
                // item when they run.
                mInventoryProductBinding!!.recyclerInventoryProduct.post({
                    // null item acts as the loading footer
                    mInventorys.add(null)

                    // The inner Runnable runs at once, so the insert notice comes right after the
                    // add inside the same posted block.
                    Runnable {

                        mInvetoryProductAdapter?.notifyItemInserted(mInventorys.size - 1)
                    }.run()
                })
                mIsLoading = true
                getListInventoryProduct(mOrderCode)

            }
        })

    }

    /**
     * delete inventory product
     */
    fun deleteInventoryProduct(idOrder: String, position: Int) {
        // The returned dialog is kept so both handlers can pass it to hideLoading.
        mProgressDialog = mActivity.showLoading(mActivity)
        mDisposables.add(BaseApplication.mService
                .deleteInventory(idOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    mActivity.hideLoading(mProgressDialog)
                    if (model.code == RESPONE_SUCCESS) {
                        // The position comes from the adapter at the time the menu was opened; the
                        // list must not be reordered between then and the confirmed delete.
                        mInventorys.removeAt(position)
                        mInvetoryProductAdapter?.notifyItemRemoved(position)
                        // Rebinds the rows after the removed one so their positions follow;
                        // removing position 2 from 6 rows leaves 5 and rebinds 3 rows starting at
                        // 2.
                        mInvetoryProductAdapter?.notifyItemRangeChanged(position, mInventorys.size - position)
                    } else {
                        // Only the first server message is shown.
                        showToast(mActivity, model.messages[0])
                    }
                }, { error ->
                    error.printStackTrace()
                    mActivity.hideLoading(mProgressDialog)
                    // Shows an empty toast when the error has no message.
                    showToast(mActivity, error.message ?: "")
                }))
    }

    /**
     * Called once from onCreateView, together with initView, so the subscriptions are not added
     * twice.
     */
    fun listener() {
        // A newly created entry goes to the top; later rows shift down by one, the list scrolls up
        // and the empty text is hidden.
        RxBus.subscribe(this, CreateInventoryProduct::class.java, Consumer { inventoryProduct ->
            mInventorys.add(0, inventoryProduct.orderResponse)
            mInvetoryProductAdapter?.notifyItemRangeInserted(0, 1)
            mInventoryProductBinding!!.recyclerInventoryProduct.smoothScrollToPosition(0)
            mInventoryProductBinding!!.textEmptyData.visibility = View.GONE
        })

        // Paired with removeListener in onDestroy.
        EventDispatcher.instance.addListener(Event.UPDATE_EVENTORY_PRODUCT_NUMBER, this)
    }

    //=============================== ánh xạ sự kiện ================================//
    override fun onAction(position: Int, view: View) {
        // The order of these entries fixes the popup indices handled below: 0 delete, 1 export
        // material, 2 history.
        val list = arrayListOf<String>()
        list.add(resources.getString(R.string.action_delete))
        list.add(resources.getString(R.string.action_export_material))
        list.add(resources.getString(R.string.action_history))

        // The popup is stored so the item click can dismiss it before acting.
        mPopupWindow = mActivity.showPopup(mActivity, view, list, object : AdapterView.OnItemClickListener {
            override fun onItemClick(view: AdapterView<*>?, view1: View?, i: Int, l: Long) {
                mPopupWindow?.dismiss()
                when (i) {
                //xoas san pham
                    0 -> {
                        // The delete request is sent only after the user confirms.
                        mActivity.showDialogConfirm(mActivity, resources.getString(R.string.msg_would_you_like_quotation_remove, "sản phẩm"), object : OnCallbackDialogConfirm {
                            override fun onYes() {
                                // The item is read at confirm time through that position, so it is cast
                                // to OrderResponse; the null footer is never passed here.
                                deleteInventoryProduct((mInventorys[position] as OrderResponse).id, position)
                            }

                            override fun onCancel() {

                            }

                        })
                    }

                    1 -> {
                        //export material for this inventory item
                        val intent = Intent(mActivity, MaterialActivity::class.java)
                        intent.putExtra("screen", "export_inventory")
                        // The whole entry is sent as Gson JSON under "order", and "screen" names
                        // the mode for MaterialActivity.
                        intent.putExtra("order", Gson().toJson(mInventorys[position]))
                        startActivityForResult(intent, REQUEST_MATERIAL_EXPORT)
                    }
                    // History is opened with the entry's id and product.
                    2 -> {
                        //intent to view history order product factory
                        startActivity(
                                Intent(
                                        mActivity,
                                        HistoryImportInventoryActivity::class.java
                                ).putExtra("inventory_id", (mInventorys[position] as OrderResponse).id)
                                        .putExtra("product_id", (mInventorys[position] as OrderResponse).product))
                    }
                    else -> {

                    }
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the create screen with the same FACTORY_INVENTORY type the list query uses.
            R.id.image_create -> {
                //Intent to create inventory prodcut
                val intent = Intent(mActivity, OrderCreateFactoryActivity::class.java)
                intent.putExtra("type", FACTORY_INVENTORY)
                startActivity(intent)
            }
        }
    }

    /**
     * initView and listener run only when the binding is first made, so a recreated view neither
     * reloads nor registers again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mInventoryProductBinding == null) {
            mInventoryProductBinding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_inventory_product,
                    container,
                    false
            )
            initView()
            listener()
        }
        return mInventoryProductBinding!!.root
    }

    /**
     * Unregistering here rather than when the view is destroyed matches the one-time registration
     * in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.instance.removeListener(Event.UPDATE_EVENTORY_PRODUCT_NUMBER, this)
        RxBus.unregister(this)
    }

    /**
     * args[0] is read as the new Int number and args[1] as the entry id String; other argument
     * types make the casts throw.
     */
    override fun onEvent(id: Int, vararg args: Any) {
        if (id == Event.UPDATE_EVENTORY_PRODUCT_NUMBER) {
            //cập nhật lai trang thai cua id truyen ve
            for (i in 0 until mInventorys.size) {
                // The type check skips the null footer, and the loop stops at the first matching
                // id.
                if ((mInventorys[i] is OrderResponse)) {
                    if ((mInventorys[i] as OrderResponse).id!!.contentEquals(args[1] as String)) {
                        mInvetoryProductAdapter?.updateInventoryNumber(i, args[0] as Int, mInventoryProductBinding!!.recyclerInventoryProduct)
                        break
                    }
                }
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Positions outside the list are ignored, and the type check below ignores the footer.
        if (position < 0 || position >= mInventorys.size) {
            return
        }
        if (mInventorys[position] is OrderResponse) {
            // The opened screen gets the entry's id, product, count, sold and address.
            startActivity(Intent(mActivity, InventoryProductActivity::class.java)
                    .putExtra("idOrder", (mInventorys[position] as OrderResponse).id)
                    .putExtra("idProduct", (mInventorys[position] as OrderResponse).product)
                    .putExtra("count", (mInventorys[position] as OrderResponse).count)
                    .putExtra("sold", (mInventorys[position] as OrderResponse).sold)
                    .putExtra("address", (mInventorys[position] as OrderResponse).address)
            )
        }
    }

    fun refreshData(orderCode: String) {
        // The offset goes back to 0 so the response replaces the list rather than appending to it.
        mOffset = 0
        mOrderCode = orderCode
        // Clearing drops any pending request, including a load-more, so it cannot apply its page
        // after the refresh.
        mDisposables.clear()
        // With this false, the refresh response does not remove the last row as if it were a
        // footer.
        mIsLoading = false
        getListInventoryProduct(orderCode)
    }
}
