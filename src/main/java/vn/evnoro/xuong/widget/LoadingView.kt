package vn.evnoro.xuong.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The loading spinner of the lists and forms; callers only show and hide it.
 */
class LoadingView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    init {
        // Indeterminate, so it spins with no progress value to set.
        isIndeterminate = true
    }
}
