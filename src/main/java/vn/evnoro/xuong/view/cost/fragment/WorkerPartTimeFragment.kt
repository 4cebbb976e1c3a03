/*
 * Shows a paged list of part-time workers for the current user's first factory, with
 * pull-to-refresh, load-more, create, edit, detail view and delete. onCreateView inflates the
 * binding once and runs initView, which wires WorkerAdapter over the shared mWorkers list and
 * sends the first getData request. getData replaces the list starting from mOffset, while
 * getDataLoadMore appends a further page after the load-more listener raises mOffset; both take
 * mTotal from the response meta. Create and update events from EventDispatcher edit mWorkers in
 * place, onAction and onItemClick open WorkerCreateActivity or call delete, and onDestroy disposes
 * the list requests and unregisters both listeners.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.app.ProgressDialog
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
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentWorkerParttimeBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.acitivity.WorkerCreateActivity
import vn.evnoro.xuong.view.cost.adapter.WorkerAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT
import vn.evnoro.xuong.common.WORKER_PART_TIME

class WorkerPartTimeFragment : BaseFragment(), View.OnClickListener, EventListener, OnCallbackMoreAction, OnCallbackAdapter {

    val TAG = "WorkerPartTimeFragment"

    /**
     * Null until the first onCreateView; after that the same binding is returned, so initView and
     * the first request run once per fragment instance.
     */
    var mWorkerPartTimeBinding: FragmentWorkerParttimeBinding? = null

    /**
     * Sent as "offset" with every list request; set back to 0 on refresh and raised by one for
     * each load-more.
     */
    var mOffset: Int = 0

    /**
     * Server-reported total from the response meta, handed to the adapter with each reset or
     * insert.
     */
    var mTotal: Int = 0

    private var mWindow: ListPopupWindow? = null

    /**
     * Passed to WorkerAdapter and also read and edited here before notify calls, so both sides
     * work on this one list; it is typed Any? and getPosition skips entries that are not Worker.
     */
    var mWorkers: MutableList<Any?> = mutableListOf()

    var mWorkerAdapter: WorkerAdapter? = null

    private var mProgress: ProgressDialog? = null

    /**
     * Holds the two list requests so onDestroy can cancel any still running.
     */
    private val mDisposables = CompositeDisposable()

    private fun initView() {
        mWorkerPartTimeBinding!!.imageCreate.setOnClickListener(this)
        mWorkerPartTimeBinding!!.recyclerWorkerPartTime.layoutManager = LinearLayoutManager(mActivity)
        mWorkerPartTimeBinding!!.recyclerWorkerPartTime.setHasFixedSize(true)
        // The fragment is passed twice, as it implements both the more-action and the item-click
        // callbacks the adapter calls back into.
        mWorkerAdapter = WorkerAdapter(mActivity, mWorkers, this, this, mWorkerPartTimeBinding!!.recyclerWorkerPartTime)
        mWorkerPartTimeBinding!!.recyclerWorkerPartTime.adapter = mWorkerAdapter
        mWorkerPartTimeBinding!!.swipeFresh.setOnRefreshListener {
            // Resetting before getData makes a refresh ask for the first page again and replace
            // the whole list.
            mOffset = 0
            // Always the first factory's info; an empty factories list would throw here.
            getData(UserModel.instance.factories[0].info, WORKER_PART_TIME)
        }
        getData(UserModel.instance.factories[0].info, WORKER_PART_TIME)
        // Both listeners are removed in onDestroy with the same event ids.
        EventDispatcher.instance.addListener(Event.WORKER_CREATE_PARTTIME, this)
        EventDispatcher.instance.addListener(Event.WORKER_UPDATE_PARTTIME, this)
        mWorkerAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Raised before the request, so getDataLoadMore sends the next offset.
                mOffset++
                getDataLoadMore(UserModel.instance.factories[0].info, WORKER_PART_TIME)
            }
        })
    }

    /**
     * Builds the query map from factoryId, type, LIMIT and the current mOffset, runs it on the io
     * scheduler and handles the result on the main thread.
     */
    private fun getData(factoryId: String, type: Int) {
        val map = HashMap<String, Any>()
        map["factoryId"] = factoryId
        map["type"] = type
        map["limit"] = LIMIT
        map["offset"] = mOffset
        mDisposables.add(BaseApplication.mService.getListWorker(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Both spinners are cleared first so they stop whatever the response code is.
                    mWorkerPartTimeBinding!!.loadingProgress.visibility = View.GONE
                    mWorkerPartTimeBinding!!.swipeFresh.isRefreshing = false
                    if (it.code == RESPONE_SUCCESS){
                        // An empty page clears the list and leaves the total as it is.
                        if (it.data!!.entries.isNotEmpty()){
                            // Updated only when the page has entries.
                            mTotal = it.data!!.meta["total"].asInt
                            mWorkerAdapter?.resetData(it.data!!.entries as ArrayList<Worker>, mTotal)
                        } else {
                            mWorkerAdapter?.resetData(arrayListOf(), 0)
                        }
                    }else{
                        // A non-success code leaves the current list unchanged and only shows a
                        // toast.
                        showToast(mActivity, resources.getString(R.string.msg_error_connect_server))
                    }
                    // Checked after the adapter reset, so the empty-state text reflects the new
                    // contents of mWorkers.
                    if (mWorkers.size > 0) {
                        mWorkerPartTimeBinding!!.textEmptyData.visibility = View.GONE
                    } else mWorkerPartTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }, Consumer {
                    // On a failed call the list keeps its old rows; only the indicators and the
                    // empty-state text are updated.
                    it.printStackTrace()
                    mWorkerPartTimeBinding!!.swipeFresh.isRefreshing = false
                    mWorkerPartTimeBinding!!.loadingProgress.visibility = View.GONE
                    if (mWorkers.size > 0) {
                        mWorkerPartTimeBinding!!.textEmptyData.visibility = View.GONE
                    } else mWorkerPartTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }))
    }

    /**
     * Same query as getData, but the result is inserted after the existing rows instead of
     * replacing them.
     */
    private fun getDataLoadMore(factoryId: String, type: Int) {
        val map = HashMap<String, Any>()
        map["factoryId"] = factoryId
        map["type"] = type
        map["limit"] = LIMIT
        map["offset"] = mOffset
        mDisposables.add(BaseApplication.mService.getListWorker(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mWorkerPartTimeBinding!!.loadingProgress.visibility = View.GONE
                    mWorkerPartTimeBinding!!.swipeFresh.isRefreshing = false
                    if (it.code == RESPONE_SUCCESS){
                        // The total is refreshed even when this page has no entries.
                        mTotal = it.data!!.meta["total"].asInt
                        // new entries go in at the last item's index
                        val position = if (mWorkers.size > 0) mWorkers.size - 1 else 0
                        // For example, with 10 rows shown the insert index is 9; with none it is
                        // 0.
                        mWorkerAdapter?.insertData(it.data!!.entries as ArrayList<Worker>,position, mTotal)
                    }else{
                        // Both the error-code path and the failure path call removeLoadMore so the
                        // adapter leaves its load-more state.
                        mWorkerAdapter?.removeLoadMore()
                        showToast(mActivity, resources.getString(R.string.msg_error_connect_server))
                    }
                    if (mWorkers.size > 0) {
                        mWorkerPartTimeBinding!!.textEmptyData.visibility = View.GONE
                    } else mWorkerPartTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }, Consumer {
                    it.printStackTrace()
                    mWorkerAdapter?.removeLoadMore()
                    mWorkerPartTimeBinding!!.swipeFresh.isRefreshing = false
                    if (mWorkers.size > 0) {
                        mWorkerPartTimeBinding!!.textEmptyData.visibility = View.GONE
                    } else mWorkerPartTimeBinding!!.textEmptyData.visibility = View.VISIBLE
                }))
    }

    /**
     * Shows a blocking progress dialog while the delete request runs, then removes the row only if
     * the server reports success.
     */
    private fun delete(idWorker: String) {
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService.deleteWorker(idWorker)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mActivity.hideLoading(mProgress)
                    if (it.code == RESPONE_SUCCESS) {
                        // The row is looked up by id after the response, so it is still found if
                        // create events moved rows in the meantime; -1 means it is no longer
                        // listed and nothing is removed.
                        val pos = getPosition(idWorker)
                        if (pos != -1) {
                            mWorkers.removeAt(pos)
                            mWorkerAdapter?.notifyItemRemoved(pos)
                        }
                    } else {
                        // Shows the first server message; the call assumes messages is not empty.
                        showToast(mActivity, it.messages[0])
                    }
                }, Consumer {
                    it.printStackTrace()
                    mActivity.hideLoading(mProgress)
                    showToast(mActivity, it.toString())
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the create screen with only the part-time type, so the new worker comes back
            // through the WORKER_CREATE_PARTTIME event.
            R.id.image_create -> {
                val intent = Intent(mActivity, WorkerCreateActivity::class.java)
                intent.putExtra("type", WORKER_PART_TIME)
                mActivity.startActivity(intent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing the binding keeps the loaded rows and avoids another request when the view is
        // recreated.
        if (mWorkerPartTimeBinding == null) {
            mWorkerPartTimeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_worker_parttime, container, false)
            initView()
        }
        return mWorkerPartTimeBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposables.dispose()
        EventDispatcher.instance.removeListener(Event.WORKER_CREATE_PARTTIME, this)
        EventDispatcher.instance.removeListener(Event.WORKER_UPDATE_PARTTIME, this)
    }

    /**
     * Only args[0] is read, and it is acted on only when it is a Worker.
     */
    override fun onEvent(id: Int, vararg args: Any) {
        when (id) {
            Event.WORKER_CREATE_PARTTIME -> {
                if (args[0] is Worker) {
                    // New workers go to the top, index 0, so existing positions shift down by one.
                    mWorkers.add(0, args[0]!!)
                    mWorkerAdapter?.notifyItemInserted(0)
                    mWorkerPartTimeBinding!!.textEmptyData.visibility = View.GONE
                }
            }
            Event.WORKER_UPDATE_PARTTIME -> {
                if (args[0] is Worker) {
                    // The position comes from getPosition and is -1 when the id is not in the
                    // list; the adapter receives it as is.
                    mWorkerAdapter?.updateData(getPosition((args[0] as Worker).id), mWorkerPartTimeBinding!!.recyclerWorkerPartTime, args[0] as Worker)
                }

            }
        }
    }

    /**
     * Linear scan returning the first Worker whose id matches, or -1 if none does.
     */
    private fun getPosition(id: String): Int {
        for (i in 0 until mWorkers.size) {
            val worker: Any? = mWorkers[i]
            if (worker is Worker) {
                if (worker.id == id) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Popup index 0 edits and 1 deletes; position is the adapter row and is read from mWorkers
     * again only when an entry is chosen.
     */
    override fun onAction(position: Int, view: View) {
        val strings = ArrayList<String>()
        strings.add(resources.getString(R.string.action_edit))
        strings.add(resources.getString(R.string.action_delete))
        mWindow = mActivity.showPopup(mActivity, view, strings, object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position1: Int, id: Long) {
                mWindow?.dismiss()
                when(position1){
                    0 ->{
                        // Edit passes the type and id only, unlike onItemClick, which also sends
                        // the serialized worker.
                        mActivity.startActivity(Intent(mActivity, WorkerCreateActivity::class.java).putExtra("type", WORKER_PART_TIME).putExtra("id", (mWorkers[position] as Worker).id))
                    }
                    1 ->{
                        mActivity.showDialogConfirm(mActivity, mActivity.resources.getString(R.string.msg_would_you_like_remove), object : OnCallbackDialogConfirm {
                            override fun onCancel() {

                            }
                            override fun onYes() {
                                // Delete runs only after the user confirms; cancelling does
                                // nothing.
                                delete((mWorkers[position] as Worker).id)
                            }
                        })
                    }
                }
            }
        })
    }

    override fun onItemClick(position: Int) {
        val intent = Intent(mActivity, WorkerCreateActivity::class.java)
        intent.putExtra("type", WORKER_PART_TIME)
        intent.putExtra("id", (mWorkers[position] as Worker).id)
        // The "detail" action plus the worker as Gson JSON let the create screen show this worker
        // from the passed data.
        intent.putExtra("action", "detail")
        intent.putExtra("worker", Gson().toJson(mWorkers[position]))
        mActivity.startActivity(intent)
    }
}
