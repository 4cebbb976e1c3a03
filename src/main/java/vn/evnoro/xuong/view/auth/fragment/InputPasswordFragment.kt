/*
 * Drives a two-step setup. The first onCreateView inflates the layout, and initView immediately
 * opens the Account Kit phone screen. onActivityResult either keeps that screen's token as
 * accessTokenAccountkit or pops the fragment. When the user presses continue, validate checks the
 * two password fields and the token, then register posts them with the phone argument to
 * registerViaAccountkit. The response runs on the main thread: success stores the session and
 * opens MainActivity, failure shows a dialog, and onDestroy disposes a request still in flight.
 */
package vn.evnoro.xuong.view.auth.fragment

import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.lantadex.app.common.launchActivityAndFinish
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.saveToken
import vn.evnoro.xuong.databinding.FragmentInputPasswordBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Sets the password of a new account. The phone is verified with Account Kit, as in
 * ForgotPasswordFragment, then the Account Kit token and the password go to registerViaAccountkit;
 * on success the user is logged in as in LoginFragment.
 */
class InputPasswordFragment : BaseFragment() {

    companion object {
        private const val ARG_PHONE = "phone"

        /**
         * The phone that RegisterFragment registered.
         */
        fun newInstance(phone: String): InputPasswordFragment {
            val fragment = InputPasswordFragment()
            val bundle = Bundle()
            // The phone is kept in the arguments so it survives the fragment being recreated.
            bundle.putString(ARG_PHONE, phone)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * onActivityResult recognises Account Kit's result by this code.
     */
    private val APP_REQUEST_CODE = 999
    /**
     * Stays empty until verification succeeds, and validate refuses to register while it is empty.
     */
    private var accessTokenAccountkit = ""
    private var binding: FragmentInputPasswordBinding? = null
    private var mProgressDialog: ProgressDialog? = null
    private val mCompositeDisposable = CompositeDisposable()

    private fun register(password: String, confirmedPassword: String) {
        mProgressDialog = mActivity.showLoading(mActivity)
        val map = HashMap<String, Any>()
        map["accountkit_token"] = accessTokenAccountkit
        val phone = arguments?.getString(ARG_PHONE) ?: ""
        // Without a phone argument, the phone key is left out of the request.
        if (phone.isNotEmpty()) {
            map["phone"] = phone
        }
        map["password"] = password
        map["confirmPassword"] = confirmedPassword
        mCompositeDisposable.add(BaseApplication.mService.registerViaAccountkit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The loading dialog is hidden first in both callbacks, whatever the outcome.
                    mActivity.hideLoading(mProgressDialog)
                    if (it.code == RESPONE_SUCCESS) {
                        val userModel = it.data.entries[0]
                        // The token is set in memory and then saved with saveToken, both before
                        // MainActivity is launched.
                        BaseApplication.token = userModel.mToken
                        UserModel.updateInfo(userModel)
                        saveToken(userModel.mToken)
                        // activity?. skips the launch if the fragment is already detached.
                        activity?.launchActivityAndFinish<MainActivity>()
                    } else {
                        mActivity.showDialogNoAction(mActivity, it.messages[0])
                    }
                }, {
                    mActivity.hideLoading(mProgressDialog)
                    // A failure without a message only hides the loading dialog.
                    it.message?.let { message -> mActivity.showDialogNoAction(mActivity, message) }
                }))
    }

    private fun initView() {
        binding!!.toolbar!!.buttonBack.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // INVISIBLE keeps the button's space, so the toolbar layout does not shift.
        binding!!.toolbar!!.buttonAction.visibility = View.INVISIBLE
        binding!!.buttonContinue.setOnClickListener {
            Utils.hideKeyboard(mActivity, binding!!.root)
            validate()
        }
        // Because it is started from initView, verification opens as soon as the view is first
        // created.
        phoneLogin()
    }

    private fun phoneLogin() {
        val intent = Intent(context, AccountKitActivity::class.java)
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE,
                AccountKitActivity.ResponseType.TOKEN)
        configurationBuilder.setDefaultCountryCode("VN")
        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build())
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, APP_REQUEST_CODE)
    }

    /**
     * Keeps the Account Kit token on success; on error or cancel the screen is left.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_REQUEST_CODE) {
            val loginResult: AccountKitLoginResult? = data?.getParcelableExtra("account_kit_log_in_result")
            // Example: a cancelled screen or an error leaves the token empty and falls through to
            // popBackStack.
            if (loginResult != null && loginResult.getError() == null && !loginResult.wasCancelled() && loginResult.accessToken != null) {
                accessTokenAccountkit = loginResult.accessToken!!.token
                return
            }
            fragmentManager?.popBackStack()
        }
    }

    private fun validate() {
        val password = binding!!.editPassword.text.toString().trim()
        val passwordConfirm = binding!!.editPasswordConfirmed.text.toString().trim()
        // The two passwords are not compared here; both go to the server as password and
        // confirmPassword. Example: a field holding only spaces trims to empty and shows the
        // dialog.
        if (password.isNotEmpty() && passwordConfirm.isNotEmpty() && accessTokenAccountkit.isNotEmpty()) {
            register(password, passwordConfirm)
        } else {
            mActivity.showDialogNoAction(mActivity, resources.getString(R.string.validate_empty_info_input))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation, so the phone check starts only once.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_password, container, false)
            initView()
        }
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes a pending register call so its callbacks don't run after the fragment is gone.
        mCompositeDisposable.clear()
    }
}
