package vn.evnoro.xuong.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import vn.evnoro.xuong.utils.Utils

/**
 * One dot per page of a ViewPager; the dot of the current page is drawn dark, the others light.
 */
class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val mRadius = Utils.convertDpToPixel(3f)
    private val mSpace = Utils.convertDpToPixel(12f)
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mViewPager: ViewPager? = null

    /**
     * The pager's adapter must be set before this call; the dot count is read from it when drawing.
     */
    fun setViewPager(viewPager: ViewPager) {
        mViewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                invalidate()
            }
        })
        // The measured width depends on the page count, so a new pager needs a new layout pass.
        requestLayout()
        invalidate()
    }

    private fun getCount(): Int {
        return mViewPager?.adapter?.count ?: 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes one mSpace: 4 pages measure 4 × mSpace wide, plus padding.
        val width = (getCount() * mSpace).toInt() + paddingLeft + paddingRight
        // One dot's diameter plus half a spacing.
        val height = (mRadius * 2 + mSpace / 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = getCount()
        // Without a pager the count is 0 and nothing is drawn.
        val current = mViewPager?.currentItem ?: 0
        // The dots are centred in the view, mSpace apart.
        val startX = (width - count * mSpace) / 2 + mSpace / 2
        val y = height / 2f
        for (i in 0 until count) {
            mPaint.color = if (i == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(startX + i * mSpace, y, mRadius, mPaint)
        }
    }
}
