/*
 * Performs registration, login and the VIP upgrade through the real account screens, driven by
 * Robolectric, against the shared ReplacementServer. Each step clicks through an activity and then
 * polls with waitFor, which keeps the main looper running so answers posted from network threads
 * reach the screen. signInAsVip chains the steps in a fixed order. It registers, logs in, marks
 * the account VIP on the server, then opens LoginActivity again so the stored answer carries the
 * VIP state.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.LoginActivity
import com.galvania.tecordtotext.ui.activity.RegisteredOrForgetActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.server.Passport
import unnamed.server.ReplacementServer
import kotlin.random.Random

/** The account steps a user takes against the replacement server's passport part, shared by the tests. */
object AccountSteps {

    /**
     * Eleven digits in all. nextInt's upper bound is exclusive, so the suffix lies between
     * 10000000 and 99999998 and always has eight digits. A new number on each call keeps accounts
     * on the shared server apart.
     */
    fun newMobile() = "139" + Random.nextInt(10_000_000, 99_999_999)

    /** Registers through RegisteredOrForgetActivity, with the code the server "sent". */
    fun register(mobile: String, password: String) {
        val activity = Robolectric.buildActivity(
            RegisteredOrForgetActivity::class.java,
            Intent().putExtra(RegisteredOrForgetActivity.MODE_KEY, RegisteredOrForgetActivity.MODE_REGISTER)
        ).setup().get()
        fillAndSubmit(activity, mobile, password)
        // The screen finishes itself once the server accepts the registration.
        waitFor("the registration") { activity.isFinishing }
    }

    fun fillAndSubmit(activity: RegisteredOrForgetActivity, mobile: String, password: String) {
        activity.findViewById<EditText>(R.id.accountMobile).setText(mobile)
        activity.findViewById<View>(R.id.accountGetCode).performClick()
        // The code is read from the server only after the toast appears, by which time the server
        // has issued it for this number.
        waitFor("the code") { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        activity.findViewById<EditText>(R.id.accountCode).setText(Passport.codeForTest(ReplacementServer.shared(), mobile))
        activity.findViewById<EditText>(R.id.accountPassword).setText(password)
        // The password is typed into both password fields.
        activity.findViewById<EditText>(R.id.accountPassword2).setText(password)
        activity.findViewById<View>(R.id.accountSubmit).performClick()
    }

    /** Opens LoginActivity, ticks the agreement and logs in; the answer comes later. */
    fun logIn(mobile: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etUserName).setText(mobile)
        activity.findViewById<EditText>(R.id.etUserPwd).setText(password)
        activity.findViewById<View>(R.id.iv_agree).performClick()
        // Callers wait on the returned activity, since the login answer arrives later.
        activity.findViewById<View>(R.id.loginBtn).performClick()
        return activity
    }

    /**
     * A VIP user the app's way: a new account signed in on the login screen, made VIP by the server's test-only
     * call, then signed in again by the login screen (the remembered user), whose answer the app's VIP check reads.
     */
    fun signInAsVip() {
        // The shared server is obtained before the registration screen sends anything.
        ReplacementServer.shared()
        val mobile = newMobile()
        register(mobile, "secret12")
        val login = logIn(mobile, "secret12")
        waitFor("login") { login.isFinishing }
        // The id read after the login is the one the server marks as VIP.
        Passport.makeVipForTest(ReplacementServer.shared(), VipUtils.getUserId())
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the remembered user's login") { again.isFinishing }
        assertTrue(VipUtils.isVip())
    }

    /** Runs the main looper until done (the network answers arrive on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 30_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The looper is idled before each check, so even an already-true condition returns
            // only after one idle. The time limit is checked only after a failed check.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            Thread.sleep(20)
        }
    }
}
