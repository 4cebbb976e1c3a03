/*
 * Provides a screen for entering a depreciation record (name, cost, amount, purchase date and
 * lifetime) and either creating it or, when opened with a non-empty id, loading that record and
 * updating it. The view is inflated once and set up by initView, which wires the clicks, the date
 * picker and, in edit mode, the detail fetch. A click on the create button runs validate, which
 * shows the progress dialog and hands the parsed values to the create or update request. Each
 * request runs on the io scheduler, delivers on the main thread, hides the shared progress dialog,
 * and on success posts the returned entry to the event bus and pops the back stack.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentDepreciationCreateBinding
import vn.evnoro.xuong.models.Depreciation
import vn.evnoro.xuong.utils.NumberTextWatcher
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.widget.datetime.TimeManagementImpl
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.FORMATE_DATE

/**
 * Takes the id from arguments in onCreate; an empty id selects create mode and any other value
 * selects edit mode.
 */
class DepreciationCreateFragment : BaseFragment(), View.OnClickListener {
    private var mDepreciationCreateBinding: FragmentDepreciationCreateBinding? = null
    var mProgress: ProgressDialog? = null
    private var mTimeManagementImpFrom: TimeManagementImpl? = null
    /**
     * Holds the chosen purchase date as text; empty means no date is set yet, which both validate
     * and the date click check.
     */
    private var mDate: String = ""
    private var mFormatter: DateFormat = SimpleDateFormat(FORMATE_DATE)
    private var mId: String = ""
    /**
     * Collects every request subscription so onDestroy can dispose of them together.
     */
    private val mDisposables = CompositeDisposable()

    /**
     * Sends the new record and, on success, broadcasts the first returned entry as
     * DEPRECIATION_CREATE before closing the screen; the progress dialog was opened by validate.
     */
    @SuppressLint("LongLogTag")
    private fun createDepreciation(
        name: String,
        cost: Float,
        number: Int,
        date: String,
        usedTime: Int
    ) {
        val params = HashMap<String, Any>().apply {
            put("name", name)
            put("cost", cost)
            put("amount", number)
            // The purchase date goes to the server as the numeric time of the timestamp parsed
            // with FORMATE_DATE, not as text.
            put("purchase_date", Utils.convertStringToTimestamp(date, FORMATE_DATE).time)
            put("lifetime", usedTime)
        }

        mDisposables.add(BaseApplication.mService.createDepreciation(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                mActivity.hideLoading(mProgress)
                if (result.code == RESPONE_SUCCESS) {
                    mActivity.showToast(resources.getString(R.string.msg_depreciation_create_success))
                    EventDispatcher.instance.post(Event.DEPRECIATION_CREATE, result.data.entries[0])
                    fragmentManager?.popBackStack()
                } else {
                    mActivity.showDialogNoAction(mActivity, result.messages?.get(0) as String)
                }
            }, { error ->
                error.printStackTrace()
                mActivity.hideLoading(mProgress)
                mActivity.showDialogNoAction(mActivity, error.toString())
            }))
    }

    /**
     * Fills the form with an existing record in edit mode; this call opens its own progress dialog
     * because it does not go through validate.
     */
    @SuppressLint("LongLogTag")
    private fun getDepreciationDetail(idDepreciation: String) {
        mProgress = mActivity.showLoading(mActivity)
        mDisposables.add(BaseApplication.mService.getDepreciationDetail(idDepreciation)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                mActivity.hideLoading(mProgress)
                if (result.code == RESPONE_SUCCESS) {
                    // An empty entry list leaves the form blank without showing a message.
                    if (result.data.entries.size > 0) {
                        initDetail(result.data.entries[0])
                    }
                } else {
                    mActivity.showToast(result.messages?.get(0) as String)
                }
            }, { error ->
                error.printStackTrace()
                mActivity.hideLoading(mProgress)
                mActivity.showToast(error.toString())
            }))
    }

    private fun initDetail(item: Depreciation) {
        mDepreciationCreateBinding!!.editName.setText(item.name)
        mDepreciationCreateBinding!!.editCost.setText(Utils.parseNumber(item.cost))
        // Stores the date in mDate as well as showing it, so validate and the date picker see the
        // loaded value.
        mDate = Utils.getDateFromTimestamp(item.purchaseDate, FORMATE_DATE)
        mDepreciationCreateBinding!!.textDate.text = mDate
        mDepreciationCreateBinding!!.editNumber.setText(item.amount.toString())
        mDepreciationCreateBinding!!.editTotalUsedTime.setText(item.lifetime.toString())
    }

    /**
     * Runs once per fragment instance because onCreateView calls it only when the binding is first
     * created.
     */
    private fun initView() {
        //set title for toolbar
        mDepreciationCreateBinding!!.toolbarDepreciationCreate!!.textTitle.text =
            resources.getString(R.string.title_depreciation)
        mDepreciationCreateBinding!!.toolbarDepreciationCreate!!.buttonBack.visibility = View.VISIBLE
        mDepreciationCreateBinding!!.toolbarDepreciationCreate!!.buttonBack.setOnClickListener(this)

        mDepreciationCreateBinding!!.textDate.setOnClickListener(this)

        mDepreciationCreateBinding!!.buttonCreate.setOnClickListener(this)

        mTimeManagementImpFrom =
            TimeManagementImpl(mActivity)

        // The listener adds 1 to the picker's zero-based month, so a month index of 2 is written
        // as 3 in mDate.
        mTimeManagementImpFrom!!.dialogDatePicker(
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                mDate = "$day/${month + 1}/$year"
                mDepreciationCreateBinding!!.textDate.text = mDate
            }, false
        )
        // Starts the detail fetch only in edit mode, after the picker is set up, so a loaded date
        // can seed the picker later.
        if (mId != "") {
            getDepreciationDetail(mId)
        }

        // Attaches NumberTextWatcher to the cost field; validate strips the separators and symbols
        // from that text before parsing it.
        mDepreciationCreateBinding!!.editCost.addTextChangedListener(
            NumberTextWatcher(
                mDepreciationCreateBinding!!.editCost
            )
        )
    }

    /**
     * Sends the edited values to the record named by mId and, on success, broadcasts the first
     * returned entry as DEPRECIATION_UPDATE before closing the screen.
     */
    @SuppressLint("LongLogTag")
    private fun updateDepreciation(
        name: String,
        cost: Float,
        number: Int,
        date: String,
        usedTime: Int
    ) {
        val params = HashMap<String, Any>().apply {
            put("name", name)
            put("cost", cost)
            put("amount", number)
            put("purchase_date", Utils.convertStringToTimestamp(date, FORMATE_DATE).time)
            put("lifetime", usedTime)
        }

        mDisposables.add(BaseApplication.mService.updateDepreciation(mId, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                mActivity.hideLoading(mProgress)
                if (result.code == RESPONE_SUCCESS) {
                    EventDispatcher.instance.post(Event.DEPRECIATION_UPDATE, result.data.entries[0])
                    mActivity.showToast(resources.getString(R.string.msg_cost_update_success))
                    fragmentManager?.popBackStack()
                } else {
                    mActivity.showDialogNoAction(mActivity, result.messages?.get(0) as String)
                }
            }, { error ->
                error.printStackTrace()
                mActivity.hideLoading(mProgress)
                mActivity.showDialogNoAction(mActivity, error.toString())
            }))
    }

    /**
     * Handles the back button, the date field and the create button, which are the three views
     * registered in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> {
                fragmentManager?.popBackStack()
            }
            R.id.text_date -> {
                // When a date is already set, the picker is reset to it so it opens on the current
                // value rather than on its default date.
                if (mDate != "") {
                    val calendar = Calendar.getInstance()
                    // mDate must match FORMATE_DATE for this parse; Calendar months are
                    // zero-based, which is the form the date picker expects.
                    calendar.time = mFormatter.parse(mDate)
                    mTimeManagementImpFrom?.mDatePickerDialog?.datePicker?.init(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        null
                    )
                }
                mTimeManagementImpFrom!!.showDatePickerDialog()
            }
            R.id.button_create -> {
                validate()
            }
        }
    }

    /**
     * Reads the record id before the view is built, because initView relies on mId to choose
     * between create and edit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey(ARG_ID)) {
                mId = it.getString(ARG_ID)
            }
        }
    }

    /**
     * Disposing the pending requests here stops their callbacks from touching the fragment after
     * it is destroyed.
     */
    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the cached binding when the view is rebuilt, for example on return from the back
        // stack, so the form keeps its input and the detail fetch is not repeated.
        if (mDepreciationCreateBinding == null) {
            mDepreciationCreateBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_depreciation_create,
                container,
                false
            )
            initView()
        }
        return mDepreciationCreateBinding!!.root
    }

    /**
     * Accepts the form only when the name, cost, date, amount and lifetime are all filled and the
     * numbers are positive; otherwise it shows one generic message.
     */
    fun validate() {
        val name = mDepreciationCreateBinding!!.editName.text.toString()
        val cost = mDepreciationCreateBinding!!.editCost.text.toString()
        val number = mDepreciationCreateBinding!!.editNumber.text.toString()
        // strip currency symbols and separators before parsing
        val strTmpCost = cost.replace(Regex("[\$,.vnd]"), "")
        val strNumber = mDepreciationCreateBinding!!.editTotalUsedTime.text.toString()

        // The && chain checks each string for emptiness before it is parsed; for example, a cost
        // of "1,500,000" becomes "1500000" and then passes the check as 1500000.0.
        if (name != "" &&
            strTmpCost != "" &&
            !(strTmpCost.toFloat() <= 0) &&
            mDate != "" &&
            number != "" &&
            number.toInt() > 0 &&
            cost != "" &&
            strNumber != "" && strNumber.toInt() > 0
        ) {
            // Opens the progress dialog here, and the create or update callbacks close it
            // whichever way the request ends.
            mProgress = mActivity.showLoading(mActivity)
            if (mId != "") {
                updateDepreciation(name, strTmpCost.toFloat(), number.toInt(), mDate, strNumber.toInt())
            } else {
                createDepreciation(name, strTmpCost.toFloat(), number.toInt(), mDate, strNumber.toInt())
            }
        } else {
            mActivity.showToast(resources.getString(R.string.validate_empty_info_input))
        }
    }

    companion object {
        const val TAG = "DepreciationCreateFragment"
        /**
         * Argument key under which newInstance stores the id that onCreate reads back.
         */
        private const val ARG_ID = "depreciationCreateFragment_id"

        /**
         * Always stores the id, so passing an empty string opens the screen in create mode.
         */
        fun newInstance(id: String): DepreciationCreateFragment {
            val args = Bundle()
            val fragment = DepreciationCreateFragment()
            args.putString(ARG_ID, id)
            fragment.arguments = args
            return fragment
        }

    }
}
