/*
 * Shows the workers already assigned to the host AssignmentActivity's order and lets the user add
 * more through a sliding search panel. initView wires both lists, the debounced search box and the
 * panel listener, then loads the assigned workers with getWorkersOfOrder. Typing fills
 * mWorkerSearchs through searchWorker. Tapping a result stores its index in mPosition and
 * collapses the panel, and the COLLAPSED handler passes that worker to confirmAddWorker. A
 * confirmed add goes through addWorker, which on success reloads the assigned list, so both lists
 * key on the host's idProduct.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.google.gson.JsonObject
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxSearchObservable
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackInputMaterial
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.showToast
import vn.evnoro.xuong.databinding.FragmentAssignmentWorkerBinding
import vn.evnoro.xuong.models.AssignmentWorkerResponse
import vn.evnoro.xuong.models.OrderWorkerResponse
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.models.WorkerRequest
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.adapter.AssignmentWorkerAdapter
import vn.evnoro.xuong.view.productline.activity.AssignmentActivity
import vn.evnoro.xuong.view.productline.adapter.WorkerSearchAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.WORKER_OTHER
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Acts as its own click listener for the toolbar views and as the OnCallbackAdapter the search
 * adapter reports taps to, so onItemClick is the path from a tapped search row to an add.
 */
class AssignmentWorkerFragment : BaseFragment(), View.OnClickListener, OnCallbackAdapter {

    companion object {
        private const val TAG = "AssignmentWorkerFragment"
    }

    private var mAssignmentWorkerBinding: FragmentAssignmentWorkerBinding? = null
    /**
     * Backing list handed to AssignmentWorkerAdapter in initView; the shown code only clears and
     * refills it in place, so the adapter keeps the same list object.
     */
    private var mWorkers = mutableListOf<AssignmentWorkerResponse>()
    private var mWorkerAdapter: AssignmentWorkerAdapter? = null
    /**
     * Search results, typed Any for the adapter but read back as Worker when a row is picked;
     * cleared when the query is blank, when a new search starts, or when a pick is consumed.
     */
    private var mWorkerSearchs = arrayListOf<Any>()
    private var mWorkerSearchAdapter: WorkerSearchAdapter? = null
    private var mProgressLoading: ProgressDialog? = null
    /**
     * -1 means no search row has been picked yet. The value is reset to -1 after each collapse of
     * the panel, so a pick is never reused.
     */
    var mPosition = -1

    /**
     * Fetches the order detail and replaces mWorkers with the workers of its first entry. A
     * success code with a null workers list leaves mWorkers cleared without notifying the adapter;
     * any other code changes nothing.
     */
    @SuppressLint("LongLogTag")
    private fun getWorkersOfOrder(orderId: String) {
        // The loading dialog is hidden on both success and error.
        mProgressLoading = mActivity.showLoading(mActivity)
        BaseApplication.mService.getOrderDetail(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: ResponseModel<OrderWorkerResponse, JsonObject> ->
                mActivity.hideLoading(mProgressLoading)
                when (model.code) {
                    RESPONE_SUCCESS -> {
                        mWorkers.clear()
                        // Only the first entry is read, so workers of any further entries are not
                        // shown.
                        model.data?.entries?.get(0)?.workers?.let {
                            mWorkers.addAll(it)
                            mWorkerAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }) { e: Throwable ->
                e.printStackTrace()
                mActivity.hideLoading(mProgressLoading)
            }
    }

    /**
     * Runs once per binding, from onCreateView; the final call starts the first load, after both
     * adapters are attached.
     */
    private fun initView() {
        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.setOnClickListener(this)
        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.imageBack.setOnClickListener(this)
        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.imageX.setOnClickListener(this)
        mAssignmentWorkerBinding!!.recycler.layoutManager = LinearLayoutManager(mActivity)
        mWorkerAdapter = AssignmentWorkerAdapter(mActivity, mWorkers)
        mAssignmentWorkerBinding!!.recycler.adapter = mWorkerAdapter

        mWorkerSearchAdapter = WorkerSearchAdapter(mActivity, mWorkerSearchs, this)
        mAssignmentWorkerBinding!!.recyclerSearch.addItemDecoration(
            DividerItemDecoration(
                mActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        mAssignmentWorkerBinding!!.recyclerSearch.layoutManager = LinearLayoutManager(mActivity)
        mAssignmentWorkerBinding!!.recyclerSearch.adapter = mWorkerSearchAdapter

        // Text changes wait for 250 ms of quiet, repeats of the same value are dropped, and
        // switchMap drops an older query's inner stream once a newer one arrives. For example,
        // typing "an" then "ann" within 250 ms lets only "ann" through.
        RxSearchObservable.fromView(mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap {
                RxSearchObservable.dataFromNetwork(it)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                if (text.trim().isNotEmpty()) {
                    searchWorker(text.trim())
                } else {
                    mWorkerSearchs.clear()
                    mWorkerSearchAdapter?.notifyDataSetChanged()
                }
            }

        mAssignmentWorkerBinding!!.panel.addPanelSlideListener(object : PanelSlideListener {
            override fun onPanelSlide(panel: View?, slideOffset: Float) {
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onPanelStateChanged(
                panel: View?,
                previousState: SlidingUpPanelLayout.PanelState?,
                newState: SlidingUpPanelLayout.PanelState?
            ) {
                when (newState) {
                    PanelState.EXPANDED -> {
                        // Expanding makes the search box editable and asks for the soft keyboard,
                        // so a tap on the box both opens the panel and starts typing.
                        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.isFocusableInTouchMode =
                            true
                        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.requestFocus()
                        val imm =
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(
                            mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                    // Collapsing is both how the user leaves the search and how a tapped row is
                    // committed, because onItemClick and back both collapse the panel.
                    PanelState.COLLAPSED -> {
                        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.isFocusableInTouchMode =
                            false
                        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.clearFocus()
                        val imm =
                            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.windowToken,
                            0
                        )
                        // The range check skips an index that no longer fits the current results.
                        // With mPosition 2 and three results the third row is used; with two
                        // results nothing is added. The results are cleared before the dialog
                        // opens.
                        if (mPosition != -1 && mWorkerSearchs.size > mPosition && mPosition >= 0) {
                            val item = mWorkerSearchs[mPosition] as Worker
                            mWorkerSearchs.clear()
                            mWorkerSearchAdapter?.notifyDataSetChanged()
                            confirmAddWorker(item)

                        }
                        mPosition = -1
                        mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.setText("")
                    }
                    else -> {
                    }
                }
            }

        })

        // The cast requires the host to be AssignmentActivity, whose idProduct serves as the order
        // id.
        getWorkersOfOrder((mActivity as AssignmentActivity).idProduct)
    }

    /**
     * Queries workers by name within the user's first factory.
     */
    @SuppressLint("LongLogTag")
    private fun searchWorker(keySearch: String) {
        val params: HashMap<String, Any> = hashMapOf()
        params["factoryId"] = UserModel.instance.factories[0]!!.info
        params["name"] = keySearch

        // Results are cleared before the request, so old rows disappear while waiting; a failed
        // request or non-success code leaves the list empty.
        mWorkerSearchs.clear()
        mWorkerSearchAdapter?.notifyDataSetChanged()
        BaseApplication.mService.getListWorker(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: ResponseModel<Worker, JsonObject> ->
                when (model.code) {
                    RESPONE_SUCCESS -> {
                        mWorkerSearchs.addAll(model.data!!.entries)
                        mWorkerSearchAdapter?.notifyDataSetChanged()
                    }
                }
            }) { e: Throwable ->
                e.printStackTrace()
            }
    }

    /**
     * Sends a one-worker request for the order. percent is null for ordinary workers and the
     * whole-number share for WORKER_OTHER ones. Network errors show a toast with the exception
     * message.
     */
    @SuppressLint("LongLogTag")
    fun addWorker(idProduct: String, worker: Worker, percent: Int?) {
        mProgressLoading = mActivity.showLoading(mActivity)
        val request = WorkerRequest()
        request.workers = mutableListOf(WorkerRequest.Worker(worker.id, percent))
        BaseApplication.mService.addOrderWorker(idProduct, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model: ResponseModel<JsonObject, JsonObject> ->
                mActivity.hideLoading(mProgressLoading)
                when (model.code) {
                    RESPONE_SUCCESS -> {
                        // The assigned list is reloaded from the server rather than patched
                        // locally, so mWorkers matches what was stored.
                        getWorkersOfOrder((mActivity as AssignmentActivity).idProduct)
                    }
                    else -> {
                        // Any other code shows the first server message.
                        mActivity.showDialogNoAction(mActivity, model.messages[0])
                    }
                }
            }) { e: Throwable ->
                e.printStackTrace()
                mActivity.hideLoading(mProgressLoading)
                activity?.showToast(e.message ?: "")
            }
    }

    /**
     * Called from the back arrow. It leaves the screen only when the panel is collapsed or hidden;
     * from any other state, such as expanded, it collapses the panel instead, which also runs the
     * COLLAPSED handler.
     */
    fun back() {
        if (mAssignmentWorkerBinding!!.panel.panelState.name == PanelState.COLLAPSED.name || mAssignmentWorkerBinding!!.panel.panelState.name == PanelState.HIDDEN.name) mActivity.finish()
        else mAssignmentWorkerBinding!!.panel.panelState = PanelState.COLLAPSED
    }

    /**
     * WORKER_OTHER workers are asked for a percentage, which toInt truncates, so 37.8 becomes 37.
     * Other types get a yes/no dialog naming the worker and send no percentage. Cancelling either
     * dialog adds nothing.
     */
    fun confirmAddWorker(worker: Worker) {
        if (worker.type.toInt() == WORKER_OTHER) {
            mActivity.showDialogPercentWorker(mActivity, object : OnCallbackInputMaterial {
                override fun onNo() {

                }

                override fun onYes(percentage: Double) {
                    addWorker((mActivity as AssignmentActivity).idProduct, worker, percentage.toInt())
                }
            })
        } else {
            mActivity.showDialogConfirm(
                mActivity,
                resources.getString(R.string.msg_add_worker_to_order, worker.name),
                object : OnCallbackDialogConfirm {
                    override fun onYes() {
                        addWorker((mActivity as AssignmentActivity).idProduct, worker, null)
                    }

                    override fun onCancel() {

                    }
                })
        }
    }

    /**
     * The clear button only empties the text. Tapping the search box expands the panel, and the
     * EXPANDED handler then focuses the box.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_x -> {
                mAssignmentWorkerBinding!!.toolbarAssignmentWorker.editSearch.setText("")
            }
            R.id.edit_search -> {
                mAssignmentWorkerBinding!!.panel.panelState = PanelState.EXPANDED
            }
            R.id.image_back -> {
                back()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreation, so initView, its subscriptions and the first
        // load run only on the first call; later calls return the same root.
        if (mAssignmentWorkerBinding == null) {
            mAssignmentWorkerBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_assignment_worker, container, false
            )
            initView()
        }
        // Runs on every call so the keyboard starts hidden; it is shown only when the panel
        // expands.
        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        return mAssignmentWorkerBinding!!.root
    }

    /**
     * Stores the tapped index, then collapses the panel. The add happens in the COLLAPSED handler,
     * so the index must be set before the state change.
     */
    override fun onItemClick(position: Int) {
        mPosition = position
        mAssignmentWorkerBinding!!.panel.panelState = PanelState.COLLAPSED
    }


}
