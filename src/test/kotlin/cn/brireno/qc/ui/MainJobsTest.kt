/*
 * Drives MainActivity through Robolectric against the stub server that ServerSession runs. The
 * class starts the server once. Each test signs in and opens the screen with main(), and settle()
 * runs the main looper until the expected state appears. Results are checked in the server's store
 * (push devices, tokens) and in the intent of the next activity started. The user and saved
 * supplier are cleared before each test, and pending server answers and downloads are drained
 * after it, so no state or late callback reaches the next test.
 */
package cn.brireno.qc.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession.context
import cn.brireno.qc.ui.ServerSession.main
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.ServerSession.started
import cn.brireno.qc.ui.login.LoginActivity
import cn.brireno.qc.ui.work.check.ProblemDetailActivity
import cn.brireno.qc.ui.work.check.QuestionListActivity
import cn.brireno.qc.utils.QcCategory
import com.google.gson.JsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen after login: the Work tab, the supplier choice, push registration, the version check, a task from a push,
 * the profile card and logout.
 */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    /**
     * The server starts once for the class and stops after it, since every test here talks to it.
     */
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    /**
     * Drains answers the screens still await and cancels downloads, so no late callback reaches
     * the next test.
     */
    @After fun dropDownloads() = ServerSession.dropDownloads()

    @Before
    fun clean() {
        UserUtils.reset()
        // Cleared so that the supplier choice saved by aSupplierWithSeveralCompaniesChoosesOne
        // does not carry over.
        SPHelper.getSP().supplier = null
    }

    /**
     * Waits until the Work tab's area list has items, then lays it out by hand at 1080 × 4000 so
     * its rows exist as child views that can be read and clicked.
     */
    private fun areas(main: MainActivity): RecyclerView {
        val list = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun theWorkTabIsShownFirstAndOpensAnAreasHome() {
        val main = main()
        assertTrue(main.findViewById<android.widget.RadioButton>(R.id.tab_work).isChecked)
        val list = areas(main)
        // Each row's label, or null for a child that has no tvShowWork view.
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView?>(R.id.tvShowWork)?.text?.toString() }
        assertTrue(names.containsAll(listOf("工程检查", "专项巡检", "工序验收", "样板验收", "桩基验收")))
        list.getChildAt(names.indexOf("工程检查")).performClick()
        started(QuestionListActivity::class.java)
    }

    @Test
    fun theMainScreenRegistersThePushDeviceOfTheUser() {
        main()
        // Push registration runs in the background, so the test waits until the store holds a
        // device for zhangsan instead of checking once.
        settle { ServerSession.server.store.all("pushDevices").any { it.get("userCode").asString == "zhangsan" } }
    }

    @Test
    fun aSupplierWithSeveralCompaniesChoosesOne() {
        // Signs in as lisi with source SUPPLIER. This user has several companies, so the company
        // choice dialog is expected.
        main("lisi", "SUPPLIER")
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's list is laid out by hand so its rows exist. Row 1 is the second company.
        val companies = dialog.findViewById<RecyclerView>(R.id.listRv).apply { measure(0, 0); layout(0, 0, 1080, 1000) }
        companies.getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.confirmTv).performClick()
        // The saved supplier string starts with the user name and a comma, so the wait ends once
        // lisi's choice is stored.
        settle { SPHelper.getSP().supplier?.startsWith("lisi,") == true }
        // PV200 is the id of the company picked from the seed data.
        assertEquals("PV200", UserUtils.getCurrentSupplier()?.id)
    }

    @Test
    fun aNewerVersionIsOffered() {
        // A version record with a newer build, downloadable from the stub server, is added to the
        // store for this test only.
        ServerSession.server.store.put("appVersions", JsonObject().apply {
            addProperty("id", "V2"); addProperty("status", 2); addProperty("newVersion", "2.0"); addProperty("newBuild", "200")
            addProperty("url", ServerSession.server.url() + "qc-images/app.apk"); addProperty("instructions", "新版本")
        })
        // try/finally removes the record even when no dialog appears, so the main screens of later
        // tests are not offered the update.
        try {
            main()
            settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            ServerSession.server.store.remove("appVersions", "V2")
        }
    }

    @Test
    fun theProfileTabShowsTheUsersCardAndLogsOutToTheLoginScreen() {
        // the earlier tests' devices gone, so that this screen's own registration is waited for (not undone by it after logout)
        ServerSession.server.store.all("pushDevices").forEach { ServerSession.server.store.remove("pushDevices", it.get("id").asString) }
        // Waits for this screen's own push registration before the logout below.
        val main = main()
        settle { ServerSession.server.store.all("pushDevices").any { it.get("userCode").asString == "zhangsan" } }
        main.findViewById<View>(R.id.tab_profile).performClick()
        fun text(id: Int) = main.findViewById<TextView?>(id)?.text?.toString()
        // Profile data comes from the server, so the test waits for the name before reading the
        // other fields.
        settle { text(R.id.name) == "张三" }
        assertEquals(listOf("质量工程师", "电话：13800000001", "邮箱：zhangsan@example.com"), listOf(R.id.position, R.id.phone, R.id.email).map(::text))

        main.findViewById<View>(R.id.tv_logout).performClick()
        // Logout asks for confirmation in a dialog. Confirming should start LoginActivity and
        // finish the main screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_tv).performClick()
        started(LoginActivity::class.java)
        assertTrue(main.isFinishing)
        // After logout the server no longer holds the saved token, and zhangsan's push devices are
        // gone.
        assertNull(ServerSession.server.store.get("tokens", SPHelper.getSP().accessToken))
        assertTrue(ServerSession.server.store.all("pushDevices").none { it.get("userCode").asString == "zhangsan" })
    }

    @Test
    fun aTaskNamedByAPushOrDeepLinkOpensItsDetail() {
        // The extras name the category, task id and stage, as a push or deep link would carry
        // them.
        val intent = Intent(context, MainActivity::class.java).putExtra("targetCategory", QcCategory.GCJC.code)
            .putExtra("targetTaskId", "42").putExtra("targetStageCode", "S0101")
        main(intent = intent)
        val detail = started(ProblemDetailActivity::class.java)
        // The id, given as the string "42", reaches the detail screen as the long extra
        // questionId.
        assertEquals(42L, detail.getLongExtra("questionId", 0))
    }
}
