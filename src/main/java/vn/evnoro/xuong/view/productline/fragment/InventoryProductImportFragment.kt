/*
 * Collects a quantity and a list of workers for one order's inventory import and sends them to the
 * server as an UpdateInventoryRequest. Workers arrive through the ADD_WORKER event, posted while
 * AddWorkerFragment is shown on top of this one. They are displayed by
 * AddWorkerOrderCreateAdapter, which reports removals back through onItemClick. On a success
 * response the shared InventoryProductActivity.sCount grows by the quantity, the remaining stock
 * is broadcast together with the order id, and the fragment pops itself. The binding and the
 * worker list live as long as the fragment instance, so entries survive the trip to
 * AddWorkerFragment and back.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.databinding.FragmentInventoryProductImportBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.UpdateInventoryRequest
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.AddWorkerOrderCreateAdapter
import vn.evnoro.xuong.view.productline.activity.InventoryProductActivity
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class InventoryProductImportFragment : BaseFragment(), View.OnClickListener, EventListener,
    OnCallbackAdapter {
    /**
     * Order id read from the arguments in onCreate; it stays empty when none was given, and it is
     * used both as the request path id and as the extra value posted with the stock event.
     */
    var mIdOrder = ""
    private var mProgress: ProgressDialog? = null
    var mInventoryProductImportBinding: FragmentInventoryProductImportBinding? = null
    private var mAddWorkerAdapter: AddWorkerOrderCreateAdapter? = null
    /**
     * Backing list shared with the adapter, so every change here must be followed by a notify call
     * on mAddWorkerAdapter.
     */
    private var mWorkers: MutableList<Worker> = ArrayList()

    /**
     * Linear scan comparing ids, so a worker counts as present when any entry has the same id,
     * even if it is a different object.
     */
    private fun findWorker(worker: Worker): Boolean {
        var isExist = false
        for (item in mWorkers) {
            if (item is Worker) {
                if (item.id == worker.id) {
                    isExist = true
                    break
                }
            }
        }
        return isExist
    }

    private fun initView() {
        mInventoryProductImportBinding!!.toolbarInventoryProductImport!!.buttonBack.setOnClickListener(
            this
        )
        mInventoryProductImportBinding!!.toolbarInventoryProductImport?.textTitle?.text =
            resources.getString(R.string.title_inventory_import)
        mInventoryProductImportBinding!!.toolbarInventoryProductImport?.buttonBack?.visibility =
            View.VISIBLE
        mInventoryProductImportBinding!!.textAddWorker.setOnClickListener(this)
        mInventoryProductImportBinding!!.textAddInventoryProduct.setOnClickListener(this)
        // The adapter holds this same list, and holds this fragment as its callback for removals.
        mAddWorkerAdapter = AddWorkerOrderCreateAdapter(mActivity, mWorkers, this)
        mInventoryProductImportBinding!!.recyclerInventoryProductImport.layoutManager =
            LinearLayoutManager(mActivity)
        mInventoryProductImportBinding!!.recyclerInventoryProductImport.adapter = mAddWorkerAdapter
        // Registered here, which runs only when the binding is first made, and removed only in
        // onDestroy, so the fragment keeps receiving workers while its view is replaced by
        // AddWorkerFragment.
        EventDispatcher.instance.addListener(Event.ADD_WORKER, this)
    }

    private fun updateNumberOrder(id: String, count: Int) {
        mProgress = (activity as BaseActivity).showLoading(activity as BaseActivity)
        val params = HashMap<String?, Any?>()
        params["count"] = count
        // Each worker becomes an id and percentage pair, kept in the order the workers were added.
        val listWorker = ArrayList<UpdateInventoryRequest.Worker>()
        var i = 0
        while (i < mWorkers.size) {
            val worker = mWorkers[i]
            listWorker.add(
                UpdateInventoryRequest.Worker(
                    worker.id, worker.percentage
                )
            )
            i++
        }

        val updateInventoryDetail = UpdateInventoryRequest()
        updateInventoryDetail.count = count
        updateInventoryDetail.workers = listWorker
        BaseApplication.mService.updateInventoryDetail(id, updateInventoryDetail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data: ResponseModel<JsonObject, JsonObject> ->
                    (activity as? BaseActivity)?.hideLoading(mProgress)
                    // Only the success code changes the shared count; any other code shows the
                    // first server message and leaves the form as it is.
                    if (data.code == RESPONE_SUCCESS) {
                        // Example: with sCount 10 and sSold 3, importing 5 makes sCount 15, and
                        // the event below carries 12.
                        InventoryProductActivity.sCount += count
                        if (context != null) {
                            Utils
                                .hideKeyboard(
                                    context!!.applicationContext,
                                    mInventoryProductImportBinding!!.root
                                )
                        }
                        // The remaining stock (as the export result posts it) is posted with
                        // mIdOrder, which listeners can use to tell which order changed; this
                        // fragment's count is already folded into it.
                        EventDispatcher.instance
                            .post(
                                Event.UPDATE_EVENTORY_PRODUCT_NUMBER,
                                InventoryProductActivity.sCount - InventoryProductActivity.sSold,
                                mIdOrder
                            )
                        // Returns to the previous screen only after the count has been updated and
                        // the event posted.
                        fragmentManager?.popBackStack()
                    } else {
                        if (activity != null) {
                            showToast(activity!!, data.messages[0])
                        }
                    }
                }
            ) { throwable: Throwable ->
                throwable.printStackTrace()
                (activity as? BaseActivity)?.hideLoading(mProgress)
                // On a network or parsing failure the form is kept and the exception's message is
                // shown.
                if (activity != null) {
                    showToast(activity!!, throwable.message ?: "")
                }
            }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
                // Replaces the container content but keeps this fragment instance on the back
                // stack, so the workers chosen there come back through onEvent.
                R.id.text_add_worker ->
                    fragmentManager?.beginTransaction()
                ?.replace(R.id.frame_container, AddWorkerFragment())
                ?.addToBackStack(null)?.commit()
                R.id.button_back ->
                    fragmentManager?.popBackStack()
                R.id.text_add_inventory_product ->
                    validate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            if (arguments!!.containsKey(ARG_ID_ORDER)) {
                // Throws if the key exists but holds no string.
                mIdOrder = arguments!!.getString(ARG_ID_ORDER)!!
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On later onCreateView calls, such as when returning from AddWorkerFragment, the stored
        // binding is reused. This keeps the typed number and the worker list, and stops initView
        // and its listener registration from running twice.
        if (mInventoryProductImportBinding == null) {
            mInventoryProductImportBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_inventory_product_import,
                container,
                false
            )
            initView()
        }
        return mInventoryProductImportBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.instance.removeListener(Event.ADD_WORKER, this)
    }

    /**
     * Other event ids are ignored; args[0] must be a Worker or the cast throws.
     */
    override fun onEvent(id: Int, vararg args: Any) {
        if (id == Event.ADD_WORKER) {
            val worker = args[0] as Worker
            // A worker whose id is already listed is dropped silently; a new one is appended, and
            // only that last row is inserted.
            if (!findWorker(worker)) {
                mWorkers.add(args[0] as Worker)
                mAddWorkerAdapter?.notifyItemInserted(mWorkers.size - 1)
            }
        }
    }

    override fun onItemClick(position: Int) {
        // The position comes from the adapter; the whole list is redrawn because the later rows
        // shift up.
        mWorkers.removeAt(position)
        mAddWorkerAdapter?.notifyDataSetChanged()
    }

    fun validate() {
        val editNumber = mInventoryProductImportBinding!!.editNumber.text.toString()
        // Submits only when the number is non-empty, at least 1 and at least one worker is added.
        // Text that is not a whole number, or is too big for an Int, shows the dialog.
        if (editNumber.isNotEmpty() && (editNumber.toIntOrNull() ?: 0) >= 1 && mWorkers.size >= 1) {
            // toInt cannot fail here because toIntOrNull has already succeeded on the same text.
            updateNumberOrder(mIdOrder, editNumber.toInt())
        } else {
            val mess = resources.getString(R.string.validate_empty_info_input)
            mActivity.showDialogNoAction(mActivity, mess)
        }
    }

    companion object {
        private const val TAG = "InventoryImportFragment"
        private var ARG_ID_ORDER: String = "inventoryImportFragment_id_order"
        /**
         * Builds the fragment with the order id in its arguments, which onCreate reads back.
         */
        fun newsInstance(idOrder: String): InventoryProductImportFragment {
            val args = Bundle()
            args.putSerializable(ARG_ID_ORDER, idOrder)
            val fragment = InventoryProductImportFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
