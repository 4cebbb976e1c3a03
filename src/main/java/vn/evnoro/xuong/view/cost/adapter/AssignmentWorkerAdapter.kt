/*
 * Shows a list of worker assignments in a RecyclerView. Each row displays the worker attached to
 * an assignment, using the item_worker layout. onCreateViewHolder inflates that layout, and
 * onBindViewHolder passes the assignment's worker to the holder's initialize, which fills in the
 * name, formatted salary and start date.
 */
package vn.evnoro.xuong.view.cost.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.models.AssignmentWorkerResponse
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.Utils

class AssignmentWorkerAdapter(val context: Context,
                              private var mWorkers: MutableList<AssignmentWorkerResponse>) :
        RecyclerView.Adapter<AssignmentWorkerAdapter.AssignmentWorkerHolder>() {
    override fun getItemCount() = mWorkers.size
    override fun onBindViewHolder(holder: AssignmentWorkerHolder, position: Int) {
        // The non-null assertion throws if an assignment has no worker.
        holder.initialize(mWorkers[position].worker!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentWorkerHolder {
        val view = parent.inflate(R.layout.item_worker)
        return AssignmentWorkerHolder(view)
    }

    class AssignmentWorkerHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun initialize(item: Worker) {
            // The action area is hidden on every bind, so rows in this list never offer a per-row
            // action.
            itemView.findViewById<LinearLayout>(R.id.linear_more_action).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.text_name).text = item.name
            itemView.findViewById<TextView>(R.id.text_cost).text = "Lương: ${Utils.parseNumber(item.cost)} VND"
            itemView.findViewById<TextView>(R.id.text_month).text = "Ngày bắt đầu: ${item.fromDate}"
        }
    }
}
