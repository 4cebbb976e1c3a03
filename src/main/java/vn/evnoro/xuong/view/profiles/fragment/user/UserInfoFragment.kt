/*
 * Shows the logged-in user's avatar, name, phone and email, read from UserModel.instance once when
 * the view is first built. The password row opens an AlertDialog whose update button checks the
 * three fields and then calls changePassword. changePassword posts the passwords with the user's
 * id and reports the outcome as a toast or a message dialog. Because the binding is reused, the
 * shown values are not refreshed if UserModel changes while the view exists.
 */
package vn.evnoro.xuong.view.profiles.fragment.user

import android.app.ProgressDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.DialogUpdateUserPasswordBinding
import vn.evnoro.xuong.databinding.FragmentUserInfoBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.ImageLoaderUtils
import vn.evnoro.xuong.utils.showToast
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * The logged-in user's avatar, name, phone and email, and the change of password.
 */
class UserInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(): UserInfoFragment {
            return UserInfoFragment()
        }
    }

    /**
     * Kept so initView runs once, even when onCreateView is called again.
     */
    private var mUserInfoBinding: FragmentUserInfoBinding? = null
    private var mProgress: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mUserInfoBinding == null) {
            mUserInfoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_info, container, false)
            initView()
        }
        return mUserInfoBinding!!.root
    }

    private fun initView() {
        // The toolbar is an included layout, reached through its nested binding.
        mUserInfoBinding!!.toolbarUserInfo!!.textTitle.text = getString(R.string.tab_profile_user_info)
        mUserInfoBinding!!.toolbarUserInfo!!.buttonBack.visibility = View.VISIBLE
        mUserInfoBinding!!.toolbarUserInfo!!.buttonRight.visibility = View.GONE
        // Back pops this fragment off the back stack instead of finishing the activity.
        mUserInfoBinding!!.toolbarUserInfo!!.buttonBack.setOnClickListener { fragmentManager?.popBackStack() }

        // Values are copied into the views once and not observed afterwards.
        val user = UserModel.instance
        ImageLoaderUtils.loadImageCreate(mUserInfoBinding!!.imageAvatar, user.mAvatar)
        mUserInfoBinding!!.userName.text = user.mName
        mUserInfoBinding!!.textName.text = user.mName
        mUserInfoBinding!!.textPhone.text = user.mPhone
        mUserInfoBinding!!.textEmail.text = user.mEmail
        mUserInfoBinding!!.linearPasswordChange.setOnClickListener { showDialogChangePassword() }
    }

    private fun showDialogChangePassword() {
        // A new binding is made each time, so every opened dialog starts with empty fields.
        val binding: DialogUpdateUserPasswordBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.dialog_update_user_password, null, false)
        AlertDialog.Builder(mActivity)
                .setTitle(R.string.title_change_password)
                .setView(binding.root)
                .setPositiveButton(R.string.action_update) { _, _ ->
                    val oldPassword = binding.oldPassword.text.toString().trim()
                    val newPassword = binding.newPassword.text.toString().trim()
                    val confirmPassword = binding.newPassword1.text.toString().trim()
                    // Trimming makes input of only spaces count as empty; for example, "  "
                    // becomes "".
                    if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
                        // AlertDialog closes on its positive button, so after this message the
                        // user must reopen the dialog and retype the input.
                        mActivity.showDialogNoAction(mActivity, getString(R.string.validate_empty_info_input))
                    } else if (newPassword != confirmPassword) {
                        mActivity.showDialogNoAction(mActivity, getString(R.string.validate_password_not_match))
                    } else {
                        changePassword(oldPassword, newPassword, confirmPassword)
                    }
                }
                .setNegativeButton(R.string.action_cancel, null)
                .show()
    }

    private fun changePassword(oldPassword: String, newPassword: String, confirmPassword: String) {
        // These are the body keys for the password change; the confirmation is sent as well.
        val params = HashMap<String, String>()
        params["oldPassword"] = oldPassword
        params["newPassword"] = newPassword
        params["confirmPassword"] = confirmPassword
        // The loading dialog is shown before the request and hidden in both callbacks.
        mProgress = mActivity.showLoading(mActivity)
        // The request is keyed by the current user's id. It runs on io, and results are observed
        // on the main thread.
        BaseApplication.mService.changePassword(UserModel.instance.mId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mActivity.hideLoading(mProgress)
                    if (it.code == RESPONE_SUCCESS) {
                        // On success only a toast is shown; no local user state changes.
                        mActivity.showToast(getString(R.string.msg_change_password_success))
                    } else {
                        mActivity.showDialogNoAction(mActivity, it.messages[0])
                    }
                }, {
                    it.printStackTrace()
                    mActivity.hideLoading(mProgress)
                    // A transport error shows a generic failure message instead of a server
                    // message.
                    mActivity.showDialogNoAction(mActivity, getString(R.string.msg_operation_failed))
                })
    }
}
