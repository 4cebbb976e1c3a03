package vn.evnoro.xuong.view.main.activity

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.lantadex.app.common.restartApplication
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.Event
import vn.evnoro.xuong.bus.EventDispatcher
import vn.evnoro.xuong.bus.EventListener
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.clearToken
import vn.evnoro.xuong.common.getPushToken
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.main.fragment.TabRootFragment

/**
 * The home screen: hosts TabRootFragment in R.id.frame_container and sends the stored push token
 * to the server.
 */
class MainActivity : BaseActivity(), EventListener {

    private var mTabRootFragment: TabRootFragment? = null
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            mTabRootFragment = TabRootFragment()
            // Not on the back stack: Back on the tabs leaves the activity instead of showing an
            // empty frame.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_container, mTabRootFragment!!, "TabRootFragment")
                    .commit()
        } else {
            // After recreation the restored fragment is found by its tag so Back still reaches it.
            // The result is null when none is found.
            mTabRootFragment = supportFragmentManager.findFragmentByTag("TabRootFragment") as TabRootFragment?
        }
        // The listener is added here and removed in onDestroy, so each instance is registered
        // once.
        EventDispatcher.instance.addListener(Event.TOKEN_INVALID, this)
        sendPushToken()
    }

    /**
     * The token is stored by MyFirebaseMessagingService.onNewToken; none is sent before one exists.
     */
    private fun sendPushToken() {
        val pushToken = getPushToken()
        if (pushToken.isNotEmpty()) {
            // Both results are ignored, and a failed send is not tried again until the next
            // onCreate.
            mCompositeDisposable.add(BaseApplication.mService.addPushToken(pushToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {}))
        }
    }

    /**
     * TOKEN_INVALID is posted from the network thread; the session is dropped and the app starts
     * again at the splash screen, which then opens the login.
     */
    override fun onEvent(id: Int, vararg args: Any) {
        runOnUiThread {
            // Once the activity is finishing, later events are skipped.
            if (!isFinishing) {
                clearToken()
                restartApplication()
            }
        }
    }

    override fun onBackPressed() {
        // The current tab handles Back first (its own child screens); otherwise the activity does.
        if (mTabRootFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.instance.removeListener(Event.TOKEN_INVALID, this)
        mCompositeDisposable.clear()
    }
}
