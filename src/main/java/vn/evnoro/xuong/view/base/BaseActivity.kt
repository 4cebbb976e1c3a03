/*
 * Provides a shared Activity base with fragment navigation, an anchored list popup, a set of modal
 * dialogs that report choices through callback interfaces, price formatting and a loading overlay.
 * Each dialog method builds a new title-less Dialog from a layout, wires its buttons so each one
 * both dismisses the dialog and calls the callback, then shows it. No dialog is kept in a field.
 * The one exception is showLoading, whose returned ProgressDialog the caller must keep and later
 * pass to hideLoading. Several dialog methods cast the given context to BaseActivity to size the
 * window, so they expect to be called with an activity of this type.
 */
package vn.evnoro.xuong.view.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView

import java.text.DecimalFormat

import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.callback.OnCallbackInputMaterial
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.callback.OnCallbackChooseSizeNumber

/**
 * Open so screens can extend it and reuse these helpers. All helpers are instance methods, yet
 * most of them take a separate context for building views.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Replaces whatever sits in frame_container with the fragment and records the change on the
     * back stack, so Back restores the previous fragment. The four animations are enter, exit,
     * pop-enter and pop-exit. The tag lets the fragment be found later by findFragmentByTag. The
     * transaction runs on the given activity's fragment manager, not necessarily this one's.
     * commit is asynchronous, and it throws if the activity has already saved its state.
     */
    fun pushFragment(activity: BaseActivity, baseFragment: BaseFragment, tag: String) {
        activity.supportFragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_right, R.animator.slide_in_left, R.animator.slide_out_left)
                .replace(R.id.frame_container, baseFragment, tag).commit()
    }

    /**
     * Shorthand that pushes onto this activity's own container.
     */
    fun pushFragment(baseFragment: BaseFragment, tag: String) {
        pushFragment(this, baseFragment, tag)
    }

    /**
     * Shows a 100dp-wide list under the anchor view and returns it. The click listener is not
     * wrapped, so the caller must dismiss the returned popup itself when an item is chosen.
     * isModal ends up true, so the popup takes focus and closes on an outside touch.
     */
    fun showPopup(context: Context, view: View, datas: List<String>, onItemClick: AdapterView.OnItemClickListener): ListPopupWindow{
        val popup = ListPopupWindow(context)
        popup.setAdapter(ArrayAdapter<String>(context, R.layout.item_spinner, datas))
        popup.isModal = false
        popup.anchorView = view
        // Shifting left by the same 100dp as the width puts the list's right edge at the anchor's
        // left edge instead of hanging off to the right.
        popup.horizontalOffset = -Utils.convertDpToPixel(100f).toInt()
        popup.setContentWidth(Utils.convertDpToPixel(100f).toInt())
        popup.width = Utils.convertDpToPixel(100f).toInt()
        popup.isModal = true
        popup.setOnItemClickListener(onItemClick)
        // A color resource loaded as a drawable gives a plain white background for the list.
        popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.colorWhite))
        popup.show()
        return popup
    }

    /**
     * Shows only a message with no buttons. Cancelable is left at its default, so Back or an
     * outside touch is the only way to close it. The context must be a BaseActivity, or the cast
     * below throws ClassCastException.
     */
    fun showDialogNoAction(context: Context, message: String) {
        val dialogNoAction: Dialog
        dialogNoAction = Dialog(context)
        dialogNoAction.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogNoAction.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogNoAction.setContentView(R.layout.dialog_confirm_no_action)
        // Width is 80% of the screen width truncated to an int, for example 1080 px wide gives 864
        // px, and height wraps the content.
        dialogNoAction.window!!.setLayout((Utils.getMetrics(context as BaseActivity).widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val textMessage = dialogNoAction.findViewById<TextView>(R.id.text_content_dialog)
        textMessage.text = message
        dialogNoAction.show()
    }

    /**
     * Cannot be cancelled by Back or an outside touch, so tapping one of the three options is the
     * only exit. Each option reports 1, 2 or 3, and the callback runs before the dialog closes.
     */
    fun showDialogChooseSizeNumber(context: Context, onCallbackChooseSizeNumber: OnCallbackChooseSizeNumber) {
        val dialogChooseSizeNumber: Dialog
        dialogChooseSizeNumber = Dialog(context)
        dialogChooseSizeNumber.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogChooseSizeNumber.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogChooseSizeNumber.setCanceledOnTouchOutside(false)
        dialogChooseSizeNumber.setCancelable(false)
        dialogChooseSizeNumber.setContentView(R.layout.dialog_choose_size_number)
        val txtOnlyNumberOne = dialogChooseSizeNumber.findViewById<TextView>(R.id.text_number_one)
        val txtOnlyNumberTwo = dialogChooseSizeNumber.findViewById<TextView>(R.id.text_number_two)
        val txtOnlyNumberThree = dialogChooseSizeNumber.findViewById<TextView>(R.id.text_number_three)
        txtOnlyNumberOne.setOnClickListener {
            onCallbackChooseSizeNumber.sizeChoose(1)
            dialogChooseSizeNumber.dismiss()
        }
        txtOnlyNumberTwo.setOnClickListener {
            onCallbackChooseSizeNumber.sizeChoose(2)
            dialogChooseSizeNumber.dismiss()
        }
        txtOnlyNumberThree.setOnClickListener {
            onCallbackChooseSizeNumber.sizeChoose(3)
            dialogChooseSizeNumber.dismiss()
        }
        dialogChooseSizeNumber.show()
    }

    /**
     * Asks for a positive number and hands it to onYes. Cancel calls onNo instead. In both cases
     * the dialog is dismissed before the callback, so the callback can safely open another dialog.
     */
    fun showDialogPercentWorker(context: Context, onCallbackInput: OnCallbackInputMaterial) {
        val dialogPercentWorker: Dialog
        dialogPercentWorker = Dialog(context)
        dialogPercentWorker.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPercentWorker.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogPercentWorker.setCanceledOnTouchOutside(false)
        dialogPercentWorker.setCancelable(false)
        dialogPercentWorker.setContentView(R.layout.dialog_percent_worker)
        dialogPercentWorker.window!!.setLayout((Utils.getMetrics(context as BaseActivity).widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Looked up as TextView because only its text is read.
        val editPercentWorker = dialogPercentWorker.findViewById<TextView>(R.id.edit_percent_worker)
        val btnAccept = dialogPercentWorker.findViewById<Button>(R.id.button_continue)
        val btnCancel = dialogPercentWorker.findViewById<Button>(R.id.button_cancel)
        btnAccept.setOnClickListener {
            val price = editPercentWorker.text.toString()
            // Invalid input leaves the dialog open with no message. "" and "abc" (null, treated as
            // 0.0) are rejected, as are "0" and "-5". "12.5" passes and onYes receives 12.5.
            if (price != "" && (price.toDoubleOrNull() ?: 0.0) > 0) {
                dialogPercentWorker.dismiss()
                onCallbackInput.onYes(price.toDouble())
            }
        }
        btnCancel.setOnClickListener {
            dialogPercentWorker.dismiss()
            onCallbackInput.onNo()
        }
        dialogPercentWorker.show()
    }

    /**
     * Works the same way as the size chooser, using the same callback type. Bolt, sandpaper and
     * beam report 1, 2 and 3 through sizeChoose.
     */
    fun showDialogMaterialType(context: Context, onCallbackChooseSizeNumber: OnCallbackChooseSizeNumber) {
        val dialogChooseSizeNumber: Dialog
        dialogChooseSizeNumber = Dialog(context)
        dialogChooseSizeNumber.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogChooseSizeNumber.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogChooseSizeNumber.setCanceledOnTouchOutside(false)
        dialogChooseSizeNumber.setCancelable(false)
        dialogChooseSizeNumber.setContentView(R.layout.dialog_choose_material_type)
        val txtBolStudType = dialogChooseSizeNumber.findViewById<TextView>(R.id.text_bolt)
        val txtSandpaperStudType = dialogChooseSizeNumber.findViewById<TextView>(R.id.text_sandpaper)
        val txtBeamStudType = dialogChooseSizeNumber.findViewById<TextView>(R.id.text_beam)
        txtBolStudType.setOnClickListener {
            onCallbackChooseSizeNumber.sizeChoose(1)
            dialogChooseSizeNumber.dismiss()
        }
        txtSandpaperStudType.setOnClickListener {
            onCallbackChooseSizeNumber.sizeChoose(2)
            dialogChooseSizeNumber.dismiss()
        }
        txtBeamStudType.setOnClickListener {
            onCallbackChooseSizeNumber.sizeChoose(3)
            dialogChooseSizeNumber.dismiss()
        }
        dialogChooseSizeNumber.show()
    }

    /**
     * The string is resolved from this activity's resources, not from the context passed in,
     * before delegating to the String overload.
     */
    fun showDialogConfirm(context: Context, messageRes: Int, onCallbackDialogConfirm: OnCallbackDialogConfirm) {
        val message = getString(messageRes)
        showDialogConfirm(context, message, onCallbackDialogConfirm)
    }

    /**
     * Same validation and callback order as the percent dialog. Empty, unparseable, zero or
     * negative amounts keep it open, and only a positive value reaches onYes.
     */
    fun showDialogInputMaterialAmount(context: Context, onCallbackInputMateria: OnCallbackInputMaterial) {
        val dialogMaterialAmount: Dialog
        dialogMaterialAmount = Dialog(context)
        dialogMaterialAmount.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogMaterialAmount.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogMaterialAmount.setCanceledOnTouchOutside(false)
        dialogMaterialAmount.setCancelable(false)
        dialogMaterialAmount.setContentView(R.layout.dialog_input_material)
        dialogMaterialAmount.window!!.setLayout((Utils.getMetrics(context as BaseActivity).widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val editAmountMaterial = dialogMaterialAmount.findViewById<TextView>(R.id.edit_input)
        val btnAccept = dialogMaterialAmount.findViewById<Button>(R.id.button_continue)
        val btnCancel = dialogMaterialAmount.findViewById<Button>(R.id.button_cancel)
        btnAccept.setOnClickListener {
            val amount = editAmountMaterial.text.toString()
            if (amount != "" && (amount.toDoubleOrNull() ?: 0.0) > 0) {
                dialogMaterialAmount.dismiss()
                onCallbackInputMateria.onYes(amount.toDouble())
            }
        }
        btnCancel.setOnClickListener {
            dialogMaterialAmount.dismiss()
            onCallbackInputMateria.onNo()
        }
        dialogMaterialAmount.show()
    }

    /**
     * Two-button confirmation whose labels come from action_yes and action_cancel. It cannot be
     * dismissed any other way, so exactly one of onYes or onCancel runs, after the dialog closes.
     */
    fun showDialogConfirm(context: Context, message: String, onCallbackDialogConfirm: OnCallbackDialogConfirm) {
        val dialogConfirm: Dialog
        dialogConfirm = Dialog(context)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogConfirm.setCanceledOnTouchOutside(false)
        dialogConfirm.setCancelable(false)
        dialogConfirm.setContentView(R.layout.dialog_confirm)
        val txtContent = dialogConfirm.findViewById<TextView>(R.id.text_content_dialog)
        val btnYes = dialogConfirm.findViewById<Button>(R.id.button_yes_dialog)
        val btnCancel = dialogConfirm.findViewById<Button>(R.id.button_cancel_dialog)
        txtContent.text = message
        btnYes.text = resources.getString(R.string.action_yes)
        btnCancel.text = resources.getString(R.string.action_cancel)
        btnYes.setOnClickListener {
            dialogConfirm.dismiss()
            onCallbackDialogConfirm.onYes()
        }
        btnCancel.setOnClickListener {
            dialogConfirm.dismiss()
            onCallbackDialogConfirm.onCancel()
        }
        dialogConfirm.show()
    }

    /**
     * Same as the confirmation above, but the caller supplies both button labels.
     */
    fun showDialogConfirm(context: Context, message: String, yes: String, no: String, onCallbackDialogConfirm: OnCallbackDialogConfirm) {
        val dialogConfirm: Dialog
        dialogConfirm = Dialog(context)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogConfirm.setCanceledOnTouchOutside(false)
        dialogConfirm.setCancelable(false)
        dialogConfirm.setContentView(R.layout.dialog_confirm)
        val txtContent = dialogConfirm.findViewById<TextView>(R.id.text_content_dialog)
        val btnYes = dialogConfirm.findViewById<Button>(R.id.button_yes_dialog)
        val btnCancel = dialogConfirm.findViewById<Button>(R.id.button_cancel_dialog)
        txtContent.text = message
        btnYes.text = yes
        btnCancel.text = no
        btnYes.setOnClickListener {
            dialogConfirm.dismiss()
            onCallbackDialogConfirm.onYes()
        }
        btnCancel.setOnClickListener {
            dialogConfirm.dismiss()
            onCallbackDialogConfirm.onCancel()
        }
        dialogConfirm.show()
    }

    /**
     * Has a single OK button that reports through onYes. onCancel is never called, and Back or an
     * outside touch cannot close it.
     */
    fun showDialogSuccessQuotation(context: Context, message: String, onCallbackDialogConfirm: OnCallbackDialogConfirm) {
        val dialogConfirm: Dialog
        dialogConfirm = Dialog(context)
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogConfirm.window!!.setBackgroundDrawableResource(R.drawable.bg_button_confirm)
        dialogConfirm.setCanceledOnTouchOutside(false)
        dialogConfirm.setCancelable(false)
        dialogConfirm.setContentView(R.layout.dialog_success_quotation)
        val txtContent = dialogConfirm.findViewById<TextView>(R.id.text_content_dialog)
        val btnOk = dialogConfirm.findViewById<Button>(R.id.button_ok)
        txtContent.text = message
        btnOk.setOnClickListener {
            dialogConfirm.dismiss()
            onCallbackDialogConfirm.onYes()
        }
        dialogConfirm.show()
    }

    /**
     * Groups digits in threes and shows no fractional part. DecimalFormat rounds half-even by
     * default, so 1234567.6 becomes "1,234,568", and the separators follow the default locale. Any
     * exception falls back to "0".
     */
    fun formatPrice(price: Double): String {
        try {
            val df = DecimalFormat("#,###,###")
            return df.format(price)
        } catch (e: Exception) {
            return "0"
        }

    }

    /**
     * ProgressDialog.show with these arguments creates an indeterminate, non-cancelable dialog and
     * shows it at once. Its content is then replaced by the animated layout on a transparent
     * window, so only the animation is visible. The caller must keep the result and pass it to
     * hideLoading, because nothing else here closes it.
     */
    fun showLoading(context: Context): ProgressDialog {
        val progress: ProgressDialog
        progress = ProgressDialog.show(context, null, null, true)
        val lllayout = LayoutInflater.from(context).inflate(R.layout.item_progress_loading, null, false)
        val imvLoading = lllayout.findViewById<ImageView>(R.id.image_loading)
        // The ImageView's background in item_progress_loading must be an AnimationDrawable, or
        // this cast throws.
        val frameAnimation = imvLoading.background as AnimationDrawable
        frameAnimation.start()
        progress.setContentView(lllayout)
        progress.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progress.show()
        return progress
    }

    /**
     * Accepts null or an already-closed dialog, so it can be called from several completion paths
     * without checks.
     */
    fun hideLoading(progressDialog: ProgressDialog?) {
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }
}
