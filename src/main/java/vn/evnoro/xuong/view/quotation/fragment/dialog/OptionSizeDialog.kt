/*
 * Collects a length, width and height as text in a full-screen dialog and hands them back to the
 * target fragment once all three are positive. Arguments read in onCreate prefill the fields in
 * initView, and the done button routes to onClick, which checks the input with validateSize and,
 * on success, hides the keyboard and calls done to deliver the strings and dismiss.
 */
package vn.evnoro.xuong.view.quotation.fragment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.DialogChooseSizeBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.model.Size

class OptionSizeDialog : DialogFragment(), View.OnClickListener {
    var mType: Int = 0
    var mPosition: Int = 0
    var mSize: Size? = null

    var mChooseSizeBinding: DialogChooseSizeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Each key is read only if present, so missing arguments keep the defaults of 0 and
            // null.
            if (bundle.containsKey("type")) {
                mType = bundle.getInt("type")
            }
            if (bundle.containsKey(("position"))) {
                mPosition = bundle.getInt("position")
            }
            if (bundle.containsKey("size")) {
                // A value of another type becomes null through the safe cast, which leaves all
                // three fields as laid out.
                mSize = bundle.getSerializable("size") as? Size
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Utils.setFullScreenDialog(context as Activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mChooseSizeBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_choose_size, container, false)
        initView()
        return mChooseSizeBinding!!.root
    }

    private fun initView() {
        mChooseSizeBinding!!.buttonnSizeDone.setOnClickListener(this)
        if (mSize != null) {
            // The Size depth fills the length field; a zero or negative dimension shows an empty
            // field instead of the number, so the user must enter it again.
            if (mSize!!.depth > 0) {
                mChooseSizeBinding?.editSizeLength?.setText(mSize!!.depth.toString())
            } else {
                mChooseSizeBinding?.editSizeLength?.setText("")
            }
            if (mSize!!.height > 0) {
                mChooseSizeBinding?.editSizeHeight?.setText(mSize!!.height.toString())
            } else {
                mChooseSizeBinding?.editSizeHeight?.setText("")
            }
            if (mSize!!.width > 0) {
                mChooseSizeBinding?.editSizeWidth?.setText(mSize!!.width.toString())
            } else {
                mChooseSizeBinding?.editSizeWidth?.setText("")
            }
        }
    }

    private fun done(length: String, width: String, height: String) {
        val intentFilter = Intent()
        intentFilter.putExtra("type", mType)
        intentFilter.putExtra("position", mPosition)
        // Dimensions are sent as the trimmed strings rather than parsed numbers, together with the
        // echoed type and position.
        intentFilter.putExtra("length", length)
        intentFilter.putExtra("width", width)
        intentFilter.putExtra("height", height)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intentFilter)
        dismiss()
    }

    /**
     * Returns true when the input is invalid, so callers proceed only on false. For example length
     * 5, width 0, height 3 fails the positive check, shows the toast and returns true, leaving the
     * dialog open.
     */
    private fun validateSize(length: String, width: String, height: String): Boolean {
        var isError = true
        if (length != "" && width != "" && height != "" &&
            length.toInt() > 0 && width.toInt() > 0 && height.toInt() > 0) {
            isError = false
        } else {
            Toast.makeText(context, resources.getString(R.string.validate_empty_info_input), Toast.LENGTH_LONG).show()
        }
        return isError
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.buttonn_size_done -> {
                val length =  mChooseSizeBinding!!.editSizeLength.text.toString().trim()
                val width =  mChooseSizeBinding!!.editSizeWidth.text.toString().trim()
                val height =  mChooseSizeBinding!!.editSizeHeight.text.toString().trim()
                // A failed check keeps the dialog open with the user's input intact.
                if (!validateSize(length, width, height)) {
                    context?.let { Utils.hideKeyboard(it, view) }
                    done(length, width, height)
                }
            }
        }
    }
}
