package com.android.apps

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.settings.SettingModule
import com.android.apps.parser.Anime9Parser
import com.android.apps.repository.movie.MovieDataRepository
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.splash_screen.SplashScreenActivity
import org.junit.Test
import org.junit.internal.TextListener
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer

/**
 * The start command's host: plays the phone's part under Robolectric. The application (MainApplication) is
 * created by Robolectric from the manifest, then the launcher activity runs until MainActivity shows, whose
 * texts are printed. Run through main(); its name keeps Surefire from running it as a test.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun run() {
        val main = startApp()
        // the home page is shown once its blocks are laid out
        waitFor { main.get().findViewById<RecyclerView>(R.id.epoxy_block_anime).takeIf { it.childCount > 0 } }
        println("== ${main.get().javaClass.simpleName}")
        texts(main.get().window.decorView).forEach { println(it) }
    }

    companion object {
        /** Opens the launcher activity with [intent] and follows it until MainActivity is shown. */
        fun startApp(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> {
            StandInServer.start()
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup()
            val next = waitFor { shadowOf(splash.get()).nextStartedActivity }
            // Runs after the splash has loaded the config and before MainActivity starts, so
            // MovieDataRepository first reads this test's SettingModule.
            newProcess()
            // MainActivity is built from the intent the splash started, so that intent's extras
            // reach it as on a device.
            return Robolectric.buildActivity(MainActivity::class.java, next).setup()
        }

        /**
         * Gives the app's process-wide state the values a new process starts with. Robolectric makes a new
         * application (and SettingModule) per test in one JVM, while MovieDataRepository keeps the SettingModule
         * it read first: it is pointed at this test's one. Called once the config is loaded, as MovieDataRepository
         * reads its 9anime server when first touched.
         */
        fun newProcess() {
            // The Lazy behind MovieDataRepository.settingModule; writing its _value swaps the held
            // SettingModule without running the initializer again.
            val held = MovieDataRepository::class.java.getDeclaredField("settingModule\$delegate")
                .apply { isAccessible = true }.get(MovieDataRepository)
            held.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(held, SettingModule.getInstance())
            InterstitialModule.resetPreviousShowTime()
            InterstitialModule.counterPlayActivity = 1
            Anime9Parser.page = 1
        }

        /** Runs the main looper until [get] gives a value; the app's network work runs on its own threads. */
        fun <T> waitFor(timeoutMs: Long = 30000, get: () -> T?): T {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                // Posted main-thread work runs first, so results that background threads post to
                // the main looper are visible to get.
                shadowOf(Looper.getMainLooper()).idle()
                get()?.let { return it }
                // Checked after get, so a value that arrives by the deadline still counts; the
                // wait can overrun by one sleep and one call.
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(50)
            }
        }

        /** The texts of the shown views under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            // A hidden group hides its whole subtree, so its children are not visited.
            view.visibility != View.VISIBLE -> emptyList()
            // Buttons and EditTexts are TextViews, so their text counts too; blank text adds
            // nothing.
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val core = JUnitCore()
            core.addListener(TextListener(System.out))
            // Exit code 0 only when every test passed, so the calling command can tell success
            // from failure.
            System.exit(if (core.run(AppHost::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
