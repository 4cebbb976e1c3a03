/*
 * Shows a list of mixed items in a RecyclerView, fills rows inflated from item_worker_search with
 * each worker's name and position, and reports row taps to the supplied callback by index.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter

class WorkerSearchAdapter(context: Context
                          , workers: List<Any>, onCallbackAdapter: OnCallbackAdapter) : RecyclerView.Adapter<WorkerSearchAdapter.WorkerSearchHolder>() {
    var mContext: Context = context
    var mWorkers: List<Any> = workers
    var mOnCallbackAdapter: OnCallbackAdapter = onCallbackAdapter

    override fun getItemCount(): Int {
        return if (mWorkers == null) 0 else mWorkers.size
    }

    override fun onBindViewHolder(holder: WorkerSearchHolder, position: Int) {
        val item = mWorkers[position]
        // Only Worker items fill the two text views, and items of any other type leave the
        // holder's text untouched.
        if (item is Worker) {
            holder.textName.text = item.name
            holder.textAmount.text = item.position
        }

        // The listener hands back the position captured when this row was bound, so the callback
        // must look that index up in its own list.
        holder.itemView.setOnClickListener(View.OnClickListener {
            mOnCallbackAdapter.onItemClick(position)
        })


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkerSearchHolder {
        // The view is passed with attachToRoot false because RecyclerView attaches row views
        // itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_worker_search, parent, false)
        return WorkerSearchHolder(view)
    }


    class WorkerSearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName = itemView.findViewById<TextView>(R.id.text_name)
        var textAmount = itemView.findViewById<TextView>(R.id.text_amount)

    }
}
