/*
 * Shows a paged list of Cost rows in a RecyclerView, with a null entry at the end drawn as a
 * loading footer. A scroll listener asks the registered OnLoadMoreListener for the next page when
 * the last visible row is within two rows of the end. insertData appends that page and resetData
 * replaces the whole list. Both use the total to decide whether to keep the footer and whether
 * more loads are allowed, through the shared mIsLoading flag. Clicks on a row and on its
 * more-action area go to the two callbacks with the row's current adapter position.
 */
package vn.evnoro.xuong.view.cost.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.models.Cost
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter

class ManagerCostAdapter(val context: Context, var costs: List<Any>, var mOnCallbackAdapter: OnCallbackAdapter, var mOnCallbackAction: OnCallbackMoreAction, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is a cast of the same list object, not a copy, so adds and removals made here also
     * change what getItemCount and onBindViewHolder read through costs.
     */
    private var mCosts: MutableList<Any?> = costs as MutableList<Any?>
    var TYPE_ITEM = 0
    var TYPE_LOAD_MORE = 1
    private var visibleThreshold = 2
    private var lastVisibleItem: Int = 0
    var totalItemCount: Int = 0
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * While true, the scroll listener requests no page; it stays true once all total items are
     * loaded.
     */
    var mIsLoading = false

    init {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Example: with 21 items and the last visible at position 19, 21 <= 19 + 2 holds,
                // so one request is made. mIsLoading then stops later scroll events from repeating
                // it until data arrives.
                if (!mIsLoading && totalItemCount <= lastVisibleItem + visibleThreshold && onLoadMoreListener != null) {
                    mIsLoading = true
                    onLoadMoreListener!!.onLoadMore()
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return costs.size
    }

    override fun getItemViewType(position: Int): Int {
        // The null footer is the only non-Cost entry this adapter adds, so it gets the load-more
        // layout.
        return if (mCosts[position] is Cost) TYPE_ITEM else TYPE_LOAD_MORE
    }

    fun insertData(costs: ArrayList<Cost>, prevPosition: Int, total: Int) {
        Log.e("insertData", "$prevPosition __ $total __ ${costs.size}")
        // The footer is removed first so the new page follows the last Cost. Example: 10 Costs
        // plus footer, then 10 new with total 25, gives 20 Costs and a new footer, reported as 11
        // rows from position 10. An empty page leaves mIsLoading unchanged.
        removeLoadMore()
        if (costs.size > 0) {
            mCosts.addAll(costs)
            // a trailing null entry is shown as the load-more footer
            if (mCosts.size < total) {
                mIsLoading = false
                mCosts.add(null)
            } else mIsLoading = true
            notifyItemRangeInserted(prevPosition, mCosts.size - prevPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CostHolder) {
            holder.initialize(costs[position] as Cost)
            holder.itemView?.findViewById<LinearLayout>(R.id.linear_more_action)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    holder.itemView?.findViewById<LinearLayout>(R.id.linear_more_action)?.let {
                        // adapterPosition is read at click time, so the index follows later
                        // inserts and removals.
                        mOnCallbackAction.onAction(holder.adapterPosition, it)
                    }
                }
            })
            holder.itemView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnCallbackAdapter.onItemClick(holder.adapterPosition)

                }

            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == TYPE_ITEM) {
            val v = parent.inflate(R.layout.item_manager_cost)
            holder = CostHolder(v)
        } else {
            val v = parent.inflate(R.layout.item_loadmore)
            holder = LoadMoreHolder(v)
        }
        return holder
    }

    fun removeLoadMore() {
        // Reads the last element only when mCosts holds at least one entry.
        if (mCosts.isNotEmpty() && mCosts[mCosts.size - 1] == null) {
            mCosts.removeAt(mCosts.size - 1)
            // After the removal, the size equals the index the footer had.
            notifyItemRemoved(mCosts.size)
        }
    }

    fun resetData(costs: ArrayList<Cost>, total: Int) {
        mCosts.clear()
        if (costs.size > 0) {
            mCosts.addAll(costs)
            if (mCosts.size < total) {
                mIsLoading = false
                mCosts.add(null)
            } else mIsLoading = true
        }
        // This also runs when costs is empty, which leaves an empty list and mIsLoading unchanged.
        notifyDataSetChanged()
    }

    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var loading: ImageView? = null

        init {
            loading = itemView.findViewById(R.id.loading)
        }
    }

    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener
    }

    fun updateData(position: Int, recyclerView: RecyclerView, cost: Cost) {
        if (position in 0 until mCosts.size) {
            // This returns null when the row is not laid out, and then neither the stored Cost nor
            // the row is changed.
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder is CostHolder) {
                (mCosts[position] as Cost).update(cost)
                holder.initialize(mCosts[position] as Cost)
            }
        }
    }

    class CostHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun initialize(item: Cost) {
            itemView.findViewById<TextView>(R.id.text_name).text = item.name
            // The amount is formatted by Utils.parseNumber with a VND suffix, and the month gets a
            // fixed label prefix.
            itemView.findViewById<TextView>(R.id.text_cost).text = "${Utils.parseNumber(item.cost)} VND"
            itemView.findViewById<TextView>(R.id.text_month).text = "Thời điểm phát sinh: ${item.month}"
        }
    }
}
