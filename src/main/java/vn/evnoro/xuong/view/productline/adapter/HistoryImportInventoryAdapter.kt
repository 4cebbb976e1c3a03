/*
 * Shows a list of stock-import history entries, each with its quantity, date and the workers
 * involved. The delete label does not remove anything by itself. Its click hands the current
 * position and the clicked view to the OnCallbackMoreAction. The caller is then expected to call
 * delete with that position, so the list and the RecyclerView stay in step.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.models.History
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.common.WORKER_OTHER

class HistoryImportInventoryAdapter(context: Context, histories: List<History>,
                                    onCallbackAction: OnCallbackMoreAction)
    : RecyclerView.Adapter<HistoryImportInventoryAdapter.HistoryImportInventoryHolder>() {
    /**
     * The cast does not copy, so delete removes entries from the same list the caller passed in.
     */
    var mHistories: MutableList<History> = histories as MutableList<History>
    var mContext: Context = context
    var mOnCallbackAction: OnCallbackMoreAction = onCallbackAction

    override fun onBindViewHolder(holder: HistoryImportInventoryHolder, position: Int) {
        val history = mHistories[position]
        holder.textNumber?.text = "số lượng: ${history.count}"
        holder.textDate!!.text = "Ngày: ${Utils.convertDate(history.utime)}"
        holder.textWorkers!!.text = getListWorker(history)
        holder.textDelete!!.setOnClickListener {
            // The position is read at click time, so it stays correct after a delete without a
            // rebind.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                mOnCallbackAction.onAction(currentPosition, it)
            }
        }
    }

    override fun getItemCount(): Int {
        return mHistories.size
    }

    /**
     * Each worker is appended with ", " after it, so two workers give "Nhân công: A (30%), B (theo
     * tháng), " with a trailing separator. If workers is null, only the prefix is returned.
     */
    fun getListWorker(history: History): String {
        var stringBuilder = "Nhân công: "
        history.workers?.forEachIndexed { _, worker ->
            stringBuilder += getPercent(worker) + ", "
        }
        return stringBuilder
    }

    fun getPercent(workerHistory: History.WorkerHistory): String {
        // Only workers whose type is WORKER_OTHER show their percentage; every other type is
        // labelled as monthly.
        return when (workerHistory.worker.type.toInt()) {
            WORKER_OTHER -> "${workerHistory.worker.name} (${workerHistory.percentage}%)"
            else -> "${workerHistory.worker.name} (theo tháng)"
        }
    }

    /**
     * The position must be a valid index or removeAt throws; notifying a single removal lets the
     * later rows move up in place.
     */
    fun delete(position: Int) {
        mHistories.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryImportInventoryHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_history_import, parent, false)
        return HistoryImportInventoryHolder(view)
    }

    class HistoryImportInventoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textNumber = itemView.findViewById<TextView?>(R.id.text_number)
        var textDate = itemView.findViewById<TextView?>(R.id.text_date)
        var textWorkers = itemView.findViewById<TextView?>(R.id.text_workers)
        var textDelete = itemView.findViewById<TextView?>(R.id.text_delete)
    }
}
