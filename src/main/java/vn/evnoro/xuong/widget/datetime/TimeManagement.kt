/*
 * Declares a chainable setup step for a date picker dialog, then showing it.
 */
package vn.evnoro.xuong.widget.datetime

import android.app.DatePickerDialog

interface TimeManagement {
    fun dialogDatePicker(onDateSetListener:DatePickerDialog.OnDateSetListener,hideDay:Boolean):TimeManagement
    fun showDatePickerDialog()
}
