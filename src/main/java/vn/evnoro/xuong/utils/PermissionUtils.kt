/*
 * Returns true when every listed permission is already granted. Otherwise it asks for the missing
 * ones and returns false, and the answer arrives later in the activity's permission result
 * callback under requestCode.
 */
package vn.evnoro.xuong.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

val PERMISSIONS: List<String> = ArrayList<String>()

fun checkPermissions(
    context: Context,
    requestCode: Int,
    permissions: List<String>
): Boolean {
    val permissionsNeeded = ArrayList<String>()
    // Below API 23 permissions are granted at install, so the list stays empty and the result is
    // true.
    if (Build.VERSION.SDK_INT >= 23) {
        for (permission in permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(permission)
    }

    return if (permissionsNeeded.isEmpty())
        true
    else {
        // The cast requires the context to be an Activity whenever any permission is missing.
        ActivityCompat.requestPermissions(
            (context as Activity),
            permissionsNeeded.toTypedArray(),
            requestCode
        )
        false
    }
}
