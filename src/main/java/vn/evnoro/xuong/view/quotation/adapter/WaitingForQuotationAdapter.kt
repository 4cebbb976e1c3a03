/*
 * Binds a mutable list of OrderResponse items to RecyclerView rows. onCreateViewHolder inflates a
 * row into a holder that looks up its views once, and onBindViewHolder fills those views from the
 * item at the bound position. The adapter holds the caller's list object itself, not a copy, so
 * whoever changes that list must also notify the adapter.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.common.QUOTATION_QUOTED
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.utils.setColor
import vn.evnoro.xuong.utils.setStyle
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.view.quotation.model.OrderResponse

/**
 * One item_waiting_for_quotation row per product request: image, "city - name", address, time
 * and whether this factory has quoted it yet. A row tap goes to the listener by position.
 */
class WaitingForQuotationAdapter(
    var mContext: Context,
    var mQuotations: MutableList<OrderResponse>,
    var mOnCallbackAdapter: OnCallbackAdapter
) : RecyclerView.Adapter<WaitingForQuotationAdapter.WaitingForQuotationHolder>() {

    override fun getItemCount(): Int {
        return mQuotations.size
    }

    override fun onBindViewHolder(holder: WaitingForQuotationHolder, position: Int) {
        // holder.adapterPosition is read when the click happens, not when the row is bound, so the
        // listener gets the row's current index after other items have moved.
        holder.linearItemQuotation.setOnClickListener { mOnCallbackAdapter.onItemClick(holder.adapterPosition) }
        // The more-action icon in the shared row layout is hidden on every bind, so a recycled row
        // never shows it.
        holder.imageMoreAction.visibility = View.GONE
        val quotation = mQuotations[position]
        // Only the first image is loaded, and Glide shows the placeholder while loading and on
        // error. With no images the placeholder is set directly, which also replaces any picture
        // left in a recycled row.
        if (quotation.images.size > 0) {
            GlideApp.with(mContext).load(quotation.images[0].url)
                .placeholder(R.drawable.ic_placeholder_image).error(R.drawable.ic_placeholder_image)
                .centerCrop().into(holder.imageQuotation)
        } else {
            holder.imageQuotation.setImageResource(R.drawable.ic_placeholder_image)
        }
        // A missing city becomes an empty string, so the text starts straight with the separator:
        // a null city and the name Table give " - Table".
        val city = quotation.properties.city?.areaName ?: ""
        val strSpan = SpannableStringBuilder()
        strSpan.append(city)
        // The city part gets its own colour and italics, then " - name" is appended and coloured
        // separately, so the two parts show in different colours.
        strSpan.setColor(mContext.resources.getColor(R.color.colorCity), city)
        strSpan.setStyle(Typeface.ITALIC, city)
        strSpan.append(" - " + quotation.name)
        strSpan.setColor(mContext.resources.getColor(R.color.colorNameQuotation), " - " + quotation.name)
        holder.textName.text = strSpan
        holder.textAddress.text = quotation.address
        holder.textReceiveTime.text = Utils.convertTime(quotation.ctime)
        // Only the first factory is this one; status 5 means it has already sent its quotation.
        if (quotation.factories.size > 0 && quotation.factories[0].status == QUOTATION_QUOTED) {
            holder.textStatusQuotation.text = mContext.resources.getString(R.string.msg_quotation_quoted)
        } else {
            // This includes an empty factories list and any status other than QUOTATION_QUOTED.
            holder.textStatusQuotation.text = mContext.resources.getString(R.string.msg_quotation_not_yet)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): WaitingForQuotationHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; viewGroup still
        // supplies the layout params.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_waiting_for_quotation, viewGroup, false)
        return WaitingForQuotationHolder(view)
    }

    /**
     * Each view is found once when the holder is created, so binding does no lookups.
     */
    class WaitingForQuotationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageQuotation: ImageView = itemView.findViewById(R.id.image_waiting_for_quotation)
        var imageMoreAction: ImageView = itemView.findViewById(R.id.image_more_action)
        var linearItemQuotation: LinearLayout = itemView.findViewById(R.id.linear_item_quotation)
        var textName: TextView = itemView.findViewById(R.id.text_name_waiting_quotation)
        var textReceiveTime: TextView = itemView.findViewById(R.id.text_receive_time)
        var textStatusQuotation: TextView = itemView.findViewById(R.id.text_status_quotation)
        var textAddress: TextView = itemView.findViewById(R.id.text_address)
    }
}
