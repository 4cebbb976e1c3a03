package vn.evnoro.xuong.view.main.customview

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.Utils

/**
 * A tab strip whose tabs are a title over an underline (R.id.viewTab). The callers show and colour
 * the underline of the selected tab themselves.
 */
class SegmentedTabSegmentedTab(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    /**
     * Call after setupWithViewPager, which creates the tabs; titles go to the tabs by index.
     */
    fun setup(titles: ArrayList<String>) {
        // titles needs at least tabCount entries or titles[i] throws; any extra titles are
        // ignored.
        for (i in 0 until tabCount) {
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER
            val title = TextView(context)
            title.text = titles[i]
            title.gravity = Gravity.CENTER
            layout.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            val viewTab = View(context)
            // Every tab's underline has the same id, so callers must look it up inside that tab's
            // customView.
            viewTab.id = R.id.viewTab
            // INVISIBLE rather than GONE keeps the 2dp underline's space, so the title does not
            // shift when the underline is shown.
            viewTab.visibility = View.INVISIBLE
            layout.addView(viewTab, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.convertDpToPixel(2f).toInt()))
            // Cannot be null for an index below tabCount.
            getTabAt(i)!!.customView = layout
        }
    }
}
