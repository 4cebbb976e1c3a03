/*
 * Exercises the notification list and push handling through the real UI. Each test adds a new user
 * linked to a factory, logs in from the splash screen, and then checks both the screens and the
 * server's store. The helpers read the store under its lock, find only shown views by id or text,
 * and simulate finger swipes with raw touch events. The tests cover, in turn, colours and taps,
 * swipe-to-delete with undo, and the notifications the messaging service posts together with their
 * content intents.
 */
package vn.evnoro.xuong.notification

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.util.ArrayMap
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.addUser
import server.notifyFactory
import server.str
import vn.evnoro.xuong.R
import vn.evnoro.xuong.StandIn
import vn.evnoro.xuong.StandIn.clickText
import vn.evnoro.xuong.StandIn.findText
import vn.evnoro.xuong.StandIn.launch
import vn.evnoro.xuong.StandIn.server
import vn.evnoro.xuong.StandIn.waitForActivity
import vn.evnoro.xuong.StandIn.waitUntil
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.services.MyFirebaseMessagingService
import vn.evnoro.xuong.view.auth.activity.LoginActivity
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.view.quotation.activity.OrderActivity
import vn.evnoro.xuong.view.quotation.activity.OrderRequestActivity

/**
 * The notification jobs and push messages, from the launcher, against the stand-in server and
 * the notifications it is seeded with for the seeded factory (stubs/server/seed.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NotificationJobsTest {

    /**
     * Ids and texts the tests expect in the server's data. They are compared with stored notices
     * and with the screens those notices open, so they must match what the server holds.
     */
    companion object {
        const val FACTORY = "5c0000000000000000000601"
        const val OTHER_FACTORY = "5c0000000000000000000602"
        const val REQUEST_NOTICE = "5c0000000000000000000c03"
        const val REQUEST_NAME = "Kệ ti vi gỗ óc chó"
        const val ORDER_NOTICE = "5c0000000000000000000c04"
        const val ORDER_PRODUCT_NAME = "Tủ quần áo 3 cánh"
        const val NEXT_ORDER_NOTICE = "5c0000000000000000000c05"
        const val WELCOME_NOTICE = "5c0000000000000000000c01"

        /**
         * One server serves every test in the class, so each test adds its own user under a
         * different phone number.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandIn.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            StandIn.stop()
        }
    }

    /**
     * Runs after each test so the next one starts from the launcher with no activities and an
     * empty token, which leads it to the login screen.
     */
    @After
    fun closeActivities() {
        StandIn.closeActivities()
        BaseApplication.token = ""
    }

    /** A new user of [factory] logs in from the launcher. */
    private fun login(phone: String, factory: String): MainActivity {
        // The new user gets a factory entry whose info is the factory id and whose status is 1.
        // The lock is the same one every store access in this class takes.
        val user = server.addUser(phone, "matkhau")
        synchronized(server.store) {
            user.getAsJsonArray("factories").add(JsonObject().apply {
                addProperty("_id", server.store.newId())
                addProperty("status", 1)
                addProperty("info", factory)
            })
        }
        launch(SplashScreenActivity::class.java)
        val login = waitForActivity(LoginActivity::class.java)
        // Phones are stored in the 84 form but typed with a leading 0: 84913000001 is entered as
        // 0913000001.
        StandIn.type(login, R.id.input_phone, "0" + phone.removePrefix("84"))
        StandIn.type(login, R.id.input_password, "matkhau")
        clickText(login, "Tiếp tục")
        return waitForActivity(MainActivity::class.java)
    }

    /** Tab "production line" → the bell. */
    private fun openNotifications(main: MainActivity): RecyclerView {
        // The tab bar fills in after loading, so the test waits for all four tabs before selecting
        // index 1.
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitUntil("the bell") { shown(main.window.decorView, R.id.image_notification) != null }
        shown(main.window.decorView, R.id.image_notification)!!.performClick()
        waitUntil("the notification list") { shown(main.window.decorView, R.id.recycler_notification) != null }
        return shown(main.window.decorView, R.id.recycler_notification) as RecyclerView
    }

    /**
     * Depth-first search for the first view with this id that is actually on screen; hidden views
     * with the same id are passed over.
     */
    private fun shown(root: View, id: Int): View? {
        if (root.id == id && root.isShown) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) shown(root.getChildAt(i), id)?.let { return it }
        }
        return null
    }

    /**
     * Returns null once the server has deleted the notice, which the delete checks rely on.
     */
    private fun notification(id: String): JsonObject? = synchronized(server.store) { server.store.find("notifications", id) }

    /**
     * Reads the title or body from the stored notice's notification object, the same text the list
     * row and the push message carry.
     */
    private fun text(notice: String, part: String) = notification(notice)!!.getAsJsonObject("notification").str(part)

    /** The row title of the notification whose body is shown as [body]. */
    private fun titleOf(main: Activity, body: String): TextView {
        waitUntil("\"$body\" in the list") { findText(main.window.decorView, body) != null }
        // The title is looked up from the body text's parent, so this expects title and body to be
        // siblings in the row layout.
        return (findText(main.window.decorView, body)!!.parent as View).findViewById(R.id.text_title)
    }

    /** Drags the row across the list to the left, as a finger does. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, time: Long) {
            val event = MotionEvent.obtain(down, time, action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, list.width - 5f, down)
        // Ten moves of a tenth of the width each, 20 ms apart. On a 720 px list, x goes 643, 571,
        // and so on down to -5, then the finger lifts at 0 after 220 ms: a fast full-width fling
        // to the left.
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, list.width - 5f - i * list.width / 10f, down + i * 20)
        touch(MotionEvent.ACTION_UP, 0f, down + 220)
    }

    @Test
    fun listShowsUnreadInBlackAndATapMarksItReadAndOpensTheRequestOrTheOrder() {
        val main = login("84913000001", FACTORY)
        openNotifications(main)
        val order = text(ORDER_NOTICE, "body")
        val request = text(REQUEST_NOTICE, "body")
        val welcome = text(WELCOME_NOTICE, "body")
        // Unread rows have black titles; the welcome notice's gray title shows it as read before
        // any tap.
        assertEquals(ContextCompat.getColor(main, R.color.colorBlack), titleOf(main, order).currentTextColor)
        assertEquals(ContextCompat.getColor(main, R.color.colorBlack), titleOf(main, request).currentTextColor)
        assertEquals(Color.GRAY, titleOf(main, welcome).currentTextColor)

        // Tapping the order row opens OrderActivity with the order and product ids from the
        // notice, and that screen then loads the product from the server.
        clickText(main, order)
        val orderScreen = waitForActivity(OrderActivity::class.java)
        assertEquals("5c0000000000000000000801", orderScreen.intent.getStringExtra("idOrder"))
        assertEquals("5c0000000000000000000502", orderScreen.intent.getStringExtra("idProduct"))
        waitUntil("the order's product") { findText(orderScreen.window.decorView, ORDER_PRODUCT_NAME) != null }
        // The tap also reaches the server: the stored status becomes 5, and after that the row's
        // title turns gray.
        waitUntil("the order notice marked read") { notification(ORDER_NOTICE)!!.str("status") == "5" }
        assertEquals(Color.GRAY, titleOf(main, order).currentTextColor)

        clickText(main, request)
        val requestScreen = waitForActivity(OrderRequestActivity::class.java)
        assertEquals("5c0000000000000000000503", requestScreen.intent.getStringExtra("id"))
        waitUntil("the requested product") { findText(requestScreen.window.decorView, REQUEST_NAME) != null }
        waitUntil("the request notice marked read") { notification(REQUEST_NOTICE)!!.str("status") == "5" }

        // A read notice of another kind opens nothing and is not sent again.
        val readAt = notification(WELCOME_NOTICE)!!.str("utime")
        // utime is compared because a new read would rewrite it. Idling the looper first lets any
        // posted work run before the checks.
        clickText(main, welcome)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(readAt, notification(WELCOME_NOTICE)!!.str("utime"))
    }

    @Test
    fun swipeLeftRemovesTheRowUndoKeepsItOtherwiseTheServerDeletesIt() {
        // Two extra notices for the second factory. The later one is listed first, so child 0
        // below is the "Kiểm kê kho gỗ cuối tháng" row.
        val older = server.notifyFactory(OTHER_FACTORY, "other", "Lịch bảo trì máy", "Máy cưa bàn bảo trì ngày 30/05").str("_id")
        val newer = server.notifyFactory(OTHER_FACTORY, "other", "Nhắc việc", "Kiểm kê kho gỗ cuối tháng").str("_id")
        val main = login("84913000002", OTHER_FACTORY)
        val list = openNotifications(main)
        titleOf(main, "Máy cưa bàn bảo trì ngày 30/05")

        swipeLeft(list, list.getChildAt(0))
        // Undo on the snackbar puts the row back, and the store still holds the notice because no
        // delete was sent.
        clickText(main, main.getString(R.string.action_undo))
        waitUntil("the row back") { list.adapter!!.itemCount == 2 && findText(main.window.decorView, "Kiểm kê kho gỗ cuối tháng") != null }
        waitUntil("the snackbar to go", 5_000) { findText(main.window.decorView, main.getString(R.string.msg_removed)) == null }
        assertNotNull(notification(newer))
        // The row below the restored one still stands for its own notice.
        clickText(main, "Máy cưa bàn bảo trì ngày 30/05")
        waitUntil("the tapped notice marked read") { notification(older)!!.str("status") == "5" }
        assertEquals("1", notification(newer)!!.str("status"))

        // A second swipe replaces the first snackbar, which then commits its delete.
        swipeLeft(list, list.getChildAt(0))
        // Waits for the removal animation to end so that child 0 in the next swipe is the
        // remaining row, not the one leaving.
        waitUntil("the first row gone") { list.adapter!!.itemCount == 1 && list.childCount == 1 && !list.isAnimating }
        swipeLeft(list, list.getChildAt(0))
        waitUntil("the second row gone") { list.adapter!!.itemCount == 0 }
        // Both deletes must reach the server within 8 s. The first happens when the second swipe
        // replaces its snackbar; the second happens with no further action from the test.
        waitUntil("the server deletes", 8_000) { notification(newer) == null && notification(older) == null }

        // Opened again, the list is empty.
        shown(main.window.decorView, R.id.button_back)!!.performClick()
        openNotifications(main)
        waitUntil("the empty text") { shown(main.window.decorView, R.id.text_empty_notification) != null }
    }

    @Test
    fun pushWithANotificationOpensTheScreenOfItsKindWithTheExtrasTheListGives() {
        login("84913000003", FACTORY)
        // The messaging service is created by Robolectric and called directly, so no real Firebase
        // delivery takes part.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        /** The host's part: the push message of a stored notice, delivered to the service. */
        fun deliver(notice: String, withNotification: Boolean = true): Intent? {
            val sent = notification(notice)!!
            val before = shown.allNotifications.toSet()
            val data = ArrayMap<String, String>()
            // Data values that are empty strings are left out of the message's data map.
            sent.getAsJsonObject("data").entrySet().filter { it.value.asString.isNotEmpty() }.forEach { data[it.key] = it.value.asString }
            val payload = sent.getAsJsonObject("notification")
            service.onMessageReceived(RemoteMessage(data, if (withNotification) RemoteMessage.Notification(payload.str("title"), payload.str("body")) else null))
            // The new notification is found by comparing against the set taken before delivery;
            // null means the service posted nothing.
            val posted = shown.allNotifications.firstOrNull { it !in before } ?: return null
            assertEquals(payload.str("title"), posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString())
            assertEquals(payload.str("body"), posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
            // The content intent's saved Intent is what tapping the system notification would
            // start, so its component and extras are checked instead of tapping.
            return shadowOf(posted.contentIntent).savedIntent
        }

        // An order notice leads to OrderActivity with both ids, and launching with that intent
        // shows the order's product.
        val order = deliver(ORDER_NOTICE)!!
        assertEquals(OrderActivity::class.java.name, order.component!!.className)
        assertEquals("5c0000000000000000000801", order.getStringExtra("idOrder"))
        assertEquals("5c0000000000000000000502", order.getStringExtra("idProduct"))
        val orderScreen = launch(OrderActivity::class.java, order)
        waitUntil("the order's product") { findText(orderScreen.window.decorView, ORDER_PRODUCT_NAME) != null }
        // Each notification keeps its own ids.
        assertEquals("5c0000000000000000000809", deliver(NEXT_ORDER_NOTICE)!!.getStringExtra("idOrder"))

        val request = deliver(REQUEST_NOTICE)!!
        assertEquals(OrderRequestActivity::class.java.name, request.component!!.className)
        assertEquals("5c0000000000000000000503", request.getStringExtra("id"))
        val requestScreen = launch(OrderRequestActivity::class.java, request)
        waitUntil("the requested product") { findText(requestScreen.window.decorView, REQUEST_NAME) != null }

        // A notice of any other kind, here the welcome one, leads to MainActivity.
        assertEquals(MainActivity::class.java.name, deliver(WELCOME_NOTICE)!!.component!!.className)

        // A data-only message posts nothing.
        assertNull(deliver(ORDER_NOTICE, false))
    }
}
