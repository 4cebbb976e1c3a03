/*
 * Collects bank account details for a factory being registered, attaches them to a factory object
 * received as JSON in the fragment arguments, and submits it to the service. onCreate parses the
 * factory, and onCreateView inflates the layout and wires the listeners. The register button runs
 * validateData, then createFactory, then authenticate, and finally showCreateSuccess, which
 * publishes an event and closes the activity. The city is chosen through AreaChooseDialog, whose
 * result comes back through onActivityResult and fills bankCity, which validation requires.
 */
package vn.evnoro.xuong.view.profiles.fragment.factory

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.CreateFactorySuccessEvent
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentFactoryBankCreateBinding
import vn.evnoro.xuong.models.Area
import vn.evnoro.xuong.models.Factory
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.FactoryActivity
import vn.evnoro.xuong.view.profiles.dialog.AreaChooseDialog
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class FactoryBankCreateFragment : BaseFragment() {

    /**
     * Kept across view recreation, so the null check in onCreateView inflates the layout and runs
     * initView only once per fragment instance.
     */
    private var binding: FragmentFactoryBankCreateBinding?=null

    /**
     * An empty list means the cities have not been loaded yet, so the city field fetches them on
     * tap instead of opening the dialog.
     */
    private var cities: List<Area> = arrayListOf()

    private var bankUserName: String = ""
    private var bankNumber: String = ""
    /**
     * Set only from the dialog result in onActivityResult; while it is null, validateData rejects
     * the form.
     */
    private var bankCity: Area? = null
    private var bankName: String = ""
    private var bankBranch: String = ""

    /**
     * Assigned in onCreate only when the argument string is non-empty; the register button writes
     * bankingInfo into it before submitting.
     */
    private lateinit var factory: FactoryActivity.Companion.FactoryCreate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_factory_bank_create, container, false)
            initView()
        }
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires arguments to be present, as newInstance provides them.
        val factoryData = arguments!!.getString(ARG_DATA, "")
        if (!TextUtils.isEmpty(factoryData)) {
            factory = Gson().fromJson(factoryData,
                    FactoryActivity.Companion.FactoryCreate::class.java)
        }
    }

    private fun initView() {

        binding!!.toolbarFactory.textTitle.setText(R.string.title_bank_info)
        binding!!.toolbarFactory.buttonBack.visibility = View.VISIBLE
        binding!!.toolbarFactory.buttonBack.setOnClickListener { v -> mActivity.onBackPressed() }

        // Bấm nút đăng ký
        binding!!.button.setOnClickListener {
            // A null result means a toast has already told the user which field is missing.
            val bankingInfo = validateData()
            if (bankingInfo != null) {
                factory.bankingInfo =  bankingInfo
                createFactory()
            }
        }

        binding!!.bankCity.setOnClickListener{
            // The first tap loads the list and then opens the dialog, while later taps reuse the
            // cached list. A failed load leaves the list empty, so the next tap tries again.
            if (cities.isEmpty()) {
                this.getCityList()
            } else {
                showCityChoose()
            }
        }
    }

    private fun createFactory() {
        // The request runs on the IO scheduler and its result is handled on the main thread. On
        // success, the first server message is carried forward; otherwise, it is shown in a
        // dialog.
        BaseApplication.mService
                .createFactory(factory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == RESPONE_SUCCESS) {

                        // The creation message is passed through so that the final success dialog
                        // can display it.
                        authenticate(BaseApplication.token, response.messages[0])

                    } else {

                        mActivity.showDialogNoAction(mActivity, response.messages[0])
                    }

                }) { error ->
                    mActivity.showDialogNoAction(mActivity, error.message ?: error.toString())
                }
    }

    private fun getCityList() {
        BaseApplication.mService
                .getCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code == RESPONE_SUCCESS) {
                        cities = response.data.entries
                        showCityChoose()
                    }

                }, { error ->
                })

    }
    private fun showCityChoose() {
        // The cached cities are handed to the dialog as a JSON string.
        val json = Gson().toJson(cities)

        showDialogCallBack(AreaChooseDialog.newInstance(json), "AreaChooseDialog", REQUEST_CODE_AREA_CHOOSE)
    }

    private fun showDialogCallBack(dialogFragment: DialogFragment, tag: String, requestCode: Int) {
        // Targeting this fragment with the request code routes the dialog's result to
        // onActivityResult under REQUEST_CODE_AREA_CHOOSE.
        dialogFragment.setTargetFragment(this, requestCode)
        dialogFragment.show(fragmentManager, tag)
    }

    /**
     * Fields are checked in a fixed order: account name, account number, city, bank name, branch.
     * The first failure shows a toast and returns null. For example, if the name is filled but the
     * number is empty, the user sees the number toast, and the city is never checked.
     */
    private fun validateData(): Factory.BankingInfo? {
        bankUserName = binding!!.bankUsername.text.toString()
        if (TextUtils.isEmpty(bankUserName)) {
            Toast.makeText(activity, R.string.msg_bank_info_account_name_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        bankNumber = binding!!.bankNumber.text.toString()
        if (TextUtils.isEmpty(bankNumber)) {
            Toast.makeText(activity, R.string.msg_bank_info_account_number_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        if (bankCity == null) {
            Toast.makeText(activity, R.string.msg_bank_info_city_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        bankName = binding!!.bankName.text.toString()
        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(activity, R.string.msg_bank_info_name_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        bankBranch = binding!!.bankBranch.text.toString()
        if (TextUtils.isEmpty(bankBranch)) {
            Toast.makeText(activity, R.string.msg_bank_info_branch_empty, Toast.LENGTH_SHORT).show()
            return null
        }

        // Only the city's areaName is sent, and the branch is passed before the bank name.
        return Factory.BankingInfo(
                bankUserName,
                bankNumber,
                bankCity!!.areaName,
                bankBranch,
                bankName)
    }

    /**
     * Refreshes the stored user data with the current token. The factory already exists at this
     * point, so every outcome, including errors, ends in the success dialog.
     */
    private fun authenticate(accessToken: String, message: String) {
        BaseApplication.mService
                .checkUser(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userModelResponseModel ->
                    if (userModelResponseModel.code == RESPONE_SUCCESS) {
                        val userModel = userModelResponseModel.data.entries[0]
                        UserModel.updateInfo(userModel)
                        BaseApplication.token = accessToken

                        showCreateSuccess(message)

                    } else {
                        showCreateSuccess(message)
                    }
                }) { error ->
                    Log.d("SplashScreen", "OnError")
                    showCreateSuccess(message)
                }

    }

    private fun showCreateSuccess(message: String) {
        // Cancelling does nothing; only confirming publishes CreateFactorySuccessEvent and
        // finishes the activity.
        mActivity.showDialogSuccessQuotation(mActivity, message, object : OnCallbackDialogConfirm{
            override fun onCancel() {

            }

            override fun onYes() {
                RxBus.publish(CreateFactorySuccessEvent())
                mActivity.finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_AREA_CHOOSE && data != null) {
            // The chosen area arrives as JSON under the "data" extra and is parsed into an Area,
            // whose name is then shown as the city label.
            val json = data.extras!!.get("data").toString()
            if (!TextUtils.isEmpty(json)) {
                bankCity = Gson().fromJson(json, Area::class.java)
                if (bankCity != null) {
                    binding!!.bankCityTitle.text = bankCity!!.areaName
                }
            }
        }
    }
    companion object {
        const val FRAGMENT_TAG = "FactoryBankCreateFragment"
        /**
         * Evaluates to "FactoryBankCreateFragment:Data".
         */
        const val ARG_DATA = FRAGMENT_TAG + ":Data"
        private const val REQUEST_CODE_AREA_CHOOSE = 103

        /**
         * Stores the factory JSON under ARG_DATA, where onCreate reads it back.
         */
        fun newInstance(data: String): FactoryBankCreateFragment {
            val args = Bundle()
            args.putString(ARG_DATA, data)

            val fragment = FactoryBankCreateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
