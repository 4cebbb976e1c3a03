/*
 * Swipe callback base whose left and right handlers default to no-ops.
 */
package vn.evnoro.xuong.view.productline.adapter

abstract class SwipeControllerActions {
    open fun onLeftClicked(position: Int) {}
    open fun onRightClicked(position: Int) {}
}
