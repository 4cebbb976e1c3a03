/*
 * Binds activity_worked, turns its included toolbar into a titled bar whose back button finishes
 * the activity, and fills a pager with the three worker fragments. The tab bar is linked to the
 * pager and then given the titles the adapter collected, so tabs and pages share one order.
 */
package vn.evnoro.xuong.view.cost.acitivity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View

import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.ActivityWorkedBinding
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.cost.adapter.WorkerPagerAdapter
import vn.evnoro.xuong.view.cost.fragment.WorkerFullTimeFragment
import vn.evnoro.xuong.view.cost.fragment.WorkerOtherFragment
import vn.evnoro.xuong.view.cost.fragment.WorkerPartTimeFragment

/**
 * The workers of the factory, one page per worker type: full-time, part-time and other.
 */
class WorkedActivity : BaseActivity() {

    private var mWorkedBinding: ActivityWorkedBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWorkedBinding = DataBindingUtil.setContentView(this, R.layout.activity_worked)
        mWorkedBinding!!.toolbarWorkedList!!.textTitle.text = getString(R.string.title_worked)
        mWorkedBinding!!.toolbarWorkedList!!.buttonBack.visibility = View.VISIBLE
        // GONE removes the right button from the toolbar's layout, unlike INVISIBLE.
        mWorkedBinding!!.toolbarWorkedList!!.buttonRight.visibility = View.GONE
        mWorkedBinding!!.toolbarWorkedList!!.buttonBack.setOnClickListener { finish() }

        // The page order follows the worker types WORKER_FULL_TIME, WORKER_PART_TIME, WORKER_OTHER.
        val adapter = WorkerPagerAdapter(supportFragmentManager)
        adapter.addFragmentTab(WorkerFullTimeFragment(), getString(R.string.title_worker_full_time))
        adapter.addFragmentTab(WorkerPartTimeFragment(), getString(R.string.title_worker_part_time))
        adapter.addFragmentTab(WorkerOtherFragment(), getString(R.string.title_worker_other))
        // The adapter is attached before the tab bar links to the pager, and setup then receives
        // the titles gathered by addFragmentTab.
        mWorkedBinding!!.pagerWorkedList.adapter = adapter
        mWorkedBinding!!.segmentedTabWorkedList.setupWithViewPager(mWorkedBinding!!.pagerWorkedList)
        mWorkedBinding!!.segmentedTabWorkedList.setup(adapter.mTitleTab)
    }
}
