/*
 * Stateless helpers, reached through the companion object, that reformat server date-time strings,
 * turn order status codes into labels, scale and format material amounts, and build sized dialogs
 * and keyboard and density helpers for Android views. Amount conversion and display share one set
 * of factors. convertAmountMaterialFromMaxToMin and convertUnit multiply by them,
 * convertAmountMaterialFromMinToMax divides by the same ones, and convertUnit formats its result
 * through parseNumber. The ratio-sized dialog builders read screen size through getMetrics, so the
 * Activity passed in must be a BaseActivity. Each call creates its own formatters, so nothing is
 * cached or shared between calls.
 */
package vn.evnoro.xuong.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import java.sql.Timestamp
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.common.ORDER_STATUS_CONSTRUCTIONING
import vn.evnoro.xuong.common.ORDER_STATUS_DONE
import vn.evnoro.xuong.common.ORDER_STATUS_FINISH
import vn.evnoro.xuong.common.ORDER_STATUS_FOR_PAY
import vn.evnoro.xuong.common.ORDER_STATUS_NOT_DEPOSIT
import vn.evnoro.xuong.common.ORDER_STATUS_RECEIVED_DEPOSIT
import vn.evnoro.xuong.common.MATERIAL_BEAM

class Utils {
    companion object {
        @SuppressLint("SimpleDateFormat")
        fun convertDate(dateStr: String): String {
            // Parsing uses the default time zone and locale. DateFormat.parse(String) stops after
            // the seconds field, so trailing text such as fractional seconds or a zone suffix is
            // ignored rather than rejected.
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            var date: Date? = null
            try {
                date = parser.parse(dateStr)
            } catch (e: ParseException) {
                // A malformed string is only logged, and the method falls through with date still
                // null.
                e.printStackTrace()
            }

            // If parsing failed, date is still null here and an empty string is returned.
            val formatter = SimpleDateFormat("dd/MM/yyyy")
            return date?.let { formatter.format(it) } ?: ""
        }

        fun showOrderStatus(status: Int): String {
            // Any code not listed here, including any other status constant, produces an empty
            // label.
            return when (status) {
                ORDER_STATUS_NOT_DEPOSIT -> "Chưa nhận cọc"
                ORDER_STATUS_RECEIVED_DEPOSIT -> "Đã nhận cọc"
                ORDER_STATUS_CONSTRUCTIONING -> "Đang thi công"
                ORDER_STATUS_DONE -> "Chờ thanh toán"
                ORDER_STATUS_FOR_PAY -> "Đã thanh toán"
                ORDER_STATUS_FINISH -> "Kết thúc đơn hàng"
                else -> ""
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun convertTime(dateStr: String): String {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            var date: Date? = null
            try {
                date = parser.parse(dateStr)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // hh is the 12-hour clock and aa appends the locale's AM/PM marker with no space, so a
            // 14:05 input time shows as 02:05 followed by the PM marker. An unparsable input
            // yields an empty string, as in convertDate.
            val formatter = SimpleDateFormat("dd/MM/yyyy hh:mmaa")
            return date?.let { formatter.format(it) } ?: ""
        }

        /**
         * Đổi từ đơn vị lớn sang đơn vị nhỏ
         */
        fun convertAmountMaterialFromMaxToMin(type: String, amount: Float, unit: String): Float {
            var amountAfter = amount
            // kg is scaled by 1000 only for MATERIAL_BEAM and left as is for other types. g and
            // cm3 are scaled by 1000 and dm3 by 1000000, while any other unit returns amount
            // unchanged. For example, unit g with 0.5 gives 500.
            when (unit) {
                "kg" -> {
                    if (type == MATERIAL_BEAM) {
                        amountAfter *= 1000f
                    }
                }
                "g" -> amountAfter *= 1000f
                "dm3" -> amountAfter *= 1000000f
                "cm3" -> amountAfter *= 1000f
            }
            return amountAfter
        }

        /**
         * Đổi từ đơn vị nhỏ sang đơn vị lớn
         */
        fun convertAmountMaterialFromMinToMax(type: String, amount: Double, unit: String): Double {
            var amountAfter = amount
            // This is the inverse of convertAmountMaterialFromMaxToMin for the same type and unit,
            // dividing by the same factors: unit g with 2500.0 gives 2.5. The Float literals widen
            // to Double, so the division runs in double precision.
            when (unit) {
                "kg" -> {
                    if (type == MATERIAL_BEAM) {
                        amountAfter /= 1000f
                    }
                }
                "g" -> amountAfter /= 1000f
                "dm3" -> amountAfter /= 1000000f
                "cm3" -> amountAfter /= 1000f
            }
            return amountAfter
        }

        /**
         * Hàm chuyển đổi đơn vị nếu là gam và kg
         */
        fun convertUnit(unit: String, amount: Float, type: String): String {
            // Scales by the same rules as convertAmountMaterialFromMaxToMin, but multiplies in
            // Float before widening, then formats through parseNumber and appends the unit after a
            // space. For example, unit g with 0.25 gives 250 g, and an unlisted unit keeps its
            // amount and its own name.
            return when (unit) {
                "kg" -> {
                    if (type == MATERIAL_BEAM) {
                        "${parseNumber((amount * 1000f).toDouble())} kg"
                    } else {
                        "${parseNumber(amount.toDouble())} kg"
                    }
                }
                "g" -> {
                    "${parseNumber((amount * 1000f).toDouble())} g"
                }
                "dm3" -> {
                    "${parseNumber((amount * 1000000f).toDouble())} dm3"
                }
                "cm3" -> {
                    "${parseNumber((amount * 1000f).toDouble())} cm3"
                }
                else -> {
                    "${parseNumber(amount.toDouble())} $unit"
                }
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateFromTimestamp(milliSeconds: Long, format: String): String {
            // The pattern comes from the caller, and an invalid one throws
            // IllegalArgumentException. The formatter prints in the default time zone, so the same
            // milliseconds can print differently on devices set to different zones.
            val formatter = SimpleDateFormat(format)
            val calendar: Calendar = Calendar.getInstance()
            calendar.timeInMillis = milliSeconds
            return formatter.format(calendar.time)
        }

        @SuppressLint("SimpleDateFormat")
        fun convertStringToTimestamp(strDate: String, format: String): Timestamp {
            val timestamp: Timestamp
            try {
                val formatter = SimpleDateFormat(format)
                val parsedDate: Date = formatter.parse(strDate) as Date
                timestamp = Timestamp(parsedDate.time)
            } catch (e: ParseException) {
                println("Exception :$e")
                // Unparsable text does not propagate: it is printed and the current time is
                // returned instead, so a fallback result looks like a parse of the current moment.
                val calendar: Calendar = Calendar.getInstance()
                return Timestamp(calendar.timeInMillis)
            }
            return timestamp
        }

        /**
         * Tắt bàn phím
         * @param context: context
         * @param view: view cha
         */
        fun hideKeyboard(context: Context, view: View) {
            val imm: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 requests an unconditional hide. The token comes from the given view, so that
            // view must belong to the window whose keyboard is showing.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Lấy thông số màn hình
         */
        fun getMetrics(baseActivity: BaseActivity): DisplayMetrics {
            val displayMetrics = DisplayMetrics()
            // Fills the metrics of the activity's default display, in pixels, which the dialog
            // builders use for their ratios.
            baseActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics
        }

        /**
         * Dùng để set width và height theo tỉ lệ của màn hình
         * @param context
         * @return Dialog
         */
        fun setFullScreenDialog(context: Activity): Dialog {
            val rl = RelativeLayout(context)
            rl.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val dialog = Dialog(context)
            // requestWindowFeature must run before setContentView, because the platform throws
            // once content has been added to the window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(rl)
            dialog.window?.setBackgroundDrawableResource(R.drawable.rounder_dialog)
            // The cast throws ClassCastException unless the activity is a BaseActivity. Width is
            // 90% of the screen width in integer pixels, with multiplication before division, so
            // 1080 px gives 972. Height wraps content.
            val metrics = getMetrics(context as BaseActivity)
            dialog.window?.setLayout(metrics.widthPixels * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT)
            return dialog
        }

        /**
         * Dùng để set width và height theo từng view cụ thể
         * @param context
         * @param width
         * @param height
         * @return Dialog
         */
        fun setScreenDialog(context: Activity, width: Int, height: Int): Dialog {
            val rl = RelativeLayout(context)
            rl.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(rl)
            dialog.window?.setBackgroundDrawableResource(R.drawable.rounder_dialog)
            // Unlike setFullScreenDialog, cancel-on-touch-outside is left at the Dialog default.
            // Width and height are used as given, either as pixel values or as LayoutParams
            // constants.
            dialog.window?.setLayout(width, height)
            return dialog
        }

        /**
         * Lấy giá trị theo density
         * @param context: context
         * @param value: value
         */
        fun getValueByDensity(context: Context, value: Int): Int {
            // Multiplies by the display density and truncates toward zero, so 10 at density 2.75
            // gives 27 rather than 28.
            return (value * context.resources.displayMetrics.density).toInt()
        }

        /**
         * Lấy giá trị theo density
         * @param context: context
         * @param value: value
         */
        fun getValueByDensity(context: Context, value: Double): Int {
            return (value * context.resources.displayMetrics.density).toInt()
        }

        fun parseNumber(number: Double): String {
            // Allows up to five fraction digits, with no grouping and no trailing zeros, rounded
            // half-even: 2.0 gives 2 and 1.234567 gives 1.23457. The decimal separator follows the
            // default locale.
            val formatter = DecimalFormat("#.#####")
            return formatter.format(number)
        }

        fun parseNumber(number: Float): String {
            return parseNumber(number.toDouble())
        }

        fun convertDpToPixel(dp: Float): Float {
            // Uses the system resources rather than a context, so per-context configuration is
            // ignored, and returns the unrounded Float.
            return dp * Resources.getSystem().displayMetrics.density
        }

        /**
         * Function to check whether a process in tasklist is running or not
         * @param context
         * @return Boolean
         */
        fun getListTask(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Only the first 10 tasks are inspected, and the first task whose top activity's
            // shortClassName matches decides the result.
            val tasks: List<ActivityManager.RunningTaskInfo> = manager.getRunningTasks(10)
            for (ti in tasks) {
                if (ti.topActivity?.shortClassName == ".view.auth.activity.SplashScreenActivity") {
                    val numActivity = ti.numActivities// number of running activity
                    // True means the splash screen sits on top of at least one other activity in
                    // its task. If no task matches, the loop ends and false is returned.
                    return numActivity > 1
                }
            }
            return false
        }

        fun regexCost(cost: String): String {
            // The brackets form a character class, so each of the characters $ , . v n d is
            // removed wherever it appears, not just the word vnd. For example, 1.500.000 vnd
            // becomes 1500000 followed by the space, which is kept.
            val pattern = "[$,.vnd]"
            return cost.replace(pattern.toRegex(), "")
        }

    }
}
