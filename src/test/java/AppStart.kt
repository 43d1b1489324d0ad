/*
 * Walks the start of the app under Robolectric in a single test. It builds the launcher activity,
 * then loops: it lets the main looper settle, accepts a consent dialog if one is showing, taps
 * through the guide pages, and follows whichever activity was started next. The loop ends when
 * StartSteps.follow finds no next activity. The last screen is then listed and captured, and it
 * must be HomeActivity.
 */
import android.app.Activity
import android.view.View
import com.elmemex.ad.SplashActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.StartSteps
import com.galvania.tecordtotext.ui.activity.FirstGuideActivity
import com.galvania.tecordtotext.ui.activity.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user does on a fresh install: the Application of the manifest, the launcher
 * activity, the consent (accepted), the first-run guide (tapped through), then the screen that
 * shows. Prints each screen and the texts on the last one, and saves it to target/app-start.png.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        // Prints the server URL and the Application class in use first, so a failing run shows
        // what it ran against.
        println("Replacement server: ${unnamed.server.ReplacementServer.shared().url()}")
        println("Application: ${RuntimeEnvironment.getApplication().javaClass.name}")
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Launcher: ${activity.javaClass.name}")
        while (true) {
            // Idling first runs what the current screen has posted, so that its dialog or its next
            // activity exists before the checks below.
            StartSteps.idle()
            StartSteps.consentDialog()?.also {
                println("Consent dialog: ${StartSteps.visibleTexts(it.window!!.decorView)}")
                println("  -> agree")
                it.findViewById<View>(R.id.tv_dialog_launch_yes).performClick()
                // Idling again lets the agree tap's effects, such as a started activity, take
                // place before the guide check.
                StartSteps.idle()
            }
            if (activity is FirstGuideActivity) {
                var taps = 0
                // Stops at the first tap that started an activity, or after ten taps (taps 0 to 9
                // pass the check), so a guide that never moves on cannot loop forever.
                while (shadowOf(activity).peekNextStartedActivity() == null && taps++ < 10) {
                    println("Guide page: ${StartSteps.visibleTexts(activity.window.decorView)}  -> next")
                    activity.findViewById<View>(R.id.btn).performClick()
                }
            }
            // follow returns null when the current screen started nothing, and that ends the walk.
            activity = StartSteps.follow(activity) ?: break
            println("Started: ${activity.javaClass.name}")
        }
        StartSteps.idle()
        println("Showing: ${activity.javaClass.name}")
        StartSteps.visibleTexts(activity.window.decorView).forEach { println("  $it") }
        val png = File(System.getProperty("user.dir"), "target/app-start.png")
        StartSteps.screenshot(activity, png)
        println("Screenshot: $png")
        assertTrue("the start ends on the home screen", activity is HomeActivity)
    }
}
