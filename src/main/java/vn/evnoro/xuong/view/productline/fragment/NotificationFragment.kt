/*
 * Shows the user's notifications in a pull-to-refresh RecyclerView, loading them from the shared
 * service with RxJava on an IO thread and handling results on the main thread. onCreateView
 * inflates the binding once and calls initView, which wires the toolbar, adapter and swipe handler
 * and then starts the first load. A left swipe removes a row locally and shows an undo Snackbar;
 * the server delete is sent only when that Snackbar closes without its action. Tapping a row marks
 * it viewed in the adapter and on the server, then opens an order screen chosen by the
 * notification type.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentNotifiactionBinding
import vn.evnoro.xuong.models.Notification
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.productline.adapter.NotificationAdapter
import vn.evnoro.xuong.view.quotation.activity.OrderActivity
import vn.evnoro.xuong.view.quotation.activity.OrderRequestActivity
import vn.evnoro.xuong.view.quotation.callback.OnCallbackAdapter
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.NOTI_ORDER
import vn.evnoro.xuong.common.NOTI_PRODUCT
import vn.evnoro.xuong.common.NOTI_STATUS_VIEWED

class NotificationFragment : BaseFragment(), View.OnClickListener, OnCallbackAdapter {
    var mNotificationBinding: FragmentNotifiactionBinding? = null
    var mNotificationAdapter: NotificationAdapter? = null
    /**
     * Handed to the adapter at creation; this class changes it directly and then calls the
     * adapter's notify methods.
     */
    var mNotifications: MutableList<Notification> = mutableListOf()
    /**
     * Reset to 0 on pull-to-refresh; while it is 0, a non-empty response replaces the list instead
     * of appending to it.
     */
    var mOffset: Int = 0
    /**
     * One Paint is shared by all swipe frames, and its colour is set before each drawRect.
     */
    private val paint = Paint()

    /**
     * Requires mNotificationBinding to be inflated. The adapter is attached before initSwipe and
     * getListNotification, so swipes and responses always have an adapter to notify.
     */
    private fun initView() {
        mNotificationBinding!!.toolbarNoti!!.buttonBack.visibility = View.VISIBLE
        mNotificationBinding!!.toolbarNoti!!.textTitle.text = resources.getString(R.string.title_noti)
        mNotificationBinding!!.toolbarNoti!!.buttonBack.setOnClickListener(this)
        mNotificationBinding!!.recyclerNotification.layoutManager = LinearLayoutManager(mActivity)
        mNotificationAdapter = NotificationAdapter(mActivity, mNotifications, this)
        mNotificationBinding!!.recyclerNotification.adapter = mNotificationAdapter
        initSwipe()
        getListNotification()
        // Resetting the offset makes the next successful response clear the old rows before adding
        // the new ones.
        mNotificationBinding!!.swipeNotification.setOnRefreshListener {
            mOffset = 0
            getListNotification()
        }

    }

    private fun initSwipe() {
        // The constructor allows left and right, but getMovementFlags below overrides this, so
        // only left swipes reach onSwiped.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

            // only swiping to the left is actually enabled
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)
            }

            // Drag flags are 0, so reordering never starts and returning false only rejects any
            // move.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                if (direction == ItemTouchHelper.LEFT) {
                    val deletedModel = mNotifications[viewHolder.adapterPosition]
                    val deletedPosition = viewHolder.adapterPosition
                    // The row is removed locally first, and the server delete waits until the
                    // Snackbar is dismissed, so undo can put the row back without a network call.
                    mNotifications.removeAt(position)
                    mNotificationAdapter!!.notifyItemRemoved(position)
                    // Rebinds the rows from the removed index onward so their bound positions
                    // match the shortened list.
                    mNotificationAdapter!!.notifyItemRangeChanged(position, mNotificationAdapter!!.itemCount)
                    showSnackbar(deletedModel, deletedPosition)
                }
            }

            // Paints a background and a delete icon in the space the row uncovers while it is
            // being swiped.
            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    val itemView = viewHolder.itemView
                    val height = itemView.bottom.toFloat() - itemView.top.toFloat()
                    // One third of the row height is both the icon size and its margin. For
                    // example, a 120px row gives 40: the icon covers right-80 to right-40
                    // horizontally and top+40 to bottom-40 vertically.
                    val width = height / 3

                    // dX is negative for a left swipe. A dX of 0 also enters this branch and draws
                    // a zero-width background.
                    if (!(dX > 0)) {

                        paint.color = Color.parseColor("#D32F2F")
                        // The left edge is right plus a negative dX, so the coloured area grows as
                        // the row moves further left.
                        val background = RectF(itemView.right.toFloat() + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
                        c.drawRect(background, paint)
                        // The bitmap is decoded again on every frame of the swipe.
                        val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_delete_notification)
                        val icon_dest = RectF(itemView.right.toFloat() - 2 * width, itemView.top.toFloat() + width, itemView.right.toFloat() - width, itemView.bottom.toFloat() - width)
                        c.drawBitmap(icon, null, icon_dest, paint)
                    }
                }

                // The superclass moves the item view by dX. Without this call the row would stay
                // in place under the drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(mNotificationBinding!!.recyclerNotification)

    }

    override fun onItemClick(position: Int) {
        // Ignores positions outside the current list, such as a click that arrives after its row
        // was removed.
        if (position >= 0 && position < mNotifications.size) {
            if (mNotifications[position].status != NOTI_STATUS_VIEWED) {
                // The adapter is updated at once, and the server update runs in the background
                // with its result ignored.
                mNotificationAdapter?.updateNotification(position, NOTI_STATUS_VIEWED, mNotificationBinding!!.recyclerNotification)
                updateNotification(mNotifications[position].id, NOTI_STATUS_VIEWED)
            }
            val nType: String = mNotifications[position].data.nType
            var idProduct = ""
            var idOrder = ""
            // Both types carry a product id, but only NOTI_ORDER also reads an order id. For any
            // other type both ids stay empty and the when below opens nothing.
            if (nType == NOTI_PRODUCT) {
                idProduct = mNotifications[position].data.product
            }
            if (nType == NOTI_ORDER) {
                idOrder = mNotifications[position].data.order
                idProduct = mNotifications[position].data.product
            }
            when (nType) {
                NOTI_PRODUCT -> {
                    val orderIntent = Intent(mActivity, OrderRequestActivity::class.java)
                    orderIntent.putExtra("id", idProduct)
                    startActivity(orderIntent)
                }
                NOTI_ORDER -> {
                    val orderDetailIntent = Intent(mActivity, OrderActivity::class.java)
                    orderDetailIntent.putExtra("idOrder", idOrder)
                    orderDetailIntent.putExtra("idProduct", idProduct)
                    startActivity(orderDetailIntent)
                }
            }

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view re-creation, so returning from the back stack reuses the
        // same view and list without loading again.
        if (mNotificationBinding == null) {
            mNotificationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifiaction, container, false)
            initView()
        }
        return mNotificationBinding!!.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> {
                // fragmentManager is null when the fragment is detached, and then the click does
                // nothing.
                fragmentManager?.popBackStack()
            }
        }
    }

    /**
     * Fetches the whole list with no offset argument; mOffset only decides whether existing rows
     * are cleared first.
     */
    fun getListNotification() {
        BaseApplication.mService.getListNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    // The spinner is stopped whatever code the server returns.
                    if (mNotificationBinding!!.swipeNotification.isRefreshing)
                        mNotificationBinding!!.swipeNotification.isRefreshing = false
                    // For any other code only the spinner stops, and the list and empty-state text
                    // stay as they were.
                    if (model.code == RESPONE_SUCCESS) {
                        if (model.data.entries!!.size > 0) {
                            mNotificationBinding!!.textEmptyNotification.visibility = View.GONE
                            if (mOffset == 0)
                                mNotifications.clear()
                            mNotifications.addAll(model.data.entries!!)
                            mNotificationAdapter?.notifyDataSetChanged()
                        } else {
                            // An empty response shows the empty-state text only when no rows are
                            // displayed, so a refresh keeps the rows already shown.
                            if (mNotifications.size < 1) {
                                mNotificationBinding!!.textEmptyNotification.visibility = View.VISIBLE
                            }
                        }
                    }
                }, { error ->
                    mNotificationBinding!!.swipeNotification.isRefreshing = false
                    // An error shows the empty-state text even when rows are still listed.
                    mNotificationBinding!!.textEmptyNotification.visibility = View.VISIBLE
                })
    }

    /**
     * Called only after the undo Snackbar closes without its action; both the result and any error
     * are ignored.
     */
    fun deleteNotification(id: String) {
        BaseApplication.mService.deleteNotification(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->

                }, { error ->

                })
    }

    /**
     * The result is ignored, so the viewed state already set in the adapter stays even if this
     * call fails.
     */
    fun updateNotification(id: String, status: String) {
        BaseApplication.mService.updateNotification(id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->

                }, { error ->

                })
    }

    fun showSnackbar(notification: Notification, deletedPosition: Int) {
        val snackbar = Snackbar.make(mNotificationBinding!!.root, resources.getString(R.string.msg_removed), Snackbar.LENGTH_LONG)
        // Tapping undo closes the Snackbar with DISMISS_EVENT_ACTION, which stops the delete
        // below. The row is reinserted at the index it was removed from.
        snackbar.setAction(resources.getString(R.string.action_undo)) {
            // undo is selected, restore the deleted item
            mNotificationAdapter!!.restoreItem(notification, deletedPosition)
        }
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // Any other dismissal deletes on the server, including a timeout, a swipe-away, or
                // being replaced by the Snackbar of the next swiped row.
                if (event != DISMISS_EVENT_ACTION) {
                    // call API to delete
                    deleteNotification(notification.id)
                }
            }
        })
        snackbar.setActionTextColor(Color.YELLOW)
        snackbar.show()
    }
}
