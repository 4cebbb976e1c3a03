/*
 * Lists the orders a single worker took part in, one row per OrderResponse. Each row shows the
 * product name, the order status and the worker's pay. Each holder finds its three text views
 * once. bind then fills them for the order and the worker id passed in from the adapter.
 */
package vn.evnoro.xuong.view.cost.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.ArrayList

import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.model.OrderResponse

class WorkerDetailAdapter(orderList: ArrayList<OrderResponse>, private val mIdWorker : String) : RecyclerView.Adapter<WorkerDetailAdapter.WorkerDetailHolder>() {
    private val mOrders = orderList

    override fun getItemCount(): Int {
        return mOrders.size
    }

    override fun onBindViewHolder(holder: WorkerDetailHolder, position: Int) {
        // The holder's current adapter position is used to pick the order, not the position
        // argument.
        val order = mOrders[holder.adapterPosition]
        holder.bind(order, mIdWorker)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkerDetailHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_worker_detail, parent, false)
        return WorkerDetailHolder(itemView)
    }

    class WorkerDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var textName: TextView? = null
        private var textPay: TextView? = null
        private var textStatus: TextView? = null

        init {
            textName = itemView.findViewById(R.id.text_worker_detail_name)
            textPay = itemView.findViewById(R.id.text_worker_detail_pay)
            textStatus = itemView.findViewById(R.id.text_worker_detail_status)
        }

        fun bind(orderResponse: OrderResponse, idWorker: String) {
            textName?.let {
                it.text = orderResponse.productName
            }

            textPay?.let {
                // This default text stays when no entry in the order matches idWorker or the
                // matching entry has no percentage.
                it.text = itemView.resources.getString(R.string.msg_receive_by_month)
            }

            var percent = 0
            orderResponse.workers?.let { works ->
                for (work in works) {
                    // When several entries match the worker, the last one with a percentage sets
                    // the pay text.
                    if (work?.worker == idWorker) {
                        val percentage = work?.percentage
                        if (percentage != null) {
                            percent = percentage.toInt()
                            textPay?.let {
                                // Pay is cost * percent / 100, so a cost of 2,000,000 at 30
                                // percent gives 600,000, which is passed through
                                // Utils.parseNumber.
                                it.text = textPay?.resources?.getString(R.string.msg_pay, Utils.parseNumber(orderResponse.cost * percent / 100))
                            }
                        }
                    }
                }
            }
            textStatus?.let {
                it.text = Utils.showOrderStatus(orderResponse.status)
            }
        }
    }
}
