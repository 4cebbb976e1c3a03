/*
 * Shows the cost management screen: a month label that opens a date picker, the total of all costs
 * for the chosen month fetched from the service, and rows that open a detail screen for each cost
 * category. onCreateView builds the view once and calls initView, which wires the click handlers,
 * sets the current month and requests the first total. Picking a date rewrites mMonth as "M/yyyy",
 * relabels the month and fetches the total again. Tapping the month label first re-seeds the
 * picker from mMonth, so mMonth is the state that the label, the fetch and the picker share.
 */
package vn.evnoro.xuong.view.cost.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentCostManagementBinding
import vn.evnoro.xuong.models.Cost
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.acitivity.PowerActivity
import vn.evnoro.xuong.view.cost.acitivity.WorkedActivity
import vn.evnoro.xuong.widget.datetime.TimeManagementImpl
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.COST_DEPRECIATED
import vn.evnoro.xuong.common.COST_LANDING_FEE
import vn.evnoro.xuong.common.COST_MAINTENANCE
import vn.evnoro.xuong.common.COST_POWER
import vn.evnoro.xuong.common.COST_STATIONERY

class CostManagementFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created only on the first onCreateView and kept afterwards, so every !! access assumes
     * onCreateView has already run.
     */
    private var mCostManagementBinding: FragmentCostManagementBinding? = null
    private val TAG = "CostManagementFragment"
    private var mTimeManagementImpMonth: TimeManagementImpl? = null
    /**
     * Month in unpadded "M/yyyy" form, for example March 2024 is "3/2024"; onClick parses it back
     * with that same pattern.
     */
    private var mMonth: String = ""

    private fun getTotalCost(month: String) {
        // The request runs on an IO thread and its result arrives on the main thread, so the
        // callback can update the binding directly; errors are only printed, and the previous
        // total stays on screen.
        BaseApplication.mService.getTotalCotsByMonth(month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Any other response code leaves the total text unchanged.
                    if (it.code == RESPONE_SUCCESS) {
                        // Adds up the cost field of every entry, formats the sum with
                        // Utils.parseNumber and appends the currency suffix.
                        mCostManagementBinding!!.textTotal.text =
                                Utils.parseNumber(totalCost(it.data.entries)) + " VNĐ"
                    }
                }, { it.printStackTrace() })
    }

    private fun initView() {
        mCostManagementBinding!!.toolbarCostManagement!!.textTitle.text =
                resources.getString(R.string.title_cost_management)
        mCostManagementBinding!!.toolbarCostManagement!!.buttonBack.setOnClickListener(this)
        mCostManagementBinding!!.toolbarCostManagement!!.buttonRight.visibility = View.GONE
        mCostManagementBinding!!.toolbarCostManagement!!.buttonBack.visibility = View.VISIBLE

        mCostManagementBinding!!.linearWorked.setOnClickListener(this)
        mCostManagementBinding!!.linearLandingFee.setOnClickListener(this)
        mCostManagementBinding!!.linearPower.setOnClickListener(this)
        mCostManagementBinding!!.linearMaintenance.setOnClickListener(this)
        mCostManagementBinding!!.linearStationeryCost.setOnClickListener(this)
        mCostManagementBinding!!.linearDepreciation.setOnClickListener(this)
        mCostManagementBinding!!.textMonth.setOnClickListener(this)

        // The picker helper must exist before dialogDatePicker below registers the date-set
        // listener on it.
        mTimeManagementImpMonth = TimeManagementImpl(mActivity)
        val date = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so January reads 0 and becomes "1/2024" after the +1.
        mMonth = "${date.get(Calendar.MONTH) + 1}/${date.get(Calendar.YEAR)}"
        mCostManagementBinding!!.textMonth.text = setDate(
                resources.getString(R.string.action_cost_management_month, mMonth),
                mMonth)

        getTotalCost(mMonth)

        // The listener ignores the day and keeps only the month and year, applying the same +1 to
        // the zero-based month.
        mTimeManagementImpMonth!!.dialogDatePicker(DatePickerDialog.OnDateSetListener { _, year, month, _ ->
            mMonth = "${month + 1}/$year"
            mCostManagementBinding!!.textMonth.text = setDate(
                    resources.getString(R.string.action_cost_management_month, mMonth),
                    mMonth)
            getTotalCost(mMonth)
        }, true)
    }

    // Underlines the text from the first occurrence of date to the end
    private fun setDate(dateStr: String, date: String): SpannableStringBuilder {
        val ssBuilder = SpannableStringBuilder()
        ssBuilder.append(dateStr)
        val endUsername = dateStr.indexOf(date)
        val unl = UnderlineSpan()
        ssBuilder.setSpan(unl, endUsername, dateStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssBuilder
    }

    /**
     * An empty list sums to 0, so the label then shows the formatted zero.
     */
    private fun totalCost(costs: List<Cost>): Float {
        return costs.map { it.cost }.sum()
    }

    /**
     * The worked row opens its own activity, while the other category rows all open PowerActivity
     * and differ only in the "type" extra.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.linear_worked -> {
                startActivity(Intent(mActivity, WorkedActivity::class.java))
            }
            R.id.linear_landing_fee -> {
                val intent = Intent(mActivity, PowerActivity::class.java)
                intent.putExtra("type", COST_LANDING_FEE)
                startActivity(intent)
            }
            R.id.linear_power -> {
                val intent = Intent(mActivity, PowerActivity::class.java)
                intent.putExtra("type", COST_POWER)
                startActivity(intent)
            }
            R.id.linear_maintenance -> {
                val intent = Intent(mActivity, PowerActivity::class.java)
                intent.putExtra("type", COST_MAINTENANCE)
                startActivity(intent)
            }
            R.id.linear_stationery_cost -> {
                val intent = Intent(mActivity, PowerActivity::class.java)
                intent.putExtra("type", COST_STATIONERY)
                startActivity(intent)
            }
            R.id.linear_depreciation -> {
                val intent = Intent(mActivity, PowerActivity::class.java)
                intent.putExtra("type", COST_DEPRECIATED)
                startActivity(intent)
            }
            R.id.linear_stationery_cost -> {
                val intent = Intent(mActivity, PowerActivity::class.java)
                intent.putExtra("type", COST_DEPRECIATED)
                startActivity(intent)
            }
            R.id.button_back -> fragmentManager?.popBackStack()
            R.id.text_month -> {
                // mMonth is empty only before initView sets it; otherwise the picker is moved to
                // the stored month before it is shown.
                if (mMonth != "") {
                    val date = Calendar.getInstance()
                    // Parsing "M/yyyy" gives the first day of that month, so the picker opens on
                    // day 1 of the selected month.
                    date.time = SimpleDateFormat("M/yyyy").parse(mMonth)
                    // Passing null registers no date-changed listener on the picker itself, so
                    // resetting it here does not trigger a new fetch.
                    mTimeManagementImpMonth?.mDatePickerDialog?.datePicker?.init(date.get(Calendar.YEAR),
                            date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null)
                }
                mTimeManagementImpMonth!!.showDatePickerDialog()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing the existing binding keeps the view and the selected month when the fragment
        // returns from the back stack, instead of inflating the layout again and refetching the
        // total.
        if (mCostManagementBinding == null) {
            mCostManagementBinding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_cost_management, container, false)
            initView()
        }
        return mCostManagementBinding!!.root
    }
}
