package com.za.marknote

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.za.marknote.dataBase.DataBaseManager
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as Android would (README "Start": `mvn -B test -Dtest=StartApp`): the launcher
 * activity named by the manifest, its hand-over to the next activity, the first-run terms accepted,
 * then the texts on screen printed and the screen written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        installProviders()
        // This resolves the activity the manifest marks as launcher, as the home screen would.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("launcher: ${launch.component!!.className}")
        start(launch)
        // The launcher may start the next activity only after posted or background work, so this
        // polls for it.
        val next = waitFor { shadowOf(app).nextStartedActivity }
        println("hands over to: ${next.component!!.className}")
        val screen = start(next)
        settle()
        val accept = screen.window.decorView.findViewById<View>(com.utils.privacy.R.id.terms_go)
        // The terms are shown on the first run only. On later runs the view may be missing or
        // hidden.
        if (accept?.isShown == true) {
            println("first-run terms: " + texts(screen.window.decorView).joinToString(" | "))
            accept.performClick()
            println("terms accepted")
        }
        settle()
        println("on screen:")
        texts(screen.window.decorView).forEach { println("  $it") }
        val decor = screen.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // This path is relative to the working directory of the test run.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    companion object {
        /** Android starts the manifest's content providers (WorkManager's start-up among them) with the process. */
        fun installProviders() {
            val app = RuntimeEnvironment.getApplication()
            // The JVM keeps the start-up library's and WorkManager's singletons, bound to an earlier test's application.
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            listOf("sDefaultInstance", "sDelegatedInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
            // Acquiring a client creates the provider and runs its onCreate. The client is closed
            // straight away because only that side effect is needed.
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                app.contentResolver.acquireContentProviderClient(it.authority)?.close()
            }
        }

        /** The app's database is a process-wide singleton that outlives each test's application: forgotten so the next use opens this test's file. */
        fun forgetDataBase() {
            // Not closed: Room's close and a late opener of the previous test wait on each other for
            // ever, and the opener keeps the lock of the database's name, which every later test's
            // database then waits for.
            DataBaseManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }

        fun start(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                .setup().get()

        /** Runs the main looper while the app's background work finishes. */
        fun settle() {
            // 40 rounds of 50 ms give background threads about 2 s to post their results to the
            // main looper.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }

        fun <T> waitFor(get: () -> T?): T {
            // It gives up after 400 rounds of 50 ms, about 20 s.
            repeat(400) {
                shadowOf(Looper.getMainLooper()).idle()
                get()?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("nothing was started")
        }

        fun texts(view: View): List<String> = when {
            // Views that are hidden or lie fully off screen contribute no text.
            !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
