/*
 * Lets a user set a new password after proving ownership of a phone number through Facebook
 * Account Kit. When the view is first created, initView wires the back and continue buttons and
 * immediately starts the phone login activity. onActivityResult keeps the returned access token or
 * leaves the screen. Pressing continue runs validate, which sends the token and both passwords to
 * the server through forgotPassword. The token field is the state that links these steps, so a
 * submission can only happen after a successful login result.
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
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentForgotPasswordBinding
import vn.evnoro.xuong.models.ResponseModel
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class ForgotPasswordFragment : BaseFragment(), View.OnClickListener {

    companion object {
        var FRAGMENT_TAG: String = "ForgotPasswordFragment"
            private set
    }

    /**
     * Used both to launch the login activity and to recognise its result in onActivityResult, so
     * the two values must stay equal.
     */
    var APP_REQUEST_CODE: Int = 999
    /**
     * Stays empty until a successful login result; validate refuses to submit while it is empty.
     */
    var accessTokenAccountkit: String = ""
    /**
     * Kept across view recreation; onCreateView inflates only when this is null, so initView and
     * the phone login run once per fragment instance.
     */
    var mForgotPasswordBinding: FragmentForgotPasswordBinding? = null
    /**
     * Set when a request starts and hidden in both the success and the error handler.
     */
    var mProgressDialog: ProgressDialog? = null

    /**
     * Builds the request body under three fixed keys; the passwords arrive already trimmed by
     * validate and are not compared with each other here.
     */
    private fun forgotPassword(accountKitToken: String, newPassword: String, confirmedPassword: String) {
        mProgressDialog = mActivity.showLoading(mActivity)

        val map = HashMap<String, Any>()
        map.put("accountkit_token", accountKitToken)
        map.put("newPassword", newPassword)
        map.put("confirmPassword", confirmedPassword)

        // The call runs on the io scheduler and delivers results on the main thread, so the
        // dialogs and back-stack changes in the handlers touch the UI from the right thread.
        BaseApplication.mService.forgotPasswordAccountkit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ResponseModel<UserModel, JsonObject>> {
                    override fun accept(model: ResponseModel<UserModel, JsonObject>) {
                        mActivity.hideLoading(mProgressDialog)

                        // Only code 200 counts as success and returns to the previous screen. Any
                        // other code shows the first server message.
                        if (model.code == RESPONE_SUCCESS) {
                            fragmentManager?.popBackStack()
                        } else {
                            mActivity.showDialogNoAction(mActivity, model.messages.get(0))
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        mActivity.hideLoading(mProgressDialog)

                        // A throwable without a message hides the loader but shows no dialog.
                        e.message?.let {
                            mActivity.showDialogNoAction(mActivity, it)
                        }

                    }

                })
    }

    private fun initView() {
        mForgotPasswordBinding!!.toolbar!!.buttonBack.setOnClickListener(this)
        mForgotPasswordBinding!!.toolbar!!.buttonAction.visibility = View.INVISIBLE
        mForgotPasswordBinding!!.buttonContinue.setOnClickListener(this)

        phoneLogin()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode === APP_REQUEST_CODE) { // confirm that this response matches your request
            val loginResult: AccountKitLoginResult? = data?.getParcelableExtra("account_kit_log_in_result")
            if (loginResult != null && loginResult.getError() != null) {
                val toastMessage: String = loginResult.getError()!!.getErrorType().getMessage()
            } else if (loginResult != null && !loginResult.wasCancelled() && loginResult.accessToken != null) {
                // The only place the token is stored; returning here keeps the user on the form
                // instead of popping the screen.
                accessTokenAccountkit = loginResult.accessToken!!.token
                return
            }
            // Login failed or was cancelled: leave this screen
            fragmentManager?.popBackStack()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> {
                fragmentManager?.popBackStack()
            }
            R.id.button_continue -> {
                // Hides the keyboard before validation, which then decides whether to send the
                // request.
                Utils.hideKeyboard(mActivity, mForgotPasswordBinding!!.root)
                validate()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mForgotPasswordBinding == null) {
            // attachToRoot is false because the fragment manager attaches the returned root
            // itself.
            mForgotPasswordBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, container, false);
            initView()
        }
        return mForgotPasswordBinding!!.root
    }

    fun phoneLogin() {
        // Requests a phone-number login that returns a token rather than an authorization code,
        // with the country preset to VN.
        val intent = Intent(context, AccountKitActivity::class.java)
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE,
                AccountKitActivity.ResponseType.TOKEN)
        configurationBuilder.setDefaultCountryCode("VN")

        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build())
        startActivityForResult(intent, APP_REQUEST_CODE)
    }

    fun validate() {
        val newPassword = mForgotPasswordBinding!!.editPassword.text.toString().trim()
        val passwordConfirm = mForgotPasswordBinding!!.editPasswordConfirmed.text.toString().trim()
        // Example: "abc " and " abc" both trim to "abc" and, with a token present, are sent. If
        // the token is still empty, the empty-input dialog appears even when both fields are
        // filled.
        if (newPassword.isNotEmpty() && passwordConfirm.isNotEmpty() && accessTokenAccountkit.isNotEmpty()) {
            forgotPassword(accountKitToken = accessTokenAccountkit, newPassword = newPassword, confirmedPassword = passwordConfirm)

        } else {
            mActivity?.showDialogNoAction(mActivity, resources.getString(R.string.validate_empty_info_input))
        }
    }
}
