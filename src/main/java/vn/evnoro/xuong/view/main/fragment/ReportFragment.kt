/*
 * Shows the report screen and opens a chart screen when the chart area is tapped. Two titles,
 * income and cost, are read from resources in onCreate and kept in a list. The chart is shown
 * through the fragment manager that holds this fragment and is put on the back stack, so Back
 * returns to the report.
 */
package vn.evnoro.xuong.view.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.report.fragment.ChartFragment

class ReportFragment : BaseFragment() {

    companion object {
        const val FRAGMENT_TAG: String = "ProfileFragment"

        fun newInstance(): ReportFragment {
            return ReportFragment()
        }
    }

    /**
     * Filled in onCreate: index 0 is the income title and index 1 is the cost title.
     */
    private var data: MutableList<String> = mutableListOf()

    private fun changeFragmentAddBackStack(nextFragment: BaseFragment, tag: String) {
        // This is the manager that hosts this fragment, so the new screen replaces the fragment in
        // that manager's frame_tab; addToBackStack(null) lets Back restore the previous one.
        fragmentManager!!.beginTransaction().addToBackStack(null)
                .replace(R.id.frame_tab, nextFragment, tag).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        data.add(getString(R.string.title_income))
        data.add(getString(R.string.title_cost))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null when there is no container, and then onViewCreated is not called and the
        // listeners below are never set.
        return container?.inflate(R.layout.fragment_report, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<LinearLayout>(R.id.group_title).setOnClickListener {
        }

        this.view!!.findViewById<ImageView>(R.id.button).setOnClickListener {
        }

        // A new ChartFragment is created on every tap, so each tap adds another back-stack entry.
        this.view!!.findViewById<LinearLayout>(R.id.view_chart).setOnClickListener {
            changeFragmentAddBackStack(ChartFragment.newInstance(), "ChartFragment")
        }
    }
}
