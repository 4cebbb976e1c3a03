/*
 * Drives the order creation screen through Robolectric, once from the customer order list and once
 * from the stock list of the production line tab. Each test logs a user in through
 * OrderSteps.openProductionLine and fills OrderCreateFactoryActivity. The app talks to the
 * in-process server that StandIn starts once for the class, and the test then reads the stored
 * record back from server.store while holding its lock. pickProduct must run before totalPrice,
 * because totalPrice reads the product detail list that the picked product opens.
 */
package vn.evnoro.xuong.order

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.str
import vn.evnoro.xuong.R
import vn.evnoro.xuong.StandIn
import vn.evnoro.xuong.StandIn.findText
import vn.evnoro.xuong.StandIn.server
import vn.evnoro.xuong.StandIn.waitForActivity
import vn.evnoro.xuong.StandIn.waitUntil
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.order.OrderSteps.answerDialog
import vn.evnoro.xuong.order.OrderSteps.closeDialog
import vn.evnoro.xuong.order.OrderSteps.fragment
import vn.evnoro.xuong.order.OrderSteps.openProductionLine
import vn.evnoro.xuong.order.OrderSteps.row
import vn.evnoro.xuong.order.OrderSteps.text
import vn.evnoro.xuong.order.OrderSteps.waitForDialog
import vn.evnoro.xuong.view.productline.activity.OrderCreateFactoryActivity
import vn.evnoro.xuong.view.productline.fragment.AddWorkerFragment
import vn.evnoro.xuong.view.productline.fragment.InventoryProductFragment
import vn.evnoro.xuong.view.productline.fragment.OrderFactoryFragment
import vn.evnoro.xuong.view.productline.fragment.ProductDetailFragment
import vn.evnoro.xuong.view.quotation.fragment.dialog.OptionChooseSingleReviewDialog

/** The order creation jobs from the launcher, against the stand-in server's seeded factory. */
@RunWith(RobolectricTestRunner::class)
class OrderCreateJobsTest {

    /**
     * The server starts once before the first test and stops after the last, so its store is
     * shared by both tests; each test logs in with its own phone number and looks up only its own
     * record.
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
     * Clearing the static token after each test makes the next login start with no session; the
     * tests map this token to the user id through server.store.sessions.
     */
    @After
    fun closeActivities() {
        StandIn.closeActivities()
        BaseApplication.token = ""
    }

    /** Types in the product search and picks the first suggestion, which opens the product. */
    private fun pickProduct(create: OrderCreateFactoryActivity, name: String) {
        val search = create.findViewById<android.widget.AutoCompleteTextView>(R.id.act_search)
        // Only the first five characters are typed. The test relies on the first suggestion being
        // the wanted product.
        search.setText(name.take(5))
        // Suggestions arrive asynchronously, and completing before the popup has any entries would
        // select nothing.
        waitUntil("the suggestions") { search.isPopupShowing && search.adapter.count > 0 }
        search.listSelection = 0
        search.performCompletion()
        // This returns only once ProductDetailFragment has a view, so callers can read its list
        // straight away.
        fragment<ProductDetailFragment>(create)
    }

    /** The shown text under [root] that starts with [prefix]. */
    private fun startingWith(root: View, prefix: String): String? = when {
        // The search is depth first, with children in index order. The first match wins, and
        // TextViews that are not shown are skipped, so a hidden row cannot supply the price.
        root is TextView && root.isShown && root.text.startsWith(prefix) -> root.text.toString()
        root is android.view.ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { startingWith(root.getChildAt(it), prefix) }.firstOrNull()
        else -> null
    }

    /** The total price row of the product detail, once the estimate has come. */
    private fun totalPrice(create: OrderCreateFactoryActivity, other: String? = null): String {
        val list = create.findViewById<RecyclerView>(R.id.recycler_product_detail)
        var price: String? = null
        waitUntil("the estimate") {
            // The list is scrolled to its last item on every poll, because the total sits at the
            // end and startingWith only sees laid-out, shown rows.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            // A shown "Thành tiền: 1,250,000 VNĐ" becomes "1,250,000". The grouping commas are
            // kept, and callers strip them before comparing.
            price = startingWith(list, "Thành tiền: ")?.removePrefix("Thành tiền: ")?.removeSuffix(" VNĐ")
            // The wait rejects "0" and rejects [other], so passing the previous total makes the
            // call wait for a new estimate instead of returning the old one.
            price != null && price != "0" && price != other
        }
        return price!!
    }

    @Test
    fun customerOrderWithChosenSizeAndMaterialIsStoredAndListed() {
        val main = openProductionLine("84914000001")
        main.findViewById<View>(R.id.linear_order_from_factory).performClick()
        fragment<OrderFactoryFragment>(main).view!!.findViewById<View>(R.id.image_create).performClick()
        val create = waitForActivity(OrderCreateFactoryActivity::class.java)

        // The app wants count, recipient and address; the server wants a product.
        create.findViewById<View>(R.id.button_order).performClick()
        // The first tap is made on an empty form, so the refusal comes from the app's own check.
        waitForDialog(create.getString(R.string.validate_please_enter_enough_information))
        closeDialog()
        create.findViewById<EditText>(R.id.edit_number).setText("2")
        create.findViewById<EditText>(R.id.edit_used_name).setText("Ngô Thanh Hà")
        create.findViewById<EditText>(R.id.edt_address).setText("5 Phan Chu Trinh, Hoàn Kiếm, Hà Nội")
        create.findViewById<EditText>(R.id.edit_phone).setText("0911222333")
        // This deposit is later asserted as the stored prepay, 5000000.
        create.findViewById<EditText>(R.id.edit_deposit).setText("5000000")
        create.findViewById<View>(R.id.button_order).performClick()
        waitForDialog("Vui lòng chọn sản phẩm")
        closeDialog()

        // Size M and the cheaper wood for the cabinet body give a lower unit price.
        pickProduct(create, "Kệ ti vi gỗ óc chó")
        // The first total is kept both for the final comparison and as the value the second
        // totalPrice call must move away from.
        val walnut = totalPrice(create)
        create.findViewById<View>(R.id.button_size_m).performClick()
        // The list is scrolled back to the top so the section row that shows the current wood is
        // laid out before clickText searches for it.
        create.findViewById<RecyclerView>(R.id.recycler_product_detail).scrollToPosition(0)
        StandIn.clickText(create, "Gỗ óc chó")
        val options = fragment<OptionChooseSingleReviewDialog>(create).view!!
        var option: View = findText(options, "Gỗ sồi")!!
        // findText returns the label itself. The loop climbs parents up to the view that holds the
        // click listener, since the option row, not its text, reacts to taps.
        while (!option.hasOnClickListeners()) option = option.parent as View
        option.performClick()
        // The new wood appearing on screen marks that the option dialog has closed and the section
        // has been updated.
        waitUntil("the chosen wood") { findText(create.window.decorView, "Gỗ sồi") != null }
        StandIn.clickText(create, "Xem giá")
        val oak = totalPrice(create, walnut)
        // Commas are removed before parsing, so "1,250,000" compares as 1250000.
        assertTrue(oak.replace(",", "").toLong() < walnut.replace(",", "").toLong())
        StandIn.clickText(create, "Xong")
        // The form shows the unit price with the suffix " VND/sp". It must match the detail total
        // exactly.
        waitUntil("the unit price on the form") { create.text(R.id.text_price_total) == "$oak VND/sp" }

        create.findViewById<View>(R.id.button_order).performClick()
        // The activity finishing is the sign that the server accepted the order.
        waitUntil("the activity to finish") { create.isFinishing }
        val user = server.store.sessions[BaseApplication.token]!!
        // The lock is held because server threads write the store. single also proves this new
        // user owns exactly one order.
        val order = synchronized(server.store) { server.store.table("orders").single { it.str("user") == user } }
        assertEquals(12, order.get("status").asInt)
        assertEquals("M", order.str("size"))
        assertEquals(5000000, order.get("prepay").asInt)
        assertEquals("5c0000000000000000000401", order.getAsJsonArray("chosenSections")[0].asJsonObject.str("materialId"))

        // The order list shows it once the create screen reports RESULT_OK.
        val started = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(started.intent, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        // The order list labels each row "code_product name".
        val listed = row(fragment<OrderFactoryFragment>(main).view!!.findViewById(R.id.recycler_order_factory), "${order.str("code")}_Kệ ti vi gỗ óc chó")
        assertEquals("Ngô Thanh Hà", listed.findViewById<TextView>(R.id.text_recipient).text.toString())
        // The column is expected to hold the formatted unit price times the count of 2. For
        // example, "1,000,000" gives formatPrice(2000000.0) followed by " VND".
        assertEquals(create.formatPrice(oak.replace(",", "").toDouble() * 2) + " VND", listed.findViewById<TextView>(R.id.text_deposit_order).text.toString())
    }

    @Test
    fun stockOrderNeedsWorkersAndJoinsTheStockList() {
        val main = openProductionLine("84914000002")
        // Page 1 of the pager is the stock list. It is selected directly instead of through a
        // swipe.
        main.findViewById<android.support.v4.view.ViewPager>(R.id.pager_product_line).currentItem = 1
        val stock = fragment<InventoryProductFragment>(main)
        stock.view!!.findViewById<View>(R.id.image_create).performClick()
        val create = waitForActivity(OrderCreateFactoryActivity::class.java)
        // A stock launch shows the worker adder and hides the recipient name field.
        assertTrue(create.findViewById<View>(R.id.linear_add_worker).isShown)
        assertTrue(!create.findViewById<View>(R.id.edit_used_name).isShown)

        pickProduct(create, "Kệ ti vi gỗ óc chó")
        // The estimate is awaited before going back, so the product is fully loaded on the form.
        totalPrice(create)
        create.findViewById<View>(R.id.button_back).performClick()
        // The return value is ignored; the call only waits until the count field is shown again
        // after the fragment change.
        create.text(R.id.edit_number)
        create.findViewById<EditText>(R.id.edit_number).setText("3")
        // A count is set but no workers are listed yet, so the order is refused.
        create.findViewById<View>(R.id.button_order).performClick()
        waitForDialog(create.getString(R.string.validate_please_enter_enough_information))
        closeDialog()

        // AddWorkerFragment: a tapped worker joins the list, a piece-rate one with a percentage;
        // tapping a listed worker takes it off again.
        val workers = create.findViewById<RecyclerView>(R.id.recycler_order_create_factory)
        // Each call opens AddWorkerFragment again and taps the named worker's row in it.
        fun add(name: String) {
            create.findViewById<View>(R.id.linear_add_worker).performClick()
            row(fragment<AddWorkerFragment>(create).view!!.findViewById(R.id.recycler_add_worker), name).performClick()
        }
        add("Lê Thị Lan")
        row(workers, "Lê Thị Lan").performClick()
        // Tapping a listed worker removes it, which leaves the list empty again.
        waitUntil("Lê Thị Lan taken off") { workers.adapter!!.itemCount == 0 }
        add("Đỗ Văn Hùng")
        answerDialog(R.id.edit_percent_worker, "40")
        // Only the piece-rate worker got a percentage dialog. The monthly worker below is added
        // with no dialog.
        assertEquals("40%", row(workers, "Đỗ Văn Hùng").findViewById<TextView>(R.id.text_amount).text.toString())
        add("Phạm Văn Minh")
        assertEquals("theo tháng", row(workers, "Phạm Văn Minh").findViewById<TextView>(R.id.text_amount).text.toString())

        create.findViewById<View>(R.id.button_order).performClick()
        waitUntil("the activity to finish") { create.isFinishing }
        // This is the only test here that creates an inventory, so single finds it.
        val made = synchronized(server.store) { server.store.table("inventories").single() }
        assertEquals(3, made.get("count").asInt)
        // The removed worker is absent. The others appear in the order they were added, with 40
        // for the piece-rate worker and 0 for the monthly one.
        assertEquals(listOf("5c0000000000000000000703" to 40, "5c0000000000000000000701" to 0),
                made.getAsJsonArray("workers").map { it.asJsonObject.str("worker") to it.asJsonObject.get("percentage").asInt })
        // Stock rows are labelled "name_code", the reverse of the order list. row keeps waiting
        // until the new item shows.
        row(stock.view!!.findViewById(R.id.recycler_inventory_product), "Kệ ti vi gỗ óc chó_${made.str("code")}")
    }
}
