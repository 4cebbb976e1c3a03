package vn.evnoro.xuong.callback

interface OnCallbackOrderRequest {
    /**
     * Type is expected to be ACTION_EDIT_QUOTATION or ACTION_REMOVE_QUOTATION.
     */
    fun orderReuest(type: String, position: Int)
}
