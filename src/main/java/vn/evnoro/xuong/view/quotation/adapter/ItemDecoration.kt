package vn.evnoro.xuong.view.quotation.adapter

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Even spacing between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows, also around the outer edge when includeEdge is set. The first headerNum rows
 * are headers and get no spacing. The span count is read from the GridLayoutManager.
 */
class ItemDecoration(
        private val horizontalSpacing: Int,
        private val verticalSpacing: Int,
        private val includeEdge: Boolean,
        private val headerNum: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Positions count from the first item after the headers. Header rows, and views with no
        // adapter position, come out negative and get no offsets.
        val position = parent.getChildAdapterPosition(view) - headerNum
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // Any layout manager other than a grid counts as a single column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount

        if (includeEdge) {
            // For example, with spacing 12 and 3 columns the left/right offsets are 12/4, 8/8 and
            // 4/12. Each gap between columns totals 12, and the outer edges are 12.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
            // Only the first row gets top spacing. Every other row gets its gap from the bottom
            // spacing of the row above.
            if (position < spanCount) {
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing
        } else {
            // With the same 12 and 3 columns the offsets are 0/8, 4/4 and 8/0, so the gaps stay 12
            // and the outer edges are 0.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            if (position >= spanCount) {
                outRect.top = verticalSpacing
            }
        }
    }
}
