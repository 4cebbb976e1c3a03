/*
 * Launches the splash activity, then launches each activity the app asks to start, using the app's
 * own intent, until no new start arrives for a while. The last activity launched counts as the
 * first screen. Its decor view is drawn into a bitmap, and its shown texts are gathered
 * depth-first, so both outputs describe the same settled screen. The server is started at class
 * level, before Robolectric creates the application, and closeActivities ends the run so the token
 * is cleared.
 */
package vn.evnoro.xuong

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import vn.evnoro.xuong.view.auth.activity.SplashScreenActivity

/**
 * The start command (README), not part of the test suite: `mvn -B test -Dtest=StartApp` starts the
 * stand-in server, launches SplashScreenActivity pointed at it, follows the activities it opens until
 * the first screen settles, saves target/start-screen.png and prints the screen's visible texts (also
 * written to target/start-screen.txt).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            println("Stand-in server: " + StandIn.start().url)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            StandIn.stop()
        }
    }

    @Test
    fun start() {
        var activity: Activity = StandIn.launch(SplashScreenActivity::class.java)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            var quiet = 0
            // quiet restarts at zero on each loop turn. The condition is checked once per 10 ms
            // looper step, so about 150 checks (roughly 1.5 s of looper time) with no pending
            // start count as settled. peek leaves the intent queued for the next line to take.
            StandIn.waitUntil("the first screen to settle", 30_000) { app.peekNextStartedActivity() != null || ++quiet > 150 }
            val next = app.nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            activity = StandIn.launch(Class.forName(next.component!!.className) as Class<Activity>, next)
        }

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        screen.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val texts = ArrayList<String>()
        collectTexts(screen, texts)
        val report = "Screen: ${activity.javaClass.simpleName} (${png.path})\n" + texts.joinToString("\n") { "  $it" }
        File("target/start-screen.txt").writeText(report + "\n")
        println(report)
        StandIn.closeActivities()
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        // An empty field reports its hint in brackets (a hint X gives [X]), so blank inputs still
        // appear in the report.
        if (view is EditText && view.text.isEmpty()) {
            view.hint?.let { texts.add("[$it]") }
        } else if (view is TextView && view.text.isNotBlank()) {
            texts.add(view.text.toString())
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
        }
    }
}
