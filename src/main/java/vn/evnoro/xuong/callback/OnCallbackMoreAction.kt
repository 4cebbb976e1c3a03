package vn.evnoro.xuong.callback

import android.view.View

interface OnCallbackMoreAction {
    /**
     * Passes the anchor view along with the row position, for placing a popup menu.
     */
    fun onAction(position: Int, view : View)
}
