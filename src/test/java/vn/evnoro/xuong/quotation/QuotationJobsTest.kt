/*
 * Drives the quotation tab end to end under Robolectric. Each test logs in through the splash and
 * login screens as an owner of FACTORY. It then works one of these: the waiting-requests list, a
 * request's detail, the quotation wizard, or the accepted-orders list. It checks both what the
 * screens show and the rows left in server.store. The companion starts StandIn once per class,
 * freshStore reloads the seed before every test, and closeActivities clears activities and the
 * token after it, so a test never inherits another's changes. The helpers wait with waitUntil
 * instead of reading at once, because lists and dialogs fill only after the app's server calls.
 * The dialog helpers act only on ShadowDialog's latest dialog, and only while it is showing.
 */
package vn.evnoro.xuong.quotation

import android.app.Activity
import android.graphics.Rect
import android.support.design.widget.TabLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Store
import server.addUser
import server.str
import vn.evnoro.xuong.R
import vn.evnoro.xuong.StandIn
import vn.evnoro.xuong.StandIn.clickText
import vn.evnoro.xuong.StandIn.findText
import vn.evnoro.xuong.StandIn.launch
import vn.evnoro.xuong.StandIn.pullToRefresh
import vn.evnoro.xuong.StandIn.server
import vn.evnoro.xuong.StandIn.type
import vn.evnoro.xuong.StandIn.waitForActivity
import vn.evnoro.xuong.StandIn.waitUntil
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.view.auth.activity.LoginActivity
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.view.quotation.activity.OrderActivity
import vn.evnoro.xuong.view.quotation.activity.OrderRequestActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity

/** The quotation tab's jobs from the launcher, against the stand-in server and its seed. */
@RunWith(RobolectricTestRunner::class)
class QuotationJobsTest {

    /**
     * Ids and row titles from the seed that the tests compare against. SHELF is the request that
     * gets quoted, marked quoted and withdrawn. TABLE_ROW is the oldest waiting request and also
     * the title of the newest order.
     */
    companion object {
        const val FACTORY = "5c0000000000000000000601"
        const val SHELF = "5c0000000000000000000503"
        /**
         * The waiting list shows a request as "city - product". This is the newest request, so it
         * sits at row 0.
         */
        const val SHELF_ROW = "Thành phố Đà Nẵng - Kệ ti vi gỗ óc chó"
        const val TABLE_ROW = "Thành phố Hà Nội - Bàn ăn gỗ sồi 6 ghế"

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

    /** Each test starts from the seed (requests and orders change state). */
    @Before
    fun freshStore() = synchronized(server.store) {
        // Parses stubs/server/seed.json afresh for every test, relative to the working directory.
        // It then swaps the tables' contents under the same store lock the tests take when they
        // clear tables.
        val seed = Store(JsonParser().parse(File("stubs/server/seed.json").readText()).asJsonObject)
        // Clearing before putAll also drops any table that a test created and the seed lacks, such
        // as new quotations.
        server.store.tables.clear()
        server.store.tables.putAll(seed.tables)
    }

    @After
    fun closeActivities() {
        // Runs after every test, whether it passed or failed. The token is reset with the
        // activities so one test's login does not carry into the next.
        StandIn.closeActivities()
        BaseApplication.token = ""
    }

    /** Launcher → login as an owner of the seeded factory → main, on the quotation tab. */
    private fun login(): MainActivity {
        // The account is stored as 84914000001 but typed below with a leading 0, so login only
        // works if the app and server match those two forms. The factories entry with status 1 and
        // info FACTORY is what the routes read as the user's factory (factories[0].info).
        server.addUser("84914000001", "matkhau").add("factories", JsonArray().apply {
            add(JsonObject().apply { addProperty("_id", server.store.newId()); addProperty("status", 1); addProperty("info", FACTORY) })
        })
        launch(SplashScreenActivity::class.java)
        val login = waitForActivity(LoginActivity::class.java)
        type(login, R.id.input_phone, "0914000001")
        type(login, R.id.input_password, "matkhau")
        clickText(login, "Tiếp tục")
        val main = waitForActivity(MainActivity::class.java)
        // Four tabs is the sign that MainActivity has built its tab layout; the tests touch no tab
        // before then.
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        return main
    }

    private fun shown(root: View, text: String) = findText(root, text) != null

    /**
     * Returns null unless the latest dialog is still showing, so a dismissed dialog is never taken
     * for the current one.
     */
    private fun dialogView(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The message of the dialog on screen; the dialog is then closed. */
    private fun dialogMessage(): String {
        // Waits for the message view, reads it, then dismisses the dialog. Without the dismiss,
        // the next dialog check would find this same dialog again.
        waitUntil("a message dialog") { dialogView()?.findViewById<TextView>(R.id.text_content_dialog) != null }
        val text = dialogView()!!.findViewById<TextView>(R.id.text_content_dialog).text.toString()
        ShadowDialog.getLatestDialog().dismiss()
        return text
    }

    private fun clickInDialog(text: String) {
        waitUntil("\"$text\" in a dialog") { dialogView()?.let { findText(it, text) } != null }
        var view: View = findText(dialogView()!!, text)!!
        // Climbs from the matched text view to the nearest ancestor that has a click listener,
        // because a label is often inside a clickable row. If no ancestor has one, the click goes
        // to the topmost view reached.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    private fun typeInDialog(id: Int, text: String) {
        // Throws if no dialog is showing, so callers wait for the dialog first.
        dialogView()!!.findViewById<EditText>(id).setText(text)
    }

    /**
     * The resource entry name only labels the wait. isShown is true only when the view and all its
     * ancestors are visible.
     */
    private fun waitFor(activity: Activity, id: Int) = waitUntil("view ${activity.resources.getResourceEntryName(id)}") {
        activity.findViewById<View>(id)?.isShown == true
    }

    /**
     * Throws if the id is no longer in "products", for example after the request is withdrawn.
     */
    private fun request(id: String): JsonObject = server.store.find("products", id)!!

    /**
     * Throws NoSuchElementException when the request has no entry for FACTORY.
     */
    private fun ownEntry(id: String): JsonObject =
            request(id).getAsJsonArray("factories").map { it.asJsonObject }.first { it.str("info") == FACTORY }

    /** Row [position] of [list], scrolled into view. */
    private fun row(list: RecyclerView, position: Int): View {
        // A holder exists for a position only once it is bound, so the code scrolls, waits, and
        // then looks the holder up again.
        list.scrollToPosition(position)
        waitUntil("row $position") { list.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Types [values] into the fields [ids] of row [position] of [list]. */
    private fun typeInRow(list: RecyclerView, position: Int, ids: List<Int>, values: List<String>) =
            ids.forEachIndexed { i, id -> row(list, position).findViewById<TextView>(id).text = values[i] }

    /** Fills section row [position]: name, count and hours, a size, a material and a paint. */
    private fun section(list: RecyclerView, position: Int, values: List<String>, size: List<String>, material: String, paint: String) {
        // Fills the fields, then the size dialog, then the material picker, then the paint picker,
        // closing each with "Xong". The last wait makes sure the paint has reached the row before
        // the caller adds another section.
        typeInRow(list, position, listOf(R.id.edit_categories_name, R.id.edit_categories_number, R.id.edit_categories_working_hours), values)
        row(list, position).findViewById<View>(R.id.linear_size_one).performClick()
        waitUntil("the size dialog") { dialogView()?.findViewById<View>(R.id.edit_size_length) != null }
        // The three values go in the order length, width, height.
        listOf(R.id.edit_size_length, R.id.edit_size_width, R.id.edit_size_height).forEachIndexed { i, id -> typeInDialog(id, size[i]) }
        clickInDialog("Xong")
        row(list, position).findViewById<View>(R.id.linear_material).performClick()
        clickInDialog(material)
        clickInDialog("Xong")
        row(list, position).findViewById<View>(R.id.linear_paint_kind).performClick()
        clickInDialog(paint)
        clickInDialog("Xong")
        waitUntil("the chosen paint") { text(row(list, position), R.id.text_categories_paint) == paint }
    }

    /** Scrolls the screen holding [list] to its end, until the list's first row is off screen. */
    private fun scrollToEnd(list: RecyclerView) {
        (list.parent as NestedScrollView).scrollTo(0, list.height)
        // getGlobalVisibleRect returns false once no part of row 0 is visible. The cast requires
        // the list's direct parent to be a NestedScrollView.
        waitUntil("the first row off screen") { !row(list, 0).getGlobalVisibleRect(Rect()) }
    }

    private fun waitingList(main: MainActivity, count: Int): RecyclerView {
        val list = main.findViewById<RecyclerView>(R.id.recycler_waiting_for_quotation)
        // Requires both the expected item count and at least one laid-out child, so rows can be
        // read right away.
        waitUntil("$count requests") { list.adapter!!.itemCount == count && list.childCount > 0 }
        return list
    }

    private fun acceptedOrders(main: MainActivity, count: Int): RecyclerView {
        // Tab 1 of segmented_tab is the orders page. Its list is checked with isShown because the
        // page is built only when selected.
        main.findViewById<TabLayout>(R.id.segmented_tab).getTabAt(1)!!.select()
        val list = main.findViewById<RecyclerView>(R.id.recycler_accept_order)
        waitUntil("$count orders") { list.isShown && list.adapter!!.itemCount == count && list.childCount > 0 }
        return list
    }

    @Test
    fun waitingRequestsOfTheFactoryNewestFirstAndPullToRefresh() {
        val main = login()
        // Request 504 is asked of another factory only.
        val list = waitingList(main, 3)
        // Newest first, so the seed's SHELF request comes before the other two.
        assertEquals(SHELF_ROW, text(row(list, 0), R.id.text_name_waiting_quotation))
        assertEquals("9 Bạch Đằng, Hải Châu, Đà Nẵng", text(row(list, 0), R.id.text_address))
        assertEquals("05/05/2024 09:15AM", text(row(list, 0), R.id.text_receive_time))
        assertEquals(main.getString(R.string.msg_quotation_not_yet), text(row(list, 0), R.id.text_status_quotation))
        assertEquals("Thành phố Hồ Chí Minh - Tủ quần áo 3 cánh", text(row(list, 1), R.id.text_name_waiting_quotation))
        assertEquals(TABLE_ROW, text(row(list, 2), R.id.text_name_waiting_quotation))

        // A request quoted meanwhile is gone after a refresh; with none left, the empty text shows.
        ownEntry(SHELF).addProperty("status", 5)
        // Changing the store alone does not update the list; it changes only after a pull to
        // refresh.
        pullToRefresh(main.findViewById(R.id.swipe_fresh))
        waitUntil("the refreshed list") { list.adapter!!.itemCount == 2 }
        assertEquals("Thành phố Hồ Chí Minh - Tủ quần áo 3 cánh", text(row(list, 0), R.id.text_name_waiting_quotation))
        // Clears every request under the store lock, so the refresh returns nothing and the
        // empty-state text appears.
        synchronized(server.store) { server.store.table("products").clear() }
        pullToRefresh(main.findViewById(R.id.swipe_fresh))
        waitFor(main, R.id.text_data_empty_waiting_for_quotation)
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun requestShowsItsDetailAndQuoteNowOpensTheWizardAWithdrawnOneSaysNoData() {
        val main = login()
        val list = waitingList(main, 3)
        // Row 2 is the oldest request, TABLE_ROW.
        row(list, 2).findViewById<View>(R.id.linear_item_quotation).performClick()
        val request = waitForActivity(OrderRequestActivity::class.java)
        waitUntil("the request") { shown(request.window.decorView, "Bàn ăn gỗ sồi 6 ghế") }
        assertEquals("Mặt bàn chữ nhật, chân gỗ tiện, 6 ghế tựa lưng", text(request.window.decorView, R.id.text_description))
        assertEquals("Quận Cầu Giấy, Thành phố Hà Nội", text(request.window.decorView, R.id.text_address))
        assertEquals("1", text(request.window.decorView, R.id.text_number))
        clickText(request, request.getString(R.string.action_quotation))
        val wizard = waitForActivity(QuotationCreateActivity::class.java)
        waitUntil("the product in the header") { text(wizard.window.decorView, R.id.text_order_name) == "Bàn ăn gỗ sồi 6 ghế" }
        // The wizard first asks for one or two sizes. Choosing two is what shows text_size_two.
        clickInDialog("2 kích thước")
        waitFor(wizard, R.id.text_size_two)

        // Another request, withdrawn by the customer meanwhile (no longer on the server).
        synchronized(server.store) { server.store.table("products").remove(request(SHELF)) }
        // The list still holds the stale row 0, so the click opens the detail screen. The detail
        // screen then reports msg_data_empty in a dialog.
        row(list, 0).findViewById<View>(R.id.linear_item_quotation).performClick()
        val gone = waitForActivity(OrderRequestActivity::class.java)
        assertEquals(gone.getString(R.string.msg_data_empty), dialogMessage())
    }

    @Test
    fun quoteThroughTheWizardWithEachStepsChecksThenTheRequestLeavesTheWaitingList() {
        val main = login()
        val list = waitingList(main, 3)
        row(list, 0).findViewById<View>(R.id.linear_item_quotation).performClick()
        val request = waitForActivity(OrderRequestActivity::class.java)
        clickText(request, request.getString(R.string.action_quotation))
        val q = waitForActivity(QuotationCreateActivity::class.java)

        // 1. Sections: name, count, hours, size, material, paint; three, the first off screen at "continue".
        clickInDialog("1 kích thước")
        // Choosing "1 kích thước" leaves one empty section row.
        waitFor(q, R.id.edit_categories_name)
        // A second row with a name typed, then the first row deleted twice: each delete takes its own row, the other keeps its text.
        val sections = q.findViewById<RecyclerView>(R.id.recycler_product_category)
        q.findViewById<View>(R.id.image_category_add).performClick()
        typeInRow(sections, 1, listOf(R.id.edit_categories_name), listOf("Cánh tủ"))
        // Deleting row 0 must remove that row and not the last one. After the delete, the row left
        // at position 0 still reads "Cánh tủ".
        row(sections, 0).findViewById<View>(R.id.image_delete).performClick()
        waitUntil("one section") { sections.childCount == 1 }
        assertEquals("Cánh tủ", text(row(sections, 0), R.id.edit_categories_name))
        row(sections, 0).findViewById<View>(R.id.image_delete).performClick()
        // With no rows left there is no name field, which is how the empty list is detected.
        waitUntil("no section") { q.findViewById<View>(R.id.edit_categories_name) == null }
        clickText(q, "Tiếp tục")
        // With no section at all, the wizard refuses to continue with
        // validate_must_be_minimum_one_category.
        assertEquals(q.getString(R.string.validate_must_be_minimum_one_category), dialogMessage())
        q.findViewById<View>(R.id.image_category_add).performClick()
        waitFor(q, R.id.edit_categories_name)
        clickText(q, "Tiếp tục")
        // A blank section gives a different message from no section at all.
        assertEquals(q.getString(R.string.validate_please_enter_enough_information), dialogMessage())
        type(q, R.id.edit_categories_name, "Thân kệ")
        type(q, R.id.edit_categories_number, "1")
        type(q, R.id.edit_categories_working_hours, "10")
        q.findViewById<View>(R.id.linear_size_one).performClick()
        // Resetting first makes the latest toast come from this click.
        ShadowToast.reset()
        clickInDialog("Xong")
        // Empty size fields raise a toast and leave the dialog open, so the sizes are typed into
        // it next.
        assertEquals(q.getString(R.string.validate_empty_info_input), ShadowToast.getTextOfLatestToast())
        typeInDialog(R.id.edit_size_length, "100")
        typeInDialog(R.id.edit_size_width, "50")
        typeInDialog(R.id.edit_size_height, "50")
        clickInDialog("Xong")
        q.findViewById<View>(R.id.linear_material).performClick()
        // Both materials are ticked in one dialog before "Xong". The row then shows them joined
        // with ", ".
        clickInDialog("Gỗ sồi")
        clickInDialog("Gỗ óc chó")
        clickInDialog("Xong")
        q.findViewById<View>(R.id.linear_paint_kind).performClick()
        clickInDialog("Sơn PU bóng")
        clickInDialog("Xong")
        waitUntil("the chosen paint") { q.findViewById<TextView>(R.id.text_categories_paint).text.toString() == "Sơn PU bóng" }
        assertEquals("Gỗ sồi, Gỗ óc chó", q.findViewById<TextView>(R.id.text_categories_materials).text.toString())
        q.findViewById<View>(R.id.image_category_add).performClick()
        section(sections, 1, listOf("Cánh tủ", "2", "4"), listOf("60", "40", "20"), "Gỗ MDF chống ẩm", "Sơn NC mờ")
        q.findViewById<View>(R.id.image_category_add).performClick()
        section(sections, 2, listOf("Ngăn kéo", "1", "3"), listOf("40", "40", "15"), "Gỗ MDF chống ẩm", "Sơn PU bóng")
        // Scrolls so the first section is off screen when "Tiếp tục" is pressed.
        scrollToEnd(sections)
        clickText(q, "Tiếp tục")

        // 2. Extra materials from the factory's stock, with an amount.
        waitFor(q, R.id.image_add_material)
        clickText(q, "Tiếp tục")
        assertEquals(q.getString(R.string.validate_must_be_minimum_one_material), dialogMessage())
        q.findViewById<View>(R.id.image_add_material).performClick()
        // Picking a stock item adds its row at once. With its amount left empty, the next continue
        // fails with validate_please_enter_enough_information.
        clickInDialog("Ốc vít")
        waitFor(q, R.id.edit_material_number)
        clickText(q, "Tiếp tục")
        assertEquals(q.getString(R.string.validate_please_enter_enough_information), dialogMessage())
        // Two rows between the others deleted again: each delete takes its own row and keeps the amounts typed.
        for (name in listOf("Gỗ sồi", "Gỗ MDF chống ẩm", "Thép hộp 20x40")) {
            // The rows are now: Ốc vít, Gỗ sồi, Gỗ MDF chống ẩm, Thép hộp 20x40.
            q.findViewById<View>(R.id.image_add_material).performClick()
            clickInDialog(name)
        }
        val extras = q.findViewById<RecyclerView>(R.id.recycler_product_material)
        typeInRow(extras, 0, listOf(R.id.edit_material_number), listOf("2"))
        typeInRow(extras, 3, listOf(R.id.edit_material_number), listOf("15"))
        // Deleting row 1 twice removes Gỗ sồi (4 rows down to 3) and then Gỗ MDF chống ẩm (3 down
        // to 2). The amounts typed into rows 0 and 3 must stay with their materials.
        for (left in 3 downTo 2) {
            row(extras, 1).findViewById<View>(R.id.image_material_delete).performClick()
            waitUntil("$left extra materials") { extras.childCount == left }
        }
        assertEquals(listOf("Ốc vít 2", "Thép hộp 20x40 15"),
                (0..1).map { "${text(row(extras, it), R.id.text_material_name)} ${text(row(extras, it), R.id.edit_material_number)}" })
        clickText(q, "Tiếp tục")

        // 3. Profit, labour cost and three quantity discounts whose ranges must grow; the profit row off screen at "continue".
        waitFor(q, R.id.edit_desired_profit)
        clickText(q, "Tiếp tục")
        assertEquals(q.getString(R.string.validate_please_enter_enough_information), dialogMessage())
        type(q, R.id.edit_desired_profit, "20")
        type(q, R.id.edit_worked_cost, "50000")
        val discounts = q.findViewById<RecyclerView>(R.id.recycler_product_confirm_number)
        val discountFields = listOf(R.id.edit_number_from, R.id.edit_number_to, R.id.edit_hours_from, R.id.edit_hours_to, R.id.edit_percent_decrease)
        // The first discount goes at adapter position 2, so positions 0 and 1 of this list hold
        // other rows. Its quantity range is typed as 5 to 1, which is out of order.
        typeInRow(discounts, 2, discountFields, listOf("5", "1", "10", "20", "10"))
        q.findViewById<View>(R.id.image_add_confirm_number).performClick()
        typeInRow(discounts, 3, discountFields, listOf("6", "10", "20", "30", "15"))
        q.findViewById<View>(R.id.image_add_confirm_number).performClick()
        typeInRow(discounts, 4, discountFields, listOf("11", "20", "30", "50", "20"))
        scrollToEnd(discounts)
        clickText(q, "Tiếp tục")
        // Refused because the first row's range does not grow. Only its two quantity fields are
        // retyped below, to 1 and 5.
        assertEquals(q.getString(R.string.validate_the_number_must_be_larger_than_the_previous), dialogMessage())
        // Corrected to 1-5, which makes the stored ranges [1,5], [6,10], [11,20].
        typeInRow(discounts, 2, discountFields.take(2), listOf("1", "5"))
        clickText(q, "Tiếp tục")

        // 4. Category and its sub-categories (categories?cat_id=).
        waitFor(q, R.id.text_category_selected)
        clickText(q, "Tiếp tục")
        assertEquals(q.getString(R.string.validate_empty_info_input), dialogMessage())
        // Choosing a category opens a dialog of its sub-categories, and one of them must be
        // ticked.
        clickText(q, "Bàn")
        clickInDialog("Bàn ăn")
        clickInDialog("Xong")
        waitUntil("the chosen sub-category") { q.findViewById<TextView>(R.id.text_category_selected).text.toString() == "Bàn ăn" }
        clickText(q, "Tiếp tục")

        // 5. Styles.
        waitFor(q, R.id.recycler_product_style)
        clickText(q, "Tiếp tục")
        assertEquals(q.getString(R.string.validate_empty_info_input), dialogMessage())
        clickText(q, "Hiện đại")
        clickText(q, "Tiếp tục")

        // 6. Review with the estimate of each section's first material. Thân kệ: oak boards of a 100x50x50 cm box (2.5 m2 x 2 cm =
        // 0.05 m3 x 18,000,000 = 900,000), PU paint for 2.5 m2 (0.25 l x 120,000 = 30,000), 10 h x 50,000; Cánh tủ: 2 x (an MDF
        // sheet 450,000 + NC paint for 0.88 m2 7,480) + 4 h x 50,000; Ngăn kéo: 450,000 + PU for 0.56 m2 6,720 + 3 h x 50,000;
        // 2 boxes of screws x 35,000 and 15 kg of steel (0.015 t x 22,000,000): 3,551,680 + 20% a unit; the request's 2 units
        // fall in the 1-5 range: -10%.
        waitFor(q, R.id.recycler_review_quotation)
        val review = q.findViewById<RecyclerView>(R.id.recycler_review_quotation)
        // Rows 0 to 2 hold the sections, rows 4 and 5 the two extra materials, and row 10 the
        // price.
        waitUntil("the review") { review.adapter?.itemCount == 11 }
        assertEquals("2 hộp", text(row(review, 4), R.id.text_review_material_amount))
        assertEquals("15 kg", text(row(review, 5), R.id.text_review_material_amount))
        val price = row(review, 10)
        // Unit price is 3,551,680 × 1.2 = 4,262,016. The total is 4,262,016 × 2 units × 0.9 =
        // 7,671,628.8, shown as 7,671,629. Total hours are 10 + 4 + 3 = 17: each section's hours
        // are counted once, not multiplied by its count.
        waitUntil("the estimate") { text(price, R.id.text_review_price) == "Đơn giá: 4,262,016 VNĐ" }
        assertEquals("Thành tiền: 7,671,629 VNĐ", text(price, R.id.text_review_total_price))
        assertEquals("Tổng thời gian: 17 giờ", text(price, R.id.text_review_total_hours))
        // Walnut instead (35,000,000 a m3): 850,000 more a unit before the profit.
        row(review, 0).findViewById<View>(R.id.linear_review_material).performClick()
        clickInDialog("Gỗ óc chó")
        waitUntil("walnut chosen") { text(row(review, 0), R.id.text_review_material) == "Gỗ óc chó" }
        // The estimate changes only after "Xem giá". With walnut the unit cost is 3,551,680 +
        // 850,000 = 4,401,680, and × 1.2 gives 5,282,016.
        clickText(q, "Xem giá")
        waitUntil("the new estimate") { text(row(review, 10), R.id.text_review_price) == "Đơn giá: 5,282,016 VNĐ" }
        // 5,282,016 × 2 × 0.9 = 9,507,628.8, shown as 9,507,629.
        assertEquals("Thành tiền: 9,507,629 VNĐ", text(row(review, 10), R.id.text_review_total_price))

        // The customer closes the request before the quotation arrives: refused; reopened: sent.
        request(SHELF).addProperty("status", 30)
        // Status 30 on the request makes the server refuse the quotation, and the refusal's text
        // appears in a dialog.
        clickText(q, q.getString(R.string.action_send_quotation))
        assertEquals("Yêu cầu đã đóng, không nhận thêm báo giá", dialogMessage())
        request(SHELF).addProperty("status", 20)
        clickText(q, q.getString(R.string.action_send_quotation))
        // After OK, both the wizard and the request screen close. The waiting list drops the
        // request without a pull to refresh.
        clickInDialog("OK")
        waitUntil("both screens closed") { q.isFinishing && request.isFinishing }
        waitUntil("the request off the waiting list") { list.adapter!!.itemCount == 2 }
        assertEquals("Thành phố Hồ Chí Minh - Tủ quần áo 3 cánh", text(row(list, 0), R.id.text_name_waiting_quotation))

        // Sending stores the new quotation's id in the factory's entry as "biding" and sets that
        // entry's status to 5, the status the waiting list leaves out.
        val quotation = server.store.find("quotations", ownEntry(SHELF).str("biding"))!!
        assertEquals(5, ownEntry(SHELF).get("status").asInt)
        val stored = quotation.getAsJsonArray("sections").map { it.asJsonObject }
        assertEquals(listOf("Thân kệ 1 10", "Cánh tủ 2 4", "Ngăn kéo 1 3"), stored.map { "${it.str("name")} ${it.str("count")} ${it.str("time")}" })
        // Each section's first size stores the typed length as depth: 100, 60 and 40.
        assertEquals(listOf(100, 60, 40), stored.map { it.getAsJsonArray("sizes")[0].asJsonObject.get("depth").asInt })
        // Each range is compared as its JSON array text.
        assertEquals(listOf("[1,5]", "[6,10]", "[11,20]"), quotation.getAsJsonArray("quotations").map { it.asJsonObject.get("range").toString() })
        assertEquals(20.0, quotation.get("desiredProfit").asDouble, 0.0)
        assertEquals(listOf("Gỗ sồi", "Gỗ óc chó"), stored[0].getAsJsonArray("materials").map { it.asJsonObject.str("name") })
        assertEquals("Ốc vít", quotation.getAsJsonArray("extraMaterials")[0].asJsonObject.getAsJsonObject("material").str("name"))
        assertEquals("Bàn ăn", quotation.getAsJsonArray("categories")[0].asJsonObject.str("name"))
        assertEquals("Hiện đại", quotation.getAsJsonArray("styles")[0].asJsonObject.str("name"))
    }

    /** Opens the order of row [position] (at [address]) of the orders page. */
    private fun openOrder(list: RecyclerView, position: Int, address: String): OrderActivity {
        val row = row(list, position)
        // The address is checked before the click so that a wrong row fails here and not deeper in
        // the test.
        assertEquals(address, text(row, R.id.text_address))
        row.findViewById<View>(R.id.linear_item_quotation).performClick()
        val order = waitForActivity(OrderActivity::class.java)
        waitFor(order, R.id.text_name)
        return order
    }

    /** Says yes to the question shown, then OK to the server's answer; the order screen closes and reports the change. */
    private fun confirmAndReturn(main: MainActivity, order: OrderActivity, question: Int) {
        // Matches the dialog text to the expected question, so a confirm meant for a different
        // action fails here.
        waitUntil("the question") { dialogView()?.findViewById<TextView>(R.id.text_content_dialog)?.text?.toString() == order.getString(question) }
        dialogView()!!.findViewById<View>(R.id.button_yes_dialog).performClick()
        clickInDialog("OK")
        waitUntil("the order screen closed") { order.isFinishing }
        // Robolectric does not hand a finished activity's result back to its caller by itself.
        // receiveResult passes the order screen's result code to MainActivity for the intent that
        // started it.
        shadowOf(main).receiveResult(order.intent, shadowOf(order).resultCode, null)
    }

    @Test
    fun incomingOrderDetailAndSpecificationThenDoMake() {
        val main = login()
        val list = acceptedOrders(main, 9)
        val address = "45 Nguyễn Văn Linh, Quận 7, TP Hồ Chí Minh"
        assertEquals("Chờ xác nhận", text(row(list, 1), R.id.text_status_quotation))
        val order = openOrder(list, 1, address)
        waitUntil("the product") { text(order.window.decorView, R.id.text_name) == "Tủ quần áo 3 cánh" }

        clickText(order, "Xem chi tiết")
        waitFor(order, R.id.recycler_review_order)
        waitUntil("the section as ordered") { shown(order.window.decorView, "Thân tủ") }
        val section = order.window.decorView
        // The size reads "Kích thước L: " followed by msg_size_category formatted with 60, 180 and
        // 220.
        assertEquals("Kích thước L: " + order.getString(R.string.msg_size_category, 60, 180, 220), text(section, R.id.text_review_category_size))
        assertEquals("Gỗ MDF chống ẩm", text(section, R.id.text_review_material))
        assertEquals("Sơn lót chống ẩm", text(section, R.id.text_review_paint))
        // Back leaves the detail view for the order view, where the do-make button is shown again.
        order.onBackPressed()
        waitFor(order, R.id.button_do_make_order)

        order.findViewById<View>(R.id.button_do_make_order).performClick()
        confirmAndReturn(main, order, R.string.msg_would_you_like_order_do_make)
        waitUntil("the order taken") { text(row(list, 1), R.id.text_status_quotation) == "Đang đợi chuyển tiền cọc" }
        // Taking the order sets order 801 to status 10, the status labelled "Đang đợi chuyển tiền
        // cọc".
        assertEquals(10, server.store.find("orders", "5c0000000000000000000801")!!.get("status").asInt)
    }

    @Test
    fun rejectRemovesTheOrderAndTheServerRefusesTakingAnOrderTwice() {
        val main = login()
        val list = acceptedOrders(main, 9)
        val order = openOrder(list, 0, "56 Xuân Thủy, Cầu Giấy, Hà Nội")
        order.findViewById<View>(R.id.button_reject_order).performClick()
        confirmAndReturn(main, order, R.string.msg_would_you_like_order_reject)
        // A rejected order leaves the list, which goes from 9 rows to 8 and shifts the next order
        // up to row 0. In the store, order 809 gets status 11.
        waitUntil("the order gone") { list.adapter!!.itemCount == 8 }
        assertEquals("45 Nguyễn Văn Linh, Quận 7, TP Hồ Chí Minh", text(row(list, 0), R.id.text_address))
        assertEquals(11, server.store.find("orders", "5c0000000000000000000809")!!.get("status").asInt)

        // Position 6 is counted after the removal. This row is an order that was already taken.
        val taken = openOrder(list, 6, "12 Trần Thái Tông, Cầu Giấy, Hà Nội")
        taken.findViewById<View>(R.id.button_do_make_order).performClick()
        waitUntil("the question") { dialogView()?.findViewById<View>(R.id.button_yes_dialog) != null }
        dialogView()!!.findViewById<View>(R.id.button_yes_dialog).performClick()
        // Only the question's yes button is awaited here. The refusal arrives as a message naming
        // the order code.
        assertEquals("Đơn hàng DH0002 không thể chuyển sang trạng thái này", dialogMessage())
    }

    @Test
    fun ordersOfTheFactoryNewestFirstWithTheirStatusAndPullToRefresh() {
        val main = login()
        val list = acceptedOrders(main, 9)
        // The two offers are the newest; then the orders taken, from deposit (10) to done (99).
        val first = row(list, 0)
        assertEquals("56 Xuân Thủy, Cầu Giấy, Hà Nội", text(first, R.id.text_address))
        assertEquals(TABLE_ROW, text(first, R.id.text_name_waiting_quotation))
        assertEquals("22/05/2024 08:00AM", text(first, R.id.text_receive_time))
        val labels = listOf("Chờ xác nhận", "Chờ xác nhận", "Bắt đầu giao hàng", "Đã hoàn thành sản phẩm", "Đang làm", "Đang làm",
                "Đã nhận tiền cọc", "Đang đợi chuyển tiền cọc", "Hoàn tất đơn hàng")
        // Reads all nine status labels in order; doing so scrolls the list down to its last row.
        assertEquals(labels, labels.indices.map { text(row(list, it), R.id.text_status_quotation) })

        // An offer taken meanwhile shows its new status after a refresh.
        server.store.find("orders", "5c0000000000000000000809")!!.addProperty("status", 10)
        // Brings the list back to row 0 so the pull starts from the top.
        row(list, 0)
        pullToRefresh(main.findViewById(R.id.refresh_list_order))
        // The new status appears only after the refresh: order 809 with status 10 reads "Đang đợi
        // chuyển tiền cọc".
        waitUntil("the new status") { text(row(list, 0), R.id.text_status_quotation) == "Đang đợi chuyển tiền cọc" }
    }
}
