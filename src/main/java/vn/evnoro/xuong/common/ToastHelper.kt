/*
 * Shows msg in a short toast from any Context.
 */
package vn.evnoro.xuong.common

import android.content.Context
import android.widget.Toast

fun Context.showToast(msg: String) =
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
