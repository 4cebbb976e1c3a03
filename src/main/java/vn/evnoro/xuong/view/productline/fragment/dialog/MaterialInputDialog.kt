/*
 * Takes an amount and a price for one material code, converts the amount, posts it to the service
 * and hands the server's first returned entry back to the target fragment. newsInstance packs
 * code, unit and type into the arguments, onCreate copies them into fields, and onCreateView
 * builds the view once and wires the two buttons. The add button runs validate, which calls
 * materialInput only when the input passes. If no target fragment is set, a successful request
 * still dismisses the dialog but no result is delivered. The host context must be a BaseActivity,
 * since several methods cast it.
 */
package vn.evnoro.xuong.view.productline.fragment.dialog

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.DialogMaterialInputBinding
import vn.evnoro.xuong.utils.NumberTextWatcher
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Records a quantity of a material received into stock, with its price per unit. On success the
 * target fragment gets RESULT_OK with the recorded history entry as JSON under "history".
 */
class MaterialInputDialog : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Keys shared by newsInstance, which writes them, and onCreate, which reads them, so both
         * must use the same constants.
         */
        private const val ARG_CODE = "materialInputDialog_code"
        private const val ARG_UNIT = "materialInputDialog_unit"
        private const val ARG_TYPE = "materialInputDialog_type"

        /**
         * type is the material kind as a string ("0" paint ... "5" other); with unit it decides how
         * the entered amount converts to the stored one.
         */
        fun newsInstance(code: String, unit: String, type: String): MaterialInputDialog {
            // Values go in the arguments bundle rather than the constructor, because the fragment
            // manager restores arguments when it recreates the dialog.
            val args = Bundle()
            args.putString(ARG_CODE, code)
            args.putString(ARG_UNIT, unit)
            args.putString(ARG_TYPE, type)
            val dialog = MaterialInputDialog()
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Null until the first onCreateView; validate and materialInput dereference it with !!, so
     * they rely on the view having been created.
     */
    private var mMaterialInputBinding: DialogMaterialInputBinding? = null
    var mCode = ""
    var mUnit = ""
    var mType = ""
    /**
     * Kept in a field so the subscribe callbacks can hide the same progress dialog that
     * materialInput opened.
     */
    var mProgress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys become empty strings, so a missing unit shows an empty unit label.
        arguments?.let {
            mCode = it.getString(ARG_CODE) ?: ""
            mUnit = it.getString(ARG_UNIT) ?: ""
            mType = it.getString(ARG_TYPE) ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the dialog is hosted by a context that is not an Activity.
        return Utils.setFullScreenDialog(context as Activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The guard keeps listeners and the text watcher from being attached a second time when
        // the view is requested again.
        if (mMaterialInputBinding == null) {
            mMaterialInputBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_material_input, container, false)
            mMaterialInputBinding!!.textUnit.text = mUnit
            mMaterialInputBinding!!.editPrice.addTextChangedListener(NumberTextWatcher(mMaterialInputBinding!!.editPrice))
            mMaterialInputBinding!!.buttonAdd.setOnClickListener(this)
            mMaterialInputBinding!!.imageClose.setOnClickListener(this)
        }
        return mMaterialInputBinding!!.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Closing sends no result to the target fragment.
            R.id.image_close -> dismiss()
            R.id.button_add -> validate()
        }
    }

    /**
     * The amount is entered in the unit shown (the same one the lists show) and must be positive;
     * the price is required.
     */
    private fun validate() {
        val activity = context as BaseActivity
        val number = mMaterialInputBinding!!.editNumber.text.toString().trim()
        val price = Utils.regexCost(mMaterialInputBinding!!.editPrice.text.toString().trim())
        if (number == "" || number.toDouble() <= 0 || price == "") {
            activity.showDialogNoAction(activity, resources.getString(R.string.validate_please_enter_enough_information))
        } else {
            // The entered number is converted using both the material type and the unit before
            // sending, so the stored amount can differ from the typed one.
            val amount = Utils.convertAmountMaterialFromMinToMax(mType, number.toDouble(), mUnit)
            // Plain notation, so a small amount is not sent as e.g. 1.0E-4.
            materialInput(BigDecimal(amount.toString()).toPlainString(), price)
        }
    }

    private fun materialInput(amount: String, price: String) {
        val activity = context as BaseActivity
        Utils.hideKeyboard(activity, mMaterialInputBinding!!.root)
        // The loading dialog is shown before the request and hidden in both callbacks.
        mProgress = activity.showLoading(activity)
        val params = HashMap<String, Any>()
        params["code"] = mCode
        params["amount"] = amount
        params["price"] = price
        // The request runs on the io scheduler, and results are observed on the main thread so the
        // callbacks can touch views.
        BaseApplication.mService.materialInput(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    activity.hideLoading(mProgress)
                    // Success needs both the success code and at least one entry. Otherwise the
                    // first server message is shown and the dialog stays open, so the user keeps
                    // the input and can retry.
                    if (model.code == RESPONE_SUCCESS && model.data.entries.size > 0) {
                        // targetRequestCode is echoed back so the target can tell this result
                        // apart from others.
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK,
                                Intent().putExtra("history", Gson().toJson(model.data.entries[0])))
                        dismiss()
                    } else {
                        activity.showDialogNoAction(activity, model.messages[0])
                    }
                }, { error ->
                    error.printStackTrace()
                    activity.hideLoading(mProgress)
                    // A transport error shows a generic failure message instead of a server
                    // message.
                    activity.showDialogNoAction(activity, resources.getString(R.string.msg_operation_failed))
                })
    }
}
