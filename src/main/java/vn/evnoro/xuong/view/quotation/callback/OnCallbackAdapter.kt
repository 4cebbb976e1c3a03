/*
 * Callback through which list adapters report a tapped row's position.
 */
package vn.evnoro.xuong.view.quotation.callback

interface OnCallbackAdapter {
    fun onItemClick(position: Int)
}
