/*
 * Callback that asks its implementer to delete a material by position.
 */
package vn.evnoro.xuong.view.quotation.callback

interface OnProductMaterialListener {
    fun onDelete(position: Int)
}
