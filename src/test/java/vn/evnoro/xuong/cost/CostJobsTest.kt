/*
 * Drives the app's cost screens end to end under Robolectric. Each test seeds the server's store
 * directly through row, cost and worker, logs in through openTab or openCosts, then works the UI
 * with clicks, typed text, date pickers and popup menus, and checks both what is shown and what
 * the store holds afterwards. The companion starts the server once for the class and stops it
 * after all tests. closeActivities runs after each test, so the next one starts again from the
 * launcher with no token. Each test uses its own phone number and factory, and one test also seeds
 * a foreign factory's cost to check that it stays hidden.
 */
package vn.evnoro.xuong.cost

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AbsListView
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.addUser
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
import vn.evnoro.xuong.view.cost.acitivity.PowerActivity
import vn.evnoro.xuong.view.cost.acitivity.WorkedActivity
import vn.evnoro.xuong.view.cost.acitivity.WorkerCreateActivity
import vn.evnoro.xuong.view.main.activity.MainActivity

/** The cost, depreciation, worker and report jobs from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CostJobsTest {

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

    /**
     * Captured when the test instance is created; recordEditAndDeleteACost reads its year and
     * zero-based month to pick dates in the current month.
     */
    private val today: Calendar = Calendar.getInstance()
    /**
     * Formats the month that lies back months before now as "M/YYYY", with no leading zero, which
     * is the form the tests seed into costs and look for on screen. Calendar months count from 0,
     * hence the +1, and add rolls the year over, so going back one month from January yields "12/"
     * with the previous year.
     */
    private fun month(back: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, -back)
        return "${c.get(Calendar.MONTH) + 1}/${c.get(Calendar.YEAR)}"
    }

    /**
     * Runs after each test: it closes what the test left open and empties the stored token, so the
     * next launch goes through the login screen instead of resuming this session.
     */
    @After
    fun closeActivities() {
        StandIn.closeActivities()
        BaseApplication.token = ""
    }

    /** A user whose account has a factory (as users/info gives it once the factory exists); returns the factory id. */
    private fun factoryUser(phone: String): String {
        // The factory id is made first and placed as info under the user's factories entry; the
        // returned id is what cost, worker and row stamp into the factory field of seeded rows.
        val factory = server.store.newId()
        server.addUser(phone, "matkhau").add("factories", JsonArray().apply {
            add(JsonObject().apply { addProperty("_id", server.store.newId()); addProperty("status", 1); addProperty("info", factory) })
        })
        return factory
    }

    /**
     * Builds one row for table owned by factory and inserts it while holding the store's monitor,
     * so the insert does not interleave with other code that locks the store. Numbers keep their
     * JSON number type and everything else is stored as a string: an Int cost stays numeric, while
     * a type passed as a String stays text. The result is what the store's insert returns, and
     * tests keep it to read its _id or to compare it later.
     */
    private fun row(table: String, factory: String, vararg values: Pair<String, Any>): JsonObject = synchronized(server.store) {
        val obj = JsonObject()
        obj.addProperty("factory", factory)
        for ((k, v) in values) if (v is Number) obj.addProperty(k, v) else obj.addProperty(k, v.toString())
        server.store.insert(table, obj)
    }

    /**
     * Dates are D/M/YYYY: for month "M/YYYY", fromDate and toDate become day 1 and day 2 of that
     * month, so month(0) gives a cost that falls within the current month.
     */
    private fun cost(factory: String, type: Int, name: String, amount: Int, month: String) =
            row("costs", factory, "name" to name, "cost" to amount, "cost_type" to type, "fromDate" to "1/${month}",
                    "toDate" to "2/${month}", "month" to month)

    /**
     * Seeds an active worker (status 1) with the fixed start date 1/3/2024 that the worker rows
     * later show; type goes in as a String, matching how row stores non-numbers.
     */
    private fun worker(factory: String, type: Int, name: String, salary: Int) =
            row("workers", factory, "name" to name, "cost" to salary, "type" to type.toString(), "position" to "Thợ mộc",
                    "fromDate" to "1/3/2024", "status" to 1, "note" to "")

    /** Launcher → login → main → the given tab. */
    private fun openTab(phone: String, tab: Int): MainActivity {
        launch(SplashScreenActivity::class.java)
        val login = waitForActivity(LoginActivity::class.java)
        // The store keeps numbers in the 84 form, while the login field takes the local form, so
        // "84913000001" is typed as "0913000001".
        type(login, R.id.input_phone, "0" + phone.removePrefix("84"))
        type(login, R.id.input_password, "matkhau")
        clickText(login, "Tiếp tục")
        val main = waitForActivity(MainActivity::class.java)
        // Waiting for all four tabs guards getTabAt, which would return null on a TabLayout that
        // is not yet filled.
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        return main
    }

    private fun openCosts(phone: String): MainActivity {
        // Tab index 2 holds the entry to cost management; the cost summary stays inside the main
        // activity, so later lookups use main.
        val main = openTab(phone, 2)
        clickText(main, main.getString(R.string.tab_profile_manage_cost))
        return main
    }

    /**
     * Searches the whole window's view tree, so a match anywhere on screen counts, not only a
     * match inside a list.
     */
    private fun shown(activity: Activity, text: String) = findText(activity.window.decorView, text) != null

    private fun waitText(activity: Activity, text: String) = waitUntil("\"$text\"") { shown(activity, text) }

    /**
     * Reads the newest toast Robolectric recorded, so waitToast only matches the text of the last
     * toast shown.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun waitToast(text: String) = waitUntil("toast \"$text\"") { toast() == text }

    /** Sets the date of the picker on screen and presses its OK button. */
    private fun pickDate(year: Int, month: Int, day: Int) {
        // The wait makes sure the click that opens the picker has taken effect. updateDate takes a
        // zero-based month, so pickDate(2024, 4, 15) selects 15 May, shown as 15/5/2024. Idling
        // the main looper afterwards runs the picker's callback, and the screen updates it posts,
        // before the next step reads them.
        waitUntil("a date picker") { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirmYes() {
        // Waits for the app's own confirm dialog, recognised by its yes-button id, and presses
        // that button; a dialog without button_yes_dialog does not count.
        waitUntil("the confirm dialog") { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.button_yes_dialog) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_yes_dialog).performClick()
    }

    /** Taps the "more" button of the list row showing [name], then the popup item [action]. */
    private fun rowAction(activity: Activity, name: String, action: String) {
        // Climbs from the view showing name until its parent is the RecyclerView, which makes view
        // the whole list item, and uses that item's own more button so the menu belongs to the
        // right row. The popup opens in a separate window, so its item is found through popupRoots
        // and clicked through its enclosing AbsListView with its adapter position, as a real tap
        // on the list would report it.
        waitText(activity, name)
        var view: View = findText(activity.window.decorView, name)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        view.findViewById<View>(R.id.linear_more_action).performClick()
        waitUntil("the popup item $action") { popupRoots().any { findText(it, action) != null } }
        val item = popupRoots().firstNotNullOf { findText(it, action) }
        var list: View = item
        while (list !is AbsListView) list = list.parent as View
        list.performItemClick(item, list.getPositionForView(item), 0)
    }

    @Suppress("UNCHECKED_CAST")
    private fun popupRoots(): List<View> {
        // Reads the private mViews list of WindowManagerGlobal by reflection to get the root view
        // of every window, popups included. reversed returns the list newest-first, so
        // firstNotNullOf finds the text in the topmost popup.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global) as List<View>).reversed()
    }

    @Test
    fun monthTotalAndCostsOfOneKindFilteredByMonth() {
        // The five 1,000 costs three months back are of the same kind as this month's and last
        // month's electricity, so that kind's list holds seven of this factory's costs.
        val factory = factoryUser("84913000001")
        for (i in 1..5) cost(factory, 7, "Điện phụ $i", 1_000, month(3))
        cost(factory, 7, "Tiền điện tháng này", 1_200_000, month(0))
        cost(factory, 8, "Thuê xưởng tháng này", 3_000_000, month(0))
        cost(factory, 7, "Tiền điện tháng trước", 800_000, month(1))
        cost(server.store.newId(), 7, "Điện của xưởng khác", 9_000_000, month(0))

        val main = openCosts("84913000001")
        // The current month's total for this factory is 1,200,000 plus 3,000,000, giving
        // 4,200,000; last month's 800,000, the old costs and the foreign factory's 9,000,000 stay
        // out of it.
        waitText(main, "4200000 VNĐ")
        // The month button shows the current month; picking day 1 of the previous month switches
        // the total to that month's single 800,000 cost.
        clickText(main, main.getString(R.string.action_cost_management_month, month(0)))
        val last = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        pickDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1)
        waitText(main, "800000 VNĐ")

        clickText(main, "Điện")
        val power = waitForActivity(PowerActivity::class.java)
        waitText(power, "Tiền điện tháng này")
        // Rows of one kind show the amount with no grouping and "VND", and the month as "M/YYYY".
        assertEquals("1200000 VND", rowText(power, "Tiền điện tháng này", R.id.text_cost))
        assertEquals("Thời điểm phát sinh: ${month(0)}", rowText(power, "Tiền điện tháng này", R.id.text_month))
        // Seven power costs: the second page comes when the list is scrolled to its end.
        val list = power.findViewById<RecyclerView>(R.id.recycler_power_management)
        // Each pass scrolls to the last loaded row, which loads the next page, until all seven
        // costs of this kind are in. The 3,000,000 cost of the other kind and the foreign
        // factory's cost must not be listed.
        waitUntil("the second page") { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 7 }
        assertNull(findText(power.window.decorView, "Thuê xưởng tháng này"))
        assertNull(findText(power.window.decorView, "Điện của xưởng khác"))

        // Filtering to last month leaves the single 800,000 row. "Tất cả" drops the filter, and
        // the wait is for six rows, with no scroll after the reload.
        clickText(power, power.getString(R.string.msg_filter_month))
        pickDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1)
        waitUntil("the month's costs") { list.adapter!!.itemCount == 1 }
        waitText(power, "Tiền điện tháng trước")
        clickText(power, "Tất cả")
        waitUntil("all costs again") { list.adapter!!.itemCount == 6 }
    }

    /**
     * Climbs to the list item that shows name and reads the text view id inside that same item, so
     * fields of different rows are not mixed up; it throws if name is not on screen.
     */
    private fun rowText(activity: Activity, name: String, id: Int): String {
        var view: View = findText(activity.window.decorView, name)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun recordEditAndDeleteACost() {
        val factory = factoryUser("84913000002")
        // Kept so the test can check later which costs remain after the deletes.
        val gone = cost(factory, 9, "Sơn lại tường", 500_000, month(0))
        val main = openCosts("84913000002")
        clickText(main, "Bảo trì")
        val power = waitForActivity(PowerActivity::class.java)
        waitText(power, power.getString(R.string.title_maintenance))
        // Saving the empty form is refused with a toast before anything is stored.
        power.findViewById<View>(R.id.image_create).performClick()
        waitUntil("the cost form") { power.findViewById<View>(R.id.button_save) != null }
        power.findViewById<View>(R.id.button_save).performClick()
        waitToast(power.getString(R.string.validate_empty_info_input))

        type(power, R.id.edit_cost_name, "Bảo dưỡng máy cưa")
        type(power, R.id.edit_cost, "1500000")
        // Dates are picked in the current month, so the stored month must equal month(0).
        val y = today.get(Calendar.YEAR)
        val m = today.get(Calendar.MONTH)
        power.findViewById<View>(R.id.text_from).performClick()
        pickDate(y, m, 1)
        power.findViewById<View>(R.id.text_to).performClick()
        pickDate(y, m, 20)
        power.findViewById<View>(R.id.text_cost_incurred_time).performClick()
        pickDate(y, m, 10)
        // From moved past To: the stale To and month are cleared, so both are picked again.
        power.findViewById<View>(R.id.text_from).performClick()
        pickDate(y, m, 25)
        // With From on the 25th, after a To on the 20th, msg_cost_to formatted with an empty
        // string is the To label with no date, and the incurred time is blank. Both are then
        // picked again in order before saving.
        assertEquals(power.getString(R.string.msg_cost_to, ""), power.findViewById<TextView>(R.id.text_to).text.toString())
        assertEquals("", power.findViewById<TextView>(R.id.text_cost_incurred_time).text.toString())
        power.findViewById<View>(R.id.text_from).performClick()
        pickDate(y, m, 1)
        power.findViewById<View>(R.id.text_to).performClick()
        pickDate(y, m, 20)
        power.findViewById<View>(R.id.text_cost_incurred_time).performClick()
        pickDate(y, m, 10)
        power.findViewById<View>(R.id.button_save).performClick()
        waitToast(power.getString(R.string.msg_cost_create_success))
        waitText(power, "Bảo dưỡng máy cưa")
        assertEquals("1500000 VND", rowText(power, "Bảo dưỡng máy cưa", R.id.text_cost))
        // The stored row shows that the form writes this screen's cost_type 9, a From date in
        // D/M/YYYY with the month counted from 1, and month(0) from the incurred-time pick.
        val stored = server.store.table("costs").single { it.get("name").asString == "Bảo dưỡng máy cưa" }
        assertEquals(9, stored.get("cost_type").asInt)
        assertEquals("1/${m + 1}/$y", stored.get("fromDate").asString)
        assertEquals(month(0), stored.get("month").asString)

        // Edit: the row opens the form filled from costs/{id}.
        clickText(power, "Bảo dưỡng máy cưa")
        // The edit form fills from the server after it opens, so the wait is on the name field.
        // The amount comes back with thousands separators, "1,500,000", unlike the list's "VND"
        // text.
        waitUntil("the stored name") { power.findViewById<TextView>(R.id.edit_cost_name)?.text.toString() == "Bảo dưỡng máy cưa" }
        assertEquals("1,500,000", power.findViewById<TextView>(R.id.edit_cost).text.toString())
        type(power, R.id.edit_cost_name, "Bảo dưỡng máy bào")
        type(power, R.id.edit_cost, "2000000")
        power.findViewById<View>(R.id.button_save).performClick()
        waitToast(power.getString(R.string.msg_cost_update_success))
        waitText(power, "Bảo dưỡng máy bào")
        assertEquals("2000000 VND", rowText(power, "Bảo dưỡng máy bào", R.id.text_cost))
        // The store now holds the edited amount as a number, read here as a double.
        assertEquals(2_000_000.0, stored.get("cost").asDouble, 0.0)

        // Delete, while a refresh brings a cost added elsewhere to the top: the chosen row still goes.
        val added = synchronized(server.store) {
            pullToRefresh(power.findViewById(R.id.swipe_fresh))
            rowAction(power, "Bảo dưỡng máy bào", "Xoá")
            cost(factory, 9, "Thay lưỡi cưa", 300_000, month(0))
        }
        // Once the new cost is shown, the refresh has landed before the delete is confirmed, and
        // the confirmed delete must still remove the row that was chosen.
        waitText(power, "Thay lưỡi cưa")
        confirmYes()
        waitUntil("the row to go") { !shown(power, "Bảo dưỡng máy bào") }
        // Only the first seeded cost and the newly added one remain for this factory, in that
        // order.
        assertEquals(listOf(gone, added), server.store.table("costs").filter { it.get("factory").asString == factory })
        // Removing the cost in the store makes the app's delete fail: "Không tìm thấy chi phí"
        // comes as a toast, and the row stays listed.
        synchronized(server.store) { server.store.table("costs").remove(gone) }
        rowAction(power, "Sơn lại tường", "Xoá")
        confirmYes()
        waitToast("Không tìm thấy chi phí")
        assertEquals(true, shown(power, "Sơn lại tường"))
    }

    @Test
    fun depreciatingToolsListCreateEditDelete() {
        val factory = factoryUser("84913000004")
        // The seeded 333,333 per month matches 12,000,000 spread over 36 months for one tool.
        row("depreciation", factory, "name" to "Máy cưa bàn", "cost" to 12_000_000, "amount" to 1,
                "purchase_date" to 1_709_251_200_000L, "lifetime" to 36, "costPerMonth" to 333_333)
        val main = openCosts("84913000004")
        clickText(main, "Khấu hao")
        val power = waitForActivity(PowerActivity::class.java)
        waitText(power, "Máy cưa bàn")

        // Tools use their own form with button_create; a name alone is refused with a toast.
        power.findViewById<View>(R.id.image_create).performClick()
        waitUntil("the tool form") { power.findViewById<View>(R.id.button_create) != null }
        type(power, R.id.edit_name, "Máy khoan")
        power.findViewById<View>(R.id.button_create).performClick()
        waitToast(power.getString(R.string.validate_empty_info_input))
        type(power, R.id.edit_cost, "3000000")
        type(power, R.id.edit_number, "2")
        type(power, R.id.edit_total_used_time, "24")
        power.findViewById<View>(R.id.text_date).performClick()
        // Month index 4 is May, so the row reads 15/5/2024. The server derives 250,000 per month
        // as 3,000,000 × 2 units ÷ 24 months.
        pickDate(2024, 4, 15)
        power.findViewById<View>(R.id.button_create).performClick()
        waitToast(power.getString(R.string.msg_depreciation_create_success))
        waitText(power, "Máy khoan")
        assertEquals("Ngày mua công cụ: 15/5/2024", rowText(power, "Máy khoan", R.id.text_month))
        val stored = server.store.table("depreciation").single { it.get("name").asString == "Máy khoan" }
        assertEquals(250_000.0, stored.get("costPerMonth").asDouble, 0.0)

        // "Sửa" opens the tool's own form (depreciation/{id}), not the cost form.
        rowAction(power, "Máy khoan", "Sửa")
        // The lifetime field reading 24 shows that the form was filled from the stored tool.
        // Raising the cost to 3,600,000 gives 3,600,000 × 2 ÷ 24 = 300,000 per month.
        waitUntil("the stored tool") { power.findViewById<TextView>(R.id.edit_total_used_time)?.text.toString() == "24" }
        type(power, R.id.edit_cost, "3600000")
        power.findViewById<View>(R.id.button_create).performClick()
        waitToast(power.getString(R.string.msg_cost_update_success))
        waitUntil("the new value") { shown(power, "Máy khoan") && rowText(power, "Máy khoan", R.id.text_cost) == "3600000 VND" }
        assertEquals(300_000.0, stored.get("costPerMonth").asDouble, 0.0)

        // Deleting the seeded tool leaves only the one made through the form.
        rowAction(power, "Máy cưa bàn", "Xoá")
        confirmYes()
        waitUntil("the row to go") { !shown(power, "Máy cưa bàn") }
        assertEquals(listOf(stored), server.store.table("depreciation").filter { it.get("factory").asString == factory })
        // The last tool is deleted elsewhere: a refresh empties the list and says so.
        synchronized(server.store) { server.store.table("depreciation").remove(stored) }
        // After the last tool is removed in the store, the pull returns no rows: the empty-data
        // text shows, and the tool's row is gone.
        pullToRefresh(power.findViewById(R.id.swipe_fresh))
        waitUntil("the empty-data text") { power.findViewById<View>(R.id.text_empty_data).isShown }
        assertEquals(false, shown(power, "Máy khoan"))
    }

    @Test
    fun browseCreateEditAndDeleteWorkers() {
        val factory = factoryUser("84913000005")
        // Two workers of different type. Nguyễn Văn An appears on the list that opens first, with
        // his salary as "Lương: … VND" and his start as "Ngày bắt đầu: D/M/YYYY".
        worker(factory, 0, "Nguyễn Văn An", 8_000_000)
        worker(factory, 1, "Phạm Thị Hoa", 4_000_000)
        val main = openCosts("84913000005")
        clickText(main, "Nhân công")
        val worked = waitForActivity(WorkedActivity::class.java)
        waitText(worked, "Nguyễn Văn An")
        assertEquals("Lương: 8000000 VND", rowText(worked, "Nguyễn Văn An", R.id.text_cost))
        assertEquals("Ngày bắt đầu: 1/3/2024", rowText(worked, "Nguyễn Văn An", R.id.text_month))

        // Create a full-time worker: an empty form is refused first.
        worked.findViewById<View>(R.id.image_create).performClick()
        var form = waitForActivity(WorkerCreateActivity::class.java)
        waitUntil("the worker form") { form.findViewById<View>(R.id.button_create) != null }
        // A new full-time form hides the end-date block. An empty form is refused with a dialog
        // rather than a toast, and that dialog is dismissed before the fields are filled.
        assertEquals(View.GONE, form.findViewById<View>(R.id.linear_date_end).visibility)
        form.findViewById<View>(R.id.button_create).performClick()
        waitUntil("the empty-field dialog") { StandIn.dialogText() == form.getString(R.string.validate_empty_info_input) }
        ShadowDialog.getLatestDialog().dismiss()
        type(form, R.id.edit_name, "Trần Văn Bình")
        type(form, R.id.edit_cost, "7000000")
        type(form, R.id.edit_position, "Thợ sơn")
        form.findViewById<View>(R.id.text_date_start).performClick()
        // Month index 5 is June, so the stored fromDate is "3/6/2024", and the created worker
        // carries this user's factory.
        pickDate(2024, 5, 3)
        form.findViewById<View>(R.id.button_create).performClick()
        // The form finishes on save, and the list then shows the new worker.
        waitUntil("the form to close") { form.isFinishing }
        waitText(worked, "Trần Văn Bình")
        val created = server.store.table("workers").single { it.get("name").asString == "Trần Văn Bình" }
        assertEquals(factory, created.get("factory").asString)
        assertEquals("3/6/2024", created.get("fromDate").asString)

        // Edit it from the row's "more" menu.
        rowAction(worked, "Trần Văn Bình", "Sửa")
        form = waitForActivity(WorkerCreateActivity::class.java)
        // Editing reuses WorkerCreateActivity; the position field reading "Thợ sơn" shows the form
        // was filled from the stored worker.
        waitUntil("the stored worker") { form.findViewById<TextView>(R.id.edit_position)?.text.toString() == "Thợ sơn" }
        type(form, R.id.edit_cost, "7500000")
        form.findViewById<View>(R.id.button_create).performClick()
        waitUntil("the form to close") { form.isFinishing }
        waitUntil("the new salary") { rowText(worked, "Trần Văn Bình", R.id.text_cost) == "Lương: 7500000 VND" }

        // Part-time: "Sửa" opens the edit form with the end date, not the detail screen.
        clickText(worked, worked.getString(R.string.title_worker_part_time))
        rowAction(worked, "Phạm Thị Hoa", "Sửa")
        form = waitForActivity(WorkerCreateActivity::class.java)
        waitUntil("the stored worker") { form.findViewById<TextView>(R.id.edit_name)?.text.toString() == "Phạm Thị Hoa" }
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.linear_date_end).visibility)

        // Delete the full-time worker.
        clickText(worked, worked.getString(R.string.title_worker_full_time))
        rowAction(worked, "Trần Văn Bình", "Xoá")
        confirmYes()
        waitUntil("the row to go") { !shown(worked, "Trần Văn Bình") }
        assertEquals(0, created.get("status").asInt)
    }

    @Test
    fun workerOrdersAndPay() {
        val factory = factoryUser("84913000006")
        val worker = worker(factory, 0, "Lê Văn Cường", 9_000_000)
        val id = worker.get("_id").asString
        // Each seeded order costs 20,000,000 and has one worker share; a null percentage leaves
        // the field out of that share.
        fun order(name: String, status: Int, percentage: Int?) = server.store.insert("orders", JsonObject().apply {
            addProperty("productName", name)
            addProperty("status", status)
            addProperty("cost", 20_000_000)
            add("workers", JsonArray().apply {
                add(JsonObject().apply { addProperty("worker", id); percentage?.let { addProperty("percentage", it) } })
            })
        })
        // Three orders: one with a 10% share for this worker, one with no percentage, and one
        // whose share is then given to another worker's id.
        order("Bàn ăn gỗ sồi", 15, 10)
        order("Tủ quần áo", 99, null)
        order("Kệ ti vi", 15, 50).getAsJsonArray("workers")[0].asJsonObject.addProperty("worker", server.store.newId())

        val main = openCosts("84913000006")
        clickText(main, "Nhân công")
        val worked = waitForActivity(WorkedActivity::class.java)
        // Tapping the worker's row opens his detail. 10% of 20,000,000 shows as "2000000 VNĐ", the
        // order without a percentage shows msg_receive_by_month, and the order held by another
        // worker is absent.
        clickText(worked, "Lê Văn Cường")
        val detail = waitForActivity(WorkerCreateActivity::class.java)
        waitText(detail, "Bàn ăn gỗ sồi")
        assertEquals(true, shown(detail, "Lương: 9000000 VND"))
        assertEquals(true, shown(detail, "2000000 VNĐ"))
        assertEquals(true, shown(detail, "Đang thi công"))
        assertEquals(true, shown(detail, "Tủ quần áo"))
        assertEquals(true, shown(detail, detail.getString(R.string.msg_receive_by_month)))
        assertEquals(false, shown(detail, "Kệ ti vi"))
    }

    @Test
    fun reportOpensTheCostChart() {
        val factory = factoryUser("84913000007")
        // Costs fall in the current month and two months back, with none in between.
        cost(factory, 7, "Điện", 1_500_000, month(0))
        cost(factory, 8, "Mặt bằng", 2_500_000, month(2))
        // Tab 3 leads to the chart. It lists each month as "M/YYYY: amount VNĐ" with grouping
        // separators, and the empty middle month as 0.
        val main = openTab("84913000007", 3)
        clickText(main, "Biểu đồ thu chi")
        waitText(main, main.getString(R.string.title_chart_cost))
        waitText(main, "${month(0)}: 1,500,000 VNĐ")
        waitText(main, "${month(2)}: 2,500,000 VNĐ")
        waitText(main, "${month(1)}: 0 VNĐ")
    }
}
