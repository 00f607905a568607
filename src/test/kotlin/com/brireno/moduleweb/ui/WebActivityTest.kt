/*
 * Exercises WebActivity and its web fragments under Robolectric against a server that
 * ServerSession starts once per class and signs into before each test. Pages are opened the way
 * other screens open them, through the WebProvider route or from a tile or dialog. A Page attached
 * to the hosted fragment's web view then calls bridge handlers and reads their answers. Tests
 * cover toolbar titles, token, profile and permission data, file-access settings, camera, picker
 * and scanner results, dialling and the back key.
 */
package com.brireno.moduleweb.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.data.DataManager
import app.dialog.PrivacyPolicyFragment
import app.picker.PickerActivity
import cn.brireno.librarycommon.router.provider.WebProvider
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.AuthUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.project.ProjectListActivity
import cn.brireno.qc.ui.statement.SummaryFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brireno.moduleweb.jsbridge.Page
import com.google.gson.Gson
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    /**
     * This is a getter, so each use reads the application of the Robolectric environment of the
     * test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() = ServerSession.signIn()

    @After
    fun signOut() = UserUtils.reset()

    /** A page opened as the app's screens open one (through WebProvider), with the page's side of its bridge. */
    private fun openPage(url: String = "http://h5.company.example/#/page"): Pair<WebActivity, Page> {
        // With these arguments the opened WebActivity hosts exactly one X5WebFragment, which
        // single() and the cast below rely on.
        ARouter.getInstance().navigation(WebProvider::class.java).jumpToWeb(app, "", url, true)
        val web = opened(WebActivity::class.java)
        return web to Page((web.supportFragmentManager.fragments.single() as X5WebFragment).binding.webView)
    }

    /** The bytes the image storage keeps under the object that the app's image URL names. */
    private fun stored(url: String) =
        URL(ServerSession.server.url() + "qc-images/" + url.substringAfter(".http://").substringAfter("/")).readBytes().toList()

    /**
     * Under Robolectric the X5 view's inner view is a system WebView. The cast lets shadowOf read
     * the loaded URL, extra headers and the chrome client.
     */
    private fun systemView(fragment: X5WebFragment) = fragment.binding.webView.view as android.webkit.WebView

    @Test
    fun reportTileOpensItsPageUnderTheTitleBarWithThePageTitle() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = SummaryFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val tiles = tab.requireView().findViewById<ViewGroup>(R.id.containerL)
        // Waits until more than three tiles exist, since the click below reads child index 2 and a
        // missing child would fail.
        settle { tiles.childCount > 3 }
        // The third tile opens the project statements page, as the URL check below shows.
        tiles.getChildAt(2).findViewById<TextView>(R.id.titleTv).performClick()

        val web = opened(WebActivity::class.java)
        val page = systemView(web.supportFragmentManager.fragments.single() as X5WebFragment)
        assertTrue(shadowOf(page).lastLoadedUrl.endsWith("/#/project-statements/project-select"))
        // The load carries an extra Browse-App header along with the URL.
        assertEquals("jiangxing", shadowOf(page).lastAdditionalHttpHeaders["Browse-App"])
        assertTrue(web.toolbarBinding.tvToolbarTitle.isShown)
        shadowOf(page).webChromeClient.onReceivedTitle(page, "项目看板")
        assertEquals("项目看板", web.toolbarBinding.tvToolbarTitle.text.toString())
    }

    @Test
    fun checkReportTitleNamesTheStageAndSwitchesIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = SummaryFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val tiles = tab.requireView().findViewById<ViewGroup>(R.id.containerL)
        settle { tiles.childCount > 3 }
        // Set before the click, because the check report builds its toolbar title from parentName,
        // a dash and projshortname: 滨江花园 and 一期 give 滨江花园-一期.
        ProjectFactory.currentProjectBean =
            Gson().fromJson("""{"parentName":"滨江花园","projshortname":"一期","proStageCode":"S1"}""", ProjectBean::class.java)
        tiles.getChildAt(0).findViewById<TextView>(R.id.titleTv).performClick()

        val web = opened(WebActivity::class.java)
        val title = web.toolbarBinding.tvToolbarTitle
        assertEquals("滨江花园-一期", title.text.toString())
        val page = systemView(web.supportFragmentManager.fragments.single() as X5WebFragment)
        // Unlike the statements tile, a title reported by this page does not replace the project
        // title.
        shadowOf(page).webChromeClient.onReceivedTitle(page, "工程检查报告")
        assertEquals("滨江花园-一期", title.text.toString())
        // Clicking the title opens the project list and finishes the web screen.
        title.performClick()
        opened(ProjectListActivity::class.java)
        assertTrue(web.isFinishing)
    }

    @Test
    fun agreementLinkOpensOnTheSystemKernel() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PrivacyPolicyFragment().apply { setAgreeListener {}; setDisagreeListener {} }
        dialog.show(host.supportFragmentManager, "privacy")
        settle { dialog.view != null }
        dialog.requireView().findViewById<TextView>(R.id.text_user_agreement).performClick()

        val web = opened(WebActivity::class.java)
        // The agreement opens in a WebFragment, the system kernel, rather than an X5WebFragment,
        // so its binding's webView can be shadowed directly.
        val fragment = web.supportFragmentManager.fragments.single() as WebFragment
        assertEquals("https://h5.app.example/#/userPrivacyAgreement", shadowOf(fragment.binding.webView).lastLoadedUrl)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun pageAsksForTokenProfilePermissionsAndSupplier() {
        // Signs in with the supplier role and loads user detail and permissions directly, so the
        // bridge handlers have data to answer from.
        ServerSession.signIn("lisi", "SUPPLIER")
        runBlocking {
            UserUtils.mUserInfo = DataManager.getInstance(app).getUserDetail("", "user,userJob,userInfo").body
            AuthUtils.init(DataManager.getInstance(app).getPermission().body)
        }
        // Index 1 picks the second supplier, so a matching providerName shows the bridge reads the
        // current supplier and not simply the first one.
        UserUtils.setCurrentSupplier(UserUtils.mUserInfo!!.userInfo!!.suppliers!![1])
        val (_, page) = openPage()

        assertEquals(SPHelper.getSP().accessToken, page.call("getAccessToken").answer())
        assertEquals("李四", JSONObject(page.call("getProfileInfo").answer()!!).getString("name"))
        // The permission answer is text that must contain the APP-WD resource code.
        assertTrue(page.call("getAuthResources").answer()!!.contains("APP-WD"))
        assertEquals("园林绿化公司", JSONObject(page.call("requestProviderInfo").answer()!!).getString("providerName"))
    }

    @Test
    fun pageOpenedFromAPageOfAnotherSiteGetsNoToken() {
        val (_, page) = openPage()
        // showPage from a page opens another WebActivity. Its URL is on a different host, so that
        // page's getAccessToken request must go unanswered.
        page.call("showPage", "http://other.example/#/page")
        val other = opened(WebActivity::class.java)
        val otherPage = Page((other.supportFragmentManager.fragments.single() as X5WebFragment).binding.webView)
        // Null here means no result script for this call id was evaluated on the new page.
        assertNull(otherPage.call("getAccessToken").answer())
    }

    @Test
    fun filePagesReadNoOtherFilesNorOtherSites() {
        val (web, _) = openPage()
        // These are the X5-kernel view's settings. The jumpToWeb overload with false, true, false
        // then opens the same URL in a system-kernel WebFragment, and both kinds must refuse
        // file-URL access to other files and origins.
        val x5 = systemView(web.supportFragmentManager.fragments.single() as X5WebFragment).settings
        ARouter.getInstance().navigation(WebProvider::class.java).jumpToWeb(web, "", "http://h5.company.example/#/page", false, true, false)
        val system = (opened(WebActivity::class.java).supportFragmentManager.fragments.single() as WebFragment).binding.webView.settings
        for (settings in listOf(x5, system)) {
            assertFalse(settings.allowFileAccessFromFileURLs)
            assertFalse(settings.allowUniversalAccessFromFileURLs)
        }
    }

    @Test
    fun pageHidesTheTitleBarOpensAPageSwitchesTheStageAndCloses() {
        val (web, page) = openPage()
        // toggleTitleBar takes its params as JSON text, and showTitleBar false hides the toolbar
        // title.
        page.call("toggleTitleBar", JSONObject().put("showTitleBar", false).toString())
        assertFalse(web.toolbarBinding.tvToolbarTitle.isShown)

        page.call("showPage", "http://h5.example/#/detail")
        // The new page's URL travels as the "url" intent extra.
        assertEquals("http://h5.example/#/detail", opened(WebActivity::class.java).intent.getStringExtra("url"))

        page.call("switchProject", JSONObject().put("orgCode", "C1").put("orgName", "宁波").put("projectCode", "P1")
            .put("projectName", "滨江花园").put("stageCode", "S1").put("stageName", "一期").toString())
        val stage = Gson().fromJson(SPHelper.getSP().htmlCurrentProjectData, ProjectBean::class.java)
        // switchProject stores the stage as JSON under htmlCurrentProjectData. Read back as a
        // ProjectBean, stageCode is in proStageCode, stageName in projshortname and projectCode in
        // parentCode.
        assertEquals(listOf("S1", "一期", "P1"), listOf(stage.proStageCode, stage.projshortname, stage.parentCode))

        page.call("finish")
        assertTrue(web.isFinishing)
    }

    @Test
    fun pagePhotoTakenOrPickedIsAnsweredWithItsUploadedUrl() {
        // Granted in advance, so showCamera and chooseImage find the permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // FileProvider keeps the folders of the first test in this JVM; each test has folders of its own
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val (web, page) = openPage()
        page.call("showCamera")
        // The app starts the camera for a result with an output Uri. The test writes three bytes
        // to the file behind that Uri and returns RESULT_OK the way the camera would.
        val camera = shadowOf(web).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(GetCameraUtil.getRealPathFromUri(app, output)!!).writeBytes(byteArrayOf(1, 2, 3))
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // The upload finishes asynchronously, so the test waits for an answer.
        settle { page.answer() != null }
        val photo = JSONObject(page.answer()!!)
        assertEquals(0, photo.getInt("code"))
        assertEquals(listOf<Byte>(1, 2, 3), stored(photo.getString("body")))

        page.call("chooseImage")
        val pick = shadowOf(web).nextStartedActivityForResult
        // chooseImage starts PickerActivity for a result. The test builds that activity from the
        // same intent, and the picker in turn starts the system chooser.
        val picker = Robolectric.buildActivity(PickerActivity::class.java, pick.intent).setup().get()
        val system = shadowOf(picker).nextStartedActivityForResult.intent
        val uris = (1..2).map { Uri.fromFile(File(app.cacheDir, "p$it.jpg").apply { writeBytes(byteArrayOf(it.toByte())) }) }
        // Two files come back as ClipData items, as a multi-select returns them. The picker's own
        // result intent is then handed to the web activity.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) } })
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        settle { page.answer() != null }
        // The body joins the uploaded URLs with commas. They are compared as a set because no
        // order is asserted.
        val urls = JSONObject(page.answer()!!).getString("body").split(",")
        assertEquals(setOf(listOf<Byte>(1), listOf<Byte>(2)), urls.map { stored(it) }.toSet())
    }

    @Test
    fun pageScansAQrCode() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (web, page) = openPage()
        page.call("sweepOrder")
        val scan = shadowOf(web).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(QrcodeActivity::class.java, scan.intent).setup().get()
        // A successful scan finishes the scanner with the code as its result. Passing that result
        // back to the web activity delivers the code to the page as plain text.
        scanner.onScanQRCodeSuccess("ORDER-20260101")
        assertTrue(scanner.isFinishing)
        shadowOf(web).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("ORDER-20260101", page.answer())
    }

    @Test
    fun pageCallsAPhoneNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val (_, page) = openPage()
        page.call("callPhone", "13800000002")
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // callPhone starts ACTION_DIAL with a tel: URI built from the number the page sent.
        assertEquals("tel:13800000002", dial.dataString)
    }

    @Test
    fun backGoesToThePageOnceItAsksForIt() {
        val (web, page) = openPage()
        // After dispatchBackBtn, back goes to the page: the activity stays open and evaluates the
        // onBackPressed handler script instead.
        page.call("dispatchBackBtn")
        web.onBackPressed()
        assertFalse(web.isFinishing)
        assertTrue(page.lastScript()!!.startsWith("window.X5JsBridgeHandler(\"onBackPressed\", "))
    }
}
