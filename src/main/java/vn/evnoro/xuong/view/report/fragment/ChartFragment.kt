/*
 * Builds its screen in code: a vertical layout holding the inflated toolbar and a padded chart
 * container. The screen is created once per fragment instance and reused when the view is
 * recreated. getCosts builds the last MONTH_COUNT month keys, requests each month's costs in turn,
 * sums each month into one total and passes the totals to drawChart on the main thread. drawChart
 * then rebuilds the container with a label and a weighted bar for each month. The request chain is
 * held in mDisposable and disposed in onDestroy, matching the views, which live as long as the
 * fragment.
 */
package vn.evnoro.xuong.view.report.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Report chart: the factory's total cost of each of the last six months, one bar per month,
 * scaled to the largest month. The totals come from the same monthly cost list as the cost
 * management screen.
 */
class ChartFragment : BaseFragment() {

    companion object {
        /**
         * Number of month keys that are built and requested.
         */
        private const val MONTH_COUNT = 6

        fun newInstance(): ChartFragment {
            return ChartFragment()
        }
    }

    private var mRoot: LinearLayout? = null
    private var mChart: LinearLayout? = null
    private var mDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRoot == null) {
            val root = LinearLayout(mActivity)
            root.orientation = LinearLayout.VERTICAL
            root.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorWhite))
            // attachToRoot is true, so the toolbar becomes the root's first child and findViewById
            // on root finds its title and buttons.
            inflater.inflate(R.layout.toolbar_main, root, true)
            root.findViewById<TextView>(R.id.text_title).text = getString(R.string.title_chart_cost)
            root.findViewById<View>(R.id.button_right).visibility = View.GONE
            root.findViewById<View>(R.id.button_back).visibility = View.VISIBLE
            // Back pops the top entry off the fragment back stack.
            root.findViewById<View>(R.id.button_back).setOnClickListener { fragmentManager?.popBackStack() }

            val padding = Utils.getValueByDensity(mActivity, 16)
            mChart = LinearLayout(mActivity)
            mChart!!.orientation = LinearLayout.VERTICAL
            mChart!!.setPadding(padding, padding, padding, padding)
            root.addView(mChart)
            mRoot = root
            getCosts()
        }
        return mRoot
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Months are "M/yyyy", oldest first, like the cost screens send them.
     */
    private fun getCosts() {
        val calendar = Calendar.getInstance()
        // The start is MONTH_COUNT - 1 months back, so the loop ends on the current month. In
        // month 3 of year Y it starts at month 10 of year Y-1 and yields 10/(Y-1), 11/(Y-1),
        // 12/(Y-1), 1/Y, 2/Y and 3/Y; Calendar carries the year over.
        calendar.add(Calendar.MONTH, -(MONTH_COUNT - 1))
        val months = ArrayList<String>()
        for (i in 0 until MONTH_COUNT) {
            // Calendar.MONTH counts from zero, hence the +1. Months have no zero padding, so
            // January is written "1/...".
            months.add("${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.YEAR)}")
            calendar.add(Calendar.MONTH, 1)
        }
        mDisposable = Observable.fromIterable(months)
                .concatMap { month ->
                    BaseApplication.mService.getTotalCotsByMonth(month)
                            .map { response -> if (response.code == RESPONE_SUCCESS) response.data.entries.map { it.cost.toDouble() }.sum() else 0.0 }
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ totals ->
                    drawChart(months, totals)
                }, {
                    // One failed request fails the whole chain: no chart is drawn, and only a
                    // toast is shown.
                    it.printStackTrace()
                    mActivity.showToast(getString(R.string.msg_error_connect_server))
                })
    }

    private fun drawChart(months: List<String>, totals: List<Double>) {
        // max is 0.0 for an empty list. When every total is zero, each bar gets weight 0 instead
        // of a division by zero.
        val max = totals.maxOrNull() ?: 0.0
        val barHeight = Utils.getValueByDensity(mActivity, 16)
        val space = Utils.getValueByDensity(mActivity, 12)
        // Old rows are removed first, so drawing again replaces the chart instead of adding a
        // second one below it.
        mChart!!.removeAllViews()
        months.forEachIndexed { index, month ->
            val label = TextView(mActivity)
            label.text = "$month: ${mActivity.formatPrice(totals[index])} VNĐ"
            label.setPadding(0, space, 0, 0)
            mChart!!.addView(label)

            // The bar fills the share of the row that the month's total is of the largest total.
            val row = LinearLayout(mActivity)
            row.orientation = LinearLayout.HORIZONTAL
            row.weightSum = 1f
            val bar = View(mActivity)
            bar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
            // Totals of 2,000,000 and 500,000 with a max of 2,000,000 give weights 1.0 and 0.25
            // out of the row's weightSum of 1, so the second bar is a quarter of the row's width.
            row.addView(bar, LinearLayout.LayoutParams(0, barHeight, if (max > 0) (totals[index] / max).toFloat() else 0f))
            mChart!!.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight))
        }
    }
}
