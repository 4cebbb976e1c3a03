/*
 * Shows a list of orders as rows, each with the first product image, a coloured city-and-product
 * title, the address, the received time and a status label. onCreateViewHolder inflates a row and
 * its holder looks up the child views once, then onBindViewHolder fills them from mQuotations by
 * position. Tapping a row sends its position to OnCallbackAdapter.onItemClick, and the more icon
 * opens a popup menu anchored to that icon. updateStatusQuotation rewrites only the status label
 * of a row already on screen, so the next bind of that row puts back the order-status label.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.utils.setColor
import vn.evnoro.xuong.utils.setStyle
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse
import vn.evnoro.xuong.common.ORDER_STATUS_CONSTRUCTIONING
import vn.evnoro.xuong.common.ORDER_STATUS_DELIVERY
import vn.evnoro.xuong.common.ORDER_STATUS_DONE
import vn.evnoro.xuong.common.ORDER_STATUS_FINISH
import vn.evnoro.xuong.common.ORDER_STATUS_FOR_PAY
import vn.evnoro.xuong.common.ORDER_STATUS_NOT_DEPOSIT
import vn.evnoro.xuong.common.ORDER_STATUS_RECEIVED_DEPOSIT
import vn.evnoro.xuong.common.ORDER_WAIT_ACCEPT
import vn.evnoro.xuong.common.QUOTATION_QUOTED

/**
 * The constructor values are public vars, so callers can swap the list or callback; RecyclerView
 * shows a changed list only after the adapter is notified.
 */
class AcceptOrderAdapter(
    var mContext: Context,
    var mQuotations: List<OrderResponse>,
    var mOnCallbackAdapter: OnCallbackAdapter
) : RecyclerView.Adapter<AcceptOrderAdapter.AcceptOrderHolder>() {

    /**
     * The row count is the list size, and each row index maps directly to mQuotations at that
     * index.
     */
    override fun getItemCount(): Int {
        return if (mQuotations == null) 0 else mQuotations.size
    }

    /**
     * Both click lambdas capture the position as bound, so they report that index until this
     * holder is bound again.
     */
    override fun onBindViewHolder(holder: AcceptOrderHolder, postion: Int) {
        holder.imageMoreAction.setOnClickListener { v -> showPopup(v!!, postion) }
        holder.linearItemQuotation.setOnClickListener { mOnCallbackAdapter.onItemClick(postion) }
        val quotationResponse = mQuotations[postion]
        if (quotationResponse != null) {
            // With no product images any pending load is cleared and the placeholder is shown, so a
            // recycled row does not keep the previous order's picture.
            if (quotationResponse.productImages.size > 0) {
                GlideApp.with(mContext).load(quotationResponse.productImages[0].url)
                    .placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image)
                    .centerCrop().into(holder.imageQuotation)
            } else {
                GlideApp.with(mContext).clear(holder.imageQuotation)
                holder.imageQuotation.setImageResource(R.drawable.ic_placeholder_image)
            }
            // The title is the city name, then " - " and the product name; for example area "Hà
            // Nội" and product "Tủ" give "Hà Nội - Tủ", and with no city it starts with " - ".
            val strSpan = SpannableStringBuilder()
            strSpan.append(quotationResponse.properties?.city?.areaName ?: "")
            // Colour and italic style go through the setColor/setStyle helpers, which are passed
            // the same text that was just appended.
            strSpan.setColor(
                mContext.resources.getColor(R.color.colorCity),
                quotationResponse.properties?.city?.areaName ?: ""
            )
            strSpan.setStyle(Typeface.ITALIC, quotationResponse.properties?.city?.areaName ?: "")
            strSpan.append(" - " + quotationResponse.productName)
            strSpan.setColor(
                mContext.resources.getColor(R.color.colorNameQuotation),
                " - " + quotationResponse.productName
            )
            holder.textName.setText(strSpan)
            holder.textAddress.setVisibility(View.VISIBLE)
            holder.textAddress.setText(quotationResponse.address)
            holder.textReceiveTime.setText(Utils.convertTime(quotationResponse.ctime))
            // Each listed order status maps to a fixed label, and ORDER_STATUS_FOR_PAY takes its
            // text from a string resource; a status not listed here leaves the label's current
            // text in place.
            when (quotationResponse.status) {
                ORDER_WAIT_ACCEPT -> holder.textStatusQuotation.setText("Chờ xác nhận")
                ORDER_STATUS_NOT_DEPOSIT -> holder.textStatusQuotation.setText("Đang đợi chuyển tiền cọc")
                ORDER_STATUS_RECEIVED_DEPOSIT -> holder.textStatusQuotation.setText("Đã nhận tiền cọc")
                ORDER_STATUS_CONSTRUCTIONING -> holder.textStatusQuotation.setText("Đang làm")
                ORDER_STATUS_DONE -> holder.textStatusQuotation.setText("Đã hoàn thành sản phẩm")
                ORDER_STATUS_FOR_PAY -> holder.textStatusQuotation.setText(
                    mContext.resources.getString(R.string.msg_you_start_delivery)
                )
                ORDER_STATUS_DELIVERY -> holder.textStatusQuotation.setText("Giao hàng")
                ORDER_STATUS_FINISH -> holder.textStatusQuotation.setText("Hoàn tất đơn hàng")
            }
        }
    }

    /**
     * The parent is passed with attachToRoot false, so the row gets layout params from the
     * RecyclerView, which attaches it itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AcceptOrderHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_waiting_for_quotation, viewGroup, false)
        return AcceptOrderHolder(view)
    }

    /**
     * The menu comes from R.menu.action_more and is anchored to the tapped more-action icon; the
     * listener is set after show() but before any item can be picked.
     */
    fun showPopup(v: View, postion: Int) {
        val popupMenu = PopupMenu(mContext, v)
        popupMenu.getMenuInflater().inflate(R.menu.action_more, popupMenu.getMenu())
        popupMenu.show()
        popupMenu.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                return true
            }
        })
    }

    /**
     * Updates only a row that is on screen; nothing happens if the position has no attached holder,
     * because the lookup then returns null.
     */
    fun updateStatusQuotation(position: Int, status: Int, recyclerView: RecyclerView) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? AcceptOrderHolder ?: return
        // QUOTATION_QUOTED shows the quoted message; every other status value shows the
        // not-yet-quoted message.
        when (status) {
            QUOTATION_QUOTED -> holder.textStatusQuotation.setText(mContext.resources.getString(R.string.msg_quotation_quoted))
            else -> holder.textStatusQuotation.setText(mContext.resources.getString(R.string.msg_quotation_not_yet))
        }
    }

    /**
     * The child views are found once per inflated row and then reused by every bind of that
     * holder.
     */
    class AcceptOrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageQuotation = itemView.findViewById<ImageView>(R.id.image_waiting_for_quotation)
        var imageMoreAction = itemView.findViewById<ImageView>(R.id.image_more_action)
        var linearItemQuotation = itemView.findViewById<LinearLayout>(R.id.linear_item_quotation)
        var textName = itemView.findViewById<TextView>(R.id.text_name_waiting_quotation)
        var textReceiveTime = itemView.findViewById<TextView>(R.id.text_receive_time)
        var textStatusQuotation = itemView.findViewById<TextView>(R.id.text_status_quotation)
        var textAddress = itemView.findViewById<TextView>(R.id.text_address)
    }
}
