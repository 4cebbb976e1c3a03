package vn.evnoro.xuong.callback

interface OnLoadMoreListener {
    /**
     * Called when a list needs its next page.
     */
    fun onLoadMore()
}
