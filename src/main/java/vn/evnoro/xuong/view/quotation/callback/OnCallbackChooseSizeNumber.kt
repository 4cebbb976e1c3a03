/*
 * Callback that receives a chosen size as an Int.
 */
package vn.evnoro.xuong.view.quotation.callback

interface OnCallbackChooseSizeNumber {
    fun sizeChoose(size: Int)
}
