package vn.evnoro.xuong.view.auth.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import vn.lantadex.app.common.launchActivityAndFinish
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.clearToken
import vn.evnoro.xuong.common.getToken
import vn.evnoro.xuong.databinding.ActivitySplashScreenBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.isNetworkConnected
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Launcher: a stored token that the server still accepts opens MainActivity, otherwise
 * LoginActivity. When the server cannot be reached the retry button is shown.
 */
class SplashScreenActivity : BaseActivity() {

    private var binding: ActivitySplashScreenBinding? = null
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen)
        binding!!.btnRetry.setOnClickListener {
            checkUser()
        }
        checkUser()
    }

    private fun checkUser() {
        val token = getToken()
        // With no stored token the login opens without any network call.
        if (token.isEmpty()) {
            launchActivityAndFinish<LoginActivity>()
            return
        }
        // When offline nothing is sent, and the retry button runs this check again.
        if (!isNetworkConnected(this)) {
            binding!!.btnRetry.visibility = View.VISIBLE
            return
        }
        binding!!.btnRetry.visibility = View.INVISIBLE
        mCompositeDisposable.add(BaseApplication.mService.checkUser(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == RESPONE_SUCCESS) {
                        // The token is put in memory before MainActivity starts, so its requests
                        // carry it.
                        BaseApplication.token = token
                        // This relies on entries holding at least one user whenever the code is
                        // RESPONE_SUCCESS.
                        UserModel.updateInfo(it.data.entries[0])
                        launchActivityAndFinish<MainActivity>()
                    } else {
                        // Any other code means the token is not accepted. It is removed so that
                        // the next launch goes straight to login.
                        clearToken()
                        launchActivityAndFinish<LoginActivity>()
                    }
                }, {
                    // The server turned the token down (the same codes ServiceFactory treats as an
                    // invalid session): log in again. Any other failure can be retried.
                    if (it is HttpException && (it.code() == 401 || it.code() == 403)) {
                        clearToken()
                        launchActivityAndFinish<LoginActivity>()
                    } else {
                        binding!!.btnRetry.visibility = View.VISIBLE
                    }
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending check keeps its callbacks from touching the binding after destroy.
        mCompositeDisposable.clear()
    }
}
