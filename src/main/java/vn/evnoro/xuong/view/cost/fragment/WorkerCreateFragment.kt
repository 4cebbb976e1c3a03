/*
 * Shows a form for creating a new worker or editing an existing one, chosen by the type and id
 * passed in through newInstance. onCreateView inflates the binding once, and initView wires the
 * toolbar, the cost formatter and the date pickers; the part-time type also gets an end-date row.
 * When an id is present, getWorkerDetail loads the worker and initDetail fills the fields. The
 * create button runs validate, which sends the same parameter map to either the create or the
 * update call. On success it posts an event that depends on the type and finishes the host
 * activity.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText

import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentWorkerCreateBinding
import vn.evnoro.xuong.databinding.ToolbarMainBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.NumberTextWatcher
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.widget.datetime.TimeManagementImpl
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.WORKER_FULL_TIME
import vn.evnoro.xuong.common.WORKER_PART_TIME
import vn.evnoro.xuong.common.FORMATE_DATE

/**
 * Handles its own clicks: the back button, the create button and both date fields route to
 * onClick.
 */
class WorkerCreateFragment : BaseFragment(), View.OnClickListener {

    /**
     * Parses mDateFrom and mDateTo back into a Calendar in onClick; these strings come from the
     * picker listeners or from the server, and parse throws if they do not match FORMATE_DATE.
     */
    private val mFormatter: DateFormat = SimpleDateFormat(FORMATE_DATE)
    private var mTimeManagementImpFrom: TimeManagementImpl? = null
    private var mTimeManagementImpTo: TimeManagementImpl? = null
    /**
     * An empty string means no date is chosen; createWorker and updateCost then leave the date key
     * out of the request.
     */
    var mDateFrom = ""
    var mDateTo = ""
    /**
     * Stays 0 when no arguments are given; it decides whether the end-date row appears and which
     * bus event is posted.
     */
    var mType = 0
    /**
     * Empty means create mode; any other value switches validate to updateCost and triggers a
     * detail load.
     */
    var mId = ""
    /**
     * Kept across view recreation, so onCreateView reuses the inflated layout and initView runs
     * only once per fragment instance.
     */
    var mWorkerCreateBinding: FragmentWorkerCreateBinding? = null
    var mProgress: ProgressDialog? = null
    /**
     * Both subscriptions are disposed in onDestroy so their callbacks do not run against a
     * destroyed fragment.
     */
    private var mCreateDisposable: Disposable? = null
    private var mUpdateDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mType = it.getInt(ARG_TYPE)
            // Read in onCreate, before onCreateView, so initView can already branch on mType and
            // mId.
            mId = it.getString(ARG_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if (mWorkerCreateBinding == null) {
            mWorkerCreateBinding = DataBindingUtil.inflate<FragmentWorkerCreateBinding>(inflater, R.layout.fragment_worker_create, container, false)
            initView()
        }
        return mWorkerCreateBinding!!.root
    }

    override fun onDestroy() {
        // Disposal stops pending create and update callbacks, which would otherwise touch
        // mActivity and resources after teardown.
        mCreateDisposable?.dispose()
        mUpdateDisposable?.dispose()
        super.onDestroy()
    }

    private fun initView() {
        mWorkerCreateBinding?.let { binding ->
            // tool bar
            val toolbarWorkerCreate: ToolbarMainBinding? = binding.toolbarWorkerCreate
            toolbarWorkerCreate!!.let { toolbar ->
                toolbar.textTitle.text = getString(R.string.title_worked)
                toolbar.buttonBack.visibility = View.VISIBLE
                toolbar.buttonBack.setOnClickListener(this)
            }

            // add number format into cost in editText
            val editText: EditText = binding.editCost
            // The watcher reformats cost as it is typed; validate strips that formatting with
            // Utils.regexCost before converting to Float.
            editText.addTextChangedListener(NumberTextWatcher(editText))

            binding.textDateStart.setOnClickListener(this)
            binding.buttonCreate.setOnClickListener(this)

            // Only WORKER_PART_TIME gets an end date; for any other type the row keeps its layout
            // visibility and mTimeManagementImpTo stays null.
            when (mType) {
                WORKER_PART_TIME -> {
                    // The end-date listener set up below stores the picked date as day/month/year,
                    // adding 1 because DatePicker months are zero-based: picking 5 March 2020
                    // gives monthOfYear 2 and the string "5/3/2020".
                    binding.linearDateEnd.visibility = View.VISIBLE
                    // The end field starts disabled; only the start-date listener enables it,
                    // because the end-date click parses mDateFrom to set the picker's minimum.
                    binding.textDateEnd.setOnClickListener(this)

                    // disable date end pick
                    binding.textDateEnd.isEnabled = false

                    // init instance time datepicker dialog
                    mTimeManagementImpTo = TimeManagementImpl(this.mActivity)

                    // config datepickerdialog
                    mTimeManagementImpTo?.dialogDatePicker(DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int -> mDateTo = "$dayOfMonth/${monthOfYear + 1}/$year"; mWorkerCreateBinding?.textDateEnd?.text = mDateTo }, false)
                }
            }

            // init instance time datepicker dialog
            mTimeManagementImpFrom = TimeManagementImpl(this.mActivity)

            // config datepickerdialog
            mTimeManagementImpFrom?.dialogDatePicker(DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int -> mDateFrom = "$dayOfMonth/${monthOfYear + 1}/$year"; mWorkerCreateBinding?.textDateStart?.text = mDateFrom; mWorkerCreateBinding?.textDateEnd?.isEnabled = true }, false)

            // get detail worker
            if (mId != "") {
                // Runs only in edit mode; create mode starts with empty fields.
                getWorkerDetail(mId)
            }

        }
    }

    private fun getWorkerDetail(id: String) {
        // The returned dialog is kept in mProgress so both callbacks can hide it.
        mProgress = mActivity.showLoading(mActivity)
        BaseApplication.mService.getWorkerDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseModel<Worker, JsonObject>> {
                    override fun accept(responseModel: ResponseModel<Worker, JsonObject>) {
                        mActivity.hideLoading(mProgress)
                        if (responseModel.code == RESPONE_SUCCESS) {
                            // An empty entries list leaves the form blank with no message.
                            if (responseModel.data.entries.size > 0) {
                                initDetail(responseModel.data.entries[0])
                            }
                        } else {
                            // A non-success code shows only the first server message.
                            showToast(mActivity, responseModel.messages[0])
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        // Network or parsing errors hide the loader and show the throwable's text
                        // as a toast.
                        mActivity.hideLoading(mProgress)
                        showToast(mActivity, throwable.toString())
                    }
                })
    }

    private fun initDetail(data: Worker) {
        mWorkerCreateBinding?.editName?.setText(data.name)
        // setText also passes through the NumberTextWatcher attached in initView.
        mWorkerCreateBinding?.editCost?.setText(Utils.parseNumber(data.cost))
        // Stored so the start picker opens on this date and the end picker uses it as its minimum;
        // textDateEnd is not enabled here.
        mDateFrom = data.fromDate
        mWorkerCreateBinding?.textDateStart?.setText(mDateFrom)
        mWorkerCreateBinding?.editNote?.setText(data.note)
        mWorkerCreateBinding?.editPosition?.setText(data.position)

        // The end date is loaded only for part-time workers, matching the row shown in initView.
        if (mType == WORKER_PART_TIME) {
            mDateTo = data.toDate
            mWorkerCreateBinding?.textDateEnd?.setText(mDateTo)
        }
    }

    /**
     * Name, cost and position are required, and cost must not be negative; note and both dates are
     * optional.
     */
    private fun validate() {
        val name = mWorkerCreateBinding?.editName?.text.toString()
        val cost = mWorkerCreateBinding?.editCost?.text.toString()
        val position = mWorkerCreateBinding?.editPosition?.text.toString()
        val note = mWorkerCreateBinding?.editNote?.text.toString()

        // The cost text is stripped by Utils.regexCost and converted with toFloat.
        if (name == "" || cost == "" || Utils.regexCost(cost).toFloat() < 0 || position == "") {
            mActivity.showDialogNoAction(mActivity, resources.getString(R.string.validate_empty_info_input))
        } else if (mId == "") {
            createWorker(name, Utils.regexCost(cost).toFloat(), position, note, mDateFrom, mDateTo)
        } else {
            updateCost(name, Utils.regexCost(cost).toFloat(), position, note, mDateFrom, mDateTo)
        }
    }

    /**
     * Builds the request map: name, cost, position and type are always sent, while fromDate, note
     * and toDate are added only when not empty.
     */
    private fun createWorker(name: String, cost: Float, position: String, note: String, dateFrom: String, dateTo: String) {
        val params = HashMap<String, Any>()
        params["name"] = name
        params["cost"] = cost
        params["position"] = position
        params["type"] = mType
        if (dateFrom != "") {
            params["fromDate"] = dateFrom
        }
        if (note != "") {
            params["note"] = note
        }
        if (dateTo != "") {
            params["toDate"] = dateTo
        }
        // The loader is replaced with a new one for each submit; both callbacks hide the dialog
        // held in mProgress.
        mProgress = mActivity.showLoading(mActivity)

        mCreateDisposable = BaseApplication.mService.createWorker(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Consumer<ResponseModel<Worker, JsonObject>> {
                            override fun accept(model: ResponseModel<Worker, JsonObject>) {
                                mActivity.hideLoading(mProgress)
                                if (model.code == RESPONE_SUCCESS) {
                                    // Listeners tell the three worker types apart by event:
                                    // full-time, part-time, or the shared "other" event for every
                                    // remaining type.
                                    when (mType) {
                                        WORKER_FULL_TIME -> EventDispatcher.instance.post(Event.WORKER_CREATE, model.data.entries[0])
                                        WORKER_PART_TIME -> EventDispatcher.instance.post(Event.WORKER_CREATE_PARTTIME, model.data.entries[0])
                                        else -> EventDispatcher.instance.post(Event.WORKER_CREATE_OTHER, model.data.entries[0])
                                    }
                                    showToast(mActivity, resources.getString(R.string.msg_worker_create_success))
                                    // Finishing the host activity closes the form once the event
                                    // has been posted.
                                    mActivity.finish()
                                } else {
                                    // A non-success code keeps the form open and shows the first
                                    // server message in a dialog.
                                    mActivity.showDialogNoAction(mActivity, model.messages[0])
                                }
                            }
                        }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        mActivity.hideLoading(mProgress)
                        mActivity.showDialogNoAction(mActivity, throwable.toString())
                    }
                })
    }

    /**
     * Mirrors createWorker field for field, but calls updateWorker with mId and posts the UPDATE
     * events and the update success message.
     */
    private fun updateCost(name: String, cost: Float, position: String, note: String, dateFrom: String, dateTo: String) {
        val params = HashMap<String, Any>()
        params["name"] = name
        params["cost"] = cost
        params["position"] = position
        params["type"] = mType
        if (dateFrom != "") {
            params["fromDate"] = dateFrom
        }
        if (note != "") {
            params["note"] = note
        }
        if (dateTo != "") {
            params["toDate"] = dateTo
        }
        mProgress = mActivity.showLoading(mActivity)

        // Stored separately from mCreateDisposable so onDestroy can dispose each one.
        mUpdateDisposable = BaseApplication.mService.updateWorker(mId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Consumer<ResponseModel<Worker, JsonObject>> {
                            override fun accept(model: ResponseModel<Worker, JsonObject>) {
                                mActivity.hideLoading(mProgress)
                                if (model.code == RESPONE_SUCCESS) {
                                    when (mType) {
                                        WORKER_FULL_TIME -> EventDispatcher.instance.post(Event.WORKER_UPDATE, model.data.entries[0])
                                        WORKER_PART_TIME -> EventDispatcher.instance.post(Event.WORKER_UPDATE_PARTTIME, model.data.entries[0])
                                        else -> EventDispatcher.instance.post(Event.WORKER_UPDATE_OTHER, model.data.entries[0])
                                    }
                                    showToast(mActivity, resources.getString(R.string.msg_worker_update_success))
                                    mActivity.finish()
                                } else {
                                    mActivity.showDialogNoAction(mActivity, model.messages[0])
                                }
                            }
                        }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        throwable.printStackTrace()
                        mActivity.hideLoading(mProgress)
                        mActivity.showDialogNoAction(mActivity, throwable.toString())
                    }
                })
    }

    /**
     * Dispatches by view id; ids other than the four listed are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> mActivity.finish()
            // click button create worker
            R.id.button_create -> validate()
            // click date start
            R.id.text_date_start -> {
                // If a start date exists, the picker is preset to it; otherwise it keeps whatever
                // state TimeManagementImpl gave it.
                if (mDateFrom != "") {
                    val c1 = Calendar.getInstance()
                    // Calendar.MONTH is zero-based, which matches what DatePicker.init expects.
                    c1.time = mFormatter.parse(mDateFrom)
                    // set content datepickerdialog to date start
                    mTimeManagementImpFrom?.mDatePickerDialog?.datePicker?.init(
                            c1.get(Calendar.YEAR),
                            c1.get(Calendar.MONTH),
                            c1.get(Calendar.DAY_OF_MONTH), null)
                }
                // show dialog datepicker
                mTimeManagementImpFrom!!.showDatePickerDialog()
            }
            // click date end
            R.id.text_date_end -> {
                // One Calendar is reused: first to preset the current end date, then to compute
                // the minimum from the start date.
                val c = Calendar.getInstance()
                if (mDateTo != "") {
                    c.time = mFormatter.parse(mDateTo)
                    // set content datepickerdialog to date end
                    mTimeManagementImpTo?.mDatePickerDialog?.datePicker?.init(
                            c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH), null)
                }
                // Relies on mDateFrom being set, which holds because this field stays disabled
                // until a start date is picked; for a start of "5/3/2020" dates before 5 March
                // 2020 cannot be chosen.
                c.time = mFormatter.parse(mDateFrom)
                // set min value date in datepicker for date end
                mTimeManagementImpTo?.mDatePickerDialog?.datePicker?.minDate = c.timeInMillis
                // show dialog datepicker
                mTimeManagementImpTo!!.showDatePickerDialog()
            }
        }
    }

    /**
     * newInstance is the entry point: it stores type and id under ARG_TYPE and ARG_ID, which
     * onCreate reads back.
     */
    companion object {
        const val TAG = "WorkerCreateFragment"
        const val ARG_TYPE = "workerCreate_type"
        const val ARG_ID = "workerCreate_id"
        fun newInstance(type: Int, id: String) =
                WorkerCreateFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TYPE, type)
                        // Passing an empty id opens the form in create mode.
                        putString(ARG_ID, id)
                    }
                }
    }
}
