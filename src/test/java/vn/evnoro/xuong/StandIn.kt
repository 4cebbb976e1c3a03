package vn.evnoro.xuong

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.support.v4.widget.SwipeRefreshLayout
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.accountkit.AccessToken
import com.facebook.accountkit.AccountKitError
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.view.auth.activity.LoginActivity
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity
import vn.evnoro.xuong.view.main.activity.MainActivity

/**
 * Runs the app against the stand-in server (stubs/server) in-process. Call start() from @BeforeClass:
 * Robolectric creates the application (whose onCreate builds the Retrofit service from the
 * xuong.server.url property) after it, before each test. Network results arrive on the main looper,
 * so tests go on with waitUntil / waitForActivity.
 */
object StandIn {
    /**
     * The application reads this property when it is created. It must therefore be set before
     * Robolectric builds the application for the first test, and the service keeps the URL it was
     * built with.
     */
    const val URL_PROPERTY = "xuong.server.url"

    lateinit var server: StandInServer
    /**
     * Null means the property was unset before start(). stop() then clears it instead of restoring
     * a value.
     */
    private var previousUrl: String? = null
    private val controllers = ArrayList<ActivityController<*>>()

    fun start(): StandInServer {
        server = StandInServer()
        previousUrl = System.getProperty(URL_PROPERTY)
        // server.start() gives the URL the server listens on. Every application created after this
        // line talks to that server.
        System.setProperty(URL_PROPERTY, server.start())
        return server
    }

    fun stop() {
        server.stop()
        // Restores the value from before start(), or removes the property. Later test classes in
        // the same JVM then do not inherit the URL of a stopped server.
        previousUrl?.let { System.setProperty(URL_PROPERTY, it) } ?: System.clearProperty(URL_PROPERTY)
    }

    /** Runs the main looper (and its clock) until [condition] holds; fails after [timeoutMs]. */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline is real time, not looper time: 10_000 ms gives 10_000_000_000 ns. A
        // condition already true on the first check returns without running the looper at all.
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("Timed out waiting for $what")
            // The main looper is paused, so queued and delayed tasks run only here. Each round
            // advances its clock by 10 ms and runs what has come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // Gives the server and network threads real time to answer and post their results to
            // the main looper.
            Thread.sleep(10)
        }
    }

    /** Creates, starts and shows an activity as the system would. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so closeActivities can tear it down.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /** Waits until the app starts an activity of [type], then launches it with the app's intent. */
    fun <T : Activity> waitForActivity(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitUntil("start of ${type.simpleName}") {
            // nextStartedActivity takes one intent off the queue per call. Starts of other
            // activities are consumed and dropped, and the latest one seen is kept until a newer
            // one arrives.
            intent = app.nextStartedActivity ?: intent
            intent?.component?.className == type.name
        }
        // Launching with the app's own intent keeps the extras it put there.
        return launch(type, intent!!)
    }

    /** Destroys the activities launched here and forgets the in-memory token, as a new process would (call from @After). */
    fun closeActivities() {
        // The newest activity is torn down first, as the back stack unwinds. Activities already
        // destroyed are skipped.
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        controllers.clear()
        // The token is static, so it outlives the activities. Clearing it makes the next launch
        // start logged out.
        BaseApplication.token = ""
    }

    /** The launcher with no stored token: SplashScreenActivity, then the login screen. */
    fun openLogin(): LoginActivity {
        // With an empty token the splash screen goes on to the login screen.
        launch(SplashScreenActivity::class.java)
        return waitForActivity(LoginActivity::class.java)
    }

    /** Logs in from the launcher (the account must exist, e.g. server.addUser) and returns the main screen. */
    fun login(phone: String, password: String): MainActivity {
        val login = openLogin()
        type(login, R.id.input_phone, phone)
        type(login, R.id.input_password, password)
        // The label itself has no listener. clickText climbs to the button that holds it.
        clickText(login, "Tiếp tục")
        return waitForActivity(MainActivity::class.java)
    }

    /** Waits until the app opens AccountKitActivity, then hands it the result the SDK gives for a checked phone. */
    fun giveAccountKitResult(activity: Activity, accountKitToken: String) {
        var started: ShadowActivity.IntentForResult? = null
        waitUntil("start of AccountKitActivity") {
            started = shadowOf(activity).nextStartedActivityForResult ?: started
            started?.intent?.component?.className == AccountKitActivity::class.java.name
        }
        // The result class is looked up by name and its constructor by exact parameter types. A
        // different signature throws here instead of handing the activity a half-built result.
        val result = Class.forName("com.facebook.accountkit.ui.AccountKitLoginResultImpl")
                .getDeclaredConstructor(AccessToken::class.java, String::class.java, String::class.java,
                        Long::class.javaPrimitiveType, AccountKitError::class.java, Boolean::class.javaPrimitiveType)
                .apply { isAccessible = true }
                .newInstance(AccessToken(accountKitToken, "10000001", "app-id", 3600L, Date()), null, null, 3600L, null, false)
        // Delivers onActivityResult to the activity for the intent it started, with the result
        // stored under RESULT_KEY.
        shadowOf(activity).receiveResult(started!!.intent, Activity.RESULT_OK,
                Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result as Parcelable))
    }

    /** The text of the message dialog (BaseActivity.showDialogNoAction) on screen, or null. */
    /** Drags the list down from its top, as a finger pulls to refresh, and lets go. */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        // The drag runs down the horizontal centre and starts 10 px below the top.
        val x = layout.width / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float, time: Long) {
            // Every event shares the gesture's down time. obtain takes the event from a pool, and
            // recycle returns it after dispatch.
            val event = MotionEvent.obtain(down, time, action, x, y, 0)
            layout.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 10f, down)
        // Ten moves 60 px and 20 ms apart carry the finger from y 70 to 610, a 600 px drag over
        // 200 ms. It must pass the layout's trigger distance for the spinner to start.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + i * 60f, down + i * 20)
        touch(MotionEvent.ACTION_UP, 610f, down + 220)
        // Refreshing is set on release only if the drag went far enough.
        assertTrue(layout.isRefreshing)
        // The layout calls its listener when the spinner's view animation ends, which Robolectric does not draw.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun dialogText(): String? {
        // Only the latest dialog counts, and only while it is showing. A dismissed dialog gives
        // null.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return null
        // Dialogs without text_content_dialog, such as date pickers, also give null.
        return dialog.findViewById<TextView>(R.id.text_content_dialog)?.text?.toString()
    }

    /** Waits for a message dialog and returns its text. */
    fun waitForDialog(): String {
        waitUntil("a message dialog") { !dialogText().isNullOrEmpty() }
        // The dialog is read again after the wait. If it closes between the two reads, this
        // throws.
        return dialogText()!!
    }

    /** The shown TextView under [root] whose text is [text], or null. */
    fun findText(root: View, text: String): TextView? {
        // isShown needs the view and all its ancestors visible, so hidden copies of the same text
        // are passed over. The search is depth-first and returns the first match in child order.
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Waits for [text] on the activity's screen and taps it (or the row holding it). */
    fun clickText(activity: Activity, text: String) {
        waitUntil("\"$text\" on screen") { findText(activity.window.decorView, text) != null }
        var view: View = findText(activity.window.decorView, text)!!
        // Climbs to the nearest ancestor with a click listener. If none has one, it stops at the
        // topmost View and clicks that.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    fun type(activity: Activity, id: Int, text: String) {
        // Sets the text directly, with no focus change or key events.
        activity.findViewById<TextView>(id).text = text
    }
}
