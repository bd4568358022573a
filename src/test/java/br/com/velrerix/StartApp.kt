package br.com.velrerix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (README): the app under Robolectric as a phone would start it, with the
 * backend stand-in up. Opens the launcher activity, or the class named by -Dapp.start, follows the
 * screens it opens, prints the visible text of the last one and saves target/start.png.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // Runs StartRun as a JUnit test so it gets the test runner's setup, which activities need
        // to be built.
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        // Exit code 1 on any failure, so the start command can be checked by scripts.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * NATIVE graphics so drawing the decor view into the bitmap renders real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun : AppTest() {
    @Test
    fun start() {
        val name = System.getProperty("app.start").orEmpty()
        // Without -Dapp.start the launcher intent is used, as a phone would start the app.
        var intent = if (name.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            // "Class?key=value&key=value" also gives the activity the string extras it reads.
            Intent().setClassName(app, name.substringBefore('?')).apply {
                // Only pairs containing '=' are kept; "a.B?x=1&y" puts x="1" and ignores y, and
                // with no '?' no extras are added.
                name.substringAfter('?', "").split('&').filter { '=' in it }.forEach { putExtra(it.substringBefore('='), it.substringAfter('=')) }
            }
        }
        var activity: Activity
        // Follows each started screen in turn; stops when nothing with a component was started,
        // such as an implicit intent.
        do {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // About one second (25 × 40 ms) for asynchronous work to start the next screen before
            // it is checked.
            repeat(25) { waitUntil { true }; Thread.sleep(40) }
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component != null } ?: break
        } while (true)

        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        visibleText(root).forEach { println(it) }
        // A view not yet laid out measures 0, which createBitmap rejects, so each side is at least
        // 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
    }

    /**
     * Hidden views and their whole subtrees are skipped; blank texts are dropped.
     */
    private fun visibleText(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }
}
