/*
 * Robolectric tests that drive the sample acceptance screens against ServerSession and then check
 * both the device database and the records in ServerSession.server.store. The session starts once
 * per class. Before each test, signIn closes the database, trims the server's store back to its
 * seed, signs in and registers the device. After each test, downloads are dropped. waitFor pumps
 * the main looper until a condition holds. home builds the Work tab's home and waits for its
 * downloads. pick and chooseFilter answer its list dialogs, and rows lays out a RecyclerView so
 * its rows can be read as text. openRecord, addPhoto and submit chain the record flow, and submit
 * ends by reading back the check the server holds.
 */
package cn.brireno.qc.ui.work.template

import cn.brireno.qc.ui.ServerSession.views
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analysis.DatabaseProvider
import app.dialog.HintDialog
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.task.TaskActivity
import cn.brireno.qc.ui.ServerSession.context
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.ui.work.template.fragment.IssueListFragment
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sample acceptance jobs from the Work tab's home: download, browse, fill and submit, problems, and a task's record. */
@RunWith(RobolectricTestRunner::class)
class TemplateJobsTest {
    /**
     * The server session is shared by every test in the class, so it is started before the first
     * test and stopped after the last.
     */
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    /**
     * Runs after every test, so downloads from one test are dropped before the next test's home
     * downloads again.
     */
    @After fun dropDownloads() = ServerSession.dropDownloads()

    /**
     * A getter rather than a stored value, so every use asks DatabaseProvider again, including
     * after signIn has closed the database.
     */
    private val db get() = DatabaseProvider.getInstance(context)

    @Before
    fun signIn() {
        // a database of this test's own
        ServerSession.closeDatabase()
        // the seed's records only: no acceptance or problem that an earlier test submitted
        val store = ServerSession.server.store
        // Only the seeded check TC1 survives. submit and the later tests use single() on checkId,
        // which would throw if an earlier test's YI3 submission were still in the store.
        store.all("templateChecks").filter { it.get("id").asString != "TC1" }.forEach { store.remove("templateChecks", it.get("id").asString) }
        // Every issue is removed, because aProblemRegisteredOnARecordGoesToItsRectifier expects
        // exactly one issue after it submits.
        store.all("templateIssues").forEach { store.remove("templateIssues", it.get("id").asString) }
        CheckFixtures.signIn()
        ServerSession.device()
    }

    /**
     * Up to 600 rounds, each advancing the main looper by 50 ms and then sleeping 25 ms of real
     * time, so work on other threads can progress. It returns as soon as done() holds.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
        // done() is checked one last time, so a condition that turned true after the final round
        // still passes.
        assertTrue("the screen did not get there", done())
    }

    /** The home as the Work tab opens it, once it has the stage's sections and acceptance records, and its own downloads of the check items and permissions are parsed. */
    private fun home(): TemplateHomeActivity {
        // setup() takes the activity through create, start and resume, with the YBYS category as
        // its extra.
        val home = Robolectric.buildActivity(TemplateHomeActivity::class.java,
            Intent(context, TemplateHomeActivity::class.java).putExtra("category", QcCategory.YBYS.code)).setup().get()
        // The home counts as ready only when all four parts are in the database: section GS1, user
        // 10001's record for TC1, the root record items and the permissions list.
        waitFor { runBlocking { db.processSectionDao().findSection("GS1") != null && db.checkDetailRepository().findByDetailId("TC1", "10001") != null &&
            db.recordRepository().getRootItems().isNotEmpty() && db.apiService().findAll().isNotEmpty() } }
        return home
    }

    /** Taps [id] and picks entry [index] of the list dialog it opens. */
    private fun Activity.pick(id: Int, index: Int) {
        // The dialog shown before the tap is kept, so that the identity check below waits for a
        // new dialog rather than reusing a leftover one.
        val before = ShadowDialog.getLatestDialog()
        findViewById<View>(id).performClick()
        waitFor { ShadowDialog.getLatestDialog().let { it !== before && it is AlertDialog && it.isShowing } }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)
    }

    /**
     * Reads a view depth-first. A TextView gives its text, and a ViewGroup joins its children's
     * texts with spaces, so a row holding 墙面 and 待验收 reads roughly as "墙面 待验收". Any other view
     * gives "".
     */
    private fun text(v: View): String = if (v is TextView) v.text.toString()
        else if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { text(v.getChildAt(it)) } else ""

    /**
     * measure(0, 0) passes unspecified specs, and layout uses a 1000 by 3000 area so the
     * RecyclerView binds its children. Only rows that fit in that area are returned.
     */
    private fun RecyclerView.rows(): List<String> {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { text(getChildAt(it)) }
    }

    /** Level one, engineering, section 一标段: the filter that shows the seeded template's items. */
    private fun TemplateHomeActivity.chooseFilter() {
        // The first entry is picked in each dialog, in the order template, type, section.
        pick(R.id.templateLt, 0)
        pick(R.id.typeLt, 0)
        pick(R.id.sectionLt, 0)
    }

    /**
     * After home() alone, the seeded record has status "1", the category has an offline entry, and
     * the root items, level-one sections of stage S0101 and permission users are stored.
     */
    @Test
    fun theHomeDownloadsTheStagesSectionsCheckItemsAndPermissions() {
        home()
        runBlocking {
            assertEquals("1", db.checkDetailRepository().findByDetailId("TC1", "10001")!!.status)
            assertTrue(db.offlineDao().findByCategory(QcCategory.YBYS.code) != null)
            assertEquals(listOf("精装样板"), db.recordRepository().getRootItems().map { it.name })
            assertEquals(listOf("一标段"), db.processSectionDao().findSectionsByPile("S0101", 1).map { it.name })
            assertEquals(listOf("10001"), db.apiService().findAll().single().infoList!!.map { it.userId })
        }
    }

    /**
     * Only 墙面 has a record, so the chip counts are 1 for 全部 and 待验收 and 0 for the rest. Picking
     * chips[2], 待验收, leaves the single 墙面 row.
     */
    @Test
    fun theTreeShowsEachItemsRecordStatusAndTheStatusFilterKeepsTheMatchingOnes() {
        val home = home()
        home.chooseFilter()
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.rows().any { it.contains("墙面") && it.contains("待验收") } }
        assertTrue(list.rows().any { it.contains("地面") && !it.contains("待验收") })
        // the status filter: only items with a record waiting for acceptance
        home.findViewById<View>(R.id.iv_toolbar_right_main).performClick()
        waitFor { ShadowDialog.getLatestDialog() is filter.FilterDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // Every view in the filter dialog with id nameTv, in layout order.
        val chips = views(dialog.window!!.decorView).filter { it.id == R.id.nameTv }
        assertEquals(listOf("全部(1)", "草稿(0)", "待验收(1)", "已完成(0)", "已退回(0)"), chips.map { (it as TextView).text.toString() })
        chips[2].performClick()
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // The filter is applied once the list has shrunk to exactly one row.
        waitFor { list.rows().size == 1 }
        assertTrue(list.rows().single().contains("墙面"))
    }

    /**
     * The device is made stale by giving the record status "2" and adding a problem the server
     * lacks. A reset must restore status "1" and drop problem QX, but keep QD, whose status is
     * DB1.
     */
    @Test
    fun aResetDeletesTheStagesDownloadedRecordsAndProblemsAndDownloadsThemAgain() {
        val home = home()
        // Builds a problem on TC1 for item YI2 (墙面), owned by user 10001, with the given id and
        // status.
        fun problem(id: String, status: String) = TemplateProblemDetail(id, "TC1", 1, checkId = "YI2", checkName = "墙面", checkPathName = null,
            partName = null, status = status, createUser = "10001", dataOwner = "10001", stageCode = "S0101", expireTime = null, updateTime = "")
        runBlocking {
            // what the device holds went stale: the record's status, and a problem the server no longer has
            val stored = db.checkDetailRepository().findByDetailId("TC1", "10001")!!
            // The stored record is deleted and a copy with status "2" and id 0 is saved in its
            // place.
            db.checkDetailRepository().deleteDetail("TC1", "10001")
            db.checkDetailRepository().saveDetail(stored.copy(status = "2", id = 0))
            db.templateProblemDetailDao().insertDetailAsync(problem("QX", "YBYSP01"))
            // and a problem registered offline, not yet submitted
            db.templateProblemDetailDao().insertDetailAsync(problem("QD", "DB1"))
        }
        home.findViewById<View>(R.id.iv_toolbar_right_sub).performClick()
        waitFor { ShadowDialog.getLatestDialog() is HintDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogTvConfirm).performClick()
        // Status "1" comes back only once the record has been downloaded again.
        waitFor { runBlocking { db.checkDetailRepository().findByDetailId("TC1", "10001")?.status == "1" } }
        runBlocking {
            assertTrue(db.templateProblemDetailDao().findByOwnerAndId("10001", "QX") == null)
            assertTrue(db.templateProblemDetailDao().findByOwnerAndId("10001", "QD") != null)
        }
    }

    /** The home's row of [name], tapped, and the record screen it opens. */
    private fun openRecord(home: TemplateHomeActivity, name: String): TemplateRecordActivity {
        // Waits for a row containing [name], clicks the first such row, and returns the
        // TemplateRecordActivity that ServerSession.opened yields.
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.rows().any { it.contains(name) } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text(it).contains(name) }
        row.performClick()
        return opened(TemplateRecordActivity::class.java)
    }

    /** Answers the photo picker [screen] opened with a small picture. */
    private fun answerPhoto(screen: Activity) {
        // A file of 64 bytes valued 0 to 63. nanoTime keeps its name unique, and the "sample"
        // prefix lets the upload-failure test find and delete it.
        val photo = java.io.File(context.cacheDir, "sample${System.nanoTime()}.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The screen's next activity started for a result is answered with RESULT_OK and the file
        // under the "path" extra.
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("path", photo.path))
    }

    /** A photo added on the record's (first) point, through its photo grid's add button. */
    private fun addPhoto(record: TemplateRecordActivity) {
        // The add button is the last cell of the photo grid, so the grid must have at least one
        // row before its last child is tapped.
        waitFor { views(record.window.decorView).any { it.id == R.id.imageRv && (it as RecyclerView).rows().isNotEmpty() } }
        val grid = views(record.window.decorView).first { it.id == R.id.imageRv } as RecyclerView
        grid.getChildAt(grid.childCount - 1).findViewById<View>(R.id.photoIv).performClick()
        answerPhoto(record)
    }

    /** 提交 on the record, once it has shown its point's photos, and the check the server then holds for [checkId]. */
    private fun submit(record: TemplateRecordActivity, checkId: String): com.google.gson.JsonObject {
        // Two rows means the picked photo plus the add button.
        waitFor { views(record.window.decorView).any { it.id == R.id.imageRv && (it as RecyclerView).rows().size == 2 } }
        views(record.window.decorView).first { it.id == R.id.submitTv }.performClick()
        waitFor { record.isFinishing }
        // single() throws if the server holds no check, or several checks, for [checkId].
        return ServerSession.server.store.all("templateChecks").single { it.get("checkId")?.asString == checkId }
    }

    @Test
    fun aNewAcceptanceIsKeptAsADraftThenSubmittedWithAPhotoOfEachPoint() {
        val home = home()
        home.chooseFilter()
        var record = openRecord(home, "地面")
        addPhoto(record)
        views(record.window.decorView).first { it.id == R.id.draftTv }.performClick()
        waitFor { record.isFinishing }
        // The draft is keyed by user 10001, stage S0101, item YI3 and section GS1.
        assertTrue(runBlocking { db.templateDraftDao().findByKeys("10001", "S0101", "YI3", "GS1") } != null)
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.rows().any { it.contains("地面") && it.contains("草稿") } }

        record = openRecord(home, "地面")
        val check = submit(record, "YI3")
        assertEquals("1", check.get("status").asString)
        // The last flow's points must be exactly PT3. Its picture must start with http and contain
        // no comma, meaning one uploaded address rather than the local path.
        val points = check.getAsJsonArray("flows").last().asJsonObject.getAsJsonArray("points")
        assertEquals(listOf("PT3"), points.map { it.asJsonObject.get("id").asString })
        assertTrue(points[0].asJsonObject.get("picture").asString.let { it.startsWith("http") && !it.contains(",") })
        // the home's row now shows the record waiting for acceptance, as 墙面's does
        waitFor { list.rows().any { it.contains("地面") && it.contains("待验收") } }
    }

    @Test
    fun aPhotoThatCannotBeUploadedStopsTheSubmitAndKeepsTheRecordOpen() {
        val home = home()
        home.chooseFilter()
        val record = openRecord(home, "地面")
        addPhoto(record)
        waitFor { views(record.window.decorView).any { it.id == R.id.imageRv && (it as RecyclerView).rows().size == 2 } }
        // the picked photo is gone from the device before 提交: its upload fails
        context.cacheDir.listFiles { f -> f.name.startsWith("sample") }!!.forEach { it.delete() }
        views(record.window.decorView).first { it.id == R.id.submitTv }.performClick()
        // Waiting on either outcome lets a record that wrongly finishes end the wait, so the
        // assertion below can report it.
        waitFor { record.isFinishing || ShadowToast.getTextOfLatestToast() == "提交失败" }
        assertFalse("the record closed as if submitted", record.isFinishing)
        // Nothing for YI3 reached the server.
        assertTrue(ServerSession.server.store.all("templateChecks").none { it.get("checkId")?.asString == "YI3" })
    }

    @Test
    fun anAcceptanceTheUserSubmittedOpensFromTheTaskTabOnItsFilterAndRecord() {
        // 地面 submitted with a photo; its item's 质量工程师 张三 (the user) is to review it
        val start = home()
        start.chooseFilter()
        val submitted = openRecord(start, "地面")
        addPhoto(submitted)
        val detailId = submit(submitted, "YI3").get("detailId").asString
        // the Task tab's 样板验收 tile lists it with the seed's 墙面
        val tasks = Robolectric.buildActivity(TaskActivity::class.java, Intent(context, TaskActivity::class.java)
            .putExtra("category", QcCategory.YBYS.code).putExtra("categoryName", "样板验收")).setup().get()
        lateinit var row: View
        waitFor {
            // Only the RecyclerView that is actually shown is used, since the screen may hold more
            // than one view with id listRv.
            val list = views(tasks.window.decorView).firstOrNull { it.id == R.id.listRv && it.isShown } as RecyclerView?
            val rows = list?.let { l -> l.rows(); (0 until l.childCount).map(l::getChildAt) }.orEmpty()
            // The 地面 row is kept for the tap below, but only once the seeded 墙面 row is listed too.
            rows.any { text(it).contains("精装样板/墙面") } && rows.firstOrNull { text(it).contains("精装样板/地面") }?.also { row = it } != null
        }
        // (what the earlier screens asked for is set aside)
        val app = shadowOf(tasks.application)
        // Activity starts recorded before the tap are drained, so that only the starts caused by
        // the tap are examined below.
        while (app.nextStartedActivity != null) Unit
        row.findViewById<View>(R.id.taskCl).performClick()
        opened(TemplateInterceptActivity::class.java)
        val home = opened(TemplateHomeActivity::class.java)
        // what the screens ask for next: the home's record, and no second home
        val asked = mutableListOf<Intent>()
        fun drain() { while (true) asked += app.nextStartedActivity ?: break }
        // Waits until the record screen's intent appears, then idles about one more second and
        // drains again, so that any late extra start, such as a second home, would also be caught.
        waitFor { drain(); asked.any { it.component?.className == TemplateRecordActivity::class.java.name } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(25) }
        drain()
        assertEquals(listOf(TemplateRecordActivity::class.java.name), asked.map { it.component?.className })
        // The record screen is asked for with the detailId of the check just submitted.
        assertEquals(detailId, asked.single().getStringExtra("detailId"))
        // The home restored the filter of the submitted record: one, engineering, 一标段.
        assertEquals("一级样板", home.findViewById<TextView>(R.id.templateTv).text.toString())
        assertEquals("工程", home.findViewById<TextView>(R.id.typeTv).text.toString())
        assertEquals("一标段", home.findViewById<TextView>(R.id.sectionTv).text.toString())
        // the record: its first step (发起点评) lists the point with the submitted photo
        val record = Robolectric.buildActivity(TemplateRecordActivity::class.java, asked.single()).setup().get()
        lateinit var steps: RecyclerView
        // The step list must be shown with two rows before it is used, and the extra second of
        // idling lets it settle before the first step is tapped.
        waitFor { views(record.window.decorView).firstOrNull { it.id == R.id.stepRv && it.isShown && (it as RecyclerView).rows().size == 2 }?.also { steps = it as RecyclerView } != null }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        steps.getChildAt(0).performClick()
        lateinit var point: View
        waitFor { views(record.window.decorView).firstOrNull { it.id == R.id.nameTv && (it as TextView).text.toString() == "1、找平层" }?.also { point = it } != null }
        // Walks up from the point's name to the first ancestor that contains a photo grid, which
        // is that point's item.
        val item = generateSequence(point.parent as View) { it.parent as? View }.first { v -> views(v).any { it.id == R.id.imageRv } }
        // One cell means only the submitted photo, with no add button.
        assertEquals(1, (views(item).first { it.id == R.id.imageRv } as RecyclerView).rows().size)
    }

    @Test
    fun anAcceptanceOpenedWithoutItsStageFindsItFromTheRecord() {
        // The intercept screen gets detailId TC1 and type 1 but no stage. It must still start the
        // home with TC1 and download that stage's sections and record.
        Robolectric.buildActivity(TemplateInterceptActivity::class.java, Intent(context, TemplateInterceptActivity::class.java)
            .putExtra("detailId", "TC1").putExtra("type", 1)).setup()
        assertEquals("TC1", ServerSession.started(TemplateHomeActivity::class.java).getStringExtra("detailId"))
        // the record's stage's sections and records, which the home shows it from
        runBlocking { assertTrue(db.processSectionDao().findSection("GS1") != null && db.checkDetailRepository().findByDetailId("TC1", "10001") != null) }
    }

    @Test
    fun aProblemRegisteredOnARecordGoesToItsRectifier() {
        val home = home()
        home.chooseFilter()
        val record = openRecord(home, "墙面")
        // The record screen's recordTv becomes visible only after the record has loaded, so the
        // test waits for it before tapping.
        waitFor { views(record.window.decorView).any { it.id == R.id.recordTv && it.visibility == View.VISIBLE } }
        views(record.window.decorView).first { it.id == R.id.recordTv }.performClick()
        val add = opened(TemplateProblemAddActivity::class.java)
        add.findViewById<View>(R.id.cameraIv).performClick()
        answerPhoto(add)
        add.findViewById<View>(R.id.modifyPersonTv).performClick()
        // The rectifier picker is answered with user 10001 as a CheckUser.
        val picker = shadowOf(add).nextStartedActivityForResult
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("user",
            com.brireno.librarydb.bean.check.CheckUser("10001", "张三", "zhangsan", "C01", "杭州城市公司")))
        add.findViewById<View>(R.id.submit).performClick()
        waitFor { add.isFinishing }
        // The single issue the server now holds has status YBYSP01, rectifier 10001 and record
        // TC1.
        val issue = ServerSession.server.store.all("templateIssues").single()
        assertEquals("YBYSP01", issue.get("status").asString)
        assertEquals("10001", issue.get("rectifyUserId").asString)
        assertEquals("TC1", issue.get("detailId").asString)
        // back on the record, its 整改问题 tab lists it waiting for rectification
        record.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        val tab = record.supportFragmentManager.fragments.filterIsInstance<IssueListFragment>().single().requireView()
        waitFor { (views(tab).first { it.id == R.id.mRecyclerView } as RecyclerView).rows().any { it.contains("待整改") } }
    }
}
