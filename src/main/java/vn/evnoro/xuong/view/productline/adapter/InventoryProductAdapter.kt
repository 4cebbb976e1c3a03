/*
 * Shows a paged list of inventory products, where each OrderResponse element becomes a product row
 * and any other element becomes a loading row. The init block watches downward scrolling. When the
 * last visible row nears the end, it sets isLoading and calls the OnLoadMoreListener once. The
 * caller then appends a page with insertData or replaces everything with resetData, and must clear
 * isLoading before another load can start. Row clicks go to OnCallbackAdapter, the more-action
 * click goes to OnCallbackMoreAction, and updateInventoryNumber patches the stock of an on-screen
 * row.
 */
package vn.evnoro.xuong.view.productline.adapter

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
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse

class InventoryProductAdapter(context: Context, inventoryProducts: MutableList<Any?>,
                              onCallbackAdapter: OnCallbackAdapter, onCallbackAction: OnCallbackMoreAction,
                              recyclerView: RecyclerView)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared with the caller, not copied; a null or any non-OrderResponse element is rendered as
     * the loading row.
     */
    var mInventoryProducts: MutableList<Any?> = inventoryProducts
    var mContext: Context = context
    var mOnCallbackAdapter: OnCallbackAdapter = onCallbackAdapter
    var mOnCallbackAction: OnCallbackMoreAction = onCallbackAction
    /**
     * A load starts once the last visible row is within this many rows of the end.
     */
    private var visibleThreshold = 2
    private var lastVisibleItem = 0
    var totalItemCount = 0
    var TYPE_ITEM = 0
    var TYPE_LOAD_MORE = 1
    /**
     * Set true here when a load is triggered and never cleared in this class, so the caller must
     * reset it or no further page is requested.
     */
    var isLoading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null

    init {
        // The RecyclerView must already have a LinearLayoutManager when the adapter is built,
        // otherwise this cast throws.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked, so scrolling back up never triggers a load.
                if (dy > 0) {
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // With 20 items and the last visible row at 18, 20 <= 18 + 2 holds and a load
                    // starts; at 17 it does not. Without a listener nothing happens and isLoading
                    // stays false.
                    if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold && onLoadMoreListener != null) {
                        // End has been reached
                        isLoading = true
                        onLoadMoreListener?.onLoadMore()
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return mInventoryProducts.size
    }

    override fun getItemViewType(position: Int): Int {
        if (mInventoryProducts[position] is OrderResponse) {
            return TYPE_ITEM
        }
        return TYPE_LOAD_MORE
    }

    /**
     * prevPosition should be the list size before the append.
     */
    fun insertData(orders: ArrayList<OrderResponse>, prevPosition: Int) {
        // If the list held 10 entries and 5 orders arrive, prevPosition 10 notifies rows 10 to 14;
        // an empty page changes nothing and sends no notification.
        if (orders.size > 0) {
            mInventoryProducts.addAll(orders)
            notifyItemRangeInserted(prevPosition, orders.size)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InventoryProductHolder) {
            // Each listener reads adapterPosition again at click time, so clicks report the row's
            // current position rather than the one it had when bound.
            val inventoryProduct = mInventoryProducts[holder.adapterPosition] as OrderResponse
            holder.linearMoreAction!!.setOnClickListener {
                holder.imageMore?.let {
                    // The image view, not the clicked layout, is passed as the view; if the holder
                    // has no image view the click does nothing.
                    mOnCallbackAction.onAction(holder.adapterPosition, it)
                }
            }
            holder.itemView.setOnClickListener {
                mOnCallbackAdapter.onItemClick(holder.adapterPosition)
            }
            // With no images any pending load is cleared and the placeholder is shown, so a
            // recycled holder does not keep the previous row's picture.
            if (inventoryProduct.productImages.size > 0) {
                ImageLoaderUtils.loadImageProduct(holder.imageInventoryProduct, inventoryProduct.productImages[0].url)
            } else {
                holder.imageInventoryProduct?.let { GlideApp.with(mContext).clear(it) }
                holder.imageInventoryProduct?.setImageResource(R.drawable.ic_placeholder_image)
            }
            holder.textName?.text = inventoryProduct.productName + "_" + inventoryProduct.code
            holder.textDateInventoryProduct?.text = Utils.convertTime(inventoryProduct.ctime)
            // The shown stock is count minus sold: count 10 and sold 3 show 7.
            holder.textCountInventoryProduct?.text = holder.itemView.context.resources.getString(R.string.msg_count_inventory_product, inventoryProduct.count - inventoryProduct.sold)
            // The context must be a BaseActivity, since the price formatting comes from it.
            holder.textPrice?.text = (mContext as BaseActivity).formatPrice(inventoryProduct.cost) + " VND"
        } else if (holder is InventoryProductLoadMore) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOAD_MORE) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_loadmore, parent, false)
            InventoryProductLoadMore(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_product, parent, false)
            InventoryProductHolder(view)
        }
    }

    /**
     * The list is cleared even when orders is empty, which leaves no rows and no loading row; the
     * whole list is then redrawn.
     */
    fun resetData(orders: ArrayList<OrderResponse>) {
        mInventoryProducts.clear()
        if (orders.size > 0) {
            mInventoryProducts.addAll(orders)
        }
        notifyDataSetChanged()
    }

    class InventoryProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageMore = itemView.findViewById<ImageView?>(R.id.image_more_action)
        var imageInventoryProduct = itemView.findViewById<ImageView?>(R.id.image_inventory_product)
        var textName = itemView.findViewById<TextView?>(R.id.text_name_inventory_product)
        var textDateInventoryProduct = itemView.findViewById<TextView?>(R.id.text_date_inventory_product)
        var linearMoreAction = itemView.findViewById<LinearLayout?>(R.id.linear_more_action)
        var textCountInventoryProduct = itemView.findViewById<TextView?>(R.id.text_count_inventory_product)
        var textPrice = itemView.findViewById<TextView?>(R.id.text_price)
    }

    class InventoryProductLoadMore(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var loading = itemView.findViewById<ImageView?>(R.id.loading)
    }

    /**
     * Only one listener is kept; setting another replaces it, and until one is set scrolling never
     * loads.
     */
    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener
    }

    /**
     * count is the remaining stock. Only rows that currently have a bound holder are updated;
     * off-screen rows keep the old count in the list too.
     */
    fun updateInventoryNumber(position: Int, count: Int, recyclerView: RecyclerView) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position)
        if (holder != null && holder is InventoryProductHolder) {
            val inventoryProduct = mInventoryProducts[position] as OrderResponse
            // Stored so that a later rebind, which subtracts sold, shows the same number.
            inventoryProduct.count = count + inventoryProduct.sold
            // With count 7 and sold 3 the stored count becomes 10, so this text and any later
            // rebind both show 7.
            holder.textCountInventoryProduct?.text = holder.itemView.context.resources.getString(R.string.msg_count_inventory_product, count)
        }
    }
}
