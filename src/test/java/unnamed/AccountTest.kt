/*
 * Tests the account features against the shared ReplacementServer by driving the real activities
 * and fragments. It checks the server's side with direct passport calls made through HttpUtils by
 * call. Each test registers a new mobile number so accounts left by earlier tests on the same
 * server do not interfere, and it waits with waitFor while answers arrive from network threads.
 * Some tests point the app, through the server URL system property, at a closed port or at a page
 * server whose passport route answers with HTML, to check that failures show a toast and close the
 * loading dialog.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.AgreementContentActivity
import com.elmemex.base.WebViewActivity
import com.elmemex.base.bean.UserBean
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.CloudFileBean
import com.galvania.tecordtotext.ui.activity.AboutActivity
import com.galvania.tecordtotext.ui.activity.CloudActivity
import com.galvania.tecordtotext.ui.activity.FolderActivity
import com.galvania.tecordtotext.ui.activity.HomeActivity
import com.galvania.tecordtotext.ui.activity.LoginActivity
import com.galvania.tecordtotext.ui.activity.RegisteredOrForgetActivity
import com.galvania.tecordtotext.ui.activity.VipActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AccountSteps.fillAndSubmit
import unnamed.AccountSteps.logIn
import unnamed.AccountSteps.newMobile
import unnamed.AccountSteps.register
import unnamed.AccountSteps.waitFor
import unnamed.server.Passport
import unnamed.server.ReplacementServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The account screens against the replacement server's passport part: register, log in and out, a wrong password,
 * a reset password, the VIP gate, the cloud space of a VIP user (made VIP by the test's own call), account deletion,
 * the agreement pages.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The one server the whole class uses; the test-only passport calls are given it explicitly.
     */
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = ReplacementServer.shared()
        // each test has a fresh app (and database file): drop the session opened by the previous one
        DbManager::class.java.getDeclaredField("daoSession").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun logInAndOut() {
        val mobile = newMobile()
        register(mobile, "secret12")

        val login = logIn(mobile, "secret12")
        waitFor("the login screen to close") { login.isFinishing }
        val prefs = PreferenceHelper.getInstance()
        // The login stores a flag and the server's whole answer as JSON under userbean. That
        // answer's msg is OK, and its data holds the number and the id.
        assertTrue(prefs.getBoolean("islogin"))
        val user = JsonUtils.fromJson(prefs.getString("userbean"), UserBean::class.java)
        assertEquals("OK", user.msg)
        assertEquals(mobile, user.data.mobile)
        assertNotEquals(0, VipUtils.getUserId())
        // VipUtils.getUserId must agree with the id in the stored answer.
        assertEquals(user.data.id, VipUtils.getUserId())

        // the remembered user is signed in again as soon as the screen shows (now as a VIP)
        Passport.makeVipForTest(server, VipUtils.getUserId())
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor("the remembered user's login") { again.isFinishing }
        assertTrue(VipUtils.isVip())

        // log out from the 我的 page, confirmed: the page shows the guest state
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.me).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tag follows the android:switcher:<pager id>:<position> pattern, so position 3 names
        // the page behind the me tab.
        val mePage = home.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:3")!!
        val logout = mePage.requireView().findViewById<View>(R.id.logout)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog is a DialogFragment in the page's child fragment manager, found by
        // its tag.
        val dialog = mePage.childFragmentManager.findFragmentByTag("退出登录") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.uibase_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("点击登录", mePage.requireView().findViewById<TextView>(R.id.tv_user_name).text.toString())
        // The same logout view reference is checked again after the page changes to the guest
        // state.
        assertEquals(View.GONE, logout.visibility)
        assertFalse(prefs.getBoolean("islogin"))
        assertEquals(0, VipUtils.getUserId())
        assertFalse(VipUtils.isVip())

        // the login screen no longer signs in by itself
        val third = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The sleep gives an automatic login time to finish the screen. It must not, because the
        // flag and the user were cleared.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(third.isFinishing)
        assertFalse(prefs.getBoolean("islogin"))

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.0", about.findViewById<TextView>(R.id.version).text.toString())
    }

    @Test
    fun aWrongPasswordIsRefusedAndCanBeReset() {
        val mobile = newMobile()
        register(mobile, "secret12")

        val login = logIn(mobile, "wrong123")
        // A wrong password gives a toast and leaves the screen open, with nothing stored.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertFalse(login.isFinishing)
        assertFalse(PreferenceHelper.getInstance().getBoolean("islogin"))
        assertEquals(0, VipUtils.getUserId())

        // forgotten password: a new one, with the code sent to the phone
        val reset = Robolectric.buildActivity(
            RegisteredOrForgetActivity::class.java,
            Intent().putExtra(RegisteredOrForgetActivity.MODE_KEY, RegisteredOrForgetActivity.MODE_FORGET)
        ).setup().get()
        fillAndSubmit(reset, mobile, "newpass34")
        waitFor("the reset") { reset.isFinishing }

        // The direct call sends the password as HashUtils.md5 gives it, and the old password is
        // now refused.
        assertEquals("密码错误", call("passport.loginMobile", "mobile" to mobile, "password" to HashUtils.md5("secret12")).getString("msg"))
        val relogin = logIn(mobile, "newpass34")
        waitFor("the login with the new password") { relogin.isFinishing }
        assertTrue(PreferenceHelper.getInstance().getBoolean("islogin"))
    }

    @Test
    fun theVipGateStaysShutForAFreshUser() {
        // not signed in: paying leads to the login screen
        val guest = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // A guest sees five comments, and paying leads to the login screen first.
        assertEquals(5, guest.findViewById<RecyclerView>(R.id.commentRecycler).adapter!!.itemCount)
        guest.findViewById<View>(R.id.payBtn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        val mobile = newMobile()
        register(mobile, "secret12")
        val login = logIn(mobile, "secret12")
        waitFor("login") { login.isFinishing }
        assertFalse(VipUtils.isVip())

        // The package is installed in the shadow package manager before paying.
        installPackage("com.eg.android.AlipayGphone")
        val controller = Robolectric.buildActivity(VipActivity::class.java).setup()
        val vip = controller.get()
        vip.findViewById<View>(R.id.payBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("支付服务不可用，未支付", ShadowToast.getTextOfLatestToast())
        // back on the screen: it signs in again and asks VipUtils
        controller.pause().resume()
        // For an account the server never made VIP, the check ends in the failure toast and the
        // screen stays open.
        waitFor("the payment check") { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertFalse(vip.isFinishing)
        assertFalse(VipUtils.isVip())
        // The stored answer's vip field stays 0.
        assertEquals(0, JsonUtils.fromJson(PreferenceHelper.getInstance().getString("userbean"), UserBean::class.java).data.vip)
    }

    @Test
    fun aVipUserUploadsListsDownloadsAndDeletesACloudFile() {
        val mobile = newMobile()
        register(mobile, "secret12")
        val login = logIn(mobile, "secret12")
        waitFor("login") { login.isFinishing }
        assertFalse(VipUtils.isVip())

        // the test's own call makes the account VIP; the VIP screen's check after paying then lets it through
        Passport.makeVipForTest(server, VipUtils.getUserId())
        installPackage("com.eg.android.AlipayGphone")
        val controller = Robolectric.buildActivity(VipActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.payBtn).performClick()
        controller.pause().resume()
        // The same pay-and-resume path, with the server already holding the VIP state, ends in the
        // success toast and closes the screen.
        waitFor("the payment check") { ShadowToast.getTextOfLatestToast() == "支付成功" }
        assertTrue(controller.get().isFinishing)
        assertTrue(VipUtils.isVip())

        // upload from a folder's "more" menu
        val folder = FileBean().apply { fileName = "meetings"; isFolder = true }
        assertTrue(DbManager.getInstance().fileDao.insert(folder))
        // 3000 bytes of a varying pattern, compared byte for byte after the download.
        val content = ByteArray(3000) { (it % 251).toByte() }
        val local = File(Constants.ROOT_PATH + Constants.RECORD_DIR, "meeting.mp3")
        local.parentFile!!.mkdirs()
        local.writeBytes(content)
        val bean = FileBean().apply {
            fileName = local.name
            filePath = local.path
            fileSize = local.length()
            folderId = folder.fileId!!
            createTime = System.currentTimeMillis()
        }
        assertTrue(DbManager.getInstance().fileDao.insert(bean))
        val folderScreen = Robolectric.buildActivity(
            FolderActivity::class.java,
            Intent().putExtra(FolderActivity.FOLDER_ID_KEY, folder.fileId!!).putExtra(FolderActivity.FOLDER_NAME_KEY, "meetings")
        ).setup().get()
        // onUploadClicked is called directly with the library row.
        folderScreen.onUploadClicked(bean)
        waitFor("the upload") { ShadowToast.getTextOfLatestToast() == "上传成功" }

        // the list
        val cloud = Robolectric.buildActivity(CloudActivity::class.java).setup().get()
        val list = cloud.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills asynchronously, so its adapter count is polled.
        waitFor("the list") { list.adapter!!.itemCount == 1 }
        // The list must be laid out before findViewHolderForAdapterPosition returns a holder.
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("meeting.mp3", row.findViewById<TextView>(R.id.fileName).text.toString())

        // the library still has the file: the download is refused
        row.findViewById<View>(R.id.cloudDownload).performClick()
        // The refusal is immediate: the toast is checked without waiting.
        assertEquals("本地存在同名文件，无法下载", ShadowToast.getTextOfLatestToast())

        // without it, the file comes back with a row
        DbManager.getInstance().fileDao.delete(bean)
        assertTrue(local.delete())
        row.findViewById<View>(R.id.cloudDownload).performClick()
        waitFor("the download") { ShadowToast.getTextOfLatestToast() == "下载成功" }
        assertTrue(content.contentEquals(local.readBytes()))
        // The download adds exactly one library row with the file's name.
        assertEquals(1, DbManager.getInstance().fileDao.query(FileBeanDao.Properties.File_name.eq("meeting.mp3")).size)

        // a name that leaves the record folder is refused before anything is written
        val evil = CloudFileBean.ListItem().apply { file_name = "../evil.mp3"; file_address = "http://127.0.0.1:1/x" }
        // The item is built by hand and passed to onDownloadClick directly.
        cloud.onDownloadClick(evil)
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
        // The file the name would reach is checked not to exist.
        assertFalse(File(Constants.ROOT_PATH, "evil.mp3").exists())

        // delete: select it in the edit list and confirm
        deleteFirstCloudFile(cloud)
        waitFor("the list to empty") { list.adapter!!.itemCount == 0 }
        // The server's side is checked too: the user's file list comes back empty.
        val answer = call("passport.queryFile", "user_id" to VipUtils.getUserId().toString())
        assertEquals(0, answer.getJSONArray("data").length())
    }

    @Test
    fun anAccountIsDeletedFromAbout() {
        val mobile = newMobile()
        register(mobile, "secret12")
        val login = logIn(mobile, "secret12")
        waitFor("login") { login.isFinishing }

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.delete_user).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = about.supportFragmentManager.findFragmentByTag("注销") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.uibase_confirm).performClick()
        // The toast marks the server's answer to the deletion.
        waitFor("the deletion") { ShadowToast.getTextOfLatestToast() == "注销成功" }

        assertFalse(PreferenceHelper.getInstance().getBoolean("islogin"))
        assertEquals(0, VipUtils.getUserId())
        // The server no longer knows the number.
        assertEquals("该手机号未注册", call("passport.loginMobile", "mobile" to mobile, "password" to HashUtils.md5("secret12")).getString("msg"))
    }

    @Test
    fun theAgreementsAndTheCustomerServicePageStayInTheApp() {
        val agreement = Robolectric.buildActivity(
            AgreementContentActivity::class.java, Intent().putExtra("agreement_flag", "fuwu")
        ).setup().get()
        val text = agreement.findViewById<TextView>(R.id.agreementContent).text.toString()
        assertTrue(text.contains("示例软件工作室"))
        assertTrue(text.contains("support@company.example"))

        val privacy = Robolectric.buildActivity(
            AgreementContentActivity::class.java, Intent().putExtra("agreement_flag", "yinsi")
        ).setup().get()
        val url = shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The privacy page is an asset loaded into a WebView, with a query string appended to its
        // URL.
        assertTrue(url, url.startsWith("file:///android_asset/privacy_policy.html?"))
        // Opening and closing the asset fails the test if the file is missing from the assets.
        RuntimeEnvironment.getApplication().assets.open("privacy_policy.html").close()

        val page = "file:///android_asset/privacy_policy.html"
        val web = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("url_key", page)).setup().get()
        val parent = web.findViewById<LinearLayout>(R.id.view)
        // WebViewActivity adds exactly one WebView to the container and loads the given URL into
        // it.
        assertEquals(1, parent.childCount)
        assertEquals(page, shadowOf(parent.getChildAt(0) as WebView).lastLoadedUrl)
    }

    @Test
    fun aQqSignInGoesThroughTheAccountService() {
        // The listener gets a JSON object holding only an openid, made unique with a new number.
        QqLoginListener(RuntimeEnvironment.getApplication()).onComplete(JSONObject().put("openid", "qq-" + newMobile()))
        // islogin is the last setting the sign-in writes
        waitFor("the QQ sign-in") { PreferenceHelper.getInstance().getBoolean("islogin") }
        assertTrue(PreferenceHelper.getInstance().getBoolean("isloginbythird"))
        // A third-party sign-in stores its own flag and the QQ login type besides the user.
        assertEquals(ThirdPartyLogin.QQ, PreferenceHelper.getInstance().getString("logintype"))
        assertNotEquals(0, VipUtils.getUserId())
        assertFalse(VipUtils.isVip())
    }

    @Test
    fun failedAccountAnswersAreReported() {
        val mobile = newMobile()
        register(mobile, "secret12")
        val login = logIn(mobile, "secret12")
        waitFor("login") { login.isFinishing }

        // the account was deleted elsewhere: deleting it here is refused, and the screen says so
        call("passport.unregister", "id" to VipUtils.getUserId().toString())
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        deleteAccount(about)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "注销失败" }
        assertFalse(about.loadingDialog.isShowing())
        // no server: the error is shown and the waiting dialog closes
        System.setProperty(ReplacementServer.URL_PROPERTY, "http://127.0.0.1:1")
        deleteAccount(about)
        waitFor("the connection error") { ShadowToast.getTextOfLatestToast() == "连接服务器出错" }
        assertFalse(about.loadingDialog.isShowing())

        // a web page in place of the login's answers (the remembered user's and the button's)
        System.setProperty(ReplacementServer.URL_PROPERTY, pageServer().url())
        val again = logIn(mobile, "secret12")
        // The wait needs the failure toast and the closed dialog at the same time.
        waitFor("the login failure") { ShadowToast.getTextOfLatestToast() == "登录失败" && !again.loadingDialog.isShowing() }
        assertFalse(again.isFinishing)
    }

    @Test
    fun aVipUsersFailedUploadsAreReportedAndTheCloudEditComesBackAfterADelete() {
        AccountSteps.signInAsVip()
        val local = File(Constants.ROOT_PATH + Constants.RECORD_DIR, "a.mp3")
        local.parentFile!!.mkdirs()
        local.writeBytes(ByteArray(3000) { (it % 251).toByte() })
        for (name in listOf("a.mp3", "b.mp3")) {
            // Each cloud file is created in two steps: the audio is uploaded, then registered with
            // a direct passport call, both from the same local bytes.
            val address = SpeechTranscriber.uploadAudio(name, local)!!
            call("passport.uploadFile", "user_id" to VipUtils.getUserId().toString(), "file_name" to name, "file_address" to address, "file_size" to "3000")
        }
        val cloud = Robolectric.buildActivity(CloudActivity::class.java).setup().get()
        val list = cloud.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the list") { list.adapter!!.itemCount == 2 }
        // Deleting one leaves one, and the edit button must be visible again for another delete.
        deleteFirstCloudFile(cloud)
        waitFor("the list") { list.adapter!!.itemCount == 1 }
        // the next batch delete can be started
        assertEquals(View.VISIBLE, cloud.findViewById<View>(R.id.edit).visibility)

        // an upload from a folder with no server, then answered by a web page
        val bean = FileBean().apply {
            fileName = local.name
            filePath = local.path
            fileSize = local.length()
            createTime = System.currentTimeMillis()
        }
        assertTrue(DbManager.getInstance().fileDao.insert(bean))
        // A folder screen opened with only an empty folder name.
        val folderScreen = Robolectric.buildActivity(FolderActivity::class.java, Intent().putExtra(FolderActivity.FOLDER_NAME_KEY, "")).setup().get()
        for (url in listOf("http://127.0.0.1:1", pageServer().url())) {
            // Resetting the toasts keeps the previous round's failure toast from satisfying this
            // round's wait.
            ShadowToast.reset()
            System.setProperty(ReplacementServer.URL_PROPERTY, url)
            folderScreen.onUploadClicked(bean)
            waitFor("the upload failure") { ShadowToast.getTextOfLatestToast() == "上传失败" }
            // Each failure must also close the loading dialog.
            assertFalse(folderScreen.loadingDialog.isShowing())
        }
        // the same from the Files tab
        ShadowToast.reset()
        // The second part of the pair is the Files tab, whose upload must report the same failure.
        val (_, files) = LibraryTestSupport.showFilesTab()
        files.uploadFileToServer(bean)
        waitFor("the upload failure") { ShadowToast.getTextOfLatestToast() == "上传失败" }
    }

    // ---- helpers ----

    private fun installPackage(name: String) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = name })
    }

    private fun layOut(view: RecyclerView) {
        // Exact 1080×1920 specs give the list a size, so layout creates view holders for the
        // visible rows.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1080, 1920)
    }

    /** Edit, the first row selected, confirmed: the delete's answer is awaited. */
    private fun deleteFirstCloudFile(cloud: CloudActivity) {
        // Edit shows a second list, recyclerView2. Clicking its first row selects it before the
        // confirm.
        cloud.findViewById<View>(R.id.edit).performClick()
        val editList = cloud.findViewById<RecyclerView>(R.id.recyclerView2)
        layOut(editList)
        editList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        cloud.findViewById<View>(R.id.confirm).performClick()
        waitFor("the delete") { ShadowToast.getTextOfLatestToast() == "删除成功" }
    }

    /**
     * The same steps as in the account deletion test, without waiting for the answer.
     */
    private fun deleteAccount(about: AboutActivity) {
        about.findViewById<View>(R.id.delete_user).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = about.supportFragmentManager.findFragmentByTag("注销") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.uibase_confirm).performClick()
    }

    /** A server that answers the account calls with a web page, as a proxy's error page would; uploads still work. */
    private fun pageServer(): ReplacementServer =
        ReplacementServer.start(Files.createTempDirectory("page-server").toFile(), 0).apply {
            // Only /passport is routed to the page. The 200 status means the failure comes from
            // the body, not from an HTTP error code.
            route("/passport") { ex ->
                val page = "<html><body>502 Bad Gateway</body></html>".toByteArray()
                ex.sendResponseHeaders(200, page.size.toLong())
                ex.responseBody.use { it.write(page) }
            }
        }

    /** A passport call made directly, its answer as JSON. */
    private fun call(method: String, vararg params: Pair<String, String>): JSONObject {
        // Capacity one: the single callback puts its answer, and the test thread takes it.
        val answer = ArrayBlockingQueue<String>(1)
        HttpUtils.post(mapOf(*params), method, object : HttpUtils.Callback {
            override fun onSuccess(response: String) {
                answer.put(response)
            }

            override fun onFailure(message: String, e: Exception) {
                // A failure becomes a JSON object with a failed field, so a caller reading msg
                // gets a JSONException.
                answer.put(JSONObject().put("failed", message).toString())
            }
        })
        // poll returns null after 20 seconds without an answer, and the !! then fails the test.
        return JSONObject(answer.poll(20, TimeUnit.SECONDS)!!)
    }
}
