package vn.evnoro.xuong.callback

interface OnLoginActivityButtonClicked {

    /**
     * Called when a login screen button is clicked.
     */
    fun onClicked()
}
