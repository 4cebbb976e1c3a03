/*
 * Shows a paged list of WORKER_OTHER workers for the first factory of the signed-in user, and lets
 * the user open, create, edit and delete them. initView sets up the RecyclerView and its
 * WorkerAdapter over the mWorkers list, starts the first fetch and registers for worker create and
 * update events. Pull-to-refresh resets mOffset to 0 and calls getData, while the adapter's
 * load-more callback raises mOffset and calls getDataLoadMore. Both fetches run on the io
 * scheduler, handle results on the main thread, and set the empty-data text from mWorkers after
 * the adapter call. Deletes run here and remove the row found by worker id.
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
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentWorkerOtherBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.acitivity.WorkerCreateActivity
import vn.evnoro.xuong.view.cost.adapter.WorkerAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.LIMIT
import vn.evnoro.xuong.common.WORKER_OTHER

/**
 * Takes on four roles: it handles the create button's clicks, receives EventDispatcher events, and
 * serves as both the row-action callback and the item-click callback that the adapter is built
 * with.
 */
class WorkerOtherFragment : BaseFragment(), View.OnClickListener, EventListener, OnCallbackMoreAction, OnCallbackAdapter {

    val TAG = "WorkerOtherFragment"

    var mWorkerOtherBinding: FragmentWorkerOtherBinding? = null
    var mWorkerAdapter: WorkerAdapter? = null
    /**
     * The same list object is handed to WorkerAdapter, so direct edits here, as in delete and
     * onEvent, must be followed by a matching notify call. It is typed Any? and getPosition skips
     * entries that are not Worker.
     */
    var mWorkers = mutableListOf<Any?>()
    /**
     * Sent as the "offset" field of each list request. Refresh sets it to 0, and each load-more
     * adds 1, so the third load-more after a refresh sends offset 3.
     */
    var mOffset = 0
    /**
     * Holds the server's "total" from the last response that set it. It goes to the adapter with
     * each reset or insert.
     */
    var mTotal = 0
    private var mProgress: ProgressDialog? = null
    private var mWindow: ListPopupWindow? = null
    private val mDisposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view re-creation, so initView and its listener registration
        // and first fetch run only once per fragment instance.
        if (mWorkerOtherBinding == null) {
            mWorkerOtherBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_worker_other, container, false)
            initView()
        }
        return mWorkerOtherBinding!!.root
    }

    private fun initView() {
        mWorkerOtherBinding!!.imageCreate.setOnClickListener(this)

        // recycler
        mWorkerOtherBinding!!.recyclerWorkerOther.layoutManager = LinearLayoutManager(mActivity)
        mWorkerOtherBinding!!.recyclerWorkerOther.setHasFixedSize(true)
        // The fragment is passed twice, once as each callback role the adapter takes. The recycler
        // is passed too, for the adapter's own use.
        mWorkerAdapter = WorkerAdapter(mActivity!!, mWorkers, this, this, mWorkerOtherBinding!!.recyclerWorkerOther)
        mWorkerOtherBinding!!.recyclerWorkerOther.adapter = mWorkerAdapter

        mWorkerOtherBinding!!.swipeFresh.setOnRefreshListener {
            mOffset = 0
            // The factory id always comes from the first entry of UserModel.instance.factories, so
            // every request here is scoped to that factory.
            getData(UserModel.instance.factories!![0].info!!, WORKER_OTHER)
        }

        getData(UserModel.instance.factories!![0].info!!, WORKER_OTHER)

        // Matched by the removeListener calls in onDestroy. Without them the dispatcher would keep
        // calling this fragment after it is destroyed.
        EventDispatcher.instance.addListener(Event.WORKER_CREATE_OTHER, this)
        EventDispatcher.instance.addListener(Event.WORKER_UPDATE_OTHER, this)

        // load more
        mWorkerAdapter?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The offset is raised before the request is sent, so the request asks for the
                // next page.
                mOffset++
                getDataLoadMore(UserModel.instance.factories!![0].info!!, WORKER_OTHER)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_create -> {
                val intent = Intent(mActivity, WorkerCreateActivity::class.java)
                intent.putExtra("type", WORKER_OTHER)
                mActivity?.startActivity(intent)
            }
        }
    }

    /**
     * get data
     * */
    private fun getData(factoryId: String, type: Int) {
        val map = HashMap<String, Any>()
        map["factoryId"] = factoryId
        map["type"] = type
        map["limit"] = LIMIT
        map["offset"] = mOffset
        // Added to mDisposables so that onDestroy can dispose of a pending request before its
        // callbacks touch the binding.
        mDisposables.add(BaseApplication.mService.getListWorker(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // loading, swipe gone
                    mWorkerOtherBinding!!.loadingProgress.visibility = View.GONE
                    mWorkerOtherBinding!!.swipeFresh.isRefreshing = false
                    // get data
                    if (it.code == RESPONE_SUCCESS) {
                        // Only a non-empty page reads meta["total"]. Reading it on an empty page
                        // is skipped.
                        if (it.data.entries.size > 0) {
                            mTotal = (it.data.meta["total"] as JsonElement).asInt
                            // The adapter receives mWorkers, so resetData is what refreshes the
                            // visible list. When a page comes back empty, the rows are cleared
                            // and mTotal keeps its old value.
                            mWorkerAdapter?.resetData(it.data.entries as ArrayList<Worker>, mTotal)
                        } else {
                            mWorkerAdapter?.resetData(arrayListOf(), 0)
                        }
                    } else {
                        showToast(mActivity, resources.getString(R.string.msg_error_connect_server))
                    }
                    // data
                    if (mWorkers.size > 0) {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.GONE
                    } else {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.VISIBLE
                    }
                }, {
                    // On failure the list is left as it was. Only the spinners are stopped and the
                    // empty text is re-evaluated.
                    it.printStackTrace()
                    mWorkerOtherBinding!!.swipeFresh.isRefreshing = false
                    mWorkerOtherBinding!!.loadingProgress.visibility = View.GONE
                    // data
                    if (mWorkers.size > 0) {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.GONE
                    } else {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.VISIBLE
                    }
                }))
    }

    /**
     * get data load more
     * */
    private fun getDataLoadMore(factoryId: String, type: Int) {
        val map = HashMap<String, Any>()
        map["factoryId"] = factoryId
        map["type"] = type
        map["limit"] = LIMIT
        map["offset"] = mOffset
        mDisposables.add(BaseApplication.mService.getListWorker(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // loading, swipe gone
                    mWorkerOtherBinding!!.loadingProgress.visibility = View.GONE
                    mWorkerOtherBinding!!.swipeFresh.isRefreshing = false
                    // get data
                    if (it.code == RESPONE_SUCCESS) {
                        mTotal = (it.data.meta["total"] as JsonElement).asInt
                        // Index of the last row before the new page, or 0 when the list is empty.
                        // For example, 20 rows give 19.
                        val prev = if (mWorkers.size > 0) (mWorkers.size - 1) else 0
                        // Unlike getData, the total is read and insertData is called even when the
                        // page has no entries.
                        mWorkerAdapter?.insertData(it.data.entries as ArrayList<Worker>, prev, mTotal)
                    } else {
                        // Taking away the load-more footer ends the loading row. The adapter keeps
                        // mIsLoading set, so no later page is asked for until a pull-to-refresh
                        // starts again from offset 0.
                        mWorkerAdapter?.removeLoadMore()
                        showToast(mActivity, resources.getString(R.string.msg_error_connect_server))
                    }
                    // data
                    if (mWorkers.size > 0) {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.GONE
                    } else {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.VISIBLE
                    }
                }, {
                    it.printStackTrace()
                    // On a network error the load-more footer is taken away, but loadingProgress
                    // is left as it is in this branch.
                    mWorkerAdapter?.removeLoadMore()
                    mWorkerOtherBinding!!.swipeFresh.isRefreshing = false
                    // data
                    if (mWorkers.size > 0) {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.GONE
                    } else {
                        mWorkerOtherBinding!!.textEmptyData.visibility = View.VISIBLE
                    }
                }))
    }

    /**
     * Shows a two-item menu for the row at position: index 0 is edit and index 1 is delete. The
     * row is looked up again only when an item is picked.
     */
    override fun onAction(position: Int, view: View) {
        val data = mutableListOf<String>()
        data.add(resources.getString(R.string.action_edit))
        data.add(resources.getString(R.string.action_delete))
        // show popup menu
        mWindow = mActivity!!.showPopup(mActivity, view, data, AdapterView.OnItemClickListener { _, _, i, _ ->
            mWindow?.dismiss()
            when (i) {
                // Edit opens WorkerCreateActivity with the type and the worker id, but without the
                // "action" and "worker" extras that onItemClick sends.
                0 -> mActivity.startActivity(Intent(mActivity, WorkerCreateActivity::class.java).putExtra("type", WORKER_OTHER).putExtra("id", (mWorkers[position] as Worker).id))
                1 -> mActivity.showDialogConfirm(mActivity, mActivity.resources.getString(R.string.msg_would_you_like_remove), object : OnCallbackDialogConfirm {
                    override fun onCancel() {
                    }

                    override fun onYes() {
                        // Runs only after the user confirms. The id of the worker now at that
                        // position is what gets deleted.
                        delete((mWorkers[position] as Worker).id!!)
                    }

                })
            }
        })
    }

    /**
     * on delete
     * */
    private fun delete(id: String) {
        // The dialog is kept in mProgress so that both result branches can hide it.
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService.deleteWorker(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mActivity.hideLoading(mProgress)
                    if (it.code == RESPONE_SUCCESS) {
                        // The row is found again by id rather than by the clicked index, so rows
                        // inserted at the top while the request ran do not shift the removal. A
                        // result of -1 leaves the list unchanged.
                        val position = getPosition(id)
                        if (position != -1) {
                            mWorkers.removeAt(position)
                            mWorkerAdapter?.notifyItemRemoved(position)
                        }
                    } else {
                        // Shows only the first server message. This assumes messages has at least
                        // one entry on a non-success code.
                        showToast(mActivity, it.messages[0])
                    }
                }, {
                    it.printStackTrace()
                    mActivity.hideLoading(mProgress)
                    showToast(mActivity, it.toString())
                })
    }

    /**
     * get position by id of worker
     * */
    private fun getPosition(id: String): Int {
        // A linear scan that returns the first Worker with a matching id, or -1 when none matches.
        for (i in 0 until mWorkers.size) {
            if (mWorkers[i] is Worker) {
                if ((mWorkers[i] as Worker).id == id) {
                    return i
                }
            }
        }
        return -1
    }

    override fun onEvent(id: Int, vararg args: Any) {
        when (id) {
            Event.WORKER_CREATE_OTHER -> if (args[0] is Worker) {
                // New workers go to the top of the list. The empty text is hidden because the list
                // now has at least one row.
                mWorkers.add(0, args[0])
                mWorkerAdapter?.notifyItemInserted(0)
                mWorkerOtherBinding!!.textEmptyData.visibility = View.GONE
            }
            Event.WORKER_UPDATE_OTHER -> if (args[0] is Worker) {
                // The row is found by the updated worker's id, and the adapter receives that
                // index, the recycler and the new Worker.
                mWorkerAdapter?.updateData(getPosition((args[0] as Worker).id!!), mWorkerOtherBinding!!.recyclerWorkerOther, args[0] as Worker)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.instance.removeListener(Event.WORKER_CREATE_OTHER, this)
        EventDispatcher.instance.removeListener(Event.WORKER_UPDATE_OTHER, this)
        // clear disposes of every pending list request but keeps the container usable.
        mDisposables.clear()
    }

    /**
     * on item click
     * */
    override fun onItemClick(position: Int) {
        val intent = Intent(mActivity, WorkerCreateActivity::class.java)
        intent.putExtra("type", WORKER_OTHER)
        intent.putExtra("id", (mWorkers[position] as Worker).id)
        // The "detail" action and the Gson JSON of the worker set this launch apart from the edit
        // launch in onAction.
        intent.putExtra("action", "detail")
        intent.putExtra("worker", Gson().toJson(mWorkers[position]))
        mActivity?.startActivity(intent)
    }
}
