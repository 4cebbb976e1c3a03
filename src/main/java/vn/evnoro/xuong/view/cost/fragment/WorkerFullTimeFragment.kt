/*
 * Shows the current factory's full-time workers in a paged list with pull-to-refresh, and lets the
 * user create, view, edit and delete them. initView sets up the RecyclerView, the refresh and
 * load-more listeners, and requests the first page. getData replaces the rows, while
 * getDataLoadMore appends the next page; both send mOffset with the factory id and
 * WORKER_FULL_TIME. Create and update events arrive through EventDispatcher and are handled in
 * onEvent. Deletion goes from a popup menu to a confirm dialog and a server call, then removes the
 * row found by id.
 */
package vn.evnoro.xuong.view.cost.fragment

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
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentWorkerFulltimeBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.acitivity.WorkerCreateActivity
import vn.evnoro.xuong.view.cost.adapter.WorkerAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT
import vn.evnoro.xuong.common.WORKER_FULL_TIME

class WorkerFullTimeFragment : BaseFragment(), View.OnClickListener, EventListener, OnCallbackMoreAction,
    OnCallbackAdapter {

    val TAG = "WorkerFullTimeFragment"

    /**
     * Page counter sent as the "offset" parameter. It is reset to 0 on refresh and raised by one
     * before each load-more request, so it runs 0, 1, 2 and so on.
     */
    var mOffset: Int = 0
    /**
     * Server-reported "total" from the response meta, handed to the adapter with each page.
     */
    var mTotal: Int = 0

    /**
     * Kept for the fragment's lifetime. onCreateView inflates it only while it is null, so later
     * view creations reuse the same views and skip initView.
     */
    var mWorkerFullTimeBinding: FragmentWorkerFulltimeBinding? = null
    var mWorkerAdapter: WorkerAdapter? = null
    /**
     * Backing rows, given to WorkerAdapter in initView. The type is Any?, so entries other than
     * Worker can be stored here, which is why getPosition checks the type of each entry.
     */
    var mWorkers: MutableList<Any?> = ArrayList()
    /**
     * Loading dialog returned by showLoading, kept so the delete callbacks can hide it.
     */
    private var mProgress: ProgressDialog? = null
    private var mWindow: ListPopupWindow? = null

    /**
     * Deletes a worker on the server and shows a loading dialog until either callback runs. The
     * request runs on the IO scheduler, and its result is handled on the main thread.
     */
    private fun delete(id: String) {
        mProgress = mActivity.showLoading(mActivity)
        val call = BaseApplication.mService.deleteWorker(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        var consumerSuccess = object : Consumer<ResponseModel<JsonObject, JsonObject>> {
            override fun accept(t: ResponseModel<JsonObject, JsonObject>) {
                mActivity.hideLoading(mProgress)
                if (t.code == RESPONE_SUCCESS) {
                    // Looks the row up by id when the response arrives instead of using the tapped
                    // position. If the row is gone by then, -1 skips the removal.
                    val position: Int = getPosition(id)
                    if (position != -1) {
                        mWorkers.removeAt(position)
                        mWorkerAdapter?.notifyItemRemoved(position)
                    }
                } else {
                    // Only the first server message is shown.
                    mActivity.showToast(t.messages[0])
                }
            }
        }
        var consumerError = object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                t.printStackTrace()
                // The dialog is hidden on failure as well as on success.
                mActivity.hideLoading(mProgress)
                // The exception's toString is used as the toast text.
                mActivity.showToast(t.toString())
            }
        }

        call.subscribe(consumerSuccess, consumerError)
    }

    /**
     * Loads a page and replaces the list with it. It is used at startup, when mOffset is still 0,
     * and on pull-to-refresh, which resets mOffset to 0 first.
     */
    private fun getData(factoryId: String, type: Int) {
        var dataParams = HashMap<String, Any>()
        dataParams.put("factoryId", factoryId)
        dataParams.put("type", type)
        dataParams.put("limit", LIMIT)
        dataParams.put("offset", mOffset)

        val call = BaseApplication.mService.getListWorker(dataParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        var consumer = object : Consumer<ResponseModel<Worker, JsonObject>> {
            override fun accept(t: ResponseModel<Worker, JsonObject>) {
                // Both the first-load spinner and the refresh indicator are cleared, whatever the
                // result code.
                mWorkerFullTimeBinding!!.loadingProgress.visibility = View.GONE
                mWorkerFullTimeBinding!!.swipeFresh.isRefreshing = false
                if (t.code == RESPONE_SUCCESS) {
                    // An empty page clears the rows and keeps the total, so a refresh that
                    // returns no entries shows the empty-data label.
                    if (t.data.entries.size > 0) {
                        // For example, meta {"total": 25} sets mTotal to 25 for the adapter.
                        mTotal = t.data.meta.get("total").asInt
                        mWorkerAdapter?.resetData(t.data.entries as ArrayList<Worker>, mTotal)
                    } else {
                        // Passes a total of 0 to the adapter, while mTotal keeps its previous
                        // value.
                        mWorkerAdapter?.resetData(arrayListOf(), 0)
                    }
                } else {
                    // A non-success code shows a generic connection message and makes no adapter
                    // call.
                    mActivity.showToast(resources.getString(R.string.msg_error_connect_server))
                }
                // The empty label is chosen from mWorkers.size, read after the adapter call.
                if (mWorkers.size > 0) {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.GONE
                } else {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }
            }
        }
        // A network failure only stops the indicators and sets the empty label. No message is
        // shown.
        var consumerE = object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                t.printStackTrace()
                mWorkerFullTimeBinding!!.swipeFresh.isRefreshing = false
                mWorkerFullTimeBinding!!.loadingProgress.visibility = View.GONE
                if (mWorkers.size > 0) {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.GONE
                } else {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }
            }
        }
        call.subscribe(consumer, consumerE)
    }

    /**
     * Appends the next page when the adapter asks for more. It sends the same request as getData,
     * but the rows are inserted, not replaced.
     */
    private fun getDataLoadMore(factoryId: String, type: Int) {
        var dataParams = HashMap<String, Any>()
        dataParams.put("factoryId", factoryId)
        dataParams.put("type", type)
        dataParams.put("limit", LIMIT)
        dataParams.put("offset", mOffset)

        val call = BaseApplication.mService.getListWorker(dataParams).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        var consumer = object : Consumer<ResponseModel<Worker, JsonObject>> {
            override fun accept(t: ResponseModel<Worker, JsonObject>) {
                mWorkerFullTimeBinding!!.loadingProgress.visibility = View.GONE
                mWorkerFullTimeBinding!!.swipeFresh.isRefreshing = false
                if (t.code == RESPONE_SUCCESS) {
                    mTotal = t.data.meta.get("total").asInt
                    // For example, with 10 rows held, start is 9; with no rows, start is 0.
                    val start: Int = if (mWorkers.size > 0) mWorkers.size - 1 else 0
                    mWorkerAdapter?.insertData(t.data.entries as ArrayList<Worker>, start, mTotal)
                } else {
                    // A failed code removes the adapter's load-more item and shows the connection
                    // message.
                    mWorkerAdapter?.removeLoadMore()
                    mActivity.showToast(resources.getString(R.string.msg_error_connect_server))
                }
                if (mWorkers.size > 0) {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.GONE
                } else {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }
            }
        }
        // A failure keeps the rows already loaded. Only the load-more item and the refresh
        // indicator are cleared.
        var consumerE = object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                t.printStackTrace()
                mWorkerAdapter?.removeLoadMore()
                mWorkerFullTimeBinding!!.swipeFresh.isRefreshing = false
                if (mWorkers.size > 0) {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.GONE
                } else {
                    mWorkerFullTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }
            }
        }
        call.subscribe(consumer, consumerE)
    }

    /**
     * Linear search by worker id that skips entries which are not Worker. It returns the first
     * matching index, or -1 when none matches.
     */
    private fun getPosition(id: String): Int {
        for (i in mWorkers.indices) {
            if (mWorkers[i] is Worker) {
                if ((mWorkers[i] as Worker).id == id) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Runs once per binding, called from onCreateView.
     */
    private fun initView() {
        mWorkerFullTimeBinding!!.imageCreate.setOnClickListener(this)
        mWorkerFullTimeBinding!!.recyclerWorkerFullTime.layoutManager = LinearLayoutManager(mActivity)
        mWorkerFullTimeBinding!!.recyclerWorkerFullTime.setHasFixedSize(true)
        // This fragment is passed for both the more-action and item-click callbacks.
        mWorkerAdapter =
            WorkerAdapter(mActivity, mWorkers, this, this, mWorkerFullTimeBinding!!.recyclerWorkerFullTime)
        mWorkerFullTimeBinding!!.recyclerWorkerFullTime.adapter = mWorkerAdapter
        mWorkerFullTimeBinding!!.swipeFresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting mOffset first makes the refresh ask for the first page again.
                mOffset = 0
                // Indexing factories[0] needs the user to have at least one factory, or it throws.
                getData(UserModel.instance.factories[0].info, WORKER_FULL_TIME)
            }
        })
        getData(UserModel.instance.factories[0].info, WORKER_FULL_TIME)
        // The listeners added here are removed in onDestroy.
        EventDispatcher.instance.addListener(Event.WORKER_CREATE, this)
        EventDispatcher.instance.addListener(Event.WORKER_UPDATE, this)

        mWorkerAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                mOffset++
                getDataLoadMore(UserModel.instance.factories[0].info, WORKER_FULL_TIME)
            }
        })
    }

    /**
     * Opens a two-item menu anchored at the given view. Menu position 0 is edit and 1 is delete,
     * matching the order of listAction.
     */
    override fun onAction(position: Int, view: View) {
        var listAction = arrayListOf<String>(
            resources.getString(R.string.action_edit),
            resources.getString(R.string.action_delete)
        )
        mWindow = mActivity.showPopup(mActivity, view, listAction, object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, p3: Long) {
                // The stored window lets the click handler dismiss the menu before it acts.
                mWindow?.dismiss()
                when (pos) {
                    0 -> {
                        var intent = Intent(mActivity, WorkerCreateActivity::class.java)
                        intent.putExtra("type", WORKER_FULL_TIME)
                        // Edit opens WorkerCreateActivity with only the type and the worker id.
                        intent.putExtra("id", (mWorkers[position] as Worker).id)
                        mActivity.startActivity(intent)
                    }
                    1 -> {
                        mActivity.showDialogConfirm(
                            mActivity,
                            mActivity.resources.getString(R.string.msg_would_you_like_remove),
                            object : OnCallbackDialogConfirm {
                                override fun onYes() {
                                    // The row is read at the position given to onAction, at the
                                    // moment the user confirms.
                                    delete((mWorkers[position] as Worker).id)
                                }

                                override fun onCancel() {

                                }

                            })
                    }
                }
            }

        })
    }

    /**
     * The create button opens WorkerCreateActivity with the type and no id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_create -> {
                var intent = Intent(mActivity, WorkerCreateActivity::class.java)
                intent.putExtra("type", WORKER_FULL_TIME)
                mActivity.startActivity(intent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The null check keeps inflation and initView to one run, so listeners are not registered
        // twice and the first load is not repeated.
        if (mWorkerFullTimeBinding == null) {
            mWorkerFullTimeBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_worker_fulltime, container, false)
            initView()
        }
        return mWorkerFullTimeBinding!!.root
    }

    /**
     * Unregisters the dispatcher listeners added in initView. This happens in onDestroy, matching
     * the lifetime of the binding, which is kept across view recreations.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.instance.removeListener(Event.WORKER_CREATE, this)
        EventDispatcher.instance.removeListener(Event.WORKER_UPDATE, this)
    }

    /**
     * Handles WORKER_CREATE and WORKER_UPDATE events. The event is ignored unless args[0] is a
     * Worker.
     */
    override fun onEvent(id: Int, vararg args: Any) {
        if (id == Event.WORKER_CREATE) {
            if (args[0] is Worker) {
                // A new worker goes to the top of the list, and the empty label is hidden.
                mWorkers.add(0, args[0])
                mWorkerAdapter?.notifyItemInserted(0)
                mWorkerFullTimeBinding!!.textEmptyData.visibility = View.GONE
            }
        } else if (id == Event.WORKER_UPDATE) {
            if (args[0] is Worker) {
                // Finds the row by the updated worker's id and lets the adapter replace it there.
                mWorkerAdapter?.updateData(
                    getPosition((args[0] as Worker).id),
                    mWorkerFullTimeBinding!!.recyclerWorkerFullTime,
                    args[0] as Worker
                )
            }
        }
    }

    /**
     * The detail view sends the type and id, plus "action" set to "detail" and the whole worker
     * serialized to JSON with Gson.
     */
    override fun onItemClick(position: Int) {
        var intent = Intent(mActivity, WorkerCreateActivity::class.java)
        intent.putExtra("type", WORKER_FULL_TIME)
        intent.putExtra("id", (mWorkers[position] as Worker).id)
        intent.putExtra("action", "detail")
        intent.putExtra("worker", Gson().toJson(mWorkers[position]))
        mActivity.startActivity(intent)
    }
}
