/*
 * Pages Depreciation entries into a RecyclerView with scroll-triggered loading. A scroll listener
 * added in init calls the load-more listener once the last visible position nears the end of the
 * list. It sets mIsLoading so that only one request is made per page. resetData and insertData
 * fill the list and append a null sentinel while fewer than total items are held; getItemViewType
 * turns that sentinel into a loading row. Once total is reached, mIsLoading is left true, which
 * stops further requests. Row and more-action clicks report the holder's adapter position to the
 * two callbacks.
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

import java.util.ArrayList

import vn.lantadex.app.common.inflate
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.models.Depreciation
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.FORMATE_DATE

class DepreciationAdapter(
        val context: Context, private var mDepreciations: MutableList<Any?>,
        var mOnCallbackAdapter: OnCallbackAdapter, var mOnCallbackAction: OnCallbackMoreAction,
        recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any entry that is not a Depreciation, in practice the null sentinel, maps to TYPE_LOAD_MORE.
     */
    var TYPE_ITEM = 0
    var TYPE_LOAD_MORE = 1
    private var lastVisibleItem: Int = 0
    private var visibleThreshold = 2
    private var onLoadMoreListener: OnLoadMoreListener? = null

    var totalItemCount: Int = 0
    var mIsLoading: Boolean = false

    init {
        // Throws if the recycler view has no LinearLayoutManager set before this adapter is
        // constructed.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // Example: with 10 rows and visibleThreshold 2, reaching last visible position 8
                // gives 10 <= 8 + 2, so a load fires.
                if (!mIsLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // Without a listener, mIsLoading is not set, so this check runs again on every
                    // scroll event.
                    if (onLoadMoreListener != null) {
                        // mIsLoading is set before the call so that further scroll events do not
                        // request the same page again; insertData or resetData clear it when more
                        // items remain.
                        mIsLoading = true
                        onLoadMoreListener?.onLoadMore()
                    }
                }
            }
        })
    }

    override fun getItemCount() = mDepreciations.size

    // A null entry stands for the load-more row
    override fun getItemViewType(position: Int): Int {
        return if (mDepreciations[position] is Depreciation) TYPE_ITEM else TYPE_LOAD_MORE
    }

    /**
     * Example: 10 items plus the sentinel, with prevPosition 10, and 10 new items out of a total
     * of 30. The sentinel is removed (size 10), the new items are added (size 20), and a new
     * sentinel is added (size 21). The call then notifies 11 rows inserted at 10. If the page is
     * empty, only the sentinel is removed and mIsLoading keeps its value.
     */
    fun insertData(depreciations: ArrayList<Depreciation>, prevPosition: Int, total: Int) {
        Log.e("insertData", "${prevPosition} __ ${total} __ ${depreciations.size}")
        removeLoadMore()
        if (depreciations.size > 0) {
            mDepreciations.addAll(depreciations)

            if (mDepreciations.size < total) {
                mIsLoading = false
                mDepreciations.add(null)
            } else {
                mIsLoading = true
            }
            // The inserted range also counts the new sentinel, because the size is read after it
            // is appended.
            notifyItemRangeInserted(prevPosition, mDepreciations.size - prevPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DepreciationHolder) {
            // The cast holds because DepreciationHolder is only created for TYPE_ITEM rows.
            holder.initialize(mDepreciations[position] as Depreciation)
            // Listeners are reattached on each bind. They read holder.adapterPosition at click
            // time, so the position stays correct after rows are inserted or removed.
            holder.itemView?.findViewById<LinearLayout>(R.id.linear_more_action)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val view = holder.itemView.findViewById<LinearLayout>(R.id.linear_more_action)
                    if (view != null) {
                        mOnCallbackAction.onAction(holder.adapterPosition, view)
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
        lateinit var holder: RecyclerView.ViewHolder

        if (viewType == TYPE_ITEM) {
            val view = parent.inflate(R.layout.item_manager_cost)
            holder = DepreciationHolder(view)
        } else {
            val view = parent.inflate(R.layout.item_loadmore)
            holder = LoadMoreHolder(view)
        }
        return holder
    }

    fun removeLoadMore() {
        // Only a trailing null is treated as the sentinel. After removal, the new size equals the
        // sentinel's old index, which is the index passed to notifyItemRemoved.
        if (mDepreciations.isNotEmpty() && mDepreciations[mDepreciations.size - 1] == null) {
            mDepreciations.removeAt(mDepreciations.size - 1)
            notifyItemRemoved(mDepreciations.size)
        }
    }

    /**
     * Replaces everything and refreshes the whole list. An empty input leaves the list empty and
     * does not change mIsLoading.
     */
    fun resetData(depreciations: MutableList<Depreciation>, total: Int) {
        mDepreciations.clear()
        if (depreciations.size > 0) {
            mDepreciations.addAll(depreciations)

            if (mDepreciations.size < total) {
                mIsLoading = false
                mDepreciations.add(null)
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
     * The stored item is copied into and the row rebound only when the recycler view currently has
     * a bound DepreciationHolder at position.
     */
    fun updateData(position: Int, recyclerView: RecyclerView, depreciation: Depreciation) {
        if (position >= 0 && position < mDepreciations.size) {
            val view = recyclerView.findViewHolderForAdapterPosition(position)
            if (view is DepreciationHolder) {
                (mDepreciations[position] as Depreciation).updateData(depreciation)
                view.initialize(mDepreciations[position] as Depreciation)
            }
        }
    }

    class DepreciationHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun initialize(item: Depreciation) {
            itemView.findViewById<TextView>(R.id.text_name).text = item.name
            itemView.findViewById<TextView>(R.id.text_cost).text = "${Utils.parseNumber(item.cost)} VND"
            itemView.findViewById<TextView>(R.id.text_month).text =
                    "Ngày mua công cụ: ${Utils.getDateFromTimestamp(item.purchaseDate, FORMATE_DATE)}"
        }
    }

    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var loading = itemView.findViewById<ImageView>(R.id.loading)
    }
}
