package vn.evnoro.xuong.utils

import android.content.Context
import vn.evnoro.xuong.common.showToast as showCommonToast

/**
 * Both call shapes hand on to common's Context.showToast.
 */
fun showToast(context: Context, msg: String) = context.showCommonToast(msg)

/**
 * This keeps it apart on the JVM from showToast(Context, String) above, which has the same
 * signature.
 */
@JvmName("showToastOn")
fun Context.showToast(msg: String) = showCommonToast(msg)
