/*
 * Shows a paged list of products fetched from the service and lets the user open, delete or create
 * one. onCreateView inflates the binding once, and initView wires the recycler, adapter,
 * swipe-refresh and load-more listeners before requesting page 0. getListProduct, the load-more
 * listener and refresh share mCatalogList, the list instance handed to the adapter, along with
 * mOffset and mIsLoading. Load-more appends a null placeholder, advances the offset and fetches,
 * and the response removes the placeholder before appending. Deletions and results from the manage
 * screen update single rows by position, while a created product triggers a full refresh.
 */
package vn.evnoro.xuong.view.profiles.fragment.product

import android.app.Activity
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentManageProductHomeBinding
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.profiles.activity.ManageCatalogActivity
import vn.evnoro.xuong.view.profiles.adapter.ManageProductHomeAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.widget.SimpleDividerItemDecoration
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT

class ManageProductHomeFragment : BaseFragment(), View.OnClickListener, OnCallbackMoreAction, OnCallbackAdapter {
    override fun onItemClick(position: Int) {
        // Both checks are needed because a load-more can leave a null placeholder at the end of
        // the list, and that row must not open the manage screen.
        if (position in 0 until mCatalogList.size) {
            if (mCatalogList[position] is OrderResponse) {
                val data = mCatalogList[position] as OrderResponse
                val intent = Intent(mActivity, ManageCatalogActivity::class.java)
                intent.putExtra("idProduct", data.id)
                intent.putExtra("idOrder", "")
                // The row position goes out with the request so onActivityResult can update that
                // same row when the manage screen returns.
                intent.putExtra("position", position)
                intent.putExtra("statusOrder", data.status)
                startActivityForResult(intent, REQUEST_MANAGE_PRODUCT)
            }
        }
    }

    /**
     * The popup has a single entry, so only index 0 does anything. Deletion waits for the user to
     * confirm in a second dialog.
     */
    override fun onAction(position: Int, view: View) {
        val listMenu = arrayListOf<String>()
        listMenu.add("Xoá")
        window = mActivity.showPopup(mActivity, view, listMenu, AdapterView.OnItemClickListener { _, _, i, _ ->
            window?.dismiss()
            when (i) {
                0 -> {
                    mActivity.showDialogConfirm(mActivity,
                            resources.getString(R.string.msg_did_you_delete_catalog),
                            resources.getString(R.string.action_yes),
                            resources.getString(R.string.action_no),
                            object : OnCallbackDialogConfirm {
                                override fun onCancel() {

                                }

                                override fun onYes() {
                                    // The position captured when the menu opened is read again at
                                    // confirm time, and the type check skips a null placeholder
                                    // row.
                                    if (mCatalogList[position] is OrderResponse) {
                                        deleteCatalog((mCatalogList[position] as OrderResponse).id, position)
                                    }
                                }
                            })
                }
            }
        })
    }

    /**
     * True only while a null placeholder sits at the end of mCatalogList for an in-flight
     * load-more request.
     */
    var mIsLoading = false
    /**
     * Sent as the "offset" parameter. It goes up by one for each load-more and is reset to 0 by
     * refresh, and 0 tells the response handler to replace the data rather than append.
     */
    var mOffset: Int = 0
    /**
     * Total count from the response meta, compared with the list size to work out the flag passed
     * to setLoading.
     */
    var mTotal = 0
    var TAG = "ManageProductHomeFragment"
    private var mManageProductAdapter: ManageProductHomeAdapter? = null
    private var mLinearLayout: LinearLayoutManager? = null
    var REQUEST_MANAGE_PRODUCT = 1002
    var REQUEST_CREATE_PRODUCT = 1003
    var mManageProductBinding: FragmentManageProductHomeBinding? = null
    var mCatalogList = mutableListOf<Any?>()
    var mDisposables = CompositeDisposable()
    var window: ListPopupWindow? = null
    var mProgressDialog: ProgressDialog? = null

    companion object {
        const val FRAGMENT_TAG = "ManageProductHomeFragment"
        fun newInstance(): ManageProductHomeFragment {
            return ManageProductHomeFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated only once and reused if the view is created again, so initView
        // and the first fetch run once per fragment instance.
        if (mManageProductBinding == null) {
            mManageProductBinding = DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_manage_product_home,
                    container,
                    false
            )
            initView()
        }
        return mManageProductBinding!!.root
    }

    /**
     * This request is not added to mDisposables, so refresh does not cancel it.
     */
    fun deleteCatalog(id: String, position: Int) {
        mProgressDialog = mActivity.showLoading(mActivity)
        BaseApplication.mService.deleteProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mActivity.hideLoading(mProgressDialog)
                    if (it.code == RESPONE_SUCCESS) {
                        // Only a success code removes the row. Any other code shows the first
                        // server message and leaves the list unchanged.
                        mManageProductAdapter!!.delete(position)
                    } else {
                        mActivity.showDialogNoAction(mActivity, it.messages[0])
                    }
                }, Consumer {
                    // A transport or parsing failure gets a generic message instead of a server
                    // message.
                    it.printStackTrace()
                    mActivity.hideLoading(mProgressDialog)
                    mActivity.showDialogNoAction(mActivity, resources.getString(R.string.msg_operation_failed))
                })
    }

    private fun getListProduct(status: String, type: String) {
        val params = HashMap<String, Any>()
        params["status"] = status
        params["type"] = type
        params["offset"] = mOffset
        params["limit"] = LIMIT
        mDisposables.add(BaseApplication.mService.getListCatalog(params!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mManageProductBinding!!.progressManageProduct.visibility = View.GONE
                    mManageProductBinding!!.swipeFresh.isRefreshing = false
                    if (it.code == RESPONE_SUCCESS) {
                        // Read on every successful page, so a change on the server is picked up on
                        // the next load.
                        mTotal = it.data.meta["total"].asInt
                        if (mIsLoading) {
                            // The placeholder is always the last element, so removing it first
                            // makes the new entries start exactly where real data ends.
                            mCatalogList.removeAt(mCatalogList.size - 1)
                            mManageProductAdapter!!.notifyItemRemoved(mCatalogList.size)
                        }
                        mManageProductBinding!!.recycler.visibility = View.VISIBLE
                        if (it.data.entries.size > 0) {
                            if (mOffset == 0) {
                                // An offset of 0 means a first load or refresh, so the page
                                // replaces whatever the adapter held.
                                mManageProductAdapter?.resetData(it.data.entries as ArrayList<OrderResponse>);
                            } else {
                                var position = 0
                                if (mCatalogList.size > 0) {
                                    // Example: 20 rows plus a placeholder is 21; after removal the
                                    // size is 20, and the new page is inserted from position 20.
                                    position = mCatalogList.size
                                }
                                mManageProductAdapter?.insertData(it.data.entries as ArrayList<OrderResponse>, position)

                            }
                        }
                        // With a total of 45 this passes false at 40 rows and true once the list
                        // holds 45 or more.
                        mManageProductAdapter!!.setLoading(mTotal <= mCatalogList.size)
                        mIsLoading = false
                    }
                    // This runs for every success response, whatever its code, so the empty text
                    // follows the list after each page.
                    if (mCatalogList.size <= 0) {
                        mManageProductBinding!!.textEmptyData.visibility = View.VISIBLE
                    } else {
                        mManageProductBinding!!.textEmptyData.visibility = View.GONE
                    }
                }, Consumer {
                    it.printStackTrace()
                    mManageProductBinding!!.progressManageProduct.visibility = View.GONE
                    mManageProductBinding!!.swipeFresh.isRefreshing = false
                    // On failure the placeholder is still dropped and mIsLoading is reset, so a
                    // later load-more can add a fresh placeholder.
                    if (mIsLoading) {
                        mCatalogList.removeAt(mCatalogList.size - 1)
                        mManageProductAdapter!!.notifyItemRemoved(mCatalogList.size)
                        mIsLoading = false
                    }
                    // The empty text is only shown here, never hidden, because any rows already
                    // loaded stay in place after a failed page.
                    if (mCatalogList.size < 1) {
                        mManageProductBinding!!.textEmptyData.visibility = View.VISIBLE
                    }
                }))
    }

    fun initView() {
        mManageProductBinding!!.floatCreate.setOnClickListener(this)
        mManageProductBinding!!.swipeFresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        mManageProductBinding!!.toolbarManageProduct!!.textTitle.text = getString(R.string.tab_profile_manage_product)
        mManageProductBinding!!.toolbarManageProduct!!.buttonBack.visibility = View.VISIBLE
        mManageProductBinding!!.toolbarManageProduct!!.buttonBack.setOnClickListener(this)
        mLinearLayout = LinearLayoutManager(mActivity)
        mManageProductBinding!!.recycler.layoutManager = mLinearLayout
        // The adapter gets the fragment's own list instance before the first fetch, so the size
        // checks in getListProduct read the adapter's data.
        mManageProductAdapter = ManageProductHomeAdapter(mActivity, mCatalogList, this, this, mManageProductBinding!!.recycler)
        mManageProductBinding!!.recycler.addItemDecoration(SimpleDividerItemDecoration(mActivity))
        mManageProductBinding!!.recycler.adapter = mManageProductAdapter
        mManageProductBinding!!.progressManageProduct.visibility = View.VISIBLE
        mManageProductBinding!!.textEmptyData.visibility = View.GONE
        // Every fetch here, in load-more and in refresh uses these same status and type strings.
        getListProduct("1,5,10,15", "1")

        mManageProductBinding!!.swipeFresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })

        mManageProductAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Posting defers the list change and notify until after the current RecyclerView
                // callback finishes.
                mManageProductBinding!!.recycler.post(object : Runnable {
                    override fun run() {
                        mOffset++
                        mCatalogList.add(null)
                        // This inner Runnable is run at once, on the spot, so the insert is
                        // announced before mIsLoading is set and the request starts.
                        object : Runnable {
                            override fun run() {
                                mManageProductAdapter?.notifyItemInserted(mCatalogList.size - 1)
                            }
                        }.run()
                        mIsLoading = true
                        getListProduct("1,5,10,15", "1")
                    }
                })
            }
        })
    }

    fun refresh() {
        // Disposing pending list requests keeps a stale page from arriving after the offset is
        // reset and being treated as an append.
        mDisposables.clear()
        mManageProductBinding!!.swipeFresh.isRefreshing = true
        mOffset = 0
        // Cleared so the next response does not remove the last row as if it were a placeholder.
        mIsLoading = false
        getListProduct("1,5,10,15", "1")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MANAGE_PRODUCT) {
                // A missing extra or null data falls back to -1, and the row is only updated when
                // a real position came back.
                val position = data?.getIntExtra("position", -1) ?: -1
                val status = data?.getIntExtra("status", -1) ?: -1
                if (position > -1) {
                    mManageProductAdapter?.updateStatusProduct(position, status, mManageProductBinding!!.recycler)
                }

            } else if (requestCode == REQUEST_CREATE_PRODUCT) {
                // A new product changes the list from page 0, so everything is reloaded rather
                // than patched.
                refresh()
            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_back -> {
                // Pops the fragment back stack instead of finishing the activity.
                fragmentManager?.popBackStack()
            }

            R.id.float_create -> {
                // Opened for a result so that a successful creation triggers refresh in
                // onActivityResult.
                startActivityForResult(Intent(mActivity, CatalogActivity::class.java), REQUEST_CREATE_PRODUCT)
            }
        }

    }
}
