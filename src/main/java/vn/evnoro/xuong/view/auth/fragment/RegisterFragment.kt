/*
 * Starts registration by sending only the phone number, then opens InputPasswordFragment for that
 * number when the server accepts it. The continue button skips empty input; register posts the
 * request on an IO thread and handles the reply on the main thread. A rejected reply shows the
 * first server message. A network error only closes the progress dialog. The binding is inflated
 * once and its listener set then, and requests are cleared in onDestroy.
 */
package vn.evnoro.xuong.view.auth.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnLoginActivityButtonClicked
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentRegisterBinding
import vn.evnoro.xuong.utils.changeFragmentAddBackStack
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class RegisterFragment : BaseFragment(), OnLoginActivityButtonClicked {

    private var binding: FragmentRegisterBinding? = null
    private val mCompositeDisposable = CompositeDisposable()
    private val mService = BaseApplication.mService

    companion object {
        val FRAGMENT_TAG = "RegisterFragment"
        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

    private fun register(phone: String) {
        val progress = mActivity.showLoading(mActivity)
        val map = HashMap<String, String>()
        // The phone goes out exactly as typed, without the 84 rewrite that login applies.
        map["phone"] = phone
        mCompositeDisposable.add(mService.registerUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progress.dismiss()
                    if (it.code == RESPONE_SUCCESS) {
                        // The phone is handed to the next fragment, which is added to the back
                        // stack so back returns here.
                        changeFragmentAddBackStack(mActivity, InputPasswordFragment.newInstance(phone),
                                "InputPasswordFragment", R.id.container)
                    } else {
                        Log.d("", "")
                        // The first server message is shown, so an empty message list throws here.
                        mActivity.showDialogNoAction(mActivity, it.messages[0])
                    }
                }, {
                    // On a network error the dialog closes and no message is shown.
                    progress.dismiss()
                }))
    }

    private fun setupView() {
        binding!!.buttonContinue.setOnClickListener {
            val text = binding!!.inputPhone.text.toString()
            if (!TextUtils.isEmpty(text)) {
                register(text)
            }
        }
    }

    /**
     * The activity's button callback is handled as a back press, popping this fragment off the
     * back stack.
     */
    override fun onClicked() {
        mActivity.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, container, false)
            setupView()
        }
        return binding!!.root
    }

    override fun onDestroy() {
        // Clearing disposes a pending registration request, so its callbacks cannot open a
        // fragment after this one is destroyed.
        mCompositeDisposable.clear()
        super.onDestroy()
    }
}
