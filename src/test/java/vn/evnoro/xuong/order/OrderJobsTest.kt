/*
 * Exercises the system order list and the screens reached from it through Robolectric: searching
 * and paging, order detail with its status buttons, stages with a photo, worker assignment and
 * material export. Each test logs in a user of the seeded factory with
 * OrderSteps.openProductionLine, then reaches a screen either by tapping a row (openOrder) or
 * through a row's popup menu (orderAction). Results are checked both on screen and in
 * server.store, which is always read or changed under its lock because server threads use it too.
 * Several tests change the stored order directly to set up a condition that the app then meets.
 */
package vn.evnoro.xuong.order

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import java.io.File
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.str
import vn.evnoro.xuong.R
import vn.evnoro.xuong.StandIn
import vn.evnoro.xuong.StandIn.clickText
import vn.evnoro.xuong.StandIn.findText
import vn.evnoro.xuong.StandIn.server
import vn.evnoro.xuong.StandIn.waitForActivity
import vn.evnoro.xuong.StandIn.waitUntil
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.order.OrderSteps.answerDialog
import vn.evnoro.xuong.order.OrderSteps.closeDialog
import vn.evnoro.xuong.order.OrderSteps.confirm
import vn.evnoro.xuong.order.OrderSteps.fragment
import vn.evnoro.xuong.order.OrderSteps.openProductionLine
import vn.evnoro.xuong.order.OrderSteps.order
import vn.evnoro.xuong.order.OrderSteps.row
import vn.evnoro.xuong.order.OrderSteps.rowText
import vn.evnoro.xuong.order.OrderSteps.settle
import vn.evnoro.xuong.order.OrderSteps.text
import vn.evnoro.xuong.order.OrderSteps.waitForDialog
import vn.evnoro.xuong.view.main.activity.MainActivity
import vn.evnoro.xuong.view.productline.activity.AssignmentActivity
import vn.evnoro.xuong.view.productline.activity.MaterialActivity
import vn.evnoro.xuong.view.productline.activity.OrderManagementActivity
import vn.evnoro.xuong.view.productline.fragment.OrderFactoryFragment
import vn.evnoro.xuong.view.productline.fragment.OrderSystemFragment
import vn.evnoro.xuong.view.productline.fragment.ProductionLineFragment
import vn.evnoro.xuong.view.productline.fragment.dialog.OrderCreateStageDialog

/** The order list, detail, stage, worker and export jobs from the launcher, against the stand-in server's seeded factory. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {

    /**
     * The server starts once before the first test and stops after the last, so every test here
     * shares the same store.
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

    /**
     * Closing the activities and clearing the token leaves the next test with no open screens and
     * no session.
     */
    @After
    fun closeActivities() {
        StandIn.closeActivities()
        BaseApplication.token = ""
    }

    /**
     * The fragment call waits until OrderSystemFragment has a view, so the list exists by the time
     * it is returned.
     */
    private fun systemList(main: MainActivity): RecyclerView =
            fragment<OrderSystemFragment>(main).view!!.findViewById(R.id.recycler_order_system)

    /** Opens the system order [name] (scrolling to it) in OrderManagementActivity. */
    private fun openOrder(main: MainActivity, name: String): OrderManagementActivity {
        val list = systemList(main)
        // row scrolls until the row shows, which also loads later pages. The tap opens the order
        // detail.
        row(list, name).performClick()
        return waitForActivity(OrderManagementActivity::class.java)
    }

    /** Taps "more" on the system order [name] and picks [action] in its menu. */
    private fun orderAction(main: MainActivity, name: String, action: Int) {
        val list = systemList(main)
        // The "more" control of the row opens a popup that the fragment keeps in its window field.
        row(list, name).findViewById<View>(R.id.linear_more_action).performClick()
        val fragment = fragment<OrderSystemFragment>(main)
        waitUntil("the order menu") { fragment.window?.isShowing == true }
        // The item is picked by position. In these tests, 0 opens MaterialActivity and 1 opens
        // AssignmentActivity.
        fragment.window!!.performItemClick(action)
    }

    @Test
    fun listsPageAndFindOrdersByCode() {
        val main = openProductionLine("84913000001")
        val list = systemList(main)
        // Newest first, 5 a page; the 6th order comes with page 2 when the list end shows.
        val first = row(list, "DH0007_Tủ quần áo 3 cánh")
        assertEquals("Đã thanh toán", rowText(first, R.id.text_status_order))
        assertEquals("15,000,000 VND", rowText(first, R.id.text_deposit_order))
        assertEquals("Hoàng Anh Thư", rowText(first, R.id.text_recipient))
        row(list, "DH0002_Bàn ăn gỗ sồi 6 ghế")
        val listed = synchronized(server.store) {
            // The count takes orders with an empty user, which are system orders, whose status
            // string is in the set. The adapter count must equal it exactly, which means no extra
            // load-more item remains.
            server.store.table("orders").count { it.str("user") == "" && it.str("status") in setOf("10", "12", "15", "20", "25") }
        }
        waitUntil("all $listed orders, no load-more row") { list.adapter!!.itemCount == listed }

        // The toolbar search narrows the shown list to the codes holding the text.
        val search = fragment<ProductionLineFragment>(main).view!!.findViewById<EditText>(R.id.edit_search)
        // "0002" matches only one code, so exactly one row remains.
        search.setText("0002")
        waitUntil("only DH0002") { list.adapter!!.itemCount == 1 && findText(list, "DH0002_Bàn ăn gỗ sồi 6 ghế") != null }
        // "DH09" matches none of the codes, so the list empties and the empty text becomes
        // visible.
        search.setText("DH09")
        val empty = fragment<OrderSystemFragment>(main).view!!.findViewById<View>(R.id.text_empty_data)
        waitUntil("the empty text") { list.adapter!!.itemCount == 0 && empty.visibility == View.VISIBLE }

        // The orders this user created in the factory, 5 a page too (here found by code).
        val user = server.store.sessions[BaseApplication.token]!!
        synchronized(server.store) {
            // Six copies of DH0003 are inserted with codes DH0101 to DH0106, since "%02d" pads n=1
            // to "01". Each copy carries this user's id, so it belongs in the factory list and is
            // left out of the system count.
            for (n in 1..6) server.store.insert("orders", order("DH0003").deepCopy().apply {
                addProperty("code", "DH01%02d".format(n))
                addProperty("user", user)
                addProperty("recipient", "Khách lẻ $n")
            })
        }
        main.findViewById<View>(R.id.linear_order_from_factory).performClick()
        // The toolbar search is shared, so the same field now filters the factory list.
        search.setText("DH01")
        val factoryList = fragment<OrderFactoryFragment>(main).view!!.findViewById<RecyclerView>(R.id.recycler_order_factory)
        waitUntil("the factory's 6 orders, no load-more row") {
            // Scrolling to the end on each poll triggers the next page. maxOf stops the position
            // from going to -1 while the list is still empty.
            factoryList.scrollToPosition(maxOf(0, factoryList.adapter!!.itemCount - 1))
            // The sixth item having view type 0 is taken as a real order row, not a load-more
            // item.
            factoryList.adapter!!.itemCount == 6 && factoryList.adapter!!.getItemViewType(5) == 0
        }
        // The recipient of the system order checked above must not appear here, which proves the
        // system orders were filtered out.
        assertEquals(null, findText(factoryList, "Hoàng Anh Thư"))
    }

    @Test
    fun detailThenDepositAndStartAreStoredOrRefused() {
        val main = openProductionLine("84913000002")
        val detail = openOrder(main, "DH0002_Bàn ăn gỗ sồi 6 ghế")
        // The product, count and address of the order; "Xem chi tiết" shows its specification.
        waitUntil("the product name") { detail.text(R.id.text_name) == "Bàn ăn gỗ sồi 6 ghế" }
        assertEquals("Số lượng: 1", detail.text(R.id.text_number_order))
        assertEquals("12 Trần Thái Tông, Cầu Giấy, Hà Nội", detail.text(R.id.text_address))
        clickText(detail, "Xem chi tiết")
        waitUntil("the sections") { findText(detail.window.decorView, "Mặt bàn") != null }
        // Going back closes the specification and returns to the detail view.
        detail.onBackPressed()

        // 10 -> 12 (deposit received), then the start question follows at once.
        val stage = detail.getString(R.string.action_did_you_start_update_stage_order)
        // Before any step, the stage button shows the deposit question.
        waitUntil("the deposit button") { detail.text(R.id.text_stage_view) == detail.getString(R.string.action_have_you_received_deposit_yet) }
        clickText(detail, detail.getString(R.string.action_have_you_received_deposit_yet))
        confirm(detail.getString(R.string.action_have_you_received_deposit_yet))
        // The server status is checked while the start question is still open. Closing that dialog
        // without answering leaves the button on the same question.
        waitForDialog(stage)
        assertEquals(12, order("DH0002").get("status").asInt)
        closeDialog()
        assertEquals(stage, detail.text(R.id.text_stage_view))

        // Meanwhile the order was started elsewhere: the server refuses the same step.
        synchronized(server.store) { order("DH0002").addProperty("status", 15) }
        clickText(detail, stage)
        confirm(stage)
        waitForDialog("Đơn hàng DH0002 không thể chuyển sang trạng thái này")
        closeDialog()
        // With the status restored to 12 the same step succeeds, the button switches to the stage
        // view, and 15 is stored.
        synchronized(server.store) { order("DH0002").addProperty("status", 12) }
        clickText(detail, stage)
        confirm(stage)
        waitUntil("the stage button") { detail.text(R.id.text_stage_view) == detail.getString(R.string.action_stage_view) }
        assertEquals(15, order("DH0002").get("status").asInt)
    }

    /** The gallery the stage dialog picks photos from: one picture, at a file path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(photo.path)) }
        override fun getType(uri: Uri): String = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * The file is created once, when the companion object is first used, and is deleted
             * when the JVM exits.
             */
            val photo: File = File.createTempFile("cong-doan", ".jpg").apply {
                writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte()))
                deleteOnExit()
            }
        }
    }

    @Test
    fun addAStageWithAPhotoThenFinishPaidDeliveredClosed() {
        val main = openProductionLine("84913000003")
        val detail = openOrder(main, "DH0004_Bàn ăn gỗ sồi 6 ghế")
        waitUntil("the order") { detail.text(R.id.text_name) == "Bàn ăn gỗ sồi 6 ghế" }
        clickText(detail, detail.getString(R.string.action_stage_view))
        // A new order has no stages and no status button. The button appears later, once a stage
        // exists.
        waitUntil("no stages yet") { findText(detail.window.decorView, "Không có dữ liệu") != null }
        val status = detail.findViewById<View>(R.id.button_status)
        assertFalse(status.isShown)

        // The stage dialog checks the description, then an uploaded photo.
        detail.findViewById<View>(R.id.image_create).performClick()
        val stageDialog = fragment<OrderCreateStageDialog>(detail)
        val dialog = stageDialog.view!!
        dialog.findViewById<View>(R.id.button_save).performClick()
        // The first save is made with an empty description. The second, with a description but no
        // image, is refused for the missing photo.
        waitForDialog(detail.getString(R.string.validate_empty_info_input))
        closeDialog()
        dialog.findViewById<EditText>(R.id.edit_description).setText("Đã ghép khung bàn")
        dialog.findViewById<View>(R.id.button_save).performClick()
        waitForDialog(detail.getString(R.string.validate_process_image))
        closeDialog()

        // Granting the permission lets the picker flow go on without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Gallery is registered under the "media" authority, the one MediaStore content uris use,
        // so the app's query for the picked image reaches it.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        dialog.findViewById<View>(R.id.image_one).performClick()
        val picker = shadowOf(detail).nextStartedActivityForResult
        // Robolectric does not run the picker, so the test itself delivers RESULT_OK with the
        // content uri of image 1.
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")))
        // The image id is filled once the upload returns, and saving before that would not include
        // the photo.
        waitUntil("the upload") { stageDialog.images[0].id.isNotEmpty() }
        dialog.findViewById<View>(R.id.button_save).performClick()
        waitUntil("the new stage") { findText(detail.window.decorView, "Đã ghép khung bàn") != null }
        // Stages are stored as deployments linked to the order's _id. single proves this save
        // created exactly one.
        val stored = synchronized(server.store) { server.store.table("deployments").single { it.str("order") == order("DH0004").str("_id") } }
        assertEquals(1, stored.getAsJsonArray("images").size())

        // 15 -> 20 -> 25 -> 30 -> 99, each behind its question, each stored.
        val steps = listOf(Triple(R.string.msg_you_are_definitely_finished, 20, R.string.action_paid_waiting),
                Triple(R.string.msg_you_have_been_paid, 25, R.string.msg_you_start_delivery),
                Triple(R.string.msg_you_start_delivery, 30, R.string.action_end),
                Triple(R.string.msg_do_you_want_to_end_the_order, 99, 0))
        // Each triple holds the question to confirm, the status the server must then store, and
        // the label the button must show next. A label of 0 skips the label check after the final
        // step.
        for ((question, next, label) in steps) {
            // The button is awaited before every click because it is re-shown after each update.
            waitUntil("the status button") { status.isShown }
            status.performClick()
            confirm(detail.getString(question))
            waitUntil("status $next") { order("DH0004").get("status").asInt == next }
            if (label != 0) waitUntil("the label of $next") { detail.text(R.id.button_status) == detail.getString(label) }
        }
        // After the last status the button is hidden.
        waitUntil("the button hidden") { !status.isShown }
    }

    @Test
    fun assignWorkersByNameOnePieceRateAndRefuseATwice() {
        val main = openProductionLine("84913000004")
        orderAction(main, "DH0005_Tủ quần áo 3 cánh", 1)
        val assign = waitForActivity(AssignmentActivity::class.java)
        val workers = assign.findViewById<RecyclerView>(R.id.recycler)
        val minh = row(workers, "Phạm Văn Minh")
        // The seeded worker row shows its salary and start date before any assignment.
        assertEquals("Lương: 9000000 VND", rowText(minh, R.id.text_cost))
        assertEquals("Ngày bắt đầu: 1/3/2023", rowText(minh, R.id.text_month))

        val panel = assign.findViewById<com.sothree.slidinguppanel.SlidingUpPanelLayout>(R.id.panel)
        val search = assign.findViewById<EditText>(R.id.edit_search)
        val found = assign.findViewById<RecyclerView>(R.id.recycler_search)
        fun pick(name: String) {
            search.performClick()
            // The panel animation only moves when computeScroll runs, so settle drives it until it
            // is expanded, and again until it is collapsed.
            settle(panel, PanelState.EXPANDED)
            // Only the last word of the name is typed; for "A B C" that is "C".
            search.setText(name.substringAfterLast(' '))
            row(found, name).performClick()
            settle(panel, PanelState.COLLAPSED)
        }
        pick("Lê Thị Lan")
        // A monthly worker is added after a yes or no question, with no percentage asked.
        confirm(assign.getString(R.string.msg_add_worker_to_order, "Lê Thị Lan"))
        row(workers, "Lê Thị Lan")

        pick("Đỗ Văn Hùng")
        // A lone "." is no percentage: Accept leaves the dialog open.
        answerDialog(R.id.edit_percent_worker, ".")
        // The dialog still showing after "." proves that the input was refused.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        answerDialog(R.id.edit_percent_worker, "30")
        row(workers, "Đỗ Văn Hùng")
        val entries = order("DH0005").getAsJsonArray("workers").map { it.asJsonObject }
        // The stored entries keep their order, and the piece-rate worker added last is third.
        assertEquals(listOf("5c0000000000000000000701", "5c0000000000000000000702", "5c0000000000000000000703"), entries.map { it.str("worker") })
        assertEquals(30, entries[2].get("percentage").asInt)

        pick("Phạm Văn Minh")
        confirm(assign.getString(R.string.msg_add_worker_to_order, "Phạm Văn Minh"))
        // Adding a worker who is already assigned is refused by the server, and the stored list
        // stays at 3.
        waitForDialog("Thợ Phạm Văn Minh đã được phân công cho đơn hàng này")
        assertEquals(3, order("DH0005").getAsJsonArray("workers").size())
    }

    @Test
    fun exportMaterialsInTheConvertedUnitAndAddAReplacementPaint() {
        val main = openProductionLine("84913000005")
        orderAction(main, "DH0003_Tủ quần áo 3 cánh", 0)
        val export = waitForActivity(MaterialActivity::class.java)
        val list = export.findViewById<RecyclerView>(R.id.recycler)
        val board = row(list, "Gỗ MDF chống ẩm")
        assertEquals("Cần: 2 tấm", rowText(board, R.id.text_inputing))
        board.findViewById<View>(R.id.text_export).performClick()
        // An export with an empty number is refused first, then 5, which is more than the stock,
        // is refused.
        waitForDialog(export.getString(R.string.msg_please_enter_export_number))
        closeDialog()
        board.findViewById<EditText>(R.id.edit_number).setText("5")
        board.findViewById<View>(R.id.text_export).performClick()
        waitForDialog(export.getString(R.string.msg_export_number_not_enough))
        closeDialog()

        // Steel is kept in tonnes and typed in kg: 200 kg leaves 0.3 of the 0.5 in stock.
        val steel = row(list, "Thép hộp 20x40")
        assertEquals("Cần: 300 kg", rowText(steel, R.id.text_inputing))
        steel.findViewById<EditText>(R.id.edit_number).setText("200")
        steel.findViewById<View>(R.id.text_export).performClick()
        // The row is looked up again on each poll, since rebinding can replace the view found
        // earlier.
        waitUntil("the export") { rowText(row(list, "Thép hộp 20x40"), R.id.text_exported) == "Đã xuất: 200 kg" }
        val stock = synchronized(server.store) { server.store.table("stockMaterials").first { it.str("code") == "THH" } }
        // The stock drops from 0.5 to 0.3, because 200 kg is 0.2 t. The tolerance absorbs
        // floating-point error.
        assertEquals(0.3, stock.get("amount").asDouble, 1e-9)

        // A replacement paint found by name, with the amount the order needs.
        val panel = export.findViewById<com.sothree.slidinguppanel.SlidingUpPanelLayout>(R.id.spannel)
        export.findViewById<View>(R.id.edit_search).performClick()
        settle(panel, PanelState.EXPANDED)
        // "NC" is enough to find the paint in the search list.
        export.findViewById<EditText>(R.id.edit_search).setText("NC")
        row(export.findViewById(R.id.recycler_search), "Sơn NC mờ").performClick()
        settle(panel, PanelState.COLLAPSED)
        // The amount typed in the dialog is stored as the single customPaints entry, 3.0.
        answerDialog(R.id.edit_input, "3")
        row(list, "Sơn NC mờ")
        val added = order("DH0003").getAsJsonArray("customPaints").single().asJsonObject
        assertEquals("SNC", added.str("code"))
        assertEquals(3.0, added.get("amount").asDouble, 1e-9)

        // Opened again, the paint is a replacement paint row; exporting 1 l of it shows at once.
        export.finish()
        orderAction(main, "DH0003_Tủ quần áo 3 cánh", 0)
        val again = waitForActivity(MaterialActivity::class.java).findViewById<RecyclerView>(R.id.recycler)
        row(again, "Sơn NC mờ").findViewById<EditText>(R.id.edit_number).setText("1")
        row(again, "Sơn NC mờ").findViewById<View>(R.id.text_export).performClick()
        // The export of 1 shows in litres right after the tap.
        waitUntil("the paint export") { rowText(row(again, "Sơn NC mờ"), R.id.text_exported) == "Đã xuất: 1 lít" }
    }
}
