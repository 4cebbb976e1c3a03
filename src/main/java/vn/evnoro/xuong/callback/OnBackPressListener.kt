package vn.evnoro.xuong.callback

interface OnBackPressListener {
    /**
     * Returns true when the press was consumed and the caller should stop.
     */
    fun onBackPressed(): Boolean
}
