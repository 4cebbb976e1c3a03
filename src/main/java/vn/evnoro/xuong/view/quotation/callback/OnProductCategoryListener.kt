/*
 * Callback that reports which ActionCategoryCreate action was chosen, and at which list position.
 */
package vn.evnoro.xuong.view.quotation.callback

import vn.evnoro.xuong.view.quotation.adapter.ProductCategoryCreateAdapter

interface OnProductCategoryListener {
    fun onActionChoose(type: ProductCategoryCreateAdapter.ActionCategoryCreate, position: Int)
}
