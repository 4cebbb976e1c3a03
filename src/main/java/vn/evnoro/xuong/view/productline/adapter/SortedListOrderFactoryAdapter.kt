/*
 * Shows orders in a RecyclerView backed by a SortedList kept in ascending ctime order, whose
 * SortedListAdapterCallback turns each insert, removal or change into a notification on this
 * adapter. A scroll listener watches downward scrolls and, when the last visible position comes
 * within visibleThreshold of the item count, sets isLoading and asks the registered
 * OnLoadMoreListener for more. isLoading stays true until the caller resets it, so at most one
 * request fires per load. Rows come in two view types: order rows showing image, name, status,
 * cost and recipient, and a load-more row that shows a progress view.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.util.SortedList
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.util.SortedListAdapterCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.ArrayList
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnLoadMoreListener
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.common.ORDER_STATUS_CONSTRUCTIONING
import vn.evnoro.xuong.common.ORDER_STATUS_DONE
import vn.evnoro.xuong.common.ORDER_STATUS_FINISH
import vn.evnoro.xuong.common.ORDER_STATUS_FOR_PAY
import vn.evnoro.xuong.common.ORDER_STATUS_NOT_DEPOSIT
import vn.evnoro.xuong.common.ORDER_STATUS_RECEIVED_DEPOSIT

/**
 * The RecyclerView must already have its layout manager set before construction, because the init
 * block reads it once and keeps it for every scroll callback.
 */
class SortedListOrderFactoryAdapter(context: Context,recyclerView : RecyclerView):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext = context
    var TYPE_ITEM = 0
    var TYPE_LOAD_MORE = 1
    var isLoading : Boolean = false
    /**
     * Distance from the end that triggers loading: with 20 items and last visible position 18, 20
     * <= 18 + 2 holds and a load starts.
     */
    private var visibleThreshold = 2
    private var lastVisibleItem : Int = 0
    var totalItemCount : Int = 0
    var mOrders : SortedList<OrderResponse>
    private var onLoadMoreListener: OnLoadMoreListener? =null

    init {
        // SortedList uses compare to place items, areItemsTheSame to match an entry by id, and
        // areContentsTheSame to decide whether a matched entry needs rebinding.
        mOrders = SortedList(OrderResponse::class.java,object :SortedListAdapterCallback<OrderResponse>(this){
            override fun areItemsTheSame(item1: OrderResponse?, item2: OrderResponse?): Boolean {
                return item1?.id == item2?.id
            }

            override fun compare(o1: OrderResponse?, o2: OrderResponse?): Int {
                // Orders sort ascending by ctime, and equal ctimes compare as 0 so their relative
                // order is left to SortedList.
                return o1?.ctime?.compareTo(o2?.ctime!!)!!
            }

            override fun areContentsTheSame(oldItem: OrderResponse?, newItem: OrderResponse?): Boolean {
                // When this returns false for an entry matched by id, SortedList reports a change
                // and the row is rebound.
                return oldItem == newItem
            }
        })
        // This cast throws if the RecyclerView uses any other kind of layout manager.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Request the next page once the user scrolls down near the end of the list
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (positive dy) can trigger a load, so scrolling back up
                // never requests a page.
                if (dy>0){
                    totalItemCount= linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    if (!isLoading && totalItemCount <= (lastVisibleItem+visibleThreshold)){
                        if (onLoadMoreListener!=null){
                            // The flag is set before the callback so that further scroll events
                            // during the load do not send duplicate requests.
                            isLoading = true
                            onLoadMoreListener?.onLoadMore()
                        }
                    }
                }
            }
        })
    }
    fun addOrder(item: OrderResponse){
        // SortedList inserts at the position given by compare and notifies only that insertion.
        mOrders.add(item)
    }
    fun addOrders(items: ArrayList<OrderResponse>){
        // Batching makes SortedList send its insert notifications together when the batch ends,
        // rather than one per item.
        mOrders.beginBatchedUpdates()
        mOrders.addAll(items)
        mOrders.endBatchedUpdates()
    }
    /**
     * Removal goes by value: the entry at index is looked up and then removed, so index must be
     * below size(); an empty list is a no-op.
     */
    fun removeOrders(index: Int){
        if (mOrders.size()!=0){
            mOrders.remove(mOrders.get(index))
        }
    }
    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener){
        this.onLoadMoreListener = mOnLoadMoreListener
    }

    override fun getItemCount(): Int {
        return mOrders.size()
    }
    // An order with an empty id is the load-more placeholder
    override fun getItemViewType(position: Int): Int {
        return if (mOrders[position].id != "") TYPE_ITEM else TYPE_LOAD_MORE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
          if (holder is OrderFactoryHolder){
              // adapterPosition is read at bind time rather than the position argument.
              val quotationsRespond = mOrders[holder.adapterPosition] as OrderResponse
              // Orders without images show the placeholder image.
              if (quotationsRespond.productImages.size > 0) {
                  GlideApp.with(mContext).load(quotationsRespond.productImages[0].url)
                      .placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image)
                      .centerCrop().into(holder.imageOrder)
              } else {
                  // Clearing cancels any Glide load still pending for this recycled view, so an
                  // image from an earlier order cannot land on it later.
                  GlideApp.with(mContext).clear(holder.imageOrder)
                  holder.imageOrder.setImageResource(R.drawable.ic_placeholder_image)
              }
              if (holder.textName != null){
                  // Title is built as code, underscore, productName.
                  holder.textName!!.text = quotationsRespond.code + "_" +quotationsRespond.productName
              }
              if (holder.textStatus !=null){
                  holder.textStatus!!.text = showOrderStatus(quotationsRespond.status)
              }
              if (holder.textDeposit !=null){
                  // The context is cast to BaseActivity for formatPrice, so this adapter needs a
                  // BaseActivity context.
                  holder.textDeposit!!.text = (mContext as BaseActivity).formatPrice(quotationsRespond.cost)+" VND"
              }
              if (holder.textRecipient != null){
                  holder.textRecipient!!.text = quotationsRespond.recipient
              }
              if (holder.linearMoreAction !=null){
                  holder.linearMoreAction!!.setOnClickListener(object :View.OnClickListener{
                      override fun onClick(v: View?) {
                          if (holder.imageMore !=null){

                          }
                      }
                  })
              }
          } else if (holder is OrderManagementAdapter.OrderManagementLoadMore)
          {
              if (holder.loading != null){
                  holder.loading!!.visibility = View.VISIBLE
              }
          }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // TYPE_LOAD_MORE rows get the loading layout, and every other type gets an order row.
        if (viewType == TYPE_LOAD_MORE){
            val loadMoreView =LayoutInflater.from(mContext).inflate(R.layout.item_loadmore, parent, false)
            viewHolder = OrderManagementAdapter.OrderManagementLoadMore(loadMoreView)
        }
        else{
            val orderManagementView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_order_management, parent, false)
            viewHolder = OrderFactoryHolder(orderManagementView)
        }
        return viewHolder
    }
    /**
     * Views are looked up once per holder and reused whenever the row is rebound.
     */
    class OrderFactoryHolder(itemView : View) :RecyclerView.ViewHolder(itemView){
        var imageMore: ImageView?=null
        var textName  : TextView? = null
        var textStatus : TextView? = null
        var textDeposit : TextView?  = null
        var textRecipient : TextView? = null
        var imageOrder: ImageView
        var linearMoreAction : LinearLayout? = null
        init {
            imageMore = itemView.findViewById(R.id.image_more_action)
            textName = itemView.findViewById(R.id.text_name_order)
            textStatus  = itemView.findViewById(R.id.text_status_order)
            textDeposit = itemView.findViewById(R.id.text_deposit_order)
            imageOrder = itemView.findViewById(R.id.image_order)
            linearMoreAction = itemView.findViewById(R.id.linear_more_action)
            textRecipient = itemView.findViewById(R.id.text_recipient)

        }
    }
    /**
     * Maps each of the six status constants to its display label, and any other status returns the
     * initial empty value.
     */
    fun showOrderStatus(status: Int): String {
        var statusOrder = ""
        when(status){
            ORDER_STATUS_RECEIVED_DEPOSIT->statusOrder = "Đã nhận cọc"
            ORDER_STATUS_NOT_DEPOSIT->statusOrder = "Chưa nhận cọc"
            ORDER_STATUS_FINISH->statusOrder = "Kết thúc đơn hàng"
            ORDER_STATUS_CONSTRUCTIONING-> statusOrder = "Đang thi công"
            ORDER_STATUS_DONE-> statusOrder = "Chờ thanh toán"
            ORDER_STATUS_FOR_PAY-> statusOrder = "Đã thanh toán"

        }

        return statusOrder
    }
}
