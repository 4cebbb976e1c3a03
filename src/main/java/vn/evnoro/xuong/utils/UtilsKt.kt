@file:JvmName("UtilsKt")

package vn.evnoro.xuong.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseActivity

/**
 * Returns null when the query yields no cursor, no rows or no DATA column. The DATA column may
 * also be null for URIs that don't map to a file.
 */
fun getPathFromURI(context: Context, contentUri: Uri): String? {
    var res: String? = null
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor: Cursor? = context.contentResolver.query(contentUri, proj, null, null, null)
    if (cursor?.moveToFirst() == true) {
        val column_index: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        if (column_index >= 0) {
            res = cursor.getString(column_index)
        }
    }
    // The cursor is closed on both paths.
    cursor?.close()
    return res
}

/**
 * Dialog chọn khu vực, kích thước theo tỉ lệ của màn hình
 * @param context
 * @return Dialog
 */
fun createDialogChooseArea(context: Activity): Dialog {
    val rl = RelativeLayout(context)
    rl.layoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(rl)
    dialog.window?.setBackgroundDrawableResource(R.drawable.rounder_dialog)
    // Throws ClassCastException if the activity is not a BaseActivity.
    val metrics = Utils.getMetrics(context as BaseActivity)
    // Unlike setFullScreenDialog, the height is fixed too. Example: 1080x1920 gives 972x1152 px.
    dialog.window?.setLayout(metrics.widthPixels * 9 / 10, metrics.heightPixels * 6 / 10)
    return dialog
}
