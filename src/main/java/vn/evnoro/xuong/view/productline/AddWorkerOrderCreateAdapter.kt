package vn.evnoro.xuong.view.productline

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter

/**
 * Lists the workers picked for a new order or a stock import. Tapping a row hands its position to
 * the host, which removes that worker.
 */
class AddWorkerOrderCreateAdapter(context: Context, workers: MutableList<Worker>,
                                  onCallbackAdapter: OnCallbackAdapter)
    : RecyclerView.Adapter<AddWorkerOrderCreateAdapter.AddWorkerHolder>() {
    var mContext: Context = context
    /**
     * The host's list itself is held here, so the host removes the worker from it and then
     * notifies this adapter.
     */
    var mWorkers: MutableList<Worker> = workers
    var mOnCallbackAdapter: OnCallbackAdapter = onCallbackAdapter

    override fun getItemCount(): Int {
        return mWorkers.size
    }

    override fun onBindViewHolder(holder: AddWorkerHolder, position: Int) {
        val worker = mWorkers[position]
        holder.textName.text = worker.name
        // Type 2 workers are paid a share of the order, entered when they were picked; the others
        // are paid by the month.
        holder.textAmount.text = if (worker.type == "2") "${Utils.parseNumber(worker.percentage.toDouble())}%"
                else "theo tháng"
        holder.itemView.setOnClickListener {
            // adapterPosition rather than the bound position, so a row moved up by an earlier
            // removal reports its current index.
            mOnCallbackAdapter.onItemClick(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddWorkerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_worker_search, parent, false)
        return AddWorkerHolder(view)
    }

    class AddWorkerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textName = itemView.findViewById<TextView>(R.id.text_name)
        var textAmount = itemView.findViewById<TextView>(R.id.text_amount)
    }
}
