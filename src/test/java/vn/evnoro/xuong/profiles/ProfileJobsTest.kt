/*
 * Robolectric tests that drive the app from the splash screen through login into the main screen's
 * third tab, then create and edit a factory and manage the product catalogue against the server
 * that StandIn starts. The class hooks start that server once before all tests and stop it after
 * all of them, and after each test the open activities are closed and the login token is reset.
 * Each test seeds users, factories or products straight into server.store, then walks the UI
 * through shared helpers that poll for views, dialogs and toasts. It checks both what the screens
 * show and what the store holds afterwards. Photos come through the Gallery content provider, and
 * the results of activities started for a result are handed back by hand with returnResult.
 */
package vn.evnoro.xuong.profiles

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.addFactory
import server.addUser
import server.str
import vn.evnoro.xuong.R
import vn.evnoro.xuong.StandIn
import vn.evnoro.xuong.StandIn.clickText
import vn.evnoro.xuong.StandIn.findText
import vn.evnoro.xuong.StandIn.launch
import vn.evnoro.xuong.StandIn.server
import vn.evnoro.xuong.StandIn.type
import vn.evnoro.xuong.StandIn.waitForActivity
import vn.evnoro.xuong.StandIn.waitUntil
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.view.auth.activity.LoginActivity
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.profiles.activity.FactoryActivity
import vn.evnoro.xuong.view.profiles.activity.ManageCatalogActivity
import vn.evnoro.xuong.view.profiles.fragment.product.ManageProductHomeFragment

/** The profile tab's catalogue and factory jobs from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once for the whole class, so every test shares one server and one store; tests
            // keep apart by each using its own phone number.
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
        // Runs after every test, passing or failing, so the next test starts again from the splash
        // screen.
        StandIn.closeActivities()
        // The token is shared by the whole process, so it is overwritten here so that the previous
        // test's login does not carry into the next one.
        BaseApplication.token = ""
    }

    /** Launcher → login → main → profile tab. */
    private fun openProfile(phone: String): MainActivity {
        launch(SplashScreenActivity::class.java)
        val login = waitForActivity(LoginActivity::class.java)
        // The login form takes the local form of the number: "84913000051" loses its "84" prefix
        // and gains a leading "0", giving "0913000051".
        type(login, R.id.input_phone, "0" + phone.removePrefix("84"))
        type(login, R.id.input_password, "matkhau")
        clickText(login, "Tiếp tục")
        val main = waitForActivity(MainActivity::class.java)
        // Tabs are filled in after MainActivity appears, so the test polls until all four exist
        // before selecting one.
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        // getTabAt(2) is the third tab; the `!!` throws if the layout ever has fewer tabs, which
        // the wait above rules out.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        return main
    }

    /**
     * Used as a polled condition in waitUntil and as a plain check, for example to confirm that a
     * row is still listed after a refused delete.
     */
    private fun shown(activity: Activity, text: String) = findText(activity.window.decorView, text) != null

    /**
     * findViewById returns a platform type here, so a missing id fails with a NullPointerException
     * rather than returning an empty string.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Waits for a dialog window showing [text] and taps that row (or the button) in it. */
    private fun clickInDialog(text: String) {
        // Polls because dialogs open after asynchronous work; only the latest dialog that is still
        // showing is searched.
        waitUntil("\"$text\" in a dialog") { dialogView()?.let { findText(it, text) } != null }
        var view: View = findText(dialogView()!!, text)!!
        // The matched view is usually a TextView inside a clickable row, so the loop climbs
        // parents until it reaches one with a click listener; if none has one, it stops at the
        // root and clicks that.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /**
     * takeIf drops a dismissed dialog, so once the latest dialog is closed this returns null and
     * the helpers wait for a newer one.
     */
    private fun dialogView(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun dialogMessage(): String {
        // Only dialogs with a text_content_dialog view count, so a list-picker dialog still on
        // screen does not satisfy the wait.
        waitUntil("a message dialog") { dialogView()?.findViewById<TextView>(R.id.text_content_dialog) != null }
        return dialogView()!!.findViewById<TextView>(R.id.text_content_dialog).text.toString()
    }

    private fun toastAfterClick(activity: Activity, id: Int): String? {
        // Reset first so that a toast from an earlier step is never mistaken for this click's
        // toast; null means the click showed none.
        ShadowToast.reset()
        activity.findViewById<View>(id).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Taps [id] until the form stops refusing for the photo still uploading. */
    private fun clickPastUpload(activity: Activity, id: Int) {
        val uploading = activity.getString(R.string.msg_create_factory_image_uploading)
        // Each poll taps again, and the loop ends on the first toast that is not the uploading
        // message. Callers keep another field empty on purpose, so that tap yields the next
        // validation toast, which they then read, instead of submitting the form.
        waitUntil("the photo upload") { toastAfterClick(activity, id) != uploading }
    }

    /** Taps [id], which opens the gallery picker, and gives back a photo as the gallery would. */
    private fun pickPhoto(activity: Activity, id: Int) {
        // Granted up front so the tap goes straight to the picker, which is then read from the
        // activity's queue of intents started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.findViewById<View>(id).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // A temp file whose path is carried in the returned URI; it is deleted when the JVM exits.
        val file = File.createTempFile("anh", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 0, 16)); deleteOnExit() }
        // Registers Gallery under AUTHORITY so that a query on the returned content URI reaches
        // it.
        Robolectric.setupContentProvider(Gallery::class.java, Gallery.AUTHORITY)
        // Delivers RESULT_OK to the same intent the picker was started with, as a real gallery
        // would reply.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/images?path=${file.path}")))
    }

    /** The gallery: answers the picked photo's file path as MediaStore does. */
    class Gallery : ContentProvider() {
        companion object {
            /**
             * Must match the authority used in the URIs that pickPhoto builds.
             */
            const val AUTHORITY = "vn.evnoro.xuong.test.gallery"
        }

        override fun onCreate() = true
        /**
         * Ignores projection, selection and order, and always returns one row whose DATA column
         * holds the uri's "path" parameter; a URI without that parameter throws from `!!`.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf<Any>(uri.getQueryParameter("path")!!)) }
        override fun getType(uri: Uri): String = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /** A user with a factory in Hà Nội making tables and chairs, with a bank account. */
    private fun factoryUser(phone: String) = server.addUser(phone, "matkhau").also { user ->
        server.addFactory(user, "Xưởng Mộc Hưng", "8 Hoàng Quốc Việt", "0912345678", "01", "005",
                listOf("5c0000000000000000000101", "5c0000000000000000000102"),
                bankInfo = JsonParser().parse("""{"fullName":"NGUYEN VAN HUNG","accountNum":"0011002233",
                    "city":"Thành phố Hà Nội","branch":"Cầu Giấy","bankName":"Vietcombank"}""").asJsonObject)
    }

    /**
     * Waits for a non-empty factory name, so callers get a screen already filled from the server.
     */
    private fun openFactory(phone: String): FactoryActivity {
        val main = openProfile(phone)
        clickText(main, main.getString(R.string.tab_profile_factory_info))
        val factory = waitForActivity(FactoryActivity::class.java)
        waitUntil("the factory") { text(factory, R.id.text_factory_name).isNotEmpty() }
        return factory
    }

    @Test
    fun factoryProfileShowsTheStoredFactoryAndTheServersRefusal() {
        val user = factoryUser("84913000051")
        val main = openProfile("84913000051")
        clickText(main, main.getString(R.string.tab_profile_factory_info))
        val activity = waitForActivity(FactoryActivity::class.java)
        waitUntil("the factory") { text(activity, R.id.text_factory_name).isNotEmpty() }
        assertEquals("Xưởng Mộc Hưng", text(activity, R.id.text_factory_name))
        assertEquals("0912345678", text(activity, R.id.text_phone))
        assertEquals("8 Hoàng Quốc Việt, Quận Cầu Giấy, Thành phố Hà Nội", text(activity, R.id.text_address))
        assertEquals("Bàn, Ghế", text(activity, R.id.text_categories))
        assertEquals("NGUYEN VAN HUNG", text(activity, R.id.text_bank_username))
        assertEquals("0011002233", text(activity, R.id.text_bank_number))
        assertEquals("Thành phố Hà Nội", text(activity, R.id.text_bank_city))
        assertEquals("Vietcombank", text(activity, R.id.text_bank_name))
        assertEquals("Cầu Giấy", text(activity, R.id.text_bank_branch))

        // Closed on the server meanwhile: the profile shows the server's message.
        synchronized(server.store) { server.store.table("factories").remove(server.store.find("factories", factoryOf(user))) }
        // Finished before the second tap so that a new FactoryActivity loads the now-missing
        // factory from the server.
        activity.finish()
        clickText(main, main.getString(R.string.tab_profile_factory_info))
        waitForActivity(FactoryActivity::class.java)
        // The message comes from the server's refusal, not from the app's own strings.
        assertEquals("Không tìm thấy xưởng", dialogMessage())
    }

    @Test
    fun editFactoryInformationChecksFieldsAndShowsWhatWasSaved() {
        val user = factoryUser("84913000052")
        val activity = openFactory("84913000052")
        // Opens the edit form inside the same activity; the prefilled district shows that the
        // stored address was loaded into it.
        activity.findViewById<View>(R.id.text_info_edit).performClick()
        waitUntil("the edit form") { shown(activity, "Quận Cầu Giấy") }
        // A factory without a photo must get one first.
        assertEquals(activity.getString(R.string.msg_create_factory_image_empty), toastAfterClick(activity, R.id.button))
        // The empty-photo toast above has to be checked before this, since afterwards the form has
        // a photo.
        pickPhoto(activity, R.id.factory_avatar)

        // A new city clears the district, which must be chosen again.
        activity.findViewById<View>(R.id.factory_city).performClick()
        clickInDialog("Thành phố Đà Nẵng")
        // Choosing another city clears the district and brings back its placeholder title.
        waitUntil("the district reset") { shown(activity, activity.getString(R.string.title_choose_district)) }
        // The district is still empty at this point, so the poll in clickPastUpload ends on the
        // district toast and does not submit.
        clickPastUpload(activity, R.id.button)
        assertEquals(activity.getString(R.string.msg_create_factory_district_empty), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.factory_district).performClick()
        clickInDialog("Quận Sơn Trà")
        // Only "Ghế" stays among the produced categories.
        activity.findViewById<View>(R.id.factory_cate_produce).performClick()
        // The picker opens with the factory's stored categories checked, so tapping "Bàn" unchecks
        // it.
        clickInDialog("Bàn")
        clickInDialog("Xong")
        type(activity, R.id.factory_name, "Xưởng Mộc Hưng Đà Nẵng")
        type(activity, R.id.factory_address, "25 Ngô Quyền")

        // The server refuses a malformed phone number.
        type(activity, R.id.factory_phone, "09123-45")
        activity.findViewById<View>(R.id.button).performClick()
        // The phone passes the app's own checks and is refused by the server, whose message
        // appears in a dialog.
        assertEquals("Số điện thoại không hợp lệ", dialogMessage())
        // Dismissed so that dialogMessage waits for the next dialog instead of reading this one
        // again.
        ShadowDialog.getLatestDialog().dismiss()

        type(activity, R.id.factory_phone, "0905111222")
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals("Cập nhật thông tin xưởng thành công", dialogMessage())
        // Confirming the success dialog returns to the profile view, which is then polled for the
        // new name.
        dialogView()!!.findViewById<View>(R.id.button_ok).performClick()
        waitUntil("the saved factory") { text(activity, R.id.text_factory_name) == "Xưởng Mộc Hưng Đà Nẵng" }
        assertEquals("0905111222", text(activity, R.id.text_phone))
        assertEquals("25 Ngô Quyền, Quận Sơn Trà, Thành phố Đà Nẵng", text(activity, R.id.text_address))
        assertEquals("Ghế", text(activity, R.id.text_categories))
        val factory = server.store.find("factories", factoryOf(user))!!
        // Only one photo was picked in this test, so the stored factory holds one image.
        assertEquals(1, factory.getAsJsonArray("images").size())
    }

    @Test
    fun editBankAccountChecksFieldsAndShowsWhatWasSaved() {
        factoryUser("84913000053")
        val activity = openFactory("84913000053")
        activity.findViewById<View>(R.id.text_bank_edit).performClick()
        waitUntil("the bank form") { activity.findViewById<TextView>(R.id.bank_username)?.text.toString() == "NGUYEN VAN HUNG" }
        // The saved bank city is kept when the picker is not touched.
        assertEquals("Thành phố Hà Nội", text(activity, R.id.bank_city_title))
        // Clearing the bank name trips the app's own check, shown as a toast, before anything is
        // sent.
        type(activity, R.id.bank_name, "")
        assertEquals(activity.getString(R.string.msg_bank_info_name_empty), toastAfterClick(activity, R.id.button))
        type(activity, R.id.bank_name, "BIDV")
        type(activity, R.id.bank_number, "12-34")
        // "12-34" passes the app's checks but is refused by the server, whose message shows in a
        // dialog.
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals("Số tài khoản không hợp lệ", dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        type(activity, R.id.bank_number, "2150001234")
        activity.findViewById<View>(R.id.bank_city).performClick()
        // Picking a city here replaces the stored one that the form kept above.
        clickInDialog("Thành phố Hồ Chí Minh")
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals("Cập nhật thông tin xưởng thành công", dialogMessage())
        dialogView()!!.findViewById<View>(R.id.button_ok).performClick()
        waitUntil("the saved bank account") { text(activity, R.id.text_bank_number) == "2150001234" }
        assertEquals("BIDV", text(activity, R.id.text_bank_name))
        assertEquals("Thành phố Hồ Chí Minh", text(activity, R.id.text_bank_city))
        // Saving the bank account leaves the factory's own fields untouched.
        assertEquals("Xưởng Mộc Hưng", text(activity, R.id.text_factory_name))
    }

    @Test
    fun createFactoryThenTheProfileShowsIt() {
        // A user with no factory, so the profile menu offers creation instead of the factory's
        // profile.
        val user = server.addUser("84913000054", "matkhau")
        val main = openProfile("84913000054")
        clickText(main, main.getString(R.string.tab_profile_create_factory))
        val activity = waitForActivity(FactoryActivity::class.java)
        waitUntil("the create form") { activity.findViewById<View>(R.id.factory_name) != null }
        // The photo is checked before any field is typed, so this toast comes first.
        assertEquals(activity.getString(R.string.msg_create_factory_image_empty), toastAfterClick(activity, R.id.button))
        pickPhoto(activity, R.id.factory_avatar)
        type(activity, R.id.factory_name, "Xưởng Gỗ Bình An")
        type(activity, R.id.factory_address, "40 Võ Văn Ngân")
        type(activity, R.id.factory_phone, "0987654321")
        activity.findViewById<View>(R.id.factory_city).performClick()
        clickInDialog("Thành phố Hồ Chí Minh")
        activity.findViewById<View>(R.id.factory_district).performClick()
        clickInDialog("Thành phố Thủ Đức")
        clickPastUpload(activity, R.id.button)
        // The categories are still empty, which stops clickPastUpload's taps at this toast instead
        // of moving to the bank step.
        assertEquals(activity.getString(R.string.msg_create_factory_cate_empty), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.factory_cate_produce).performClick()
        clickInDialog("Tủ")
        clickInDialog("Xong")
        // With every field set, this tap moves the same activity on to the bank form.
        activity.findViewById<View>(R.id.button).performClick()

        waitUntil("the bank form") { activity.findViewById<View>(R.id.bank_username) != null }
        type(activity, R.id.bank_username, "TRAN BINH AN")
        type(activity, R.id.bank_number, "9704 0000")
        activity.findViewById<View>(R.id.bank_city).performClick()
        clickInDialog("Thành phố Hồ Chí Minh")
        // The bank name is still empty, so the app refuses with a toast before any request is
        // sent.
        assertEquals(activity.getString(R.string.msg_bank_info_name_empty), toastAfterClick(activity, R.id.button))
        type(activity, R.id.bank_name, "Techcombank")
        type(activity, R.id.bank_branch, "Thủ Đức")
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals("Số tài khoản không hợp lệ", dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        // The refused bank number leaves the user with no factory in the store.
        assertEquals(0, user.getAsJsonArray("factories").size())

        type(activity, R.id.bank_number, "97040000")
        activity.findViewById<View>(R.id.button).performClick()
        assertEquals("Tạo xưởng thành công", dialogMessage())
        dialogView()!!.findViewById<View>(R.id.button_ok).performClick()
        // The creation screen finishes itself after the success dialog is confirmed.
        waitUntil("the creation screen to close") { activity.isFinishing }

        // The menu now offers the factory's profile instead of its creation.
        waitUntil("the rebuilt menu") { shown(main, main.getString(R.string.tab_profile_factory_info)) }
        // The menu is rebuilt, so the creation entry is gone once the factory exists.
        assertNull(findText(main.window.decorView, main.getString(R.string.tab_profile_create_factory)))
        clickText(main, main.getString(R.string.tab_profile_factory_info))
        val profile = waitForActivity(FactoryActivity::class.java)
        waitUntil("the factory") { text(profile, R.id.text_factory_name) == "Xưởng Gỗ Bình An" }
        assertEquals("0987654321", text(profile, R.id.text_phone))
        assertEquals("40 Võ Văn Ngân, Thành phố Thủ Đức, Thành phố Hồ Chí Minh", text(profile, R.id.text_address))
        assertEquals("Tủ", text(profile, R.id.text_categories))
        assertEquals("TRAN BINH AN", text(profile, R.id.text_bank_username))
        assertEquals("97040000", text(profile, R.id.text_bank_number))
        assertEquals("Techcombank", text(profile, R.id.text_bank_name))
        assertEquals("Thủ Đức", text(profile, R.id.text_bank_branch))
    }

    /**
     * Takes the first entry of the user's "factories" array and reads its "info" field; throws if
     * the user has no factory.
     */
    private fun factoryOf(user: JsonObject) = user.getAsJsonArray("factories")[0].asJsonObject.str("info")

    /** A catalogue product of [factory], made like the seeded one (a TV shelf in two sizes). */
    private fun catalogProduct(factory: String, name: String, status: Int, day: Int): JsonObject = synchronized(server.store) {
        // Deep-copied so that changes to the copy leave the seeded product as it was.
        val product = server.store.find("products", "5c0000000000000000000505")!!.deepCopy()
        // Drops the copied _id so the copy does not carry the seeded product's id.
        product.remove("_id")
        product.addProperty("factory", factory)
        product.addProperty("name", name)
        product.addProperty("status", status)
        server.store.insert("products", product)
        // Timestamps are set on the returned object after the insert; the day is zero-padded to
        // two digits by %02d.
        product.addProperty("ctime", "2024-06-%02dT09:00:00.000Z".format(day))
        product.addProperty("utime", "2024-06-%02dT09:00:00.000Z".format(day))
        product
    }

    private fun openProducts(phone: String): MainActivity {
        val main = openProfile(phone)
        clickText(main, main.getString(R.string.tab_profile_manage_product))
        return main
    }

    private fun products(main: MainActivity): ManageProductHomeFragment? {
        // Searches depth first through every fragment and its child fragments, returning the first
        // ManageProductHomeFragment, or null while the list is not yet attached.
        fun find(fm: FragmentManager): ManageProductHomeFragment? =
                fm.fragments.firstNotNullOfOrNull { it as? ManageProductHomeFragment ?: find(it.childFragmentManager) }
        return find(main.supportFragmentManager)
    }

    /** The list row showing [name], scrolling down to it. */
    private fun row(main: MainActivity, name: String): View {
        waitUntil("row \"$name\"") {
            // Each failed poll scrolls the list 60 pixels further, which also brings later rows,
            // and later pages, on screen.
            shown(main, name).also { if (!it) products(main)?.view?.findViewById<View>(R.id.recycler)?.scrollBy(0, 60) }
        }
        var view: View = findText(main.window.decorView, name)!!
        // Climbs from the name's TextView to the enclosing row layout; throws if the text is not
        // inside a product row.
        while (view.id != R.id.linear_item_product) view = view.parent as View
        return view
    }

    /** Hands the result [from] finished with to the activity that started it for a result. */
    private fun returnResult(from: Activity, to: Activity) {
        // Robolectric does not pass results back by itself, so the finishing activity's result is
        // copied over by hand.
        waitUntil("${from.javaClass.simpleName} to finish") { from.isFinishing }
        // Pops the oldest intent that `to` started for a result, so any earlier one must already
        // have been taken off the queue.
        val started = shadowOf(to).nextStartedActivityForResult
        shadowOf(to).receiveResult(started.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    @Test
    fun catalogueListsTheFactorysProductsPageByPage() {
        val user = factoryUser("84913000036")
        val other = factoryUser("84913000136")
        // day % 3 picks the status: day 7 gives 7 % 3 = 1, so status 5 (shown as "Chờ chấp nhận");
        // day 6 gives 0, so status 1 ("Sản phẩm mới"); day 5 gives 2, so status 10 ("Được chấp
        // nhận").
        for (day in 1..7) catalogProduct(factoryOf(user), "Sản phẩm $day", listOf(1, 5, 10)[day % 3], day)
        catalogProduct(factoryOf(other), "Sản phẩm xưởng khác", 1, 8)
        val main = openProducts("84913000036")
        // Newest first; the rows that fit on screen ask for the second page.
        assertEquals("Chờ chấp nhận", row(main, "Sản phẩm 7").findViewById<TextView>(R.id.text_status).text.toString())
        // Products are listed newest first, so rows 7, 6 and 5 appear before the rest.
        assertEquals("Sản phẩm mới", row(main, "Sản phẩm 6").findViewById<TextView>(R.id.text_status).text.toString())
        assertEquals("Được chấp nhận", row(main, "Sản phẩm 5").findViewById<TextView>(R.id.text_status).text.toString())
        // The first ten characters of the shown time are the day, month and year from the
        // product's ctime.
        assertEquals("07/06/2024", row(main, "Sản phẩm 7").findViewById<TextView>(R.id.text_receive_time).text.toString().take(10))
        // Scrolling down to the oldest product loads the second page.
        row(main, "Sản phẩm 1")
        // All seven of this factory's products are in the adapter and no more, so the other
        // factory's product is left out.
        assertEquals(7, products(main)!!.view!!.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        assertNull(findText(main.window.decorView, "Sản phẩm xưởng khác"))
    }

    @Test
    fun deleteCatalogueProductAndRefusalForAProductAlreadyGone() {
        val user = factoryUser("84913000037")
        val gone = catalogProduct(factoryOf(user), "Kệ sách đã xoá", 1, 2)
        catalogProduct(factoryOf(user), "Ghế đẩu gỗ", 1, 3)
        val main = openProducts("84913000037")
        fun delete(name: String) {
            // The row's more button opens a popup whose first item is delete.
            row(main, name).findViewById<View>(R.id.linear_more_action).performClick()
            // Clicks position 0 of the popup's list; the view and id arguments are not needed for
            // this.
            products(main)!!.window!!.listView!!.performItemClick(null, 0, 0)
            assertEquals(main.getString(R.string.msg_did_you_delete_catalog), dialogMessage())
            // Confirms the delete, which is sent to the server.
            dialogView()!!.findViewById<View>(R.id.button_yes_dialog).performClick()
        }
        delete("Ghế đẩu gỗ")
        waitUntil("the row to go") { !shown(main, "Ghế đẩu gỗ") }
        // The deleted product is gone from the server's table, not just from the list.
        assertNull(server.store.table("products").firstOrNull { it.str("name") == "Ghế đẩu gỗ" })

        // Deleted elsewhere meanwhile: the server's refusal is shown and the row stays.
        synchronized(server.store) { server.store.table("products").remove(gone) }
        delete("Kệ sách đã xoá")
        // The product was already removed from the store, so the server refuses and its message
        // shows in a dialog.
        assertEquals("Không tìm thấy sản phẩm", dialogMessage())
        // The refused delete leaves the row in the list.
        assertEquals(true, shown(main, "Kệ sách đã xoá"))
    }

    @Test
    fun viewCatalogueProductAndSendItForApproval() {
        val user = factoryUser("84913000038")
        val product = catalogProduct(factoryOf(user), "Bàn ăn mặt đá", 1, 4)
        catalogProduct(factoryOf(user), "Tủ giày", 5, 5)
        val main = openProducts("84913000038")

        // A product waiting for approval offers no new request.
        row(main, "Tủ giày").performClick()
        val waiting = waitForActivity(ManageCatalogActivity::class.java)
        waitUntil("the product") { text(waiting, R.id.text_name) == "Tủ giày" }
        assertEquals("Chờ chấp nhận", text(waiting, R.id.text_stage_view))
        // A product already waiting for approval offers no request, so tapping its status opens no
        // dialog.
        waiting.findViewById<View>(R.id.text_stage_view).performClick()
        assertNull(dialogView())
        waiting.finish()
        // Takes the intent of the closed activity off the queue, so returnResult below pops the
        // one for the second product.
        shadowOf(main).nextStartedActivityForResult // closed with no result

        row(main, "Bàn ăn mặt đá").performClick()
        val activity = waitForActivity(ManageCatalogActivity::class.java)
        waitUntil("the product") { text(activity, R.id.text_name) == "Bàn ăn mặt đá" }
        assertEquals("04/06/2024", text(activity, R.id.text_create).take(10))
        assertEquals("Quận Nam Từ Liêm, Thành phố Hà Nội", text(activity, R.id.text_address))
        // Opens the product's detail view; the waited-for section and size come from the seeded
        // product copied by catalogProduct.
        clickText(activity, "Xem chi tiết")
        waitUntil("the product's sections") { shown(activity, "Thân kệ") && shown(activity, "Kích thước S: 40 x 140 x 50") }
        // Back closes the detail view and returns to the product summary in the same activity.
        activity.onBackPressed()

        clickText(activity, activity.getString(R.string.action_send_request))
        assertEquals(activity.getString(R.string.msg_confirm_send_request), dialogMessage())
        dialogView()!!.findViewById<View>(R.id.button_yes_dialog).performClick()
        // After the request the screen shows the waiting status.
        waitUntil("the new status") { text(activity, R.id.text_stage_view) == "Chờ chấp nhận" }
        // The status is read back from the object that catalogProduct returned.
        assertEquals(5, product.get("status").asInt)
        activity.finish()
        // Hands back the result so the list refreshes and shows the new status.
        returnResult(activity, main)
        assertEquals("Chờ chấp nhận", row(main, "Bàn ăn mặt đá").findViewById<TextView>(R.id.text_status).text.toString())
    }

    @Test
    fun createCatalogueProductThroughTheWizardThenItIsListed() {
        val user = factoryUser("84913000039")
        synchronized(server.store) {
            // A stock material of this factory, which step 3 then offers as an extra material.
            server.store.insert("stockMaterials", JsonParser().parse("""{"factory":"${factoryOf(user)}","code":"OV01",
                "name":"Ốc vít inox","unit":"hộp","type":4,"amount":50,"price":35000}""").asJsonObject)
        }
        val main = openProducts("84913000039")
        // The factory has no products yet, so the list shows its empty-state view before the
        // create button is used.
        waitUntil("the empty list") { products(main)?.view?.findViewById<View>(R.id.text_empty_data)?.visibility == View.VISIBLE }
        main.findViewById<View>(R.id.float_create).performClick()
        val activity = waitForActivity(CatalogActivity::class.java)

        // Step 1: name, description and at least one uploaded photo.
        activity.findViewById<View>(R.id.text_next).performClick()
        // Tapping next with empty fields shows a validation dialog before any photo is checked.
        assertEquals(activity.getString(R.string.validate_empty_info_input), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        type(activity, R.id.edit_idea_name, "Bàn trà gỗ óc chó")
        type(activity, R.id.edit_product_description, "Bàn trà tròn, chân chữ X")
        activity.findViewById<View>(R.id.text_next).performClick()
        assertEquals(activity.getString(R.string.msg_selected_at_leat_one_photo), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        pickPhoto(activity, R.id.image_one)
        // The photo's progress view hides once the upload ends, and only then does next move on.
        waitUntil("the photo upload") { activity.findViewById<View>(R.id.progress_one).visibility == View.GONE }
        activity.findViewById<View>(R.id.text_next).performClick()

        // Step 2: one size, one section with its material, paint and size.
        clickInDialog("1 kích thước")
        waitUntil("the section row") { activity.findViewById<View>(R.id.edit_categories_name) != null }
        type(activity, R.id.edit_categories_name, "Mặt bàn")
        type(activity, R.id.edit_categories_number, "1")
        type(activity, R.id.edit_categories_working_hours, "6")
        activity.findViewById<View>(R.id.linear_material).performClick()
        clickInDialog("Gỗ óc chó")
        clickInDialog("Xong")
        activity.findViewById<View>(R.id.linear_paint_kind).performClick()
        clickInDialog("Sơn PU bóng")
        clickInDialog("Xong")
        activity.findViewById<View>(R.id.linear_size_one).performClick()
        waitUntil("the size form") { dialogView()?.findViewById<View>(R.id.edit_size_length) != null }
        // The size dialog's fields are filled directly, since type works on the activity's views,
        // not on a dialog's.
        dialogView()!!.findViewById<TextView>(R.id.edit_size_length).text = "80"
        dialogView()!!.findViewById<TextView>(R.id.edit_size_width).text = "80"
        dialogView()!!.findViewById<TextView>(R.id.edit_size_height).text = "45"
        clickInDialog("Xong")
        // The placeholder "Kích thước 1" disappears once the size has been entered.
        waitUntil("the size") { shown(activity, "Kích thước 1").not() }
        activity.findViewById<View>(R.id.text_category_continue).performClick()

        // Step 3: an extra material and its amount.
        waitUntil("the extra materials step") { activity.findViewById<View>(R.id.image_add_material) != null }
        activity.findViewById<View>(R.id.text_material_continue).performClick()
        // Going on with no extra material shows a validation dialog.
        assertEquals(activity.getString(R.string.validate_must_be_minimum_one_material), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()
        activity.findViewById<View>(R.id.image_add_material).performClick()
        clickInDialog("Ốc vít inox")
        waitUntil("the material row") { activity.findViewById<View>(R.id.edit_material_number) != null }
        type(activity, R.id.edit_material_number, "2")
        activity.findViewById<View>(R.id.text_material_continue).performClick()

        // Step 4: profit and a quantity discount.
        waitUntil("the profit step") { activity.findViewById<View>(R.id.edit_desired_profit) != null }
        // Fills the profit, labour cost and one discount band from quantity 1 to 10 before
        // confirming.
        type(activity, R.id.edit_desired_profit, "20")
        type(activity, R.id.edit_worked_cost, "15")
        type(activity, R.id.edit_number_from, "1")
        type(activity, R.id.edit_number_to, "10")
        type(activity, R.id.edit_hours_from, "10")
        type(activity, R.id.edit_hours_to, "20")
        type(activity, R.id.edit_percent_decrease, "5")
        activity.findViewById<View>(R.id.text_continue_confirm_number).performClick()

        // Step 5 and 6: a category and a style.
        clickText(activity, "Bàn")
        // Picks a sub-category of "Bàn", confirmed with "Xong".
        clickInDialog("Bàn ăn")
        clickInDialog("Xong")
        waitUntil("the chosen category") { text(activity, R.id.text_category_selected) == "Bàn ăn" }
        activity.findViewById<View>(R.id.text_continue).performClick()
        clickText(activity, "Hiện đại")
        activity.findViewById<View>(R.id.text_finish_product_style).performClick()

        // Review: the sections and the estimated price, then done.
        waitUntil("the review, once priced") { shown(activity, "Mặt bàn") && dialogView() == null }
        // Finishing the wizard asks for confirmation in a dialog.
        clickText(activity, activity.getString(R.string.action_done))
        assertEquals(activity.getString(R.string.msg_would_you_like_product_create), dialogMessage())
        dialogView()!!.findViewById<View>(R.id.button_yes_dialog).performClick()
        // Confirming makes the wizard finish with its result, which is handed to the main activity
        // so the list reloads.
        returnResult(activity, main)
        row(main, "Bàn trà gỗ óc chó").performClick()
        val detail = waitForActivity(ManageCatalogActivity::class.java)
        // The place shown for the product comes from the factory's stored district and city.
        waitUntil("the product's place") { text(detail, R.id.text_address) == "Quận Cầu Giấy, Thành phố Hà Nội" }
        // Reads the created product straight from the store to check what the wizard sent.
        val created = server.store.table("products").first { it.str("name") == "Bàn trà gỗ óc chó" }
        assertEquals(1, created.getAsJsonArray("images").size())
        val section = created.getAsJsonArray("sections")[0].asJsonObject
        assertEquals("Mặt bàn" to "Gỗ óc chó", section.str("name") to section.getAsJsonArray("materials")[0].asJsonObject.str("name"))
        // The stored size's depth is "80", matching what was entered in the size dialog.
        assertEquals("80", section.getAsJsonArray("sizes")[0].asJsonObject.str("depth"))
        assertEquals("Ốc vít inox", created.getAsJsonArray("extraMaterials")[0].asJsonObject.getAsJsonObject("material").str("name"))
        assertEquals("Bàn ăn", created.getAsJsonArray("categories")[0].asJsonObject.str("name"))
        assertEquals("Hiện đại", created.getAsJsonArray("styles")[0].asJsonObject.str("name"))
    }
}
