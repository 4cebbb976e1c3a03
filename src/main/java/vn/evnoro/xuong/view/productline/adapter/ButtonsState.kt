/*
 * Lists three button states: none shown, left visible, or right visible.
 */
package vn.evnoro.xuong.view.productline.adapter

enum class ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
