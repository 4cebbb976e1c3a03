/*
 * Reports true only when the system has an active network and that network is connected.
 */
package vn.evnoro.xuong.utils

import android.content.Context
import android.net.ConnectivityManager

fun isNetworkConnected(ctx: Context): Boolean {
    val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return cm.activeNetworkInfo != null && cm.activeNetworkInfo.isConnected
}
