/*
 * Works the production-line screens end to end under Robolectric. factoryUser seeds a user, a
 * factory, a session and two workers. Tests then seed catalogue products and stock either straight
 * into the store or through the server's own routes with call, and log in with openProductionLine.
 * The lateinit phone, factory and session are set only by factoryUser, so every test calls it
 * first. Rows are found by their shown text and climbed to their list item, popups are reached
 * through the window list, child activities hand back results through returnResult, and each test
 * checks both the screen and the store.
 */
package vn.evnoro.xuong.productline

import android.app.Activity
import android.app.Dialog
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AbsListView
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import server.stockItem
import vn.evnoro.xuong.R
import vn.evnoro.xuong.StandIn
import vn.evnoro.xuong.StandIn.clickText
import vn.evnoro.xuong.StandIn.dialogText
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
import vn.evnoro.xuong.view.productline.activity.HistoryImportInventoryActivity
import vn.evnoro.xuong.view.productline.activity.InventoryProductActivity
import vn.evnoro.xuong.view.productline.activity.MaterialActivity

/** The stock product and material jobs from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StockJobsTest {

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
     * After each test the open activities are closed and the token emptied, so the next test logs
     * in again from the launcher.
     */
    @After
    fun closeActivities() {
        StandIn.closeActivities()
        BaseApplication.token = ""
    }

    /**
     * Set by factoryUser; reading any of these before it runs throws.
     */
    private lateinit var phone: String
    private lateinit var factory: String
    private lateinit var session: String

    /** A user with a factory, a session for seeding through the routes, and two workers. */
    private fun factoryUser(number: String) {
        phone = number
        factory = server.store.newId()
        // The session is a random UUID entered in the store's sessions against the new user's _id,
        // which lets call act as this user without going through login. The seeding runs while the
        // store's monitor is held.
        session = UUID.randomUUID().toString()
        synchronized(server.store) {
            val user = server.addUser(phone, "matkhau")
            user.add("factories", JsonArray().apply {
                add(JsonObject().apply { addProperty("_id", server.store.newId()); addProperty("status", 1); addProperty("info", factory) })
            })
            server.store.sessions[session] = user.get("_id").asString
            // The two workers differ in type and are found later by name through workerId.
            for ((name, type) in listOf("Nguyễn Văn An" to "1", "Trần Thị Bình" to "2")) {
                server.store.insert("workers", obj("""{"name":"$name","type":"$type","factory":"$factory","status":1,"cost":0,
                    "position":"Thợ mộc","fromDate":"1/3/2024","toDate":"","note":""}"""))
            }
        }
    }

    /**
     * Parses a JSON text into an object; the seed texts interpolate names, codes and ids.
     */
    private fun obj(json: String): JsonObject = JsonParser().parse(json).asJsonObject

    /**
     * Returns the _id of the first worker in the table with that name.
     */
    private fun workerId(name: String) = server.store.table("workers").first { it.get("name").asString == name }.get("_id").asString

    /** Calls a stand-in route as the user (to seed data); returns the reply's data.entries. */
    private fun call(method: String, path: String, body: String, form: Boolean = false): JsonArray {
        // Sends body with the user's session in the "token" header, as JSON or, when form is set,
        // as a URL-encoded form. A reply whose code is not 200 fails the test with the whole reply
        // as its message; otherwise the data.entries array is returned, and callers read its first
        // entry.
        val http = URL(server.url + path).openConnection() as HttpURLConnection
        http.requestMethod = method
        http.setRequestProperty("token", session)
        http.setRequestProperty("Content-Type", if (form) "application/x-www-form-urlencoded" else "application/json")
        http.doOutput = true
        http.outputStream.use { it.write(body.toByteArray()) }
        val reply = JsonParser().parse(http.inputStream.reader()).asJsonObject
        assertEquals(reply.toString(), 200, reply.get("code").asInt)
        return reply.getAsJsonObject("data").getAsJsonArray("entries")
    }

    /** The factory's catalogue product: one section (oak or walnut, PU or NC paint) and steel as extra material. */
    private fun catalogueProduct(name: String): String = synchronized(server.store) {
        server.store.insert("products", obj("""{"name":"$name","productType":1,"status":10,"description":"Bàn gỗ","images":[],
            "properties":{"amount":1,"city":{"code":"01","name":"Thành phố Hà Nội"},"district":{"code":"005","name":"Quận Cầu Giấy"},"price":0,"totalPrice":0},
            "sizes":["M"],"quotations":[],
            "sections":[{"_id":"sec1","name":"Mặt bàn","count":1,"time":3,"sizes":[{"size":"M","depth":60,"width":120,"height":45}],
              "materials":[{"_id":"m1","code":"GSO","name":"Gỗ sồi","unit":"m3","price":18000000,"number":0},
                           {"_id":"m2","code":"GOC","name":"Gỗ óc chó","unit":"m3","price":35000000,"number":0}],
              "paints":[{"_id":"p1","code":"SPU","name":"Sơn PU bóng","unit":"lít","price":120000},
                        {"_id":"p2","code":"SNC","name":"Sơn NC mờ","unit":"lít","price":85000}]}],
            "extraMaterials":[{"material":{"_id":"x1","code":"THH","name":"Thép hộp","unit":"kg","price":20000000,"number":0,"type":"4"},"amount":"0.02"}]}""")
        ).get("_id").asString
    }

    /** A stock product of [count] units made by An (route POST inventory-services); returns its id and its row's name. */
    private fun stockProduct(product: String, count: Int): Pair<String, String> = call("POST", "inventory-services",
            """{"size":"M","count":$count,"productId":"$product","sections":[{"sectionId":"sec1","materialId":"m1","paintId":"p1"}],
               "workers":[{"worker":"${workerId("Nguyễn Văn An")}","percentage":0.0}],"orderType":10}""")[0].asJsonObject.let {
                // The entry is read back as its _id and the name "productName_code", which is the
                // text the stock list shows for its row. An is the sole worker, at percentage 0.0.
                it.get("_id").asString to it.get("productName").asString + "_" + it.get("code").asString
            }

    /**
     * Throws a NullPointerException once the stock has been removed from the store.
     */
    private fun stock(id: String): JsonObject = server.store.find("inventories", id)!!

    /**
     * Inserts a stock item for this factory into stockMaterials or stockPaints at a fixed price of
     * 1000, while holding the store's monitor; type decides which kind page lists it.
     */
    private fun stockMaterial(table: String, code: String, name: String, unit: String, type: Int, amount: Double) = synchronized(server.store) {
        server.store.insert(table, obj("""{"code":"$code","name":"$name","unit":"$unit","type":$type,"amount":$amount,"price":1000,
            "factory":"$factory","origin":"Việt Nam","quality":"Loại 1","distributor":"Đại lý","note":""}"""))
    }

    /**
     * Searches both stock tables for this factory's item by code and returns its stored amount,
     * which need not be in the unit shown: steel is held in tonnes.
     */
    private fun amountOf(code: String): Double =
            (server.store.table("stockMaterials") + server.store.table("stockPaints")).first { it.get("code").asString == code && it.get("factory").asString == factory }
                    .get("amount").asDouble

    /** Launcher → login → main → production line tab → its page [page]. */
    private fun openProductionLine(page: String): MainActivity {
        launch(SplashScreenActivity::class.java)
        val login = waitForActivity(LoginActivity::class.java)
        // The number is typed in local form, so "84914000001" becomes "0914000001"; the code waits
        // for all four tabs before selecting tab 1.
        type(login, R.id.input_phone, "0" + phone.removePrefix("84"))
        type(login, R.id.input_password, "matkhau")
        clickText(login, "Tiếp tục")
        val main = waitForActivity(MainActivity::class.java)
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        clickText(main, page)
        return main
    }

    private fun shown(activity: Activity, text: String) = findText(activity.window.decorView, text) != null

    private fun waitText(activity: Activity, text: String) = waitUntil("\"$text\"") { shown(activity, text) }

    /**
     * Dismissing the matched dialog keeps it from satisfying a later wait.
     */
    private fun waitDialog(text: String) {
        waitUntil("dialog \"$text\"") { dialogText() == text }
        ShadowDialog.getLatestDialog().dismiss()
    }

    private fun waitToast(text: String) = waitUntil("toast \"$text\"") { ShadowToast.getTextOfLatestToast()?.toString() == text }

    private fun confirmYes() {
        waitUntil("the confirm dialog") { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.button_yes_dialog) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_yes_dialog).performClick()
    }

    /** The list row (the RecyclerView's child) that shows [text]. */
    private fun row(root: View, text: String): View {
        // Throws an AssertionError naming the text when nothing shows it. Otherwise it climbs
        // until the parent is the RecyclerView, so the result is the list item, and ids looked up
        // in it belong to that row only.
        var view: View = findText(root, text) ?: throw AssertionError("no row \"$text\"")
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun rowText(activity: Activity, text: String, id: Int): String =
            row(activity.window.decorView, text).findViewById<TextView>(id).text.toString()

    /** Taps the "more" button of the row showing [text], then the popup item [action]. */
    private fun rowAction(activity: Activity, text: String, action: String) {
        waitText(activity, text)
        row(activity.window.decorView, text).findViewById<View>(R.id.linear_more_action).performClick()
        pickPopup(action)
    }

    private fun pickPopup(item: String) {
        // The popup lives in its own window, so its text is searched through popupRoots, newest
        // window first; the item is clicked through its enclosing AbsListView with its adapter
        // position.
        waitUntil("popup item $item") { popupRoots().any { findText(it, item) != null } }
        val view = popupRoots().firstNotNullOfOrNull { findText(it, item) }!!
        var list: View = view
        while (list !is AbsListView) list = list.parent as View
        list.performItemClick(view, list.getPositionForView(view), 0)
    }

    @Suppress("UNCHECKED_CAST")
    private fun popupRoots(): List<View> {
        // Reflection on WindowManagerGlobal's private mViews gives the root view of every window,
        // and reversed puts the newest, topmost window first.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global) as List<View>).reversed()
    }

    /** Waits until [child] finishes and hands its result to [parent], as the system does. */
    private fun returnResult(parent: Activity, child: Activity) {
        // Waits for the child to finish, so the result it set is final. The parent's shadow keeps
        // the intents of activities it started for a result; this skips them until the one for the
        // child's class, then delivers the child's result code and intent to the parent.
        waitUntil("${child.javaClass.simpleName} to finish") { child.isFinishing }
        var started = shadowOf(parent).nextStartedActivityForResult
        while (started.intent.component?.className != child.javaClass.name) started = shadowOf(parent).nextStartedActivityForResult
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** The view [id] of the screen part that shows [text] (the pages of the production line share ids). */
    private fun near(activity: Activity, text: String, id: Int): View {
        // Climbs from the text until an ancestor contains id, so the id is taken from the page
        // that shows the text rather than from the first view in the activity with that id.
        waitText(activity, text)
        var view: View = findText(activity.window.decorView, text)!!
        while (view.findViewById<View>(id) == null) view = view.parent as View
        return view.findViewById(id)
    }

    private fun dialogInput(dialog: Dialog, id: Int, text: String) {
        // Sets the text on the dialog's field directly rather than typing it.
        dialog.findViewById<TextView>(id).text = text
    }

    @Test
    fun browsePagesDeleteAndViewStockProducts() {
        factoryUser("84914000001")
        val product = catalogueProduct("Bàn trà")
        // made[i] holds i + 1 units, from 1 to 6; each entry pairs the stock id with its row name.
        val made = (1..6).map { stockProduct(product, it) }
        val main = openProductionLine("Sản phẩm")
        waitText(main, made[5].second)
        // made[5] holds six units, so its price is 6 × 18,520,000 = 111,120,000.
        assertEquals("Tồn kho: 6", rowText(main, made[5].second, R.id.text_count_inventory_product))
        // Unit cost 18,000,000 + 120,000 (section) + 0.02 × 20,000,000 (steel) = 18,520,000.
        assertEquals("111,120,000 VND", rowText(main, made[5].second, R.id.text_price))
        val list = main.findViewById<RecyclerView>(R.id.recycler_inventory_product)
        // The six rows come in more than one page, so each pass scrolls by 500 pixels until the
        // adapter holds all six.
        waitUntil("the second page") { list.scrollBy(0, 500); list.adapter!!.itemCount == 6 }
        waitText(main, made[0].second)
        list.scrollToPosition(0)

        // A delete confirmed in the app removes the stock record from the store.
        rowAction(main, made[4].second, main.getString(R.string.action_delete))
        confirmYes()
        waitUntil("the row to go") { !shown(main, made[4].second) }
        assertNull(server.store.find("inventories", made[4].first))
        // Refused: the product is already gone on the server.
        synchronized(server.store) { server.store.table("inventories").remove(stock(made[3].first)) }
        rowAction(main, made[3].second, main.getString(R.string.action_delete))
        confirmYes()
        waitToast("Không tìm thấy sản phẩm")

        // made[2] holds three units. Its detail shows the catalogue product's name, its count, and
        // the district and city, and "Xem chi tiết" lists its section with the chosen wood and
        // paint.
        list.scrollToPosition(2)
        clickText(main, made[2].second)
        val detail = waitForActivity(InventoryProductActivity::class.java)
        waitText(detail, "Quận Cầu Giấy, Thành phố Hà Nội")
        assertEquals("Bàn trà", detail.findViewById<TextView>(R.id.text_name).text.toString())
        assertEquals("Số lượng: 3", detail.findViewById<TextView>(R.id.text_number).text.toString())
        clickText(detail, "Xem chi tiết")
        waitText(detail, "Mặt bàn")
        assertNotNull(findText(detail.window.decorView, "Gỗ sồi"))
        assertNotNull(findText(detail.window.decorView, "Sơn PU bóng"))
    }

    @Test
    fun recordProductionWithWorkersThenTakeOutOfStock() {
        factoryUser("84914000002")
        val (id, name) = stockProduct(catalogueProduct("Ghế đẩu"), 3)
        val main = openProductionLine("Sản phẩm")
        clickText(main, name)
        val detail = waitForActivity(InventoryProductActivity::class.java)
        waitText(detail, "Số lượng: 3")

        // "Nhập kho" opens the import form; pressing add with no worker and no number is refused
        // with a dialog.
        clickText(detail, "Nhập kho")
        waitText(detail, "Thêm thợ")
        detail.findViewById<View>(R.id.text_add_inventory_product).performClick()
        waitDialog(detail.getString(R.string.validate_empty_info_input))
        // Choosing Trần Thị Bình asks for her share; 30 is entered in that dialog before
        // continuing back to the form.
        clickText(detail, "Thêm thợ")
        clickText(detail, "Trần Thị Bình")
        waitUntil("the percentage dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edit_percent_worker) != null }
        val percent = ShadowDialog.getLatestDialog()
        dialogInput(percent, R.id.edit_percent_worker, "30")
        percent.findViewById<View>(R.id.button_continue).performClick()
        waitUntil("the import form") { detail.findViewById<View>(R.id.edit_number) != null }
        waitText(detail, "Trần Thị Bình")
        // Importing 4 onto 3 gives a count of 7. The new entry is histories[1], after the one made
        // when the stock was created, and it keeps the worker's 30 percent; the row on main
        // updates as well.
        type(detail, R.id.edit_number, "4")
        detail.findViewById<View>(R.id.text_add_inventory_product).performClick()
        waitText(detail, "Số lượng: 7")
        assertEquals(7, stock(id).get("count").asInt)
        val history = stock(id).getAsJsonArray("histories")[1].asJsonObject
        assertEquals(4, history.get("count").asInt)
        assertEquals(30, history.getAsJsonArray("workers")[0].asJsonObject.get("percentage").asInt)
        waitUntil("the list row") { rowText(main, name, R.id.text_count_inventory_product) == "Tồn kho: 7" }

        // Stock left is count minus sold. Taking out 8 of 7 is refused in the app, while 5 sets
        // sold to 5 and leaves 7 − 5 = 2.
        clickText(detail, "Xuất kho")
        waitUntil("the export dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edit_number) != null }
        val export = ShadowDialog.getLatestDialog()
        assertEquals("Số lượng xuất kho", export.findViewById<TextView>(R.id.textView).text.toString())
        dialogInput(export, R.id.edit_number, "8")
        export.findViewById<View>(R.id.button_add).performClick()
        waitDialog(detail.getString(R.string.msg_export_number_not_enough))
        dialogInput(export, R.id.edit_number, "5")
        export.findViewById<View>(R.id.button_add).performClick()
        waitText(detail, "Số lượng: 2")
        assertEquals(5, stock(id).get("sold").asInt)
        waitUntil("the list row") { rowText(main, name, R.id.text_count_inventory_product) == "Tồn kho: 2" }

        // Refused by the server: one more unit was sold elsewhere meanwhile.
        synchronized(server.store) { stock(id).addProperty("sold", 6) }
        clickText(detail, "Xuất kho")
        waitUntil("the export dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edit_number) != null }
        val again = ShadowDialog.getLatestDialog()
        dialogInput(again, R.id.edit_number, "2")
        again.findViewById<View>(R.id.button_add).performClick()
        waitDialog("Chỉ còn 1 sản phẩm trong kho")
        assertEquals(6, stock(id).get("sold").asInt)
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun exportMaterialsForAStockProductAndAddAReplacement() {
        factoryUser("84914000003")
        val (id, name) = stockProduct(catalogueProduct("Bàn ăn"), 3)
        // Stock for the wood, paint and steel the product uses, plus Ván ép (type 5), which the
        // product does not use and which is found later by search.
        stockMaterial("stockMaterials", "GSO", "Gỗ sồi", "m3", 1, 10.0)
        stockMaterial("stockPaints", "SPU", "Sơn PU bóng", "lít", 0, 5.0)
        stockMaterial("stockMaterials", "THH", "Thép hộp", "kg", 4, 0.5)
        stockMaterial("stockMaterials", "NL0001", "Ván ép", "tấm", 5, 20.0)
        val main = openProductionLine("Sản phẩm")
        rowAction(main, name, main.getString(R.string.action_export_material))
        val screen = waitForActivity(MaterialActivity::class.java)
        waitText(screen, "Gỗ sồi")
        val recycler = screen.findViewById<View>(R.id.recycler)
        // For three units the screen asks for 3 m3 of oak. Steel's 0.5 in the store is shown as
        // 500.0, the amount in tonnes read in kg.
        assertEquals("Cần: 3 m3", rowText(screen, "Gỗ sồi", R.id.text_inputing))
        assertEquals("Tồn kho: 500.0", rowText(screen, "Thép hộp", R.id.text_amount))

        // Fills the export field of the row that shows name inside the recycler and presses that
        // row's export button.
        fun export(name: String, number: String) {
            val line = row(recycler, name)
            line.findViewById<TextView>(R.id.edit_number).text = number
            line.findViewById<View>(R.id.text_export).performClick()
        }
        // An empty number and a number above the stock (20 of 10) are refused in the app with
        // dialogs. 2 is then sent: the row shows 2 exported and 1 still needed, and the store's
        // oak falls from 10 to 8.
        export("Gỗ sồi", "")
        waitDialog(screen.getString(R.string.msg_please_enter_export_number))
        export("Gỗ sồi", "20")
        waitDialog(screen.getString(R.string.msg_export_number_not_enough))
        export("Gỗ sồi", "2")
        waitUntil("the export") { rowText(screen, "Gỗ sồi", R.id.text_exported) == "Đã xuất: 2 m3" }
        assertEquals("Cần: 1 m3", rowText(screen, "Gỗ sồi", R.id.text_inputing))
        assertEquals(8.0, amountOf("GSO"), 1e-9)
        // Steel is typed in kg and kept in tonnes. Its reply comes after the row has left the
        // screen (the list cut to its first row): no failure shows, and the row is right once back.
        val height = recycler.layoutParams.height
        synchronized(server.store) {
            export("Thép hộp", "100")
            recycler.layoutParams.height = 1
            recycler.requestLayout()
            waitUntil("the row to leave") { !shown(screen, "Thép hộp") }
        }
        // The wait ends once no dialog is showing or a dialog with text appears, and there must be
        // no text. With the list restored, the row reads 100 kg exported, and the store's 0.5 t
        // falls by 0.1 to 0.4.
        waitUntil("the reply") { ShadowDialog.getLatestDialog()?.isShowing != true || dialogText() != null }
        assertNull(dialogText())
        recycler.layoutParams.height = height
        recycler.requestLayout()
        waitText(screen, "Thép hộp")
        waitUntil("the steel export") { rowText(screen, "Thép hộp", R.id.text_exported) == "Đã xuất: 100 kg" }
        assertEquals(0.4, amountOf("THH"), 1e-9)
        // Refused by the server: the stock was used elsewhere meanwhile.
        synchronized(server.store) { server.store.stockItem(factory, "SPU")!!.addProperty("amount", 0.5) }
        export("Sơn PU bóng", "1")
        waitDialog("Tồn kho của Sơn PU bóng không đủ để xuất")

        // Searching "ván" finds Ván ép. Entering 4 adds it as a replacement needing 4 tấm, and it
        // is saved in the stock's customMaterials under code NL0001.
        screen.findViewById<View>(R.id.edit_search).performClick()
        type(screen, R.id.edit_search, "ván")
        clickText(screen, "Ván ép")
        waitUntil("the amount dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edit_input) != null }
        val amount = ShadowDialog.getLatestDialog()
        dialogInput(amount, R.id.edit_input, "4")
        amount.findViewById<View>(R.id.button_continue).performClick()
        waitText(screen, "Danh sách nguyên liệu thay thế")
        assertEquals("Cần: 4 tấm", rowText(screen, "Ván ép", R.id.text_inputing))
        val custom = stock(id).getAsJsonArray("customMaterials")
        assertEquals("NL0001", custom[0].asJsonObject.get("code").asString)
    }

    @Test
    fun productionHistoryAndDeletingAnEntry() {
        factoryUser("84914000004")
        val (id, name) = stockProduct(catalogueProduct("Kệ sách"), 3)
        // The PUT adds an entry of 2 units by Trần Thị Bình at 30% after the first entry of 3
        // units by An, so the history lists two entries and the count becomes 5.
        call("PUT", "inventory-services/$id", """{"count":2,"workers":[{"worker":"${workerId("Trần Thị Bình")}","percentage":30.0}]}""")
        val main = openProductionLine("Sản phẩm")
        rowAction(main, name, main.getString(R.string.action_history))
        val screen = waitForActivity(HistoryImportInventoryActivity::class.java)
        waitText(screen, "số lượng: 2")
        // A share of 0.0 reads "(theo tháng)", a positive one reads as its percentage, and each
        // name ends with ", ".
        assertEquals("Nhân công: Nguyễn Văn An (theo tháng), ", rowText(screen, "số lượng: 3", R.id.text_workers))
        assertEquals("Nhân công: Trần Thị Bình (30%), ", rowText(screen, "số lượng: 2", R.id.text_workers))

        // Deleting the 2-unit entry takes its units back off the count, leaving 3.
        row(screen.window.decorView, "số lượng: 2").findViewById<View>(R.id.text_delete).performClick()
        confirmYes()
        waitUntil("the entry to go") { !shown(screen, "số lượng: 2") }
        assertEquals(3, stock(id).get("count").asInt)
        // Refused: the units of the first entry are already sold.
        synchronized(server.store) { stock(id).addProperty("sold", 1) }
        row(screen.window.decorView, "số lượng: 3").findViewById<View>(R.id.text_delete).performClick()
        confirmYes()
        waitToast("Không thể xoá: số sản phẩm này đã được xuất kho")
        assertEquals(1, stock(id).getAsJsonArray("histories").size())
    }

    @Test
    fun browseMaterialsByKindAndCreateAMaterialAndAPaint() {
        factoryUser("84914000005")
        // Two materials of different type; only GSO shows on the Gỗ page, as "code_name" with its
        // amount and unit.
        stockMaterial("stockMaterials", "GSO", "Gỗ sồi", "m3", 1, 10.0)
        stockMaterial("stockMaterials", "OVT", "Ốc vít", "kg", 2, 3.0)
        val main = openProductionLine("Vật tư")
        clickText(main, "Gỗ")
        waitText(main, "GSO_Gỗ sồi")
        assertEquals("Tồn kho: 10 m3", rowText(main, "GSO_Gỗ sồi", R.id.text_amount))
        assertFalse(shown(main, "OVT_Ốc vít"))
        // A pull-to-refresh reloads the list and keeps its rows on screen.
        val swipe = near(main, "Danh sách gỗ", R.id.swipe_fresh) as SwipeRefreshLayout
        pullToRefresh(swipe)
        waitUntil("the refresh to end") { !swipe.isRefreshing }
        waitText(main, "GSO_Gỗ sồi")

        // The create form opens as a child MaterialActivity, and an empty submit is refused. The
        // first material made through the form gets code NL0001, and its 2500 cm3 is stored as
        // 2.5.
        near(main, "Danh sách gỗ", R.id.image_create).performClick()
        val create = waitForActivity(MaterialActivity::class.java)
        waitUntil("the form") { create.findViewById<View>(R.id.button_put) != null }
        create.findViewById<View>(R.id.button_put).performClick()
        waitDialog(create.getString(R.string.validate_please_enter_enough_information))
        type(create, R.id.edit_material_name, "Gỗ thông")
        create.findViewById<View>(R.id.relative_unit).performClick()
        pickPopup("cm3")
        type(create, R.id.edit_material_origin, "Việt Nam")
        type(create, R.id.edit_material_quality, "Loại 2")
        type(create, R.id.edit_material_distributor, "Lâm sản Miền Bắc")
        type(create, R.id.edit_material_price_one_unit, "5000")
        type(create, R.id.edit_material_number, "2500")
        create.findViewById<View>(R.id.button_put).performClick()
        // The form's result is handed to main, after which the list shows the new row.
        returnResult(main, create)
        waitText(main, "NL0001_Gỗ thông")
        assertEquals("Tồn kho: 2500 cm3", rowText(main, "NL0001_Gỗ thông", R.id.text_amount))
        assertEquals(2.5, amountOf("NL0001"), 1e-9)
        // The older row, now below the new one, opens its own material.
        clickText(main, "GSO_Gỗ sồi")
        val older = waitForActivity(MaterialActivity::class.java)
        waitText(older, "Gỗ sồi")
        older.finish()
        returnResult(main, older)

        // Back from the wood page to the kinds, then on to the paint page. A paint also needs a
        // conversion rate, so the first submit is refused; the 8 entered next is stored as
        // ratioToM2, and the first paint gets code SO0001.
        near(main, "Danh sách gỗ", R.id.image_back).performClick()
        clickText(main, "Sơn")
        near(main, "Danh sách sơn", R.id.image_create).performClick()
        val paint = waitForActivity(MaterialActivity::class.java)
        waitUntil("the form") { paint.findViewById<View>(R.id.button_put) != null }
        type(paint, R.id.edit_material_name, "Sơn lót gốc nước")
        type(paint, R.id.edit_material_origin, "Nhật Bản")
        type(paint, R.id.edit_material_quality, "Cao cấp")
        type(paint, R.id.edit_material_distributor, "Đại lý sơn")
        type(paint, R.id.edit_material_price_one_unit, "90000")
        type(paint, R.id.edit_material_number, "12")
        paint.findViewById<View>(R.id.button_put).performClick()
        waitDialog(paint.getString(R.string.validate_please_enter_enough_information))
        type(paint, R.id.edit_material_conversion_rate, "8")
        paint.findViewById<View>(R.id.button_put).performClick()
        returnResult(main, paint)
        waitText(main, "SO0001_Sơn lót gốc nước")
        assertEquals("Tồn kho: 12 lít", rowText(main, "SO0001_Sơn lót gốc nước", R.id.text_amount))
        assertEquals(8, server.store.table("stockPaints")[0].get("ratioToM2").asInt)
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun importMaterialSeeItsHistoryAndDeleteIt() {
        factoryUser("84914000006")
        // Materials are seeded through the routes: oak becomes NL0001 with 10 m3 and steel becomes
        // NL0002 with 0.75. A form-encoded export then takes 2 m3 of oak, leaving 8.
        call("POST", "materials", """{"name":"Gỗ sồi","unit":"m3","type":1,"origin":"Mỹ","quality":"Loại 1","distributor":"Đại lý",
            "note":"","amount":"10","price":18000000}""")
        call("POST", "materials", """{"name":"Thép hộp","unit":"kg","type":4,"origin":"Việt Nam","quality":"Loại 1","distributor":"Đại lý",
            "note":"","amount":"0.75","price":20000000}""")
        call("POST", "materials-history/export", "code=NL0001&amount=2&orderId=don1&exportType=1&sectionId=sec1", form = true)
        val main = openProductionLine("Vật tư")
        clickText(main, "Gỗ")
        // The row's "Thêm" opens the import dialog, which refuses empty fields; importing 5 brings
        // the oak to 13 m3.
        rowAction(main, "NL0001_Gỗ sồi", "Thêm")
        waitUntil("the import dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edit_price) != null }
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<View>(R.id.button_add).performClick()
        waitDialog(main.getString(R.string.validate_please_enter_enough_information))
        dialogInput(input, R.id.edit_number, "5")
        dialogInput(input, R.id.edit_price, "19000000")
        input.findViewById<View>(R.id.button_add).performClick()
        waitUntil("the new stock") { rowText(main, "NL0001_Gỗ sồi", R.id.text_amount) == "Tồn kho: 13 m3" }
        assertEquals(13.0, amountOf("NL0001"), 1e-9)

        // The detail lists both imports and the export, and shows the price as 18,000,000 although
        // the import was at 19,000,000. Importing 0.5 more brings the stock to 13.5.
        clickText(main, "NL0001_Gỗ sồi")
        val detail = waitForActivity(MaterialActivity::class.java)
        waitText(detail, "Nhập: 5 m3")
        waitText(detail, "Xuất: 2 m3")
        waitText(detail, "Nhập: 10 m3")
        assertEquals("Tồn kho: 13 m3", detail.findViewById<TextView>(R.id.text_inventory).text.toString())
        assertEquals("Giá: 18,000,000", detail.findViewById<TextView>(R.id.text_price).text.toString())
        clickText(detail, "Nhập thêm")
        waitUntil("the import dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.edit_price) != null }
        val more = ShadowDialog.getLatestDialog()
        dialogInput(more, R.id.edit_number, "0.5")
        dialogInput(more, R.id.edit_price, "19000000")
        more.findViewById<View>(R.id.button_add).performClick()
        waitText(detail, "Nhập: 0.5 m3")
        assertEquals(13.5, amountOf("NL0001"), 1e-9)

        // Refused: the material is already gone on the server; then deleted for real.
        val material = server.store.stockItem(factory, "NL0001")!!
        synchronized(server.store) { server.store.table("stockMaterials").remove(material) }
        clickText(detail, "Xoá")
        confirmYes()
        waitDialog("Không tìm thấy nguyên liệu")
        synchronized(server.store) { server.store.table("stockMaterials").add(material) }
        clickText(detail, "Xoá")
        confirmYes()
        returnResult(main, detail)
        waitUntil("the row to go") { !shown(main, "NL0001_Gỗ sồi") }
        assertNull(server.store.stockItem(factory, "NL0001"))

        // Steel is kept in tonnes: its 0.75 imported reads in kg, as its stock does.
        near(main, "Danh sách gỗ", R.id.image_back).performClick()
        clickText(main, "Sắt, thép")
        clickText(main, "NL0002_Thép hộp")
        waitText(waitForActivity(MaterialActivity::class.java), "Nhập: 750 kg")
    }
}
