/*
 * A Spinner whose setSelection(position) override has an empty body, so selecting by position does
 * nothing.
 */
package vn.evnoro.xuong.view.productline.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner

class CustomSpinner : Spinner {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, arg: AttributeSet) : super(context, arg) {}

    override fun setSelection(position: Int) {

    }
}
