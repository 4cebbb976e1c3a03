/*
 * Shows a searchable list of workers for the current factory and hands the chosen one back to the
 * previous screen. Debounced text from the toolbar search field drives getListWorker requests,
 * whose entries refill mWorkers for the RecyclerView adapter. Tapping a row hides the keyboard and
 * confirms the worker; a WORKER_OTHER worker first needs a percentage from a dialog. The confirmed
 * worker is posted as an ADD_WORKER event, and the fragment then pops itself off the back stack.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.RxSearchObservable
import vn.evnoro.xuong.callback.OnCallbackInputMaterial
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentAddWorkerBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.adapter.WorkerSearchAdapter
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.WORKER_OTHER

class AddWorkerFragment : BaseFragment(), View.OnClickListener, OnCallbackAdapter {

    companion object {
        private const val TAG = "AddWorkerFragment"
    }

    private var mAddWorkerBinding: FragmentAddWorkerBinding? = null
    private var mWorkerSearchAdapter: WorkerSearchAdapter? = null
    /**
     * Typed as Any and cast to Worker on item click; it is changed in place, then
     * notifyDataSetChanged is called.
     */
    private var mWorkers: MutableList<Any> = mutableListOf()


    private fun initView() {
        mAddWorkerBinding!!.toolbarAddWorker!!.editSearch.setOnClickListener(this)
        mAddWorkerBinding!!.toolbarAddWorker!!.imageBack.setOnClickListener(this)
        mAddWorkerBinding!!.toolbarAddWorker!!.imageX.setOnClickListener(this)
        mAddWorkerBinding!!.toolbarAddWorker!!.editSearch.isFocusableInTouchMode = true
        mWorkerSearchAdapter = WorkerSearchAdapter(mActivity!!, mWorkers, this)
        mAddWorkerBinding!!.recyclerAddWorker.addItemDecoration(DividerItemDecoration(mActivity!!, LinearLayoutManager.VERTICAL))
        mAddWorkerBinding!!.recyclerAddWorker.layoutManager = LinearLayoutManager(mActivity!!)
        mAddWorkerBinding!!.recyclerAddWorker.adapter = mWorkerSearchAdapter
        // Loads an initial list with an empty name, whereas later blank input only clears the
        // list.
        searchWorker("")
        val observable = RxSearchObservable.fromView(mAddWorkerBinding!!.toolbarAddWorker!!.editSearch)
        // A value passes only after 250 ms without typing, and a value equal to the previous one
        // is dropped.
        observable.debounce(250, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap({ searchWorkerText ->
                    RxSearchObservable.dataFromNetwork(searchWorkerText)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchWorkerText ->
                    if (searchWorkerText.trim().isNotEmpty() ) {
                        searchWorker(searchWorkerText.trim())
                    } else {
                        // Blank or whitespace-only input empties the list without sending a
                        // request.
                        mWorkers.clear()
                        mWorkerSearchAdapter?.notifyDataSetChanged()
                    }
                })
    }


    private fun searchWorker(keySearch: String) {
        val body = HashMap<String, Any>()
        // Scopes the search to the first factory's info; throws if there is no user instance or
        // the factory list is empty.
        body["factoryId"] = UserModel.instance!!.factories[0].info
        body["name"] = keySearch
        // Old results are removed before the request, so the list stays empty until a successful
        // response arrives; failures only print the stack trace.
        mWorkers.clear()
        mWorkerSearchAdapter?.notifyDataSetChanged()
        BaseApplication.mService.getListWorker(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ responseModel: ResponseModel<Worker, JsonObject> ->
            if (responseModel.code == RESPONE_SUCCESS) {
                // Entries are appended only when the response code equals RESPONE_SUCCESS.
                mWorkers.addAll(responseModel.data.entries)
                mWorkerSearchAdapter?.notifyDataSetChanged()

            }

        }, { it.printStackTrace() })
    }

    fun confirmAddWorker(worker: Worker) {
        // The type is parsed as an integer, so a non-numeric type throws NumberFormatException.
        if (Integer.parseInt(worker.type) == WORKER_OTHER) {
            (mActivity!!).showDialogPercentWorker(mActivity, object : OnCallbackInputMaterial {
                // The dialog's Double is narrowed to Float before sending; onNo does nothing,
                // which keeps this screen open.
                override fun onYes(percentage: Double) {
                    worker.percentage = percentage.toFloat()
                    sentData(worker)
                }

                override fun onNo() {

                }
            })
        } else {
            sentData(worker)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if (mAddWorkerBinding == null) {
            mAddWorkerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_worker, container, false)
            initView()
        }
        return mAddWorkerBinding!!.root
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.image_back -> fragmentManager?.popBackStack()
            R.id.image_x -> {
                mAddWorkerBinding!!.toolbarAddWorker!!.editSearch.setText("")
            }
        }
    }

    override fun onItemClick(position: Int) {
        Utils.hideKeyboard(mActivity!!, mAddWorkerBinding!!.toolbarAddWorker!!.editSearch)
        // Casts the row's item to Worker; a non-Worker item would throw ClassCastException.
        confirmAddWorker(mWorkers[position] as Worker)
    }

    fun sentData(worker: Worker) {
        // The worker, with any percentage set in confirmAddWorker, is posted as ADD_WORKER, and
        // then this fragment leaves through popBackStack.
        EventDispatcher.instance.post(Event.ADD_WORKER, worker)
        fragmentManager?.popBackStack()
    }

}
