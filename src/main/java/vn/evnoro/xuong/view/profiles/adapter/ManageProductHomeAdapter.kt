/*
 * A RecyclerView adapter that shows orders as product rows and shows any other entry as a loading
 * row, and asks for more data when the user scrolls near the end. The scroll listener added in
 * init sets isLoading and calls the registered OnLoadMoreListener. The caller must call
 * setLoading(false) after appending with insertData, or no further load is requested. Row taps and
 * more-action taps are passed on by adapter position to the two callbacks. resetData replaces the
 * whole list, while delete and updateStatusProduct change single rows.
 */
package vn.evnoro.xuong.view.profiles.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import vn.evnoro.xuong.utils.ImageLoaderUtils
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.common.NEW_PRODUCT
import vn.evnoro.xuong.common.NEW_PRODUCT_STATUS
import vn.evnoro.xuong.common.SYSTEM_ACCEPT
import vn.evnoro.xuong.common.SYSTEM_ACCEPT_STATUS
import vn.evnoro.xuong.common.WAIT_ACCEPT
import vn.evnoro.xuong.common.WAIT_ACCEPT_STATUS

/**
 * The recyclerView must use a LinearLayoutManager, because init casts to it and would throw
 * otherwise. productList is kept by reference as mProducts, so every edit made here changes the
 * caller's list.
 */
class ManageProductHomeAdapter(context: Context, productList: MutableList<Any?>, onCallbackAdapter: OnCallbackAdapter, onCallbackMoreAction: OnCallbackMoreAction, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var lastVisibleItem: Int = 0
    private var TYPE_ITEM = 0
    private var TYPE_LOAD_MORE = 1
    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var isLoading: Boolean = false
    private var visibleThreshold = 2  // variable for defining visible threshold

    var totalItemCount = 0

    var mContext = context
    var mProducts = productList
    var mOnCallbackAdapter: OnCallbackAdapter = onCallbackAdapter
    var mOnCallbackMoreAction: OnCallbackMoreAction = onCallbackMoreAction


    init {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(
        ) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // With 20 items and the last visible position at 18, 20 <= 18 + 2 holds and a load
                // starts. At position 17, 20 <= 19 fails. The isLoading check stops the many
                // onScrolled calls of a single fling from firing repeated loads.
                if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // End of list
                    if (onLoadMoreListener != null) {
                        // The flag is set before the callback and stays true until
                        // setLoading(false) is called, so the listener is not called again in the
                        // meantime.
                        isLoading = true
                        onLoadMoreListener?.onLoadMore()
                    }
                }
            }
        })
    }

    /**
     * position must be a valid index, since removeAt throws outside 0 until size.
     */
    fun delete(position: Int) {
        mProducts.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return mProducts.size
    }


    override fun getItemViewType(position: Int): Int {
        // Any element that is not an OrderResponse, including null, gets the load-more type.
        // Adding such an entry to the list is what makes the spinner row appear.
        return when (mProducts[position] is OrderResponse) {
            true -> TYPE_ITEM
            else -> TYPE_LOAD_MORE
        }
    }

    fun getTYPE_ITEM(): Int {
        return TYPE_ITEM
    }

    fun getTYPE_LOAD_MORE(): Int {
        return TYPE_LOAD_MORE
    }

    /**
     * Appends after existing items. prevPosition should be the list size before the append, so
     * that the inserted range covers the new rows.
     */
    fun insertData(orders: ArrayList<OrderResponse>, prevPosition: Int) {
        mProducts.addAll(orders)
        notifyItemRangeInserted(prevPosition, orders.size)
    }

    fun isLoading(): Boolean {
        return isLoading
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ManageProductHomeHolder) {
            // The listeners read holder.adapterPosition when clicked rather than the bound
            // position, so they still point at the right row after earlier rows are removed.
            holder.linearMoreAction.setOnClickListener {
                mOnCallbackMoreAction.onAction(holder.adapterPosition, holder.imageMoreAction)
            }
            holder.linearItemProduct.setOnClickListener {
                mOnCallbackAdapter.onItemClick(holder.adapterPosition)
            }
            // The cast relies on getItemViewType having given this holder type only to
            // OrderResponse entries.
            val order = mProducts[holder.adapterPosition] as OrderResponse
            // Orders with no images get any pending load cleared and the placeholder image, so a
            // recycled row does not show another product's picture.
            if (order.images.size > 0) {
                ImageLoaderUtils.loadImageProduct(holder.imageQuotation, order.images[0].url)
            } else {
                GlideApp.with(mContext).clear(holder.imageQuotation)
                holder.imageQuotation.setImageResource(R.drawable.ic_placeholder_image)
            }
            holder.textName.text = order.name
            holder.textReceiveTime.text = Utils.convertTime(order.ctime)
            holder.textStatus.text = statusLabel(order.status)
        } else if (holder is ManageProductHomeLoadMore) {
            // The safe call allows for a layout where findViewById found no view with that id.
            holder.loading?.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOAD_MORE) {
            val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_loadmore, parent, false)
            return ManageProductHomeLoadMore(view)
        }
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_manage_product_home, parent, false)
        return ManageProductHomeHolder(view)
    }

    /**
     * The list is cleared first, so any loading entry is dropped as well, and notifyDataSetChanged
     * redraws every row.
     */
    fun resetData(orders: ArrayList<OrderResponse>) {
        mProducts.clear()
        mProducts.addAll(orders)
        notifyDataSetChanged()
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener
    }

    /**
     * Any status that matches none of the three known codes is shown with the NEW_PRODUCT label.
     */
    fun statusLabel(status: Int): String {
        return when (status) {
            NEW_PRODUCT_STATUS -> NEW_PRODUCT
            WAIT_ACCEPT_STATUS -> WAIT_ACCEPT
            SYSTEM_ACCEPT_STATUS -> SYSTEM_ACCEPT
            else -> NEW_PRODUCT
        }
    }

    fun setTYPE_ITEM(TYPE_ITEM: Int) {
        this.TYPE_ITEM = TYPE_ITEM
    }

    fun setTYPE_LOAD_MORE(TYPE_LOAD_MORE: Int) {
        this.TYPE_LOAD_MORE = TYPE_LOAD_MORE
    }

    fun updateStatusProduct(position: Int, status: Int, recyclerView: RecyclerView) {
        // Nothing happens if the row is off screen or is not a product row.
        val holder: ManageProductHomeHolder = recyclerView.findViewHolderForAdapterPosition(position) as? ManageProductHomeHolder ?: return
        // Only the on-screen text changes and the order in mProducts keeps its status, so the row
        // shows order.status again when it is rebound.
        holder.textStatus.text = statusLabel(status)
    }


    /**
     * Looks up each child view once when the holder is created, so rebinding a recycled row only
     * sets values.
     */
    class ManageProductHomeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageQuotation = itemView.findViewById<ImageView>(R.id.image_waiting_for_quotation)
        var imageMoreAction = itemView.findViewById<ImageView>(R.id.image_more_action)
        var linearMoreAction = itemView.findViewById<LinearLayout>(R.id.linear_more_action)
        var linearItemProduct = itemView.findViewById<LinearLayout>(R.id.linear_item_product)
        var textName = itemView.findViewById<TextView>(R.id.text_name)
        var textReceiveTime = itemView.findViewById<TextView>(R.id.text_receive_time)
        var textStatus = itemView.findViewById<TextView>(R.id.text_status)
    }

    class ManageProductHomeLoadMore(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var loading = itemView.findViewById<ImageView>(R.id.loading)
    }


}
