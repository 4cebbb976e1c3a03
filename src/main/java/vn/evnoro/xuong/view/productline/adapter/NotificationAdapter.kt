/*
 * Lists notifications in a RecyclerView where each row shows the title, the body and an image
 * loaded with Glide. The title color marks whether the notification's status still equals
 * NOTI_STATUS_DEFAULT. Taps go to the OnCallbackAdapter as adapter positions. restoreItem puts an
 * entry back into the shared list and animates it in, and updateNotification changes one entry's
 * status and recolors its visible row without a full rebind.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.models.Notification
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.NOTI_STATUS_DEFAULT

class NotificationAdapter(
    context: Context,
    notifications: MutableList<Notification>,
    onCallbackAdapter: OnCallbackAdapter
) : RecyclerView.Adapter<NotificationAdapter.NotificationHolder>() {

    var mContext: Context = context
    var mNotifications: MutableList<Notification> = notifications
    var mOnCallbackAdapter: OnCallbackAdapter = onCallbackAdapter

    override fun getItemCount(): Int {
        return if (mNotifications == null) 0 else mNotifications.size
    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        // Reads holder.adapterPosition rather than position; both name the same slot during a
        // normal bind.
        holder.textTitle?.text = mNotifications[holder.adapterPosition].notification.title
        holder.textContent?.text = mNotifications[holder.adapterPosition].notification.body
        // The image is decoded at 100 by 100 and center-cropped, and imageIcon is force-unwrapped,
        // so the layout must contain img_notification.
        GlideApp.with(mContext)
            .load(mNotifications[holder.adapterPosition].data.image)
            .override(100, 100)
            .centerCrop()
            .into(holder.imageIcon!!)

        // Default status gives a black title; any other value, including an unknown one, turns it
        // gray.
        if (mNotifications[holder.adapterPosition].status == NOTI_STATUS_DEFAULT) {
            holder.textTitle!!.setTextColor(mContext.resources.getColor(R.color.colorBlack))
        } else {
            holder.textTitle!!.setTextColor(Color.GRAY)
        }
        // adapterPosition is read at click time, so a tap after restoreItem inserts above this row
        // still reports the row's current index.
        holder.itemView.setOnClickListener {
            mOnCallbackAdapter.onItemClick(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_notification,
            parent, false
        )
        return NotificationHolder(view)
    }

    class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textTitle: TextView? = itemView.findViewById(R.id.text_title)
        var textContent: TextView? = itemView.findViewById(R.id.text_content)
        var imageIcon: ImageView? = itemView.findViewById(R.id.img_notification)
    }

    /**
     * position must lie between 0 and the list size, or add throws; for example, with 3 items,
     * position 3 appends at the end.
     */
    fun restoreItem(item: Notification, position: Int) {
        mNotifications.add(position, item)
        // notify item added by position
        notifyItemInserted(position)
    }

    fun updateNotification(position: Int, status: String, recyclerView: RecyclerView) {
        // Only a row attached to the RecyclerView has a holder here; if the row is off screen, the
        // method returns without touching the stored status either.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? NotificationHolder
        if (holder != null) {
            // The status is written to the list first so the next bind of this row shows the same
            // color.
            mNotifications[holder.adapterPosition].status = status
            if (mNotifications[holder.adapterPosition].status == NOTI_STATUS_DEFAULT) {
                holder.textTitle!!.setTextColor(mContext.resources.getColor(R.color.colorBlack))
            } else {
                holder.textTitle!!.setTextColor(Color.GRAY)
            }
        }
    }
}
