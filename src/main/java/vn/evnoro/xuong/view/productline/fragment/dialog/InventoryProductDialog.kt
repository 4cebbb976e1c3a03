/*
 * Takes finished units out of a stock product. newsInstance puts the order id and the units sold
 * so far into the arguments, and onCreate reads them back. Tapping add checks the typed number
 * against InventoryProductActivity.sCount, the produced count shared through that activity's
 * companion. The server gets only the difference, while the target fragment gets the new total.
 * The binding is inflated once and reused when the view is created again.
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.DialogInventoryProductBinding
import vn.evnoro.xuong.models.UpdateInventoryRequest
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.productline.activity.InventoryProductActivity
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Takes a number of finished units out of stock (sold or delivered). On success the target fragment
 * gets RESULT_OK with the new total sold under "sold".
 */
class InventoryProductDialog : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Keys used only between newsInstance and onCreate.
         */
        private const val ARG_ID_ORDER = "inventoryProductDialog_id_order"
        private const val ARG_SOLD = "inventoryProductDialog_sold"

        /**
         * sold is the total sold before this dialog opens; later checks and the request are
         * measured against it.
         */
        fun newsInstance(idOrder: String, sold: Int): InventoryProductDialog {
            val args = Bundle()
            args.putString(ARG_ID_ORDER, idOrder)
            args.putInt(ARG_SOLD, sold)
            val dialog = InventoryProductDialog()
            dialog.arguments = args
            return dialog
        }
    }

    private var mInventoryProductBinding: DialogInventoryProductBinding? = null
    var mIdOrder = ""
    var mSold = 0
    var mProgress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the id stays empty and mSold stays 0.
        arguments?.let {
            mIdOrder = it.getString(ARG_ID_ORDER) ?: ""
            mSold = it.getInt(ARG_SOLD)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host context must be an Activity; it is cast directly.
        return Utils.setFullScreenDialog(context as Activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Listeners are attached only when the binding is first created, so a second onCreateView
        // adds none.
        if (mInventoryProductBinding == null) {
            mInventoryProductBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_inventory_product, container, false)
            mInventoryProductBinding!!.buttonAdd.setOnClickListener(this)
            mInventoryProductBinding!!.imageClose.setOnClickListener(this)
        }
        return mInventoryProductBinding!!.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_close -> dismiss()
            R.id.button_add -> validate()
        }
    }

    /**
     * The number must be positive and no more than what is left in stock.
     */
    private fun validate() {
        // The host must be a BaseActivity, whose loading and message dialogs are used here.
        val activity = context as BaseActivity
        val number = mInventoryProductBinding!!.editNumber.text.toString().trim()
        // The empty check comes first, so toInt is never called on an empty string.
        if (number == "" || number.toInt() <= 0) {
            activity.showDialogNoAction(activity, resources.getString(R.string.validate_empty_info_input))
        } else if (mSold + number.toInt() > InventoryProductActivity.sCount) {
            activity.showDialogNoAction(activity, resources.getString(R.string.msg_export_number_not_enough))
        } else {
            // Passes the new total sold (10 in the example), not the number typed.
            exportProduct(mSold + number.toInt())
        }
    }

    /**
     * Sends the number of units taken out (sold minus those sold before), with no units added to
     * the produced count.
     */
    private fun exportProduct(sold: Int) {
        val activity = context as BaseActivity
        Utils.hideKeyboard(activity, mInventoryProductBinding!!.root)
        mProgress = activity.showLoading(activity)
        val request = UpdateInventoryRequest()
        // Example: 10 - 7 sends 3, the units taken out now.
        request.sold = sold - mSold
        BaseApplication.mService.updateInventoryDetail(mIdOrder, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    activity.hideLoading(mProgress)
                    if (model.code == RESPONE_SUCCESS) {
                        // The target receives the total (10), not the 3 sent. With no target
                        // fragment the result is lost, but the dialog still closes.
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("sold", sold))
                        dismiss()
                    } else {
                        // The dialog stays open, so the user can change the number and try again.
                        activity.showDialogNoAction(activity, model.messages[0])
                    }
                }, { error ->
                    error.printStackTrace()
                    activity.hideLoading(mProgress)
                    // On failure the dialog stays open and a generic message replaces the error
                    // text.
                    activity.showDialogNoAction(activity, resources.getString(R.string.msg_operation_failed))
                })
    }
}
