/*
 * Shows one worker's details and the orders linked to that worker. newInstance packs a type, an id
 * and the worker as a JSON string into the arguments, and onCreate unpacks them. onCreateView
 * inflates the binding once and calls initView. initView fills the header from the worker,
 * attaches the adapter to mOrders and starts the order request. The response refills mOrders in
 * place and notifies the adapter. onDestroy cancels any pending request and hides the loading
 * dialog.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.databinding.DataBindingUtil
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentWorkerDetailBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.adapter.WorkerDetailAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class WorkerDetailFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val TAG = "WorkerDetailFragment"
        const val ARG_TYPE = "workerDetail_type"
        const val ARG_ID = "workerDetail_id"
        const val ARG_WORKER = "workerDetail_worker"
        /**
         * The worker argument must be Gson JSON of a Worker, because onCreate parses it back with
         * Gson.
         */
        fun newInstance(type: Int, id: String, worker: String): WorkerDetailFragment {
            val fragment = WorkerDetailFragment()
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            args.putString(ARG_ID, id)
            args.putString(ARG_WORKER, worker)
            fragment.arguments = args
            return fragment
        }
    }

    var mType: Int = 0
    var mId: String = ""
    private var mProgress: ProgressDialog? = null
    private var mDisposable: Disposable? = null
    var mOrders: ArrayList<OrderResponse> = ArrayList()
    private var mWorkerDetailBinding: FragmentWorkerDetailBinding? = null
    var mAdapter: WorkerDetailAdapter? = null
    var mWorker: Worker = Worker()

    private fun getWorkerOrderList(id: String) {
        mProgress = mActivity.showLoading(mActivity)

        // The request runs on the io scheduler and its result is handled on the main thread. The
        // Disposable is kept so that onDestroy can cancel it.
        mDisposable = BaseApplication.mService.getWorkerOrderList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model: ResponseModel<OrderResponse, JsonObject> ->
                    mActivity.hideLoading(mProgress)
                    if (model.code == RESPONE_SUCCESS) {
                        // If the response has no entries, the previous orders stay on screen
                        // because the list is not cleared.
                        if (model.data.entries.size > 0) {
                            // The list is cleared and refilled rather than replaced, so the list
                            // object given to the adapter in initView stays the one that changes.
                            mOrders.clear()
                            mOrders.addAll(model.data.entries)
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        // Only the first server message is shown.
                        showToast(mActivity, model.messages[0])
                    }
                }, { e ->
                    e.printStackTrace()
                    mActivity.hideLoading(mProgress)
                    showToast(mActivity, e.toString())
                })
    }

    fun initView() {
        mWorkerDetailBinding!!.toolbarWorkerDetail!!.textTitle.text = resources.getString(R.string.title_worker_detail)
        mWorkerDetailBinding!!.toolbarWorkerDetail!!.buttonBack.visibility = View.VISIBLE
        mWorkerDetailBinding!!.toolbarWorkerDetail!!.buttonBack.setOnClickListener(this)

        mWorkerDetailBinding!!.textName.text = mWorker.name
        mWorkerDetailBinding!!.textPosition.text = mWorker.position
        mWorkerDetailBinding!!.textSalary.text = "Lương: " + Utils.parseNumber(mWorker.cost) + " VND"
        mWorkerDetailBinding!!.textDate.text = mWorker.fromDate.toString()

        mWorkerDetailBinding!!.recyclerWorkerDetail.layoutManager = LinearLayoutManager(mActivity)
        // The adapter gets the worker's id along with the order list.
        mAdapter = WorkerDetailAdapter(mOrders, mWorker.id)
        mWorkerDetailBinding!!.recyclerWorkerDetail.setHasFixedSize(true)
        mWorkerDetailBinding!!.recyclerWorkerDetail.addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
        mWorkerDetailBinding!!.recyclerWorkerDetail.adapter = mAdapter

        // The request uses the id from the arguments, not mWorker.id.
        getWorkerOrderList(mId)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_back -> {
                // Back closes the whole host activity instead of popping this fragment.
                mActivity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getInt(ARG_TYPE)
            mId = it.getString(ARG_ID)
            // Without a worker argument, mWorker keeps its default Worker() values, and the header
            // shows those.
            if (it.containsKey(ARG_WORKER)) {
                mWorker = Gson().fromJson(it.getString(ARG_WORKER), Worker::class.java)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept for the life of the fragment instance. If the view is created again,
        // the same root is returned, and initView and the request do not run a second time.
        if (mWorkerDetailBinding == null) {
            mWorkerDetailBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_worker_detail, container, false)
            initView()
        }
        return mWorkerDetailBinding!!.root
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        // This hides the dialog even when the request was cancelled before either callback could
        // hide it.
        mActivity.hideLoading(mProgress)
        super.onDestroy()
    }

}
