package vn.evnoro.xuong.callback

interface OnCallbackDialogConfirm {
    /**
     * One of these two is called depending on the user's choice.
     */
    fun onYes()
    fun onCancel()
}
