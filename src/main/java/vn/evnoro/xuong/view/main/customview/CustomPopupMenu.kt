/*
 * Builds a wrap-content popup from the popup_action layout and shows it with left gravity and no
 * offset.
 */
package vn.evnoro.xuong.view.main.customview

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import vn.evnoro.xuong.R

class CustomPopupMenu(context: Context?) : PopupWindow(context) {
    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.popup_action, null)
        contentView = view
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun show(anchor: View) {
        // The anchor only supplies the window, so the popup's position comes from gravity rather
        // than from the anchor's own position.
        showAtLocation(anchor, Gravity.LEFT, 0, 0)
    }
}
