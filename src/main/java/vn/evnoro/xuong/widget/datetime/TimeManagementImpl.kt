/*
 * Creates a dark-themed date picker dialog, optionally with its day column hidden so only month
 * and year are picked. dialogDatePicker stores the dialog in mDatePickerDialog and returns this,
 * letting showDatePickerDialog be chained after it; showing before any setup does nothing. The day
 * column is reached by reading the dialog's private mDatePicker field through reflection and
 * finding the system "day" view inside it.
 */
package vn.evnoro.xuong.widget.datetime

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.widget.DatePicker
import java.util.Calendar

class TimeManagementImpl(private val mContext: Context) : TimeManagement {
    var mDatePickerDialog: DatePickerDialog? = null
    /**
     * Captured once at construction, so every dialog built later starts at that date, not the date
     * it is opened.
     */
    private val mCalendar: Calendar = Calendar.getInstance()
    companion object {
        private val DATE_PICKER = "mDatePicker"
        private val DAY_FIELD = "day"
        private val ID = "id"
        private val ANDROID = "android"
    }
    override fun dialogDatePicker(onDateSetListener:DatePickerDialog.OnDateSetListener,hideDay:Boolean): TimeManagement {
        mDatePickerDialog = DatePickerDialog(mContext,
            DatePickerDialog.THEME_HOLO_DARK,
            onDateSetListener,
            mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH),
            mCalendar.get(Calendar.DAY_OF_MONTH))
        if (hideDay) {
            // Reach the dialog's inner DatePicker by reflection and hide its day spinner
            try {
                val fields = mDatePickerDialog!!.javaClass.declaredFields
                for (field in fields) {
                    if (field.name == DATE_PICKER) {
                        field.isAccessible = true
                        val datePicker = field.get(mDatePickerDialog) as DatePicker
                        // Below Lollipop the day column is left visible.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val daySpinnerId = Resources.getSystem().getIdentifier(DAY_FIELD, ID, ANDROID)
                            // getIdentifier returns 0 when no such id exists; the day column then
                            // stays visible.
                            if (daySpinnerId != 0) {
                                val daySpinner = datePicker.findViewById<View>(daySpinnerId)
                                daySpinner?.visibility = View.GONE
                            }
                        }
                    }
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return this
    }
    override fun showDatePickerDialog() {
        if (mDatePickerDialog != null) {
            mDatePickerDialog!!.show()
        }
    }
}
