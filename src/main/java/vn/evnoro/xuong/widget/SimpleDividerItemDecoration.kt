/*
 * Paints a divider strip over the RecyclerView, across its padded width, at the bottom edge of
 * each attached child except the last.
 */
package vn.evnoro.xuong.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import vn.evnoro.xuong.utils.Utils

/**
 * Draws a thin grey line under every row but the last.
 */
class SimpleDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Never less than 1 px, so a density conversion that rounds to 0 still leaves a visible line.
     */
    private val mHeight = Math.max(1f, Utils.getValueByDensity(context, 1).toFloat())
    private val mPaint = Paint()

    init {
        mPaint.color = Color.LTGRAY
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        // The range stops at childCount - 1, which skips the last attached child; with zero or one
        // child nothing is drawn. The indices count attached views, not adapter positions.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = (child.bottom + params.bottomMargin).toFloat()
            c.drawRect(left, top, right, top + mHeight, mPaint)
        }
    }
}
