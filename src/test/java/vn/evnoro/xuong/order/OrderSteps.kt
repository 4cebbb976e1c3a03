package vn.evnoro.xuong.order

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonObject
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import org.robolectric.shadows.ShadowDialog
import server.addUser
import server.str
import vn.evnoro.xuong.R
import vn.evnoro.xuong.StandIn.clickText
import vn.evnoro.xuong.StandIn.dialogText
import vn.evnoro.xuong.StandIn.findText
import vn.evnoro.xuong.StandIn.launch
import vn.evnoro.xuong.StandIn.server
import vn.evnoro.xuong.StandIn.type
import vn.evnoro.xuong.StandIn.waitForActivity
import vn.evnoro.xuong.StandIn.waitUntil
import vn.evnoro.xuong.view.auth.activity.LoginActivity
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity
import vn.evnoro.xuong.view.main.activity.MainActivity

/** Steps the order job tests share: the seeded factory's user, the production line tab, rows and dialogs. */
object OrderSteps {
    /** The factory of stubs/server/seed.json whose orders, stock and workers the tests use. */
    const val FACTORY = "5c0000000000000000000601"

    /** Logs a new user of the seeded factory in from the launcher and opens the production line tab. */
    fun openProductionLine(phone: String): MainActivity {
        // Each test passes its own phone. The password must match the one typed at login below.
        val user = server.addUser(phone, "matkhau")
        // The lock keeps server threads from reading the user while its factories are changed.
        synchronized(server.store) {
            user.getAsJsonArray("factories").add(JsonObject().apply {
                // Every factory link gets its own id. Status 1 and info point the user at FACTORY.
                addProperty("_id", server.store.newId())
                addProperty("status", 1)
                addProperty("info", FACTORY)
            })
        }
        launch(SplashScreenActivity::class.java)
        val login = waitForActivity(LoginActivity::class.java)
        // Users are stored with the "84" prefix, and the login form takes the local form with a
        // leading "0" instead.
        type(login, R.id.input_phone, "0" + phone.removePrefix("84"))
        type(login, R.id.input_password, "matkhau")
        clickText(login, "Tiếp tục")
        val main = waitForActivity(MainActivity::class.java)
        // Tab 1 is selected only once all four tabs exist. Before that, getTabAt(1) can be null.
        waitUntil("the tabs") { main.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 4 }
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        return main
    }

    /** The added fragment of type T, searched through the child fragment managers too. */
    inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T {
        // The fragment counts as found only once it has a view, that is, after onCreateView. If
        // several match, the first in manager order is returned.
        waitUntil(T::class.java.simpleName) { fragments(activity.supportFragmentManager).any { it is T && it.view != null } }
        return fragments(activity.supportFragmentManager).first { it is T && it.view != null } as T
    }

    /**
     * The walk is depth first, each fragment before its children, so fragments nested inside pages
     * are found too.
     */
    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The list row that shows [text], scrolling the list row by row (next pages load at its end). */
    fun row(list: View, text: String): View {
        var next = 0
        // Each poll that misses the text scrolls one row further and wraps around at the end.
        // Reaching the end loads the next page, which makes count grow. false.also keeps the poll
        // failing while it scrolls. An empty adapter is not scrolled.
        waitUntil("\"$text\" in a list") {
            findText(list, text) != null || false.also {
                val count = (list as? RecyclerView)?.adapter?.itemCount ?: 0
                if (count > 0) (list as RecyclerView).scrollToPosition(next++ % count)
            }
        }
        var view: View = findText(list, text)!!
        // The climb goes from the matched text view up to the RecyclerView's direct child, which
        // is the row.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    fun rowText(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    /** The message box text once it shows [expected]. */
    fun waitForDialog(expected: String) {
        // The whole dialog text must equal expected.
        waitUntil("the dialog \"$expected\"") { dialogText() == expected }
    }

    /** Answers "yes" to the confirm dialog that asks [question]. */
    fun confirm(question: String) {
        waitForDialog(question)
        // The dialog that showed the question is taken to be the latest one.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.button_yes_dialog).performClick()
    }

    fun closeDialog() {
        // The dialog is dismissed directly, without any of its buttons.
        ShadowDialog.getLatestDialog().dismiss()
    }

    /** Types [text] into the input of the dialog on screen and taps its continue button. */
    fun answerDialog(inputId: Int, text: String) {
        // Only a showing dialog counts, so a dismissed earlier dialog with the same input id is
        // ignored.
        waitUntil("an input dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(inputId) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(inputId).text = text
        dialog.findViewById<Button>(R.id.button_continue).performClick()
    }

    /** Runs the panel's settling frames (the system draws them) until it reaches [state]. */
    fun settle(panel: SlidingUpPanelLayout, state: SlidingUpPanelLayout.PanelState) {
        waitUntil("the panel $state") {
            // Each poll runs one computeScroll, the step a drawn frame would run, until the panel
            // reaches the state.
            panel.computeScroll()
            panel.panelState == state
        }
    }

    /** The seeded order with this code, as the stand-in stores it. */
    fun order(code: String): JsonObject = synchronized(server.store) { server.store.table("orders").first { it.str("code") == code } }

    /** The text of view [id], once the view is on screen (after a fragment change). */
    fun Activity.text(id: Int): String {
        // isShown needs the view and all its ancestors visible and attached, so a view left in a
        // hidden fragment does not count.
        waitUntil("view $id") { findViewById<View>(id)?.isShown == true }
        return findViewById<TextView>(id).text.toString()
    }
}
