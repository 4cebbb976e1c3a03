/*
 * Signs a user in with phone and password and, on success, replaces the login activity with the
 * main activity. The continue button hides the keyboard, reads both fields and calls login. login
 * sends a map to the service on an IO thread and handles the reply on the main thread. A
 * successful reply puts the token in BaseApplication, UserModel and saved storage. Any failure
 * shows a message in a dialog. The toolbar action and the forgot-password button push their
 * fragments onto the back stack in R.id.container. Pending requests live in one composite
 * disposable that is cleared in onDestroy.
 */
package vn.evnoro.xuong.view.auth.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.lantadex.app.common.launchActivityAndFinish
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.saveToken
import vn.evnoro.xuong.databinding.FragmentLoginBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.changeFragmentAddBackStackNoAnimation
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.auth.activity.LoginActivity
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class LoginFragment : BaseFragment() {

    companion object {
        val FRAGMENT_TAG = "LoginFragment"
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * The binding outlives the view, so onCreateView inflates it and attaches listeners only on
     * the first call.
     */
    private var binding: FragmentLoginBinding? = null
    private val mCompositeDisposable = CompositeDisposable()
    private val mService = BaseApplication.mService

    private fun login(phone: String, password: String) {
        // Both subscribe callbacks dismiss this progress dialog, so it closes on success and on
        // error.
        val progress = mActivity.showLoading(mActivity)
        val map = HashMap<String, String>()
        var loginPhone = phone
        // A local number starting with 0 is sent with the 84 country prefix instead
        if (phone.isNotEmpty() && phone[0].toString() == "0") {
            // For example, "0123" is sent as "84123". Numbers that start with any other digit, and
            // empty input, are sent unchanged.
            loginPhone = "84${loginPhone.substring(1, loginPhone.length)}"
        }
        map["phone"] = loginPhone
        map["password"] = password
        // Running on Schedulers.io keeps the network call off the UI thread, and observeOn brings
        // the callbacks back to the main thread so they can touch dialogs and activities.
        mCompositeDisposable.add(mService.loginUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progress.dismiss()
                    if (it.code == RESPONE_SUCCESS) {
                        // Only the first returned entry is used. If it is null, the first server
                        // message is shown instead.
                        val userModel = it.data.entries[0]
                        if (userModel != null) {
                            // The token is stored in memory, in the user model and in saved
                            // storage before MainActivity is launched and this activity finishes.
                            BaseApplication.token =  userModel.mToken
                            UserModel.updateInfo(userModel)
                            saveToken(userModel.mToken)
                            activity?.launchActivityAndFinish<MainActivity>()
                        } else {
                            mActivity.showDialogNoAction(mActivity, it.messages[0])
                        }
                    } else {
                        mActivity.showDialogNoAction(mActivity, it.messages[0])
                    }
                }, {
                    progress.dismiss()
                    it.message?.let { it1 -> mActivity.showDialogNoAction(mActivity, it1) }
                    Log.d("error", it.message)
                }))
    }

    private fun setupView() {
        binding!!.buttonContinue.setOnClickListener {
            Utils.hideKeyboard(mActivity, binding!!.root)
            // Both fields are read with no empty check and sent to the server as entered.
            val phone = view!!.findViewById<EditText>(R.id.input_phone).text.toString()
            val password = view!!.findViewById<EditText>(R.id.input_password).text.toString()
            login(phone, password)
        }
        binding!!.toolbar!!.buttonAction.setOnClickListener {
            changeFragmentAddBackStackNoAnimation(mActivity, RegisterFragment.newInstance(), RegisterFragment.FRAGMENT_TAG, R.id.container)
        }
        binding!!.buttonForgotPassword.setOnClickListener {
            changeFragmentAddBackStackNoAnimation(activity as LoginActivity, ForgotPasswordFragment(),
                    ForgotPasswordFragment.FRAGMENT_TAG, R.id.container)
        }
        // The back button is hidden; only the register and forgot-password buttons lead away from
        // this screen.
        binding!!.toolbar!!.buttonBack.visibility = View.INVISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)
            setupView()
        }
        return binding!!.root
    }

    override fun onDestroy() {
        // Clearing disposes any request still in flight, so its callbacks never run on a destroyed
        // fragment.
        mCompositeDisposable.clear()
        super.onDestroy()
    }
}
