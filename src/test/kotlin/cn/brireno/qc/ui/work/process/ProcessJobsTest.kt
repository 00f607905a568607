package cn.brireno.qc.ui.work.process

import cn.brireno.qc.ui.work.patrol.PatrolSession
import cn.brireno.qc.ui.work.patrol.issue.PatrolBuildingListActivity
import cn.brireno.qc.ui.work.patrol.issue.PatrolRoomListActivity
import cn.brireno.qc.ui.work.patrol.issue.PatrolUnitListActivity
import cn.brireno.qc.ui.ServerSession.views
import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analysis.DatabaseProvider
import app.data.DataManager
import app.dialog.HintDialog
import app.support.NotificationRouter
import app.dialog.ImageEditDialog
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.task.TaskActivity
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.utils.QcCategory
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import stub.server.StubServer

/** The jobs of process acceptance, from its home as the Work tab opens it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ProcessJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    /** Its downloads; and FileProvider's roots are static, while a new start of the app meets none of this test's camera folders. */
    @After fun dropDownloads() {
        ServerSession.dropDownloads()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private val db get() = DatabaseProvider.getDatabase(ServerSession.context)

    @Before
    fun signIn() {
        // each test starts with no acceptance, problem or batch on the server, and nothing downloaded
        val store = ServerSession.server.store
        for (c in listOf("processChecks", "processIssues", "processCustoms")) store.all(c).forEach { store.remove(c, it.get("id").asString) }
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        CheckFixtures.signIn()
        ServerSession.device()
        // the profile's 自动下载, so the home brings the stage's buildings
        SPHelper.getSP().autoDownload = true
    }

    /** The home as the Work tab opens it, once it holds the check items, the stage's sections and its buildings. */
    private fun home(): ProcessHomeActivity {
        val home = Robolectric.buildActivity(ProcessHomeActivity::class.java,
            Intent().putExtra("category", QcCategory.GXYS.code)).setup().get()
        settle { runBlocking { db.processCheckItemDao().findItem("1102") != null && db.processSectionDao().findSection("GS1") != null &&
            db.buildingDao().queryBuilding("B1") != null } }
        return home
    }

    /** Taps [v] as a user does: it is on screen, and the tap guard of the views before it has passed. */
    private fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("not on screen: $v", v.isShown)
        v.performClick()
    }

    private fun text(v: View): String = if (v is TextView) v.text.toString()
        else if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { text(v.getChildAt(it)) } else ""

    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** The row of this picker's list that reads [name], once the list shows it. */
    private fun Activity.row(name: String): View {
        lateinit var row: View
        settle { findViewById<RecyclerView>(R.id.listRv).rows().firstOrNull { text(it).trim() == name }?.also { row = it } != null }
        return row
    }

    /** Taps the row [name] on page [page] of a dialog that lists a level per page (check items, areas). */
    private fun Dialog.pick(page: Int, name: String) = settle {
        shadowOf(Looper.getMainLooper()).idle()
        val pages = findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        val list = pages.findViewHolderForAdapterPosition(page)?.itemView?.findViewById<RecyclerView>(R.id.recyclerView)
        list?.rows()?.firstOrNull { text(it).startsWith(name) }?.let { tap(it) } != null
    }

    /** 主体结构 > [item] chosen in the check-item dialog. */
    private fun chooseItem(home: ProcessHomeActivity, item: String) {
        tap(home.findViewById(R.id.checkItemFilterLt))
        val items = ShadowDialog.getLatestDialog() as PileTypeDialog
        items.pick(0, "主体结构")
        items.pick(1, item)
        tap(items.findViewById(R.id.confirmTv))
        settle { home.findViewById<TextView>(R.id.checkItemFilterTv).text.toString() == item }
    }

    /** 钢筋绑扎 (floors of a building) chosen, then 一标段 > 1号楼 in the area dialog. */
    private fun choose(home: ProcessHomeActivity) {
        chooseItem(home, "钢筋绑扎")
        tap(home.findViewById(R.id.sectionFilterLt))
        settle { ShadowDialog.getLatestDialog() is CheckAreaDialog }
        val area = ShadowDialog.getLatestDialog()
        area.pick(0, "一标段")
        tap(area.findViewById(R.id.confirmTv))
        assertEquals("请选择检查区域", ShadowToast.getTextOfLatestToast())
        area.pick(1, "1号楼")
        tap(area.findViewById(R.id.confirmTv))
        assertEquals("1号楼", home.findViewById<TextView>(R.id.sectionFilterTv).text.toString())
    }

    @Test
    fun theHomeDownloadsTheCheckItemVersionAndTheStagesSections() {
        home()
    }

    @Test
    fun aCheckItemAndAnAreaChosenShowTheAreasFloorsToReport() {
        val home = home()
        choose(home)
        settle { home.findViewById<RecyclerView>(R.id.mRecyclerView)?.rows()?.map { text(it).trim() } == listOf("1层", "2层") }
        // the count is worked out after the floors are listed
        settle { home.findViewById<TextView>(R.id.pendingCountTv).text.toString() == "待报验(2)" }
    }

    /** The record screen of the grid's row [name], as a tap on it opens it. */
    private fun record(home: ProcessHomeActivity, name: String): ProcessRecordActivity {
        lateinit var row: View
        settle { home.findViewById<RecyclerView>(R.id.mRecyclerView)?.rows()?.firstOrNull { text(it).trim() == name }?.also { row = it } != null }
        tap(row)
        return ServerSession.opened(ProcessRecordActivity::class.java)
    }

    private fun Activity.view(id: Int): View = views(window.decorView).first { it.id == id }

    /** Answers the photo picker that [screen] (or its page) opened with a small picture. */
    private fun answerPhoto(screen: Activity) {
        val photo = CheckFixtures.photo()
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("path", photo.path))
    }

    /** A photo for each of the record's check points, from the photo picker. */
    private fun photoEachPoint(record: ProcessRecordActivity) {
        settle { views(record.window.decorView).count { it.id == R.id.imageRv } == 2 && views(record.window.decorView).any { it.id == R.id.userNameTv } }
        for (grid in views(record.window.decorView).filter { it.id == R.id.imageRv }.map { it as RecyclerView }) {
            tap(grid.rows().last().findViewById(R.id.photoIv))
            answerPhoto(record)
        }
    }

    /** 张三 chosen as the next node's (监理) acceptor in the person picker. */
    private fun chooseAcceptor(record: ProcessRecordActivity) {
        tap(record.view(R.id.userNameTv))
        PatrolSession.pick(record, "监理单位人员", "张三")
        assertEquals("张三", (record.view(R.id.userNameTv) as TextView).text.toString())
    }

    @Test
    fun anAcceptanceWithAPhotoOfEachPointIsSubmittedToTheChosenAcceptor() {
        val home = home()
        choose(home)
        val record = record(home, "1层")
        photoEachPoint(record)
        tap(record.view(R.id.submitTv))
        assertEquals("请选择验收人", ShadowToast.getTextOfLatestToast())
        chooseAcceptor(record)
        tap(record.view(R.id.submitTv))
        settle { record.isFinishing }
        val check = ServerSession.server.store.all("processChecks").single()
        assertEquals(1, check.get("status").asInt)
        assertEquals("1号楼-1层", check.get("partName").asString)
        val flow = check.getAsJsonArray("checkFlows")[0].asJsonObject
        assertEquals(listOf(1, 1), flow.getAsJsonArray("detailsPoints").map { it.asJsonObject.get("picture").asString.split(",").size })
        val acceptor = flow.getAsJsonArray("acceptor").single().asJsonObject
        assertEquals("10001" to "GR2", acceptor.get("userId").asString to acceptor.get("nextFlowId").asString)
    }

    @Test
    fun anAcceptanceSubmittedOfflineWaitsOnTheHomeAndItsTipUploadsIt() {
        val home = home()
        choose(home)
        val record = record(home, "1层")
        photoEachPoint(record)
        chooseAcceptor(record)
        val network = shadowOf(ServerSession.context.getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        tap(record.view(R.id.submitTv))
        settle { record.isFinishing }
        network.setDefaultNetworkActive(true)
        val tips = home.findViewById<TextView>(R.id.tipsTv)
        settle { tips.visibility == View.VISIBLE }
        assertTrue(ServerSession.server.store.all("processChecks").isEmpty())
        tap(tips)
        settle { ServerSession.server.store.all("processChecks").isNotEmpty() && tips.visibility == View.GONE }
        val flow = ServerSession.server.store.all("processChecks").single().getAsJsonArray("checkFlows")[0].asJsonObject
        assertTrue(flow.getAsJsonArray("detailsPoints").all { it.asJsonObject.get("picture").asString.startsWith("http") })
        assertEquals("10001", flow.getAsJsonArray("acceptor").single().asJsonObject.get("userId").asString)
    }

    @Test
    fun resetClearsTheFilterAndDownloadsTheStagesSectionsAgain() {
        val home = home()
        choose(home)
        val store = ServerSession.server.store
        store.put("processSections", store.need("processSections", "GS1").deepCopy().apply { addProperty("id", "GS2"); addProperty("name", "二标段") })
        try {
            val reset = home.findViewById<TextView>(R.id.tv_toolbar_right_main)
            assertEquals("重置", reset.text.toString())
            tap(reset)
            tap((ShadowDialog.getLatestDialog() as HintDialog).findViewById(R.id.dialogTvConfirm))
            // the loading dialog stays up until the sections are downloaded again
            settle { home.loadingDialog?.isShowing == false }
            assertTrue(runBlocking { db.processSectionDao().findSection("GS2") } != null)
            assertEquals("", SPHelper.getSP().processFilterData)
        } finally {
            store.remove("processSections", "GS2")
        }
    }

    @Test
    fun theHomeOpenedAgainOnlineShowsTheCheckItemAndAreaChosenBefore() {
        val first = home()
        choose(first)
        first.finish()
        val home = home()
        settle { home.findViewById<TextView>(R.id.checkItemFilterTv).text.toString() == "钢筋绑扎"
                && home.findViewById<TextView>(R.id.sectionFilterTv).text.toString() == "1号楼" }
    }

    @Test
    fun aCustomBatchAddedByTheConstructorIsListedOnTheServerAndTheHome() {
        // the section's constructor (施工单位) adds batches
        ServerSession.signIn("lisi", "SUPPLIER")
        SPHelper.getSP().userId = "10002"
        val home = home()
        chooseItem(home, "模板安装")
        tap(home.findViewById(R.id.sectionFilterLt))
        settle { ShadowDialog.getLatestDialog() is SingleWheelDialog }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv))
        assertEquals("一标段", home.findViewById<TextView>(R.id.sectionFilterTv).text.toString())
        lateinit var add: View
        settle { home.findViewById<View>(R.id.addIv)?.takeIf { it.visibility == View.VISIBLE }?.also { add = it } != null }
        tap(add)
        val dialog = ShadowDialog.getLatestDialog() as ProcessBatchDialog
        dialog.findViewById<TextView>(R.id.titleEt).text = "1层顶板"
        tap(dialog.findViewById(R.id.confirmTv))
        settle { home.findViewById<RecyclerView>(R.id.mRecyclerView).rows().any { text(it).trim() == "1层顶板" } }
        val batch = ServerSession.server.store.all("processCustoms").single()
        assertEquals(listOf("1103", "GS1", "李四"), listOf("checkId", "sectionId", "creator").map { batch.get(it).asString })
    }

    /**
     * An acceptance of 1号楼-2层 that the constructor reported on the server, waiting on zhangsan as its 监理 acceptor;
     * or, [own], one that zhangsan reported with a point, waiting on lisi.
     */
    private fun serverAcceptance(own: Boolean = false): String = runBlocking {
        if (!own) ServerSession.signIn("lisi", "SUPPLIER")
        val acceptor = JSONObject().put("userId", if (own) "10002" else "10001").put("realName", if (own) "李四" else "张三").put("companyGuid", "SV1")
            .put("companyName", "监理公司").put("nextFlowId", "GR2").put("type", 2)
        val points = if (own) JSONArray().put(JSONObject().put("pointId", "PT1").put("title", "钢筋规格").put("picture", JSONArray())) else JSONArray()
        val body = JSONObject().put("flowId", "GR1").put("stageCode", "S0101").put("sectionId", "GS1").put("sectionName", "一标段")
            .put("checkId", "1102").put("checkName", "钢筋绑扎").put("checkPathName", "主体结构-钢筋绑扎").put("checkPart", 3)
            .put("partCode", "2").put("partName", "1号楼-2层").put("banCode", "B1").put("banName", "1号楼")
            .put("detailsPoint", points).put("acceptor", JSONArray().put(acceptor))
        val id = DataManager.getInstance(ServerSession.context).submitProcessAcceptance(DataManager.createJsonBody(body.toString())).body!!
        CheckFixtures.signIn()
        id.toString()
    }

    @Test
    fun anAcceptanceWaitingOnTheUserOpensFromTheTaskTabOnItsHomeAndRecord() {
        val detailId = serverAcceptance()
        // the Task tab's 工序验收 tile, and the acceptance on its to-do page
        val main = ServerSession.main()
        tap(main.findViewById(R.id.tab_task))
        lateinit var tile: View
        settle { main.findViewById<RecyclerView?>(R.id.listRv)?.rows()?.firstOrNull { text(it).contains("工序验收") && !text(it).contains("问题") }?.also { tile = it } != null }
        tap(tile)
        val tasks = ServerSession.opened(TaskActivity::class.java)
        lateinit var row: View
        settle { views(tasks.window.decorView).firstOrNull { it.id == R.id.listRv && it.isShown }?.let { it as RecyclerView }?.rows()?.firstOrNull { text(it).contains("1号楼-2层") }?.also { row = it } != null }
        tap(row.findViewById(R.id.taskCl))
        ServerSession.opened(ProcessInterceptActivity::class.java)
        ServerSession.opened(ProcessHomeActivity::class.java)
        // the home finds the acceptance that the bridge stored and opens its record
        assertEquals(detailId, ServerSession.started(ProcessRecordActivity::class.java).getStringExtra("detailId"))
    }

    @Test
    fun anAcceptanceReminderOpensTheHomeOfTheAcceptancesStageWithItsFlowsStoredForTheUser() {
        val detailId = serverAcceptance()
        home()
        // the notification of the acceptance waiting on zhangsan, tapped: its extras carry no stage code
        NotificationRouter.handleNotificationClick(ServerSession.context,
            JSONObject().put("category", QcCategory.GXYS.code).put("ticketId", detailId).toString())
        ServerSession.opened(ProcessInterceptActivity::class.java)
        val target = ServerSession.started(ProcessHomeActivity::class.java)
        assertEquals("S0101" to detailId, target.getStringExtra("stageCode") to target.getStringExtra("detailId"))
        assertTrue("no flows stored for the user", runBlocking { db.processCheckFlowDao().findFlows(detailId, "10001") }.isNotEmpty())
    }

    @Test
    fun aRevokeThatCannotReachTheServerSaysItFailed() {
        serverAcceptance(own = true)
        val home = home()
        choose(home)
        settle { home.coroutineContext[Job]!!.children.none() }
        // nothing waits on zhangsan: the record opens on the first step's detail, which he reported and may revoke
        val record = record(home, "2层")
        lateinit var revoke: View
        settle { views(record.window.decorView).firstOrNull { it.id == R.id.tvRevoke && it.isShown && text(it) == "撤回" }?.also { revoke = it } != null }
        val port = ServerSession.server.port()
        ServerSession.server.stop()
        try {
            tap(revoke)
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv))
            settle { ShadowToast.getTextOfLatestToast() == "操作失败" }
        } finally {
            ServerSession.server = StubServer.start(port, Paths.get("stubs/server/seed.json"), null)
        }
    }

    /** Answers the camera that [screen] opened: a picture where it asked for one, kept with the photo editor's 完成. */
    private fun answerCamera(screen: Activity) {
        val camera = shadowOf(screen).nextStartedActivityForResult
        val uri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(GetCameraUtil.getRealPathFromUri(screen, uri)!!).outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as ImageEditDialog).findViewById<View>(R.id.dispatch_tv).performClick()
    }

    /**
     * The rectification screen of a problem that zhangsan registers on [serverAcceptance]'s 2层 record, rectifies himself
     * and opens from the record's problem list with 完成整改, a camera photo added; with the home, the server's issue and the screen.
     */
    private fun rectification(): Triple<ProcessHomeActivity, JsonObject, ProcessHandleProblemActivity> {
        val detailId = serverAcceptance()
        shadowOf(ServerSession.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val home = home()
        choose(home)
        // each filter change syncs the acceptance again, deleting and storing it anew; the floor is opened once the syncs are done
        settle { home.coroutineContext[Job]!!.children.none() }
        val record = record(home, "2层")
        record.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        lateinit var add: View
        settle { views(record.window.decorView).firstOrNull { it.id == R.id.recordTv && it.visibility == View.VISIBLE }?.also { add = it } != null }
        tap(add)
        val form = Robolectric.buildActivity(ProcessProblemAddActivity::class.java, shadowOf(record).nextStartedActivityForResult.intent).setup()
        val screen = form.get()
        // the area: 1号楼's row, its 1单元 row, and the 2层 floor checked in the room list, whose 确定 starts the form again;
        // a singleTask form gets it as a new intent
        tap(screen.findViewById(R.id.areaTv))
        tap(ServerSession.opened(PatrolBuildingListActivity::class.java).row("1号楼"))
        tap(ServerSession.opened(PatrolUnitListActivity::class.java).row("1单元"))
        val rooms = ServerSession.opened(PatrolRoomListActivity::class.java)
        tap(rooms.row("2层"))
        assertTrue(rooms.row("2层").findViewById<View>(R.id.checkIv).isShown)
        assertEquals("全部 - 1号楼 - 1单元 - 2层", rooms.findViewById<TextView>(R.id.labelTv).text.toString())
        tap(rooms.findViewById(R.id.submitTv))
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.packageManager.getActivityInfo(screen.componentName, 0).launchMode)
        form.newIntent(ServerSession.started(ProcessProblemAddActivity::class.java))
        assertEquals("1号楼 - 1单元 - 2层", screen.findViewById<TextView>(R.id.areaTv).text.toString())
        tap(screen.findViewById(R.id.cameraIv))
        answerCamera(screen)
        settle { screen.findViewById<RecyclerView>(R.id.photoRv).adapter!!.itemCount > 0 }
        screen.findViewById<TextView>(R.id.extraDescEt).text = "钢筋间距偏大"
        tap(screen.findViewById(R.id.modifyPersonTv))
        PatrolSession.pick(screen, "项目甲方人员", "张三")
        tap(screen.findViewById(R.id.checkPersonTv))
        PatrolSession.pick(screen, "项目甲方人员", "张三")
        tap(screen.findViewById(R.id.submit))
        settle { screen.isFinishing }
        val issue = ServerSession.server.store.all("processIssues").single()
        assertEquals(listOf("GXYSP01", "10001", detailId, "1号楼 - 1单元 - 2层", "2"), listOf("status", "rectifyUserId", "detailId", "partName", "floor").map { issue.get(it).asString })

        // the rectifier opens it from the record's problem list, pulled down for the server's problems
        val list = views(record.window.decorView).first { it.id == R.id.mRecyclerView } as RecyclerView
        (views(record.window.decorView).first { it.id == R.id.mSmartRefreshLayout } as SmartRefreshLayout).autoRefresh()
        lateinit var row: View
        // the list loads again as the pull and the submission's broadcast land; the row is taken once it stays a second
        settle { list.rows().firstOrNull { text(it).contains("待整改") }?.also { row = it }
            .let { it != null && run { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); it.isShown } } }
        tap(row)
        val detail = ServerSession.opened(ProcessProblemDetailActivity::class.java)
        val finish = detail.findViewById<TextView>(R.id.finishTv)
        settle { finish.isShown && finish.text.toString() == "完成整改" }
        // 整改期限: the date the problem's days (deadlineDay) run out
        assertEquals(LocalDate.now().plusDays(issue.get("deadlineDay").asLong).toString(), detail.findViewById<TextView>(R.id.modifyDateTv).text.toString())
        tap(finish)
        val handle = Robolectric.buildActivity(ProcessHandleProblemActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        val photos = handle.findViewById<RecyclerView>(R.id.imageRv)
        tap(photos.rows().last().findViewById(R.id.photoIv))
        answerCamera(handle)
        settle { photos.adapter!!.itemCount == 2 }
        return Triple(home, issue, handle)
    }

    @Test
    fun aProblemRegisteredOnAnAcceptanceIsRectifiedByItsRectifier() {
        val (_, issue, handle) = rectification()
        handle.findViewById<TextView>(R.id.descEt).text = "已调整间距"
        tap(handle.findViewById(R.id.confirmTv))
        settle { handle.isFinishing }
        assertEquals("GXYSP03", ServerSession.server.store.need("processIssues", issue.get("id").asString).get("status").asString)
    }

    @Test
    fun aRectificationCachedOfflineReachesTheServerWithItsDescriptionFromTheHomesTip() {
        val (home, issue, handle) = rectification()
        handle.findViewById<TextView>(R.id.descEt).text = "已调整间距"
        val network = shadowOf(ServerSession.context.getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        tap(handle.findViewById(R.id.confirmTv))
        settle { handle.isFinishing }
        assertEquals("数据已缓存", ShadowToast.getTextOfLatestToast())
        network.setDefaultNetworkActive(true)
        val tips = home.findViewById<TextView>(R.id.tipsTv)
        settle { tips.visibility == View.VISIBLE }
        tap(tips)
        val stored = { ServerSession.server.store.need("processIssues", issue.get("id").asString) }
        settle { stored().get("status").asString == "GXYSP03" && tips.visibility == View.GONE }
        val progress = stored().getAsJsonArray("issueProgress").last().asJsonObject
        assertEquals("已调整间距", progress.get("remark").asString)
        assertTrue(progress.get("picture").asString.startsWith("http"))
    }
}
