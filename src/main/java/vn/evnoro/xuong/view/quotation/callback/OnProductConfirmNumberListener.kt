/*
 * Callback that asks its implementer to delete the item at a position.
 */
package vn.evnoro.xuong.view.quotation.callback

interface OnProductConfirmNumberListener {
    fun onDelete(position: Int)
}
