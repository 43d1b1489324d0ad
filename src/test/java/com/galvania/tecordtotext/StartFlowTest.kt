/*
 * Drives the app's start and home screen under Robolectric with the StartSteps helpers, and checks
 * what each step shows and which activity it starts. Every test begins from the fresh-install
 * preferences written in freshInstall, so a test that needs a returning user overwrites both keys
 * before launching. launch and home build an activity up to its resumed state and then drain the
 * main looper, so posted work such as the consent dialog or fragment commits has already run
 * before any assertion. Started activities are read from the shadow's queue one at a time, and
 * results are fed back with receiveResult to exercise the home screen's result routing.
 */
package com.galvania.tecordtotext

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elmemex.ad.SplashActivity
import com.elmemex.base.AgreementActivity
import com.elmemex.base.AgreementContentActivity
import com.galvania.tecordtotext.ui.activity.AboutActivity
import com.galvania.tecordtotext.ui.activity.FirstGuideActivity
import com.galvania.tecordtotext.ui.activity.HomeActivity
import com.galvania.tecordtotext.ui.activity.LoginActivity
import com.galvania.tecordtotext.ui.activity.MergeActivity
import com.galvania.tecordtotext.ui.activity.MergeSelectActivity
import com.galvania.tecordtotext.ui.activity.TextToVoiceActivity
import com.galvania.tecordtotext.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppInfo
import unnamed.AppRoutes
import unnamed.ExitConfirmDialog
import unnamed.FileListFragment
import unnamed.HomeFragment
import unnamed.MeFragment
import unnamed.PreferenceHelper
import unnamed.ToolsFragment

/**
 * The start (issue 4): consent, first-run guide and home on a first start; straight to home later;
 * the home tabs and what the home screen routes.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /** A fresh install: no consent given, guide not seen. */
    @Before
    fun freshInstall() {
        // Sets the consent key and the guide flag "notFirst" to false before each test. The
        // consent key's name comes from AgreementActivity.agreementKey(), so the test writes and
        // reads the same entry the app uses. laterStartGoesStraightHome overwrites both with true.
        PreferenceHelper.getInstance().putBoolean(AgreementActivity.agreementKey(), false)
        PreferenceHelper.getInstance().putBoolean("notFirst", false)
    }

    /**
     * setup() takes the splash through create, start, resume and visible. The idle afterwards runs
     * whatever the splash posted to the main looper, so the consent dialog or the next
     * startActivity is already in place when the caller asserts.
     */
    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StartSteps.idle()
        return splash
    }

    /**
     * Same as launch but for HomeActivity: after idle the ViewPager has committed its pages, which
     * page() relies on.
     */
    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StartSteps.idle()
        return home
    }

    /**
     * Builds the tag FragmentPagerAdapter gives a fragment whose item id equals its position, so
     * position 3 finds the Me page. Returns null when no fragment with that tag is attached.
     */
    private fun page(home: HomeActivity, position: Int): Fragment? =
        home.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$position")

    @Test
    fun firstStartAsksConsentThenShowsGuideThenHome() {
        val splash = launch()
        val dialog = StartSteps.consentDialog()
        assertNotNull("consent is asked on the first start", dialog)
        assertFalse(AppInfo.hasAgreed)
        // peekNextStartedActivity looks at the queue without removing anything, so the later
        // follow(splash) still finds the guide intent.
        assertNull("nothing starts before the consent", shadowOf(splash).peekNextStartedActivity())

        // The yes button is looked up in the dialog's own view tree, not the activity's. The idle
        // that follows runs whatever the click posted, including storing the consent and moving
        // on.
        dialog!!.findViewById<View>(R.id.tv_dialog_launch_yes).performClick()
        StartSteps.idle()
        assertTrue(AppInfo.hasAgreed)
        assertTrue(PreferenceHelper.getInstance().getBoolean(AgreementActivity.agreementKey()))

        // no ad: the splash moves on to the guide
        val guide = StartSteps.follow(splash)
        // follow consumed the intent and built the activity from it, so guide is a live
        // FirstGuideActivity and not just an intent.
        assertTrue(guide is FirstGuideActivity)
        assertTrue(splash.isFinishing)
        // The flag is already true here, before any guide button has been pressed.
        assertTrue("the guide marks itself seen", PreferenceHelper.getInstance().getBoolean("notFirst"))

        // The test relies on four presses of btn reaching the end of the guide and starting
        // HomeActivity. If that intent is missing, follow(guide) returns null and the next
        // assertion fails.
        repeat(4) { guide!!.findViewById<View>(R.id.btn).performClick() }
        val home = StartSteps.follow(guide!!)
        assertTrue(home is HomeActivity)
    }

    @Test
    fun consentLinksOpenTheAgreementAndThePrivacyPolicy() {
        val splash = launch()
        val body = StartSteps.consentDialog()!!.findViewById<TextView>(R.id.tv_dialog_launch_body)
        val text = body.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two clickable spans are expected in the consent body. The test treats the first
        // as the service agreement and the second as the privacy policy, and each one opens
        // AgreementContentActivity with its own agreement_flag.
        assertEquals(2, links.size)

        // Calling onClick directly skips touch dispatch. nextStartedActivity removes the intent it
        // returns, so the next lookup sees only the second link's start.
        links[0].onClick(body)
        val agreement = shadowOf(splash).nextStartedActivity
        assertEquals(AgreementContentActivity::class.java.name, agreement.component!!.className)
        assertEquals("fuwu", agreement.getStringExtra("agreement_flag"))

        links[1].onClick(body)
        val privacy = shadowOf(splash).nextStartedActivity
        assertEquals(AgreementContentActivity::class.java.name, privacy.component!!.className)
        assertEquals("yinsi", privacy.getStringExtra("agreement_flag"))
    }

    @Test
    fun decliningLeavesTheApp() {
        val splash = launch()
        StartSteps.consentDialog()!!.findViewById<View>(R.id.tv_dialog_launch_no).performClick()
        StartSteps.idle()
        assertTrue(splash.isFinishing)
        assertFalse(AppInfo.hasAgreed)
        // A null here means declining finished the splash without starting any other screen.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun laterStartGoesStraightHome() {
        // Sets up a returning user: consent is stored and the guide is seen, so the splash must
        // skip both and start HomeActivity directly.
        PreferenceHelper.getInstance().putBoolean(AgreementActivity.agreementKey(), true)
        PreferenceHelper.getInstance().putBoolean("notFirst", true)
        val splash = launch()
        assertNull("no consent asked again", StartSteps.consentDialog())
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun routesPointAtActivities() {
        // Each AppRoutes entry must resolve through target() to exactly this activity class. The
        // ad splash comes from com.elmemex.ad, the same package as SplashActivity.
        assertEquals(HomeActivity::class.java, AppRoutes.HomeActivity.target())
        assertEquals(SplashActivity::class.java, AppRoutes.SplashActivity.target())
        assertEquals(VipActivity::class.java, AppRoutes.VipActivity.target())
        assertEquals(com.elmemex.ad.SplashActivityAD::class.java, AppRoutes.SplashActivityAD.target())
    }

    @Test
    fun tabsShowTheirFragments() {
        val home = home()
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        val tabs = listOf(R.id.home, R.id.files, R.id.tools, R.id.me)
        val kinds = listOf(HomeFragment::class.java, FileListFragment::class.java, ToolsFragment::class.java, MeFragment::class.java)
        assertEquals(0, pager.currentItem)
        assertTrue(home.findViewById<View>(R.id.home).isSelected)
        // Tabs are clicked from last to first, so every click moves the pager off the page the
        // previous step left it on. Clicking in order would begin with a click on the already
        // selected first tab.
        for (i in tabs.indices.reversed()) {
            home.findViewById<View>(tabs[i]).performClick()
            StartSteps.idle()
            assertEquals(i, pager.currentItem)
            val fragment = page(home, i)
            assertTrue("tab $i shows ${kinds[i].simpleName}", kinds[i].isInstance(fragment))
            assertNotNull(fragment!!.view)
            // Only one tab may be selected at a time: for tab i, only the view at index i reports
            // isSelected.
            tabs.forEachIndexed { j, tab -> assertEquals(i == j, home.findViewById<View>(tab).isSelected) }
        }
    }

    @Test
    fun mePageOpensItsScreens() {
        val home = home()
        // requireView throws if the Me fragment has no view yet, which the idle inside home()
        // rules out.
        val me = page(home, 3)!!.requireView()
        // Clicks a view and returns the intent it started. The intent is removed from the queue,
        // so the next call reads only its own.
        fun opened(id: Int): Intent {
            me.findViewById<View>(id).performClick()
            return shadowOf(home).nextStartedActivity
        }
        // On a fresh install no user is logged in, so the name field shows the login prompt text.
        assertEquals("点击登录", me.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertEquals(LoginActivity::class.java.name, opened(R.id.userInfo).component!!.className)
        assertEquals(VipActivity::class.java.name, opened(R.id.vip_btn).component!!.className)
        assertEquals(AboutActivity::class.java.name, opened(R.id.about_us).component!!.className)
        val agreement = opened(R.id.xieyi)
        assertEquals(AgreementContentActivity::class.java.name, agreement.component!!.className)
        assertEquals("fuwu", agreement.getStringExtra("agreement_flag"))
        assertEquals("yinsi", opened(R.id.yinsi).getStringExtra("agreement_flag"))
    }

    @Test
    fun backOnHomeAsksBeforeLeaving() {
        val home = home()
        // Back is expected to show ExitConfirmDialog instead of finishing. Only the dialog's yes
        // button finishes the activity.
        home.onBackPressed()
        StartSteps.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ExitConfirmDialog)
        assertFalse(home.isFinishing)
        dialog.findViewById<View>(R.id.yes).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun mergeSelectionOpensMerge() {
        val home = home()
        // Page 2 is the tools tab. Its merge button is expected to start MergeSelectActivity for a
        // result under ToolsFragment.REQUEST_MERGE.
        page(home, 2)!!.requireView().findViewById<View>(R.id.merge).performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(MergeSelectActivity::class.java.name, request.intent.component!!.className)
        assertEquals(ToolsFragment.REQUEST_MERGE, request.requestCode)

        // The string is compared character for character, so whatever handles the result must pass
        // the path_json_key extra on unchanged.
        val paths = "[\"/sdcard/a.mp3\",\"/sdcard/b.mp3\"]"
        // Delivers result code 302 with the path list to the home activity, which is expected to
        // start MergeActivity with that list.
        shadowOf(home).receiveResult(request.intent, 302, Intent().putExtra("path_json_key", paths))
        val merge = shadowOf(home).nextStartedActivity
        assertEquals(MergeActivity::class.java.name, merge.component!!.className)
        assertEquals(paths, merge.getStringExtra("path_json_key"))
    }

    @Test
    fun previewToolResultOpensThatTool() {
        val home = home()
        // The text-to-audio entry on page 0 starts TextToVoiceActivity for a result under
        // ToolsFragment.textToVoiceRequestCode.
        page(home, 0)!!.requireView().findViewById<View>(R.id.text_to_audio).performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(TextToVoiceActivity::class.java.name, request.intent.component!!.className)
        assertEquals(ToolsFragment.textToVoiceRequestCode, request.requestCode)

        // 3005: "merge" chosen on the audio preview, passed on by the text-to-speech screen
        shadowOf(home).receiveResult(request.intent, 3005, null)
        // Result 3005 must switch the pager to index 2, the tools tab, and then open the merge
        // selection under the same request code a direct press of the merge button uses.
        assertEquals(2, home.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val tool = shadowOf(home).nextStartedActivityForResult
        assertEquals(MergeSelectActivity::class.java.name, tool.intent.component!!.className)
        assertEquals(ToolsFragment.REQUEST_MERGE, tool.requestCode)
    }
}
