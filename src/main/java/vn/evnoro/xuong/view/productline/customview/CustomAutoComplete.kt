/*
 * An AutoCompleteTextView that filters suggestions for any text length and whenever it gains
 * focus, while the overrides of replaceText and setText(text, filter) have empty bodies and leave
 * the text unchanged.
 */
package vn.evnoro.xuong.view.productline.customview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

class CustomAutoComplete : AutoCompleteTextView {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, arg: AttributeSet) : super(context, arg) {}

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)

        // Runs the filter with the current text on focus, so suggestions appear before any typing;
        // it is skipped while no adapter is set.
        if (focused && adapter != null) {
            performFiltering(text, 0)
        }
    }

    override fun enoughToFilter(): Boolean {
        // Returning true lets empty text trigger filtering.
        return true

    }

    // prevents the action from happening
    override fun replaceText(text: CharSequence?) {

    }

    override fun setText(text: CharSequence?, filter: Boolean) {

    }

}
