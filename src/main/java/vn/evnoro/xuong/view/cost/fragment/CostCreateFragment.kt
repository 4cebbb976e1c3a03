/*
 * Shows a form for creating a cost of one category, or for editing an existing one, and sends it
 * to the server. The category and an optional record id come in through newInstance arguments and
 * are read in onCreate. initView then sets the title, the click handlers and three date pickers,
 * and loads the record when an id is present. The dates unlock in order: a From pick enables To,
 * and a To pick enables the incurred month. The picked strings in mCostFrom, mCostTo and mCostDate
 * set both the picker bounds and the request body. Save validates the form, then creates or
 * updates the record; on success it posts an event and pops the back stack.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentCostCreateBinding
import vn.evnoro.xuong.models.Cost
import vn.evnoro.xuong.utils.NumberTextWatcher
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.widget.datetime.TimeManagementImpl
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.COST_DEPRECIATED
import vn.evnoro.xuong.common.COST_LANDING_FEE
import vn.evnoro.xuong.common.COST_MAINTENANCE
import vn.evnoro.xuong.common.COST_POWER
import vn.evnoro.xuong.common.COST_STATIONERY
import vn.evnoro.xuong.common.FORMATE_DATE

/**
 * One onClick serves every clickable view and dispatches by view id: back, the three date fields
 * and save.
 */
class CostCreateFragment : BaseFragment(), View.OnClickListener {
    val TAG = "CostCreateFragment"
    private var mCostCreateBinding: FragmentCostCreateBinding? = null
    /**
     * Cost category taken from the arguments. It picks the toolbar title in initView and is sent
     * as cost_type; it stays 0 when the argument is missing.
     */
    private var mType = 0
    /**
     * Each date field has its own picker instance, so each one keeps its own listener, position
     * and min/max bounds.
     */
    private var mTimeManagementImpFrom: TimeManagementImpl? = null
    private var mTimeManagementImpTo: TimeManagementImpl? = null
    private var mTimeManagementImpCostIncurredTime: TimeManagementImpl? = null
    /**
     * An empty string means not picked yet. From and To hold day/month/year text, so day 5 in the
     * fourth month of year Y is stored as 5/4/Y.
     */
    private var mCostFrom: String = ""
    private var mCostTo: String = ""
    private var mCostDate: String = ""
    /**
     * Turns the From and To strings back into Dates for comparisons and picker bounds; parse
     * throws ParseException on text that does not fit FORMATE_DATE.
     */
    private var mFormatter: DateFormat = SimpleDateFormat(FORMATE_DATE)
    var mProgress: ProgressDialog? = null
    /**
     * Empty means create mode. Otherwise the record is fetched in initView, and save goes through
     * updateCost with this id.
     */
    private var mId: String = ""
    /**
     * Holds every network subscription so that onDestroy can cancel all of them together.
     */
    private val mDisposables = CompositeDisposable()
    companion object {
        private const val ARG_TYPE = "costCreateFragment_type"
        private const val ARG_ID = "costCreateFragment_id"
        // Values are passed through the arguments Bundle, which the framework keeps when it
        // recreates the fragment.
        fun newInstance(type:Int, id:String):CostCreateFragment{
            val args = Bundle()
            args.putInt(ARG_TYPE, type)
            args.putString(ARG_ID, id)
            val fragment = CostCreateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null){
            // Each key is checked, so a missing argument leaves the default: type 0 or an empty
            // id.
            if (bundle.containsKey(ARG_TYPE)){
                mType = bundle.getInt(ARG_TYPE)
            }
            if (bundle.containsKey(ARG_ID)){
                mId = bundle.getString(ARG_ID)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding lives as long as the fragment instance. When the view is recreated, for
        // example on return from the back stack, the same root comes back with its entered values,
        // and initView does not run again, so the pickers are not rebuilt and the record is not
        // refetched.
        if (mCostCreateBinding == null){
            mCostCreateBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cost_create, container, false)
            initView()
        }
        return mCostCreateBinding!!.root
    }

    override fun onDestroy() {
        // Cancelling here stops pending callbacks from touching mActivity or the binding after the
        // fragment is gone.
        mDisposables.clear()
        mProgress?.dismiss()
        super.onDestroy()
    }

    private fun initView(){
        // There is no else branch, so a type that matches no constant leaves the title as the
        // layout sets it.
        when(mType){
            COST_DEPRECIATED ->{
                mCostCreateBinding!!.toolbarCostCreate!!.textTitle.text = resources.getString(R.string.title_depreciation)
            }
            COST_POWER ->{
                mCostCreateBinding!!.toolbarCostCreate!!.textTitle.text = resources.getString(R.string.title_power)
            }
            COST_LANDING_FEE ->{
                mCostCreateBinding!!.toolbarCostCreate!!.textTitle.text = resources.getString(R.string.title_landing_fee)
            }
            COST_MAINTENANCE ->{
                mCostCreateBinding!!.toolbarCostCreate!!.textTitle.text = resources.getString(R.string.title_maintenance)
            }
            COST_STATIONERY ->{
                mCostCreateBinding!!.toolbarCostCreate!!.textTitle.text = resources.getString(R.string.title_stationery)
            }
        }
        mCostCreateBinding!!.toolbarCostCreate!!.buttonBack.visibility = View.VISIBLE
        mCostCreateBinding!!.toolbarCostCreate!!.buttonBack.setOnClickListener(this)
        mCostCreateBinding!!.textFrom.setOnClickListener(this)
        mCostCreateBinding!!.textTo.setOnClickListener(this)
        mCostCreateBinding!!.buttonSave.setOnClickListener(this)
        mCostCreateBinding!!.textCostIncurredTime.setOnClickListener(this)
        // These fields start disabled because their click handlers parse mCostFrom, and for the
        // month also mCostTo. Parsing an empty string would throw, so each field is enabled only
        // after the value it depends on exists.
        mCostCreateBinding!!.textTo.isEnabled = false
        mCostCreateBinding!!.textCostIncurredTime.isEnabled = false
        mTimeManagementImpFrom = TimeManagementImpl(mActivity!!)
        mTimeManagementImpTo = TimeManagementImpl(mActivity!!)
        mTimeManagementImpCostIncurredTime = TimeManagementImpl(mActivity!!)
        // DatePicker months are zero-based, hence the +1: year Y, month index 3, day 5 gives
        // 5/4/Y.
        mTimeManagementImpFrom!!.dialogDatePicker(DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            mCostFrom = "$dayOfMonth/${month +1}/$year"
            mCostCreateBinding!!.textFrom.text = mActivity!!.resources.getString(R.string.msg_cost_from, mCostFrom)
            // A To date before the new From, or a month before the From month, is cleared so it
            // is picked again.
            if (mCostTo != "" && mFormatter.parse(mCostTo).before(mFormatter.parse(mCostFrom))){
                mCostTo = ""
                mCostCreateBinding!!.textTo.text = mActivity!!.resources.getString(R.string.msg_cost_to, mCostTo)
                mCostDate = ""
                mCostCreateBinding!!.textCostIncurredTime.text = mCostDate
                mCostCreateBinding!!.textCostIncurredTime.isEnabled = false
            }
            // Months are compared at M/yyyy precision. A kept month of 3/Y with a new From in
            // month 4 of Y is before it, so the month is cleared.
            if (mCostDate != "" && SimpleDateFormat("M/yyyy").parse(mCostDate).before(SimpleDateFormat("M/yyyy").parse("${month + 1}/$year"))){
                mCostDate = ""
                mCostCreateBinding!!.textCostIncurredTime.text = mCostDate
            }
            // Any From pick unlocks To, including the first one.
            mCostCreateBinding!!.textTo.isEnabled = true
        }, false)
        mTimeManagementImpTo!!.dialogDatePicker(DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            mCostTo = "$dayOfMonth/${month +1}/$year"
            mCostCreateBinding!!.textTo.text = mActivity!!.resources.getString(R.string.msg_cost_to, mCostTo)
            // The month can be picked only once a To date exists, because its picker uses To as
            // its maxDate.
            mCostCreateBinding!!.textCostIncurredTime.isEnabled = true
        }, false)
        // The day is ignored and only month/year is stored, so picking any day in the fifth month
        // of Y gives 5/Y.
        mTimeManagementImpCostIncurredTime!!.dialogDatePicker(DatePickerDialog.OnDateSetListener { _, year, month, _ ->
            mCostDate = "${month + 1}/$year"
            mCostCreateBinding!!.textCostIncurredTime.text = mCostDate
        }, true)
        // Edit mode: the form is filled from the server instead of starting empty.
        if (mId != ""){
            getCostDetail(mId)
        }
        // Formatting the watcher adds to the amount is stripped again in validate before the
        // number is parsed.
        mCostCreateBinding!!.editCost.addTextChangedListener(NumberTextWatcher(mCostCreateBinding!!.editCost))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.button_back ->{
                fragmentManager?.popBackStack()
            }
            R.id.text_from ->{
                // When reopened, the picker is positioned at the stored date. Calendar.MONTH is
                // zero-based, which is what DatePicker.init expects.
                if (mCostFrom != ""){
                    val calendar = Calendar.getInstance()
                    calendar.time = mFormatter.parse(mCostFrom)
                    mTimeManagementImpFrom?.mDatePickerDialog?.datePicker?.init(calendar.get(Calendar.YEAR), calendar.get(
                            Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null)
                }
                mTimeManagementImpFrom!!.showDatePickerDialog()
            }
            R.id.text_to ->{
                // The same Calendar is set first to To, to position the picker, and then to From,
                // to give the minDate, so a To date earlier than From cannot be picked.
                val calendar = Calendar.getInstance()
                if (mCostTo != ""){
                    calendar.time = mFormatter.parse(mCostTo)
                    mTimeManagementImpTo?.mDatePickerDialog?.datePicker?.init(calendar.get(Calendar.YEAR), calendar.get(
                            Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null)
                }
                calendar.time = mFormatter.parse(mCostFrom)
                mTimeManagementImpTo?.mDatePickerDialog?.datePicker?.minDate = calendar.timeInMillis
                mTimeManagementImpTo!!.showDatePickerDialog()
            }
            R.id.text_cost_incurred_time ->{
                val calendar = Calendar.getInstance()
                // The month picker is bounded by From and To. Both are non-empty here because this
                // field is enabled only by a To pick or by initDetail.
                calendar.time = mFormatter.parse(mCostFrom)
                mTimeManagementImpCostIncurredTime?.mDatePickerDialog?.datePicker?.minDate = calendar.timeInMillis
                calendar.time = mFormatter.parse(mCostTo)
                mTimeManagementImpCostIncurredTime?.mDatePickerDialog?.datePicker?.maxDate = calendar.timeInMillis
                if (mCostDate != ""){
                    val calendar2 = Calendar.getInstance()
                    // M/yyyy parses to the first day of that month, so 4/Y positions the picker at
                    // day 1, month index 3.
                    calendar2.time = SimpleDateFormat("M/yyyy").parse(mCostDate)
                    mTimeManagementImpCostIncurredTime?.mDatePickerDialog?.datePicker?.init(calendar2.get(Calendar.YEAR), calendar2.get(
                            Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH),
                            null)
                }
                mTimeManagementImpCostIncurredTime!!.showDatePickerDialog()
            }
            R.id.button_save ->{
                validate()
            }
        }
    }

    /**
     * Saving needs all six values, with the amount after stripping parsing to more than zero. For
     * example, 1.500.000 becomes 1500000 and passes, while 0 fails.
     */
    fun validate(){
        val name = mCostCreateBinding!!.editCostName.text.toString()
        var cost = mCostCreateBinding!!.editCost.text.toString()
        // strip currency symbols and separators before parsing
        cost = cost.replace("[$,.vnd]".toRegex(), "")
        if (name == "" || cost == "" || cost.toFloat() <= 0 || mCostFrom == "" || mCostTo == "" || mCostDate == ""){
            mActivity!!.showToast(resources.getString(R.string.validate_empty_info_input))
        }else{
            // The loading dialog stays up until the create or update callback hides it.
            mProgress = mActivity!!.showLoading(mActivity)
            if (mId != ""){
                updateCost(name, cost.toFloat(), mType, mCostFrom, mCostTo, mCostDate)
            }else{
                createCost(name, cost.toFloat(), mType, mCostFrom, mCostTo, mCostDate)
            }
        }
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread, where the
     * views can be touched.
     */
    private fun getCostDetail(idCost:String){
        mProgress = mActivity!!.showLoading(mActivity)
        mDisposables.add(BaseApplication.mService!!.getCotsDetail(idCost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    mActivity!!.hideLoading(mProgress)
                    if (model.code == RESPONE_SUCCESS){
                        // Only the first entry is used, and an empty list leaves the form blank. A
                        // failure code shows the first server message.
                        if (model.data.entries.size > 0){
                            initDetail(model.data.entries[0])
                        }
                    }else{
                        mActivity!!.showToast(model.messages[0])
                    }
                }, Consumer { e ->
                    e.printStackTrace()
                    mActivity!!.hideLoading(mProgress)
                    mActivity!!.showToast(e.toString())
                }))

    }

    /**
     * Fills the form from the record and enables both date fields directly, skipping the pick
     * order. The server's dates must therefore parse with mFormatter and M/yyyy, because onClick
     * parses them.
     */
    private fun initDetail(cost: Cost){
        mCostCreateBinding!!.editCostName.setText(cost.name)
        mCostCreateBinding!!.editCost.setText(Utils.parseNumber(cost.cost))
        mCostFrom = cost.fromDate
        mCostCreateBinding!!.textFrom.text = mActivity!!.resources.getString(R.string.msg_cost_from, mCostFrom)
        mCostCreateBinding!!.textTo.isEnabled = true
        mCostTo = cost.toDate
        mCostCreateBinding!!.textTo.text = mActivity!!.resources.getString(R.string.msg_cost_to, mCostTo)
        mCostCreateBinding!!.textCostIncurredTime.isEnabled = true
        mCostDate = cost.month
        mCostCreateBinding!!.textCostIncurredTime.text = mCostDate
    }

    private fun createCost(name: String, cost:Float, type:Int, from:String, to:String, costDate:String){
        // The map keys are the request body field names; the same six values are sent by
        // createCost and updateCost.
        val map = java.util.HashMap<String, Any>()
        map["name"] = name
        map["cost"] = cost
        map["cost_type"] = type
        map["fromDate"] = from
        map["toDate"] = to
        map["month"] = costDate
        mDisposables.add(BaseApplication.mService!!.createCost(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    mActivity!!.hideLoading(mProgress)
                    if (model.code == RESPONE_SUCCESS){
                        // Posts the new entry so listeners on EventDispatcher can add it, then
                        // leaves the form.
                        EventDispatcher.instance.post(Event.COST_CREATE, model.data.entries[0])
                        mActivity!!.showToast(resources.getString(R.string.msg_cost_create_success))
                        fragmentManager?.popBackStack()
                    }else{
                        // A failure shows a dialog and leaves the user on the form, with the
                        // entered values, to try again.
                        mActivity!!.showDialogNoAction(mActivity!!, model.messages[0])
                    }
                }, Consumer { e ->
                    e.printStackTrace()
                    mActivity!!.hideLoading(mProgress)
                    mActivity!!.showDialogNoAction(mActivity!!, e.toString())
                }))
    }

    /**
     * Sends the same body as createCost to the record named by mId, and on success posts
     * COST_UPDATE instead of COST_CREATE.
     */
    private fun updateCost(name: String, cost:Float, type:Int, from:String, to:String, costDate:String){
        val map = java.util.HashMap<String, Any>()
        map["name"] = name
        map["cost"] = cost
        map["cost_type"] = type
        map["fromDate"] = from
        map["toDate"] = to
        map["month"] = costDate
        mDisposables.add(BaseApplication.mService!!.updateCost(mId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    mActivity!!.hideLoading(mProgress)
                    if (model.code == RESPONE_SUCCESS){
                        EventDispatcher.instance.post(Event.COST_UPDATE, model.data.entries[0])
                        mActivity!!.showToast(resources.getString(R.string.msg_cost_update_success))
                        fragmentManager?.popBackStack()
                    }else{
                        mActivity!!.showDialogNoAction(mActivity!!, model.messages[0])
                    }
                }, Consumer { e ->
                    e.printStackTrace()
                    mActivity!!.hideLoading(mProgress)
                    mActivity!!.showDialogNoAction(mActivity!!, e.toString())
                }))
    }
}
