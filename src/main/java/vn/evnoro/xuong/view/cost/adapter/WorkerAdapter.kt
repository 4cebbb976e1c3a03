/*
 * Shows a paged list of workers in a RecyclerView and asks for more pages as the user nears the
 * end. The backing list holds Worker rows, optionally followed by one null entry that becomes the
 * load-more footer row. The scroll listener registered in init sets mIsLoading and calls the
 * load-more listener. The caller then passes the next batch to insertData, or a fresh first page
 * to resetData. Both methods drop or re-add the footer and decide from the server total whether
 * more pages may be requested.
 */
package vn.evnoro.xuong.view.cost.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.util.ArrayList

import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.models.Worker
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter

/**
 * The RecyclerView must already have a LinearLayoutManager, or the cast in init throws a
 * ClassCastException.
 */
class WorkerAdapter(context: Context, workers: MutableList<Any?>, onCallbackAdapter: OnCallbackAdapter, onCallbackAction: OnCallbackMoreAction, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the same list object as workers, so the caller's list is changed in place by inserts
     * and removals.
     */
    private var mWorkers : MutableList<Any?>
    var mOnCallbackAdapter = onCallbackAdapter
    var mOnCallbackAction = onCallbackAction
    var TYPE_ITEM = 0
    var TYPE_LOAD_MORE = 1
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * This flag blocks repeat load requests; it stays true once every row up to the total has
     * arrived.
     */
    var mIsLoading: Boolean = false
    private var visibleThreshold = 2
    private var lastVisibleItem: Int = 0
    var totalItemCount: Int = 0
    val context = context
    var workers: MutableList<Any?> = workers
    init {
        mWorkers = this.workers
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // For example, with 21 rows the request fires once the last visible position
                // reaches 19, since 21 <= 19 + 2.
                if (!mIsLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (onLoadMoreListener != null) {
                            mIsLoading = true
                            onLoadMoreListener?.onLoadMore()
                        }

                }
            }
        })
    }

    override fun getItemCount(): Int {
        return mWorkers.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null footer entry is not a Worker, so it gets the load-more layout.
        return if (mWorkers[position] is Worker) TYPE_ITEM else TYPE_LOAD_MORE
    }

    fun insertData(workers: ArrayList<Worker>, prevPosition: Int, total: Int) {
        // The old footer is removed first so that new workers follow the last worker rather than
        // the null.
        removeLoadMore()
        // An empty batch changes nothing, and mIsLoading keeps the value set by the scroll
        // listener.
        if (workers.size > 0) {
            mWorkers.addAll(workers)
            if (mWorkers.size < total) {
                mIsLoading = false
                mWorkers.add(null)
            } else {
                mIsLoading = true
            }
            // The second argument is the count of rows added from prevPosition on.
            notifyItemRangeInserted(prevPosition, mWorkers.size - prevPosition)
        }
    }

    /**
     * Only worker rows are bound; the footer row needs no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkerHolder) {
            val worker = mWorkers[position] as Worker
            holder.initialize(worker)
            holder.itemView.let { view ->
                view.findViewById<LinearLayout>(R.id.linear_more_action)?.also {
                    it.setOnClickListener(
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    (holder as? WorkerHolder)?.let { workerHolder ->
                                        holder.itemView.findViewById<LinearLayout>(R.id.linear_more_action)?.also {
                                            // adapterPosition is read at click time, so the
                                            // reported index stays correct after rows are inserted
                                            // or removed above it.
                                            mOnCallbackAction.onAction(workerHolder.adapterPosition, it)
                                        }
                                    }
                                }
                            }
                    )
                }
            }
            holder.itemView?.let { view ->
                view.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                (holder as? WorkerHolder)?.let { workerHolder ->
                                    mOnCallbackAdapter.onItemClick(workerHolder.adapterPosition)
                                }
                            }
                        }
                )
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ITEM) {
            val v = parent.inflate(R.layout.item_worker)
            WorkerHolder(v)
        } else {
           val view = parent.inflate(R.layout.item_loadmore)
            LoadMoreHolder(view)
        }
    }

    class LoadMoreHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This holds the footer's loading image view.
         */
        var loading = itemView?.findViewById<ImageView>(R.id.loading)
    }

    class WorkerHolder constructor(v: View) : RecyclerView.ViewHolder(v) {
        fun initialize(item: Worker) {
            itemView.findViewById<TextView>(R.id.text_name).text = item?.name
            itemView.findViewById<TextView>(R.id.text_cost).text = "Lương: ${Utils.parseNumber(item.cost)} VND"
            itemView.findViewById<TextView>(R.id.text_month).text = "Ngày bắt đầu: ${item?.fromDate}"
        }
    }

    // A trailing null entry is the load-more footer
    fun removeLoadMore() {
        if (mWorkers.isNotEmpty() && mWorkers[mWorkers.size - 1] == null) {
            mWorkers.removeAt(mWorkers.size - 1)
            // After the removal, size equals the index the footer had.
            notifyItemRemoved(mWorkers.size)
        }
    }

    fun resetData(costs: ArrayList<Worker>, total: Int) {
        // The list is emptied even when costs is empty, which leaves an empty list and no footer.
        mWorkers.clear()
        if (costs.size > 0) {
            mWorkers.addAll(costs)
            if (mWorkers.size < total) {
                mIsLoading = false
                mWorkers.add(null)
            } else {
                mIsLoading = true
            }
        }
        notifyDataSetChanged()
    }

    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener
    }

    /**
     * Only a row that currently has a WorkerHolder is changed. Otherwise both the stored Worker
     * and the screen stay as they were, because findViewHolderForAdapterPosition finds no holder.
     */
    fun updateData(position : Int, recyclerView: RecyclerView, workers: Worker) {
        if (position in 0 until mWorkers.size) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
            (viewHolder as? WorkerHolder)?.let {holder ->
                (mWorkers[position] as Worker).update(workers)
                holder.initialize(mWorkers[position] as Worker)
            }
        }
    }
}
