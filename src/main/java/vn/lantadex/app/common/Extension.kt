/*
 * Kotlin extensions for Android views and activity navigation. Views get lazy child lookup and
 * inflation helpers. Activities are started from a reified class type through newIntent, with an
 * optional Intent builder lambda applied before launch. Launch options are passed only on API 16
 * and above and are dropped on older versions.
 */
package vn.lantadex.app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.IdRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.LazyThreadSafetyMode
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity
import vn.evnoro.xuong.view.base.BaseActivity

/**
 * The child is looked up on first access of the lazy value and then cached; the lazy is
 * unsynchronized, so it should be read from one thread.
 */
fun <T: View> View.bind(@IdRes id: Int): Lazy<T> = unsafeLazy { findViewById<T>(id) }

val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * Uses this group as the parent for layout params but, by default, does not attach the inflated
 * view to it.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

inline fun <reified T : Any> Activity.launchActivity(requestCode: Int, options: Bundle? = null,
                                                     noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivityForResult(intent, requestCode, options)
    } else {
        startActivityForResult(intent, requestCode)
    }
}

inline fun <reified T : Any> Context.launchActivity(options: Bundle? = null,
                                                    noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivity(intent, options)
    } else {
        startActivity(intent)
    }
}

/**
 * The receiver must be a BaseActivity; otherwise the cast throws, after the new activity has
 * already been started.
 */
inline fun <reified T : Any> Context.launchActivityAndFinish(options: Bundle? = null,
                                                    noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivity(intent, options)
    } else {
        startActivity(intent)
    }
    (this as BaseActivity).finish()
}


inline fun <reified T : Any> newIntent(context: Context): Intent =
        Intent(context, T::class.java)

fun Context.restartApplication() {
    val intent = Intent(this, SplashScreenActivity::class.java)
    // NEW_TASK lets any Context start the splash screen, and CLEAR_TOP removes activities above an
    // existing splash instance; the finish step then requires the receiver to be an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
    (this as Activity).finish()
}

/**
 * Lazy property without synchronization (LazyThreadSafetyMode.NONE)
 */
private fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
