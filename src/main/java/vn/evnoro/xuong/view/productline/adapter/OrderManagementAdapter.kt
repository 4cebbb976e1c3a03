/*
 * Shows a paged list of orders in a RecyclerView, with a trailing null entry standing for a
 * spinner row while more pages remain. A scroll listener added at construction calls the load-more
 * listener once the last visible row comes within two rows of the end, and sets mIsLoading so that
 * each page is requested only once. The caller hands the fetched page to insertData, which drops
 * the spinner row, appends the orders and re-adds the spinner only while fewer than total items
 * are held. resetData does the same for a fresh first page. Item clicks and more-action taps go to
 * the two callbacks with the row's current position.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackMoreAction
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.models.Image
import vn.evnoro.xuong.utils.ImageLoaderUtils
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse

class OrderManagementAdapter(
    context: Context, orderList: MutableList<Any?>, onCallbackAdapter: OnCallbackAdapter
    , onCallbackAction: OnCallbackMoreAction, recyclerView: RecyclerView
) : RecyclerView.Adapter<ViewHolder>() {

    var mContext: Context = context
    var mOrders: MutableList<Any?> = orderList
    var mOnCallbackAdapter: OnCallbackAdapter = onCallbackAdapter
    var mOnCallbackAction: OnCallbackMoreAction = onCallbackAction
    private var visibleThreshold = 2
    private var lastVisibleItem = 0
    var totalItemCount = 0
    /**
     * True while a page is being fetched and also once all total items are held; in both cases the
     * scroll listener requests nothing more.
     */
    var mIsLoading = false
    var TYPE_ITEM = 0
    var TYPE_LOAD_MORE = 1
    private var onLoadMoreListener: OnLoadMoreListener? = null
    init {
        // The RecyclerView must already have a LinearLayoutManager when this adapter is built, or
        // this cast throws.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Example: with 21 rows and row 19 last visible, 21 <= 19 + 2 holds, so a load
                // starts.
                if (!mIsLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (this@OrderManagementAdapter.onLoadMoreListener != null) {
                        // Set before calling out so that further scroll events during the fetch
                        // cannot request the same page again.
                        mIsLoading = true
                        this@OrderManagementAdapter.onLoadMoreListener?.onLoadMore()
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so nothing is bound.
        return if (mOrders == null) {
            0
        } else mOrders!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is not an OrderResponse, in practice the trailing null, is drawn as the
        // spinner row.
        return if (mOrders!![position] is OrderResponse) {
            TYPE_ITEM
        } else TYPE_LOAD_MORE
    }

    /**
     * Expects mOrders to hold at least one entry, since it reads the last one. prevPosition is the
     * first index of the new rows. An empty page changes nothing, so the spinner row and
     * mIsLoading keep their current state.
     */
    fun insertData(orders: ArrayList<OrderResponse>, prevPosition: Int, total: Int) {
        if (orders.size > 0) {
            // A trailing null entry is the load-more row
            if (mOrders!![mOrders!!.size - 1] == null) {
                mOrders!!.removeAt(mOrders!!.size - 1)
                // After the removal the size is the index the removed row had.
                notifyItemRemoved(mOrders!!.size)
            }
            mOrders!!.addAll(orders)
            // Clearing mIsLoading re-arms the scroll listener for the next page; otherwise it
            // stays set and loading stops.
            if (mOrders!!.size < total) {
                mIsLoading = false
                mOrders!!.add(null)
            } else {
                mIsLoading = true
            }

            // Example: 10 orders plus a spinner, then a page of 10 with total 35, gives 10 + 10 +
            // 1 = 21 entries; with prevPosition 10 that is 11 inserted rows.
            notifyItemRangeInserted(prevPosition, mOrders!!.size - prevPosition)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is OrderManagementHolder) {
            // Reads the holder's own adapter position rather than the position argument.
            val mOrder: OrderResponse = mOrders!![holder.adapterPosition] as OrderResponse
            if (mOrder.productImages.size > 0) {
                ImageLoaderUtils.loadImageProduct(holder.imageOrder, mOrder.productImages[0].url)
            } else {
                // Cancels any image request still pending on this recycled view so that an earlier
                // product's picture cannot replace the placeholder later.
                holder.imageOrder?.let { GlideApp.with(mContext).clear(it) }
                holder.imageOrder?.setImageResource(R.drawable.ic_placeholder_image)
            }

            if (holder.textName != null) {
                holder.textName!!.text = mOrder.code + "_" + mOrder.productName
            }

            if (holder.textStatus != null) {
                holder.textStatus!!.text = Utils.showOrderStatus(mOrder.status)
            }

            if (holder.textDeposit != null) {
                // mContext must be a BaseActivity here, or the cast throws.
                holder.textDeposit!!.text = (mContext as BaseActivity).formatPrice(mOrder.cost) + " VND"
            }

            if (holder.itemView != null) {
                // The listener reads the adapter position at click time, so rows inserted or
                // removed after binding still report the right index.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        mOnCallbackAdapter.onItemClick(holder.adapterPosition)
                    }
                })
            }

            if (holder.textRecipient != null) {
                holder.textRecipient!!.text = mOrder.recipient
            }

            if (holder.linearMoreAction != null) {
                holder.linearMoreAction!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (holder.imageMore != null) {
                            // Taps do nothing when the layout lacks imageMore; otherwise that view
                            // goes to the callback along with the position.
                            mOnCallbackAction.onAction(holder.adapterPosition, holder.imageMore!!)
                        }
                    }
                })
            }

        } else if (holder is OrderManagementLoadMore) {
            if (holder.loading != null) {
                holder.loading!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var vh: ViewHolder? = null
        // viewType comes from getItemViewType, so the null entry gets the spinner layout and every
        // order gets the order layout.
        if (viewType == TYPE_LOAD_MORE) {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_loadmore, parent, false)
            vh = OrderManagementLoadMore(itemView)
        } else {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_order_management, parent, false)
            vh = OrderManagementHolder(itemView)
        }

        return vh
    }

    /**
     * Replaces the whole list with a first page. An empty page leaves the list empty with
     * mIsLoading unchanged.
     */
    fun resetData(orders: ArrayList<OrderResponse>, total: Int) {
        mOrders.clear()
        if (orders.size > 0) {
            mOrders.addAll(orders)
            if (mOrders!!.size < total) {
                mIsLoading = false
                mOrders!!.add(null)
            } else {
                mIsLoading = true
            }

        }
        // A full refresh is needed because every row may have changed.
        notifyDataSetChanged()
    }

    /**
     * Until a listener is set, reaching the end of the list starts no load and mIsLoading stays
     * false.
     */
    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener
    }

    class OrderManagementHolder(itemView: View) : ViewHolder(itemView) {

        var imageMore: ImageView? = null
        var textName: TextView? = null
        var textStatus: TextView? = null
        var textDeposit: TextView? = null
        var imageOrder: ImageView? = null
        var linearMoreAction: LinearLayout? = null
        var textRecipient: TextView? = null

        /**
         * Views are looked up once per inflated row; an id missing from the layout leaves its
         * field null, and onBindViewHolder then skips that field.
         */
        init {
            imageOrder = itemView.findViewById(R.id.image_order)
            textDeposit = itemView.findViewById(R.id.text_deposit_order)
            textStatus = itemView.findViewById(R.id.text_status_order)
            textName = itemView.findViewById(R.id.text_name)
            imageMore = itemView.findViewById(R.id.image_more_action)
            linearMoreAction = itemView.findViewById(R.id.linear_more_action)
            textRecipient = itemView.findViewById(R.id.text_recipient)
        }
    }

    class OrderManagementLoadMore(itemView: View) : ViewHolder(itemView) {
        var loading: ImageView? = null
        init {
            loading = itemView.findViewById(R.id.loading)
        }
    }
}
