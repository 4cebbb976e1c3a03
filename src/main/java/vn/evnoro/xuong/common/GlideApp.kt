package vn.evnoro.xuong.common

import android.content.Context
import android.support.v4.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Stands for the class Glide's annotation processor would generate from AppGlideModule (the
 * processor does not run in this build): it hands on to Glide, whose requests carry the options
 * the callers use.
 */
object GlideApp {

    /**
     * Requests made with an Activity context follow that activity's lifecycle.
     */
    fun with(context: Context): RequestManager {
        return Glide.with(context)
    }

    /**
     * Requests follow the fragment's lifecycle, pausing and clearing with it rather than the whole
     * activity.
     */
    fun with(fragment: Fragment): RequestManager {
        return Glide.with(fragment)
    }
}
