/*
 * Drives the app's login, registration, password reset, logout, profile and push-token flows under
 * Robolectric, and checks both what the screens show and what the server stores. The server runs
 * once for the whole class, while open activities are closed after each test. Each test adds its
 * own account with a distinct phone number. StandIn helpers launch activities, type into fields,
 * click by visible text, and wait for activities, dialogs or conditions. Tokens are checked
 * through getToken and BaseApplication.token, and server.store.sessions shows whether the server
 * still holds a session.
 */
package vn.evnoro.xuong

import android.support.design.widget.TabLayout
import android.view.View
import android.widget.Button
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.addUser
import vn.evnoro.xuong.StandIn.clickText
import vn.evnoro.xuong.StandIn.dialogText
import vn.evnoro.xuong.StandIn.launch
import vn.evnoro.xuong.StandIn.login
import vn.evnoro.xuong.StandIn.openLogin
import vn.evnoro.xuong.StandIn.server
import vn.evnoro.xuong.StandIn.type
import vn.evnoro.xuong.StandIn.waitForActivity
import vn.evnoro.xuong.StandIn.waitForDialog
import vn.evnoro.xuong.StandIn.waitUntil
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.getToken
import vn.evnoro.xuong.common.saveToken
import vn.evnoro.xuong.services.MyFirebaseMessagingService
import vn.evnoro.xuong.view.auth.activity.LoginActivity
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity
import vn.evnoro.xuong.view.main.activity.MainActivity

/** The account jobs from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    /**
     * One server serves the whole class: it starts before the first test and stops after the last
     * one.
     */
    companion object {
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

    @After
    fun closeActivities() {
        // Runs after every test, so the next test begins by launching its own screens.
        StandIn.closeActivities()
    }

    /**
     * Waits until all four tabs exist, then selects index 2, the tab whose profile entries the
     * logout and user-info tests click.
     */
    private fun openProfile(main: MainActivity) {
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
    }

    @Test
    fun loginRewritesLocalPhoneStoresTokenAndRestartSkipsLogin() {
        // The account is stored in the 84 form, but the login is typed with a leading 0, so the
        // login succeeds only if the app sends the number as the server stores it.
        server.addUser("84912000001", "matkhau1", "Trần Thị Bình")
        val main = login("0912000001", "matkhau1")
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        // A token must have been saved, and it must equal the one held in BaseApplication.
        val token = getToken()
        assertTrue(token.isNotEmpty())
        assertEquals(token, BaseApplication.token)

        // A new process: the stored token is checked with users/info and the login is skipped.
        StandIn.closeActivities()
        launch(SplashScreenActivity::class.java)
        waitForActivity(MainActivity::class.java)
        assertEquals(token, BaseApplication.token)
    }

    @Test
    fun wrongPasswordShowsServerMessageAndRefusedStoredTokenLeadsToLogin() {
        // The account is created without a display name.
        server.addUser("84912000002", "dung")
        val login = openLogin()
        type(login, R.id.input_phone, "0912000002")
        type(login, R.id.input_password, "sai")
        clickText(login, "Tiếp tục")
        // The dialog must show the server's own message, and no token may be saved after the
        // refusal.
        assertEquals("Số điện thoại hoặc mật khẩu không đúng", waitForDialog())
        assertEquals("", getToken())

        StandIn.closeActivities()
        // A token the server does not know is saved before the launch; the splash screen must then
        // send the user to login and clear the token.
        saveToken("khong-con-hieu-luc")
        launch(SplashScreenActivity::class.java)
        waitForActivity(LoginActivity::class.java)
        assertEquals("", getToken())
    }

    /** Login screen -> "Đăng ký" -> RegisterFragment with the phone typed. */
    private fun registerPhone(login: LoginActivity, phone: String) {
        clickText(login, "Đăng ký")
        // The login form's password field disappearing shows that the register form has replaced
        // it.
        waitUntil("the register form") { login.findViewById<View>(R.id.input_password) == null }
        type(login, R.id.input_phone, phone)
        clickText(login, "Tiếp tục")
    }

    private fun setPassword(login: LoginActivity, password: String) {
        // Only the set-password form has the confirm field, so waiting for it means that form is
        // showing.
        waitUntil("the password form") { login.findViewById<View>(R.id.edit_password_confirmed) != null }
        type(login, R.id.edit_password, password)
        type(login, R.id.edit_password_confirmed, password)
        clickText(login, "Tiếp tục")
    }

    @Test
    fun registerPhoneThenSetPasswordLogsIn() {
        val login = openLogin()
        registerPhone(login, "0987000001")
        // The account-kit result passed to the activity is a token the server issued for this same
        // number.
        StandIn.giveAccountKitResult(login, server.issueAccountKitToken("0987000001"))
        setPassword(login, "matkhau")
        waitForActivity(MainActivity::class.java)
        assertEquals(getToken(), BaseApplication.token)
        // The server must hold a session for the token the app stored.
        assertTrue(server.store.sessions[getToken()] != null)
    }

    @Test
    fun registeredPhoneEmptyPasswordAndTokenOfAnotherPhoneAreRefused() {
        server.addUser("84987000002", "matkhau")
        val login = openLogin()
        registerPhone(login, "0987000002")
        // A number that is already registered is refused before the account-kit step.
        assertEquals("Số điện thoại đã được đăng ký", waitForDialog())
        ShadowDialog.getLatestDialog().dismiss()

        type(login, R.id.input_phone, "0987000003")
        clickText(login, "Tiếp tục")
        // The token is issued for the number ending 0004, while the number ending 0003 was typed.
        StandIn.giveAccountKitResult(login, server.issueAccountKitToken("0987000004"))
        waitUntil("the password form") { login.findViewById<View>(R.id.edit_password_confirmed) != null }
        // Submitting the empty form must bring up the local validation message.
        clickText(login, "Tiếp tục")
        assertEquals(login.getString(R.string.validate_empty_info_input), waitForDialog())
        ShadowDialog.getLatestDialog().dismiss()
        setPassword(login, "matkhau")
        // Once a password is filled in, the server checks the token and refuses the mismatch.
        assertEquals("Xác thực số điện thoại không hợp lệ", waitForDialog())
    }

    @Test
    fun forgotPasswordWithAccountKitThenLoginWithNewPassword() {
        server.addUser("84912000003", "cu")
        val login = openLogin()
        clickText(login, "Quên mật khẩu?")
        // The reset token is issued for the +84 form of the number.
        StandIn.giveAccountKitResult(login, server.issueAccountKitToken("+84912000003"))
        setPassword(login, "moi123")
        waitUntil("back at the login form") { login.findViewById<View>(R.id.input_password) != null }

        // The new password must now work with the number typed in its local form.
        type(login, R.id.input_phone, "0912000003")
        type(login, R.id.input_password, "moi123")
        clickText(login, "Tiếp tục")
        waitForActivity(MainActivity::class.java)
    }

    @Test
    fun emptyFieldsAndRefusedAccountKitTokenShowDialogs() {
        server.addUser("84912000004", "cu")
        val login = openLogin()
        clickText(login, "Quên mật khẩu?")
        // This token was never issued by the server.
        StandIn.giveAccountKitResult(login, "AK-khong-do-may-chu-cap")
        waitUntil("the new password form") { login.findViewById<View>(R.id.edit_password_confirmed) != null }
        clickText(login, "Tiếp tục")
        assertEquals(login.getString(R.string.validate_empty_info_input), waitForDialog())
        ShadowDialog.getLatestDialog().dismiss()
        setPassword(login, "moi123")
        // The refused token is caught only once the filled form reaches the server.
        assertEquals("Xác thực số điện thoại không hợp lệ", waitForDialog())
    }

    @Test
    fun logoutClearsTokenAndReturnsToLogin() {
        server.addUser("84912000005", "matkhau")
        val main = login("0912000005", "matkhau")
        // Kept so the test can check that the server removed this session.
        val session = getToken()
        openProfile(main)
        clickText(main, main.getString(R.string.tab_profile_logout))
        waitUntil("the logout question") { dialogText() == main.getString(R.string.msg_confirm_logout) }
        // Confirms the logout question.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_yes_dialog).performClick()
        // The app passes through the splash screen on its way back to login.
        waitForActivity(SplashScreenActivity::class.java)
        waitForActivity(LoginActivity::class.java)
        assertEquals("", getToken())
        // The server must no longer hold the old session.
        assertFalse(server.store.sessions.containsKey(session))
    }

    @Test
    fun userInfoShowsTheLoggedInUser() {
        // The profile page must show the name, email and phone as stored; the phone appears in its
        // 84 form.
        server.addUser("84912000006", "matkhau", "Lê Văn Cường", "cuong@xuong.vn")
        val main = login("0912000006", "matkhau")
        openProfile(main)
        clickText(main, main.getString(R.string.tab_profile_user_info))
        waitUntil("the user's info") { StandIn.findText(main.window.decorView, "cuong@xuong.vn") != null }
        assertTrue(StandIn.findText(main.window.decorView, "Lê Văn Cường") != null)
        assertTrue(StandIn.findText(main.window.decorView, "84912000006") != null)
    }

    @Test
    fun storedPushTokenIsSentAfterLogin() {
        val user = server.addUser("84912000007", "matkhau")
        // The push token arrives before any login, as when the messaging service gets a new token
        // first. It must be kept and sent once a login succeeds.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("fcm-thiet-bi-7")
        login("0912000007", "matkhau")
        // The user record's deviceTokens array must come to contain the pushed token.
        waitUntil("users/device-token") { user.getAsJsonArray("deviceTokens").any { it.asString == "fcm-thiet-bi-7" } }
    }
}
