/*
 * Drives the household check screens for category FHCY against a stub server and the app's
 * database. It covers downloading a batch for offline work, walking to room 101, marking, saving,
 * syncing and submitting problems, finishing rooms, and the contractor's rectification list and
 * detail. The server starts once for the class, but before each test it is restarted on the same
 * port from the seed and the database is closed. Helpers chain: home opens the batch list, room
 * walks on to room 101, tapPlan opens the problem form and fill answers it. rectification and
 * toRectify open the contractor's side, and serverProblem records problems through DataManager.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import cn.brireno.librarycommon.ui.PictureActivity
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.view.DragImageView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.adapter.ImgAdapter
import cn.brireno.qc.ui.work.alone.adapter.AloneChangeChooseAdapter
import cn.brireno.qc.ui.work.alone.adapter.BuildChooseAdapter
import alone.roomchoose.AloneChangeFragment
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import cn.brireno.qc.ui.work.undertake.UndertakeSession.list
import cn.brireno.qc.ui.work.undertake.UndertakeSession.row
import com.brireno.librarydb.bean.alone.AloneRoomBean
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import app.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import java.nio.file.Paths
import stub.server.StubServer
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AloneJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
        /**
         * The category code sent with each intent and server body, and used in the place-show
         * queries.
         */
        const val FHCY = "QC.CATEGORY.FHCY"
    }

    /**
     * Looked up on every access rather than kept in a field, so no test keeps the handle from
     * before closeDatabase.
     */
    private val db get() = DatabaseProvider.getDatabase(ServerSession.context)
    /** Runs the app and its clock (the screens wait on delays) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // At most 600 rounds of 50 ms of looper time plus a 20 ms real sleep: about 30 s of app
        // time and at least 12 s of wall time before the final assert fails. The sleep gives work
        // on other threads real time to move on.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("the screen did not get there", done())
    }

    /**
     * Runs a suspend DAO call on the IO dispatcher and blocks for its value, which keeps database
     * reads off the main thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Each test has its own app files and a fresh stub server (at the address the app took); the building database must not outlive them. */
    @Before
    fun freshDatabase() {
        // The port is read before the stop because the app already holds that address; the new
        // server reuses it and starts from seed.json, so each test begins from the same data.
        val port = ServerSession.server.port()
        ServerSession.server.stop()
        ServerSession.server = StubServer.start(port, Paths.get("stubs/server/seed.json"), null)
        // Closed here so that the next db access opens a database for this test.
        ServerSession.closeDatabase()
    }

    /** FileProvider's roots and the image storage clients are static; this test's folders and server must not outlive it. */
    @After
    fun forgetFileProviderRoots() {
        ServerSession.reset()
    }

    /** The household home as the Work tab opens it, for the batch's inspector with automatic downloads on. */
    private lateinit var homeScreen: TaskBatchesListActivity

    private fun home(): TaskBatchesListActivity {
        // CheckFixtures signs in first and UndertakeSession second, both before the screen is
        // built.
        CheckFixtures.signIn()
        UndertakeSession.signIn()
        SPHelper.getSP().autoDownload = true
        // The home is kept in homeScreen, so a later step can still press its sync button after
        // other screens have opened over it.
        homeScreen = Robolectric.buildActivity(TaskBatchesListActivity::class.java,
            Intent(ServerSession.context, TaskBatchesListActivity::class.java).putExtra("category", FHCY)).setup().get()
        return homeScreen
    }

    /** From the home, once the batch is downloaded, through building and unit to room 101. */
    private fun room(): AloneRoomDetailActivity {
        // The batch row is found first; the tap waits until the buildings of batch AB1 are in the
        // database.
        val batch = home().list(R.id.mRecyclerView).row("一期分户查验批次")
        waitFor { io { db.aloneBuildingDao().queryBuildings("AB1") }.isNotEmpty() }
        batch.performClick()
        val builds = opened(BuildChooseListActivity::class.java).list(R.id.mRecyclerView)
        // the building's state comes from the server: with new problems there (0) the first tap downloads them (2)
        val building = (builds.adapter as BuildChooseAdapter).data
        waitFor { building.isNotEmpty() && building[0].buildType != 3 }
        // The extra tap is made only when the state is 0; any state other than 3 goes straight to
        // the tap that opens the units.
        if (building[0].buildType == 0) {
            builds.row("1号楼").performClick()
            waitFor { building[0].buildType == 2 }
        }
        // This tap on 1号楼 opens the unit list in both cases.
        builds.row("1号楼").performClick()
        opened(UnitChooseListActivity::class.java).list(R.id.mRecyclerView).row("1单元").performClick()
        val rooms = opened(RoomChooseListActivity::class.java)
        // Tab 0 is the all-rooms grid, so room 101 is listed whatever its state.
        rooms.tab(0).row("101").performClick()
        val room = opened(AloneRoomDetailActivity::class.java)
        // llBottom turning visible is taken as the room detail being ready.
        waitFor { room.findViewById<View>(R.id.llBottom).visibility == View.VISIBLE }
        return room
    }

    /** The room grid of a status tab (all, unchecked, checking, finished). */
    private fun RoomChooseListActivity.tab(index: Int): RecyclerView {
        // fragments may hold null for a tab whose page is not created yet; the wait covers both a
        // null page and a missing view.
        waitFor { fragments[index]?.view != null }
        return fragments[index]!!.requireView().findViewById(R.id.mRecyclerView)
    }

    /** A tap on the middle of the room's floor plan, as PhotoView reads it. */
    private fun tapPlan(room: Activity) {
        val plan = room.findViewById<DragImageView>(R.id.photoView)
        // The plan needs a drawable and a width before the tap; with width 0 the centre would fall
        // at 0,0.
        waitFor { plan.drawable != null && plan.width > 0 }
        val t = SystemClock.uptimeMillis()
        // Down and up 50 ms apart at the same centre point make one short tap rather than a drag
        // or a long press.
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, plan.width / 2f, plan.height / 2f, 0))
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, plan.width / 2f, plan.height / 2f, 0))
        // A second of looper time is run before the caller looks for the opened form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    /** The problem form filled through its pickers' hand-backs and the camera; builder and principal fill themselves. */
    private fun fill(form: AloneAddQstActivity) {
        val app = shadowOf(form)
        // Each answer replies to the latest activity started for result with RESULT_OK and the
        // given extras, the way the picker itself would.
        fun answer(data: Intent) = app.receiveResult(app.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        form.findViewById<View>(R.id.rlPlaceAddQst).performClick()
        answer(Intent().putExtra("name", "客厅").putExtra("id", "PL1").putExtra("divisionPositionId", "DP1"))
        form.findViewById<View>(R.id.rlCheckOneAddQst).performClick()
        // One tap on the check row is answered three times: part, item and description, each sort
        // code extending the one before (01, 0101, 010101).
        answer(Intent().putExtra("checkPartId", "101").putExtra("checkPartName", "墙面").putExtra("checkPartSort", "01"))
        answer(Intent().putExtra("checkItemId", "201").putExtra("checkItemName", "墙面空鼓").putExtra("checkItemSort", "0101"))
        answer(Intent().putExtra("checkDescId", "301").putExtra("checkDescName", "空鼓面积大于0.04平方米").putExtra("checkDescSort", "010101"))
        waitFor { form.findViewById<TextView>(R.id.tvtvPrincipalAddQst).text.toString() == "李四" }
        assertEquals("建设施工公司", form.findViewById<TextView>(R.id.tvtvBuilderAddQst).text.toString())
        // the camera's shot, marked up in the editor
        shadowOf(ServerSession.context as Application).grantPermissions(Manifest.permission.CAMERA)
        val images = form.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Tapping row 0 of the image grid starts the camera, and the adapter's imgFile is where
        // the shot has to be written.
        images.getChildAt(0).performClick()
        val camera = app.nextStartedActivityForResult
        val shot = (images.adapter as ImgAdapter).imgFile!!
        shot.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        app.receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dispatch_tv).performClick()
        waitFor { images.adapter!!.itemCount == 2 }
    }

    @Test
    fun theHomeDownloadsTheStageAndTheBatchForOfflineWork() {
        // Only the row's presence matters here; the downloads are then awaited in the database.
        home().list(R.id.mRecyclerView).row("一期分户查验批次")
        // Every table the offline work reads must have rows: the buildings and builders of AB1,
        // the place shows of P01 for FHCY, the employee show of S0101 with PV100, and the house
        // part of S0101.
        waitFor { io { db.aloneBuildingDao().queryBuildings("AB1").isNotEmpty() && db.alonePlaceShowDao().queryPlaceShows("P01", FHCY).isNotEmpty() &&
            db.aloneBuilderDao().queryBuilders("AB1").isNotEmpty() && db.aloneEmployeeShowDao().findEmployeeShow("S0101", "PV100") != null &&
            db.housePartDao().findHousePart("S0101", "") != null } }
        io {
            // Once all are present, single values are compared against the seed's names.
            assertEquals("101室", db.roomDao().queryRoom("B1-U1-101")!!.roomName)
            assertEquals("建设施工公司", db.aloneBuilderDao().queryBuilders("AB1").single().providerName)
            assertEquals("李四", db.aloneEmployeeShowDao().findEmployeeShow("S0101", "PV100")!!.employeesResponsible!!.single().empName)
            assertEquals("客厅", db.alonePlaceShowDao().queryPlaceShows("P01", FHCY).single().partName)
            assertEquals("A户型", db.housePartDao().findHousePart("S0101", "")!!.houseName)
        }
    }

    @Test
    fun aRoomIsReachedFromTheBatchThroughBuildingAndUnit() {
        val room = room()
        // The toolbar title ends in -1F-101, showing floor 1 and room 101.
        assertTrue(room.findViewById<TextView>(R.id.tv_toolbar_title).text.endsWith("-1F-101"))
    }

    @Test
    fun aProblemMarkedOnThePlanIsSubmittedAsAServerTicket() {
        val room = room()
        tapPlan(room)
        val form = opened(AloneAddQstActivity::class.java)
        fill(form)
        // Commit sends the form straight to the server, so the one aloneTickets record is checked
        // below.
        form.findViewById<View>(R.id.tvCommitAddQst).performClick()
        waitFor { form.isFinishing }
        // find with an always-true filter returns every stored ticket, and single fails unless
        // there is exactly one.
        val ticket = ServerSession.server.store.find("aloneTickets") { true }.single()
        assertEquals("10002", ticket.get("dutyUserId").asString)
        assertEquals("墙面空鼓", ticket.get("checkItemName").asString)
        // The stored image starts with http, so the ticket holds a web address rather than the
        // phone's file path.
        assertTrue(ticket.getAsJsonArray("ticketImg")[0].asString.startsWith("http"))
    }

    /** A problem of room 101 for 李四 to rectify, recorded (or, given its id, edited again) on the server as another inspector's phone does it. */
    private fun serverProblem(photo: String = "http://img/1.jpg", edit: String? = null): String = runBlocking {
        // signIn() is called with no arguments; where lisi must act afterwards, the test signs in
        // as lisi again (see the edit step).
        ServerSession.signIn()
        // In org.json, put with a null value removes the key, so a new problem carries no id and
        // an edit carries the given one.
        val body = JSONObject().put("roomCode", "B1-U1-101").put("checkBatchId", "AB1").put("category", FHCY)
            .put("checkPartId", "101").put("checkPartName", "墙面").put("checkItemId", "201").put("checkItemName", "墙面空鼓")
            .put("checkDescId", "301").put("checkDescName", "空鼓面积大于0.04平方米").put("imgs", JSONArray().put(photo))
            .put("providerGuid", "PV100").put("providerName", "建设施工公司").put("banCode", "B1").put("unit", "1")
            .put("dutyUserId", "10002").put("dutyUserName", "李四").put("houseTypeId", "H1").put("pointX", 0.2).put("pointY", 0.2).put("id", edit)
        val data = DataManager.getInstance(ServerSession.context)
        // A null edit adds a new problem; otherwise the same body updates the existing one.
        if (edit == null) data.addFhcyHouseProblemV2(DataManager.createJsonBody(body.toString())) else data.updateFhcyProblemV2(DataManager.createJsonBody(body.toString()))
        // The returned id is that of the last stored ticket, which is the one just added.
        ServerSession.server.store.find("aloneTickets") { true }.last().get("id").asString
    }

    @Test
    fun aProblemSavedOfflineIsSyncedFromTheHome() {
        val room = room()
        tapPlan(room)
        val form = opened(AloneAddQstActivity::class.java)
        fill(form)
        // Save, not commit, keeps the problem on the phone: one input question for AB1 and no
        // server ticket, as checked next.
        form.findViewById<View>(R.id.tvSaveAddQst).performClick()
        waitFor { form.isFinishing }
        assertEquals(1, io { db.aloneInputQstDao().countInputQsts(listOf("AB1")) })
        assertTrue(ServerSession.server.store.find("aloneTickets") { true }.isEmpty())

        // The home from room() is still alive, so its sync-all button is pressed.
        homeScreen.findViewById<View>(R.id.tvAllSyncTaskBatches).performClick()
        // The local count falling to 0, together with a single server ticket for room B1-U1-101,
        // shows the saved problem was uploaded.
        waitFor { io { db.aloneInputQstDao().countInputQsts(listOf("AB1")) } == 0 }
        val ticket = ServerSession.server.store.find("aloneTickets") { true }.single()
        assertEquals("B1-U1-101", ticket.get("roomCode").asString)
        assertTrue(ticket.getAsJsonArray("ticketImg")[0].asString.startsWith("http"))
    }

    @Test
    fun aRoomWithoutOpenProblemsIsFinished() {
        val room = room()
        room.findViewById<View>(R.id.tvOverAloneRoom).performClick()
        // Finishing asks for confirmation, and dialogTvConfirm on the latest dialog gives it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogTvConfirm).performClick()
        // The stored room of batch AB1 is polled until its roomType is 4.
        waitFor { io { db.aloneRoomDao().queryRoom("B1-U1-101", "AB1") }?.roomType == 4 }
    }

    @Test
    fun aRoomWithAProblemToRectifyIsNotFinished() {
        // A problem recorded on the server for room 101 before the room opens is what stops the
        // finish; the stored roomType stays 2.
        serverProblem()
        val room = room()
        room.findViewById<View>(R.id.tvOverAloneRoom).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogTvConfirm).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "有问题未核销，请确认" }
        assertEquals(2, io { db.aloneRoomDao().queryRoom("B1-U1-101", "AB1") }!!.roomType)
    }

    @Test
    fun aRoomNotYetStoredIsInserted() {
        // Inserts a room for batch AB9, which the seed lacks, and reads it back by code and batch.
        io { db.aloneRoomDao().insertRoom(AloneRoomBean("B9-101", "101", "9#-101", "1", "B9", "9#", null, null, "9", null, null, "AB9", null)) }
        assertEquals("9#-101", io { db.aloneRoomDao().queryRoom("B9-101", "AB9") }?.roomName)
    }

    /** From room 101's problem list, its to-rectify tab, to the problem's detail. */
    private fun problemFromRoom(): AloneQstDetailActivity {
        val room = room()
        // The toolbar's right icon opens the room's problem list, and tvBackLogQstList switches it
        // to the tab whose row is then tapped.
        room.findViewById<View>(R.id.iv_toolbar_right_main).performClick()
        val list = opened(AloneQstListActivity::class.java)
        list.findViewById<View>(R.id.tvBackLogQstList).performClick()
        list.list(R.id.mRecyclerView).row("墙面空鼓").performClick()
        val detail = opened(AloneQstDetailActivity::class.java)
        // The builder's name showing is taken as the detail having loaded.
        waitFor { detail.findViewById<TextView>(R.id.tvDepAloneQstDetail).text.toString() == "建设施工公司" }
        return detail
    }

    @Test
    fun theRoomsProblemsAreListedFilteredAndOpened() {
        serverProblem()
        val detail = problemFromRoom()
        assertEquals("李四", detail.findViewById<TextView>(R.id.tvPrincipalAloneQstDetail).text.toString())
        // the inspector who recorded it passes or fails it
        waitFor { detail.findViewById<View>(R.id.llbottomAloneQstDetail).visibility == View.VISIBLE }
    }

    @Test
    fun aProblemPhotoIsViewedFullScreen() {
        // The photo url points at the stub server's own plan image, so the picture screen has a
        // real file to load.
        serverProblem(ServerSession.server.url() + "plans/H1.png")
        val photos = problemFromRoom().findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { photos.adapter?.itemCount == 1 }
        // The grid is measured and laid out by hand so that child 0 exists to click.
        photos.measure(0, 0); photos.layout(0, 0, 1000, 1000)
        photos.getChildAt(0).performClick()
        val picture = opened(PictureActivity::class.java)
        // The picture screen receives the same url the problem stored.
        assertEquals(ServerSession.server.url() + "plans/H1.png", picture.intent.getStringExtra("url"))
        waitFor { picture.findViewById<View>(R.id.pictureIv).visibility == View.VISIBLE }
    }

    /** The household rectification home as the Work tab opens it, for 李四, the contractor's responsible person on the stage. */
    private fun rectification(): AloneChangeActivity {
        CheckFixtures.signIn()
        // CheckFixtures signs in first, then lisi as SUPPLIER, and ServerSession.device runs
        // before the home is built.
        UndertakeSession.signIn("lisi", "SUPPLIER")
        ServerSession.device()
        SPHelper.getSP().autoDownload = true
        val home = Robolectric.buildActivity(AloneChangeActivity::class.java,
            Intent(ServerSession.context, AloneChangeActivity::class.java).putExtra("category", FHCY)).setup().get()
        // the contractor's team, which the assign picker lists, downloaded as the home opens
        waitFor { io { db.aloneEmployeeShowDao().findEmployeeShow("S0101", "PV100") } != null }
        return home
    }

    /** The to-rectify page of the rectification home, once its problems are listed. */
    private fun toRectify(home: AloneChangeActivity, count: Int): AloneChangeFragment {
        // f0 is the first page; the nullable cast lets the wait carry on while that page does not
        // exist yet.
        waitFor { (home.supportFragmentManager.findFragmentByTag("f0") as AloneChangeFragment?)?.view != null }
        val page = home.supportFragmentManager.findFragmentByTag("f0") as AloneChangeFragment
        // The count must match exactly, so each caller passes how many problems it recorded.
        waitFor { (page.binding.recyclerView.adapter as AloneChangeChooseAdapter).data.size == count }
        // The list is laid out before the page is returned, so its view holders exist.
        return page.also { rows(it) }
    }

    /**
     * Measures and lays the list out at 1000 by 2000 so that findViewHolderForAdapterPosition and
     * getChildAt return rows; it is called again before each read.
     */
    private fun rows(page: AloneChangeFragment) = page.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    /** The team member 王五 picked on the assign picker that [screen] opened, handed back to it. */
    private fun assignToTeamMember(screen: Activity) {
        val picker = opened(AloneChooseActivity::class.java)
        picker.list(R.id.mRecyclerView).row("王五").performClick()
        // The picker's result code and intent are handed to the screen that started it, answering
        // its pending request for a result.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Returns the last ticketLogs entry of the ticket with this id in the stub's store, which
     * shows the latest action taken on it.
     */
    private fun lastLog(id: String) = ServerSession.server.store.get("aloneTickets", id).getAsJsonArray("ticketLogs").last().asJsonObject

    @Test
    fun theRectificationListAssignsTheChosenProblemThenSelectAllTakesTheUnassignedOneToHandBack() {
        val assigned = serverProblem()
        val returned = serverProblem()
        // Two problems are recorded: one to assign and one to hand back.
        val page = toRectify(rectification(), 2)
        val rows = rows(page)
        assertEquals(View.VISIBLE, page.binding.bottomLayout.visibility)
        // The row to assign is found by ticket id rather than by position.
        val row = (rows.adapter as AloneChangeChooseAdapter).data.indexOfFirst { it.ticketId == assigned }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.ivChooseChangeAlone).performClick()
        page.binding.assignText.performClick()
        assignToTeamMember(page.requireActivity())
        waitFor { (rows.adapter as AloneChangeChooseAdapter).data.any { it.isAssign } }
        // The server now names 王五 as the assigned problem's processor.
        assertEquals("王五", ServerSession.server.store.get("aloneTickets", assigned).get("processorName").asString)
        // select-all takes only what is not yet assigned
        page.binding.allChooseText.performClick()
        page.binding.refuseText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogTvConfirm).performClick()
        // The handed-back problem's latest log reads 退回.
        waitFor { lastLog(returned).get("ticketType").asString == "退回" }
        // handed back, it leaves the 待整改 list
        waitFor { (rows.adapter as AloneChangeChooseAdapter).data.map { it.ticketId } == listOf(assigned) }
        // The assigned problem's latest log is still 指派给, so select-all left it out of the
        // hand-back.
        assertEquals("指派给", lastLog(assigned).get("ticketType").asString)
    }

    @Test
    fun aProblemRectifiedFromTheListLeavesNothingChosenToHandBack() {
        val id = serverProblem()
        val page = toRectify(rectification(), 1)
        val rows = rows(page)
        // Row 0 is the only problem; it is chosen, then rectified once the dialog is confirmed.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivChooseChangeAlone).performClick()
        page.binding.rectifyText.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogTvConfirm).performClick()
        // rectified, it leaves the 待整改 list
        waitFor { ServerSession.server.store.get("aloneTickets", id).get("status").asString == "53" && (rows.adapter as AloneChangeChooseAdapter).data.isEmpty() }
        // nothing is chosen now: 退回 asks for a choice rather than handing the rectified problem back
        page.binding.refuseText.performClick()
        assertEquals("：请选择至少一个问题", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRectificationTabsShowWhenTheCountsCannotBeHad() {
        // this test's server answers the count with a failure and no body
        ServerSession.server.get("qc/fhcy/ticket/getTicketTypeCount") { throw StubServer.ApiError("9999", "统计失败") }
        @Suppress("UNCHECKED_CAST")
        val routes = StubServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(ServerSession.server) as MutableList<Any>
        routes.add(0, routes.removeAt(routes.size - 1))
        val tabs = rectification().findViewById<TabLayout>(R.id.tabChangeList)
        // Four tabs still appear although the count request fails, and the first keeps the title
        // 待整改.
        waitFor { tabs.tabCount == 4 }
        assertEquals("待整改", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.titleTv).text.toString())
    }

    @Test
    fun aProblemIsAssignedHandedBackAndRectifiedFromItsDetail() {
        val id = serverProblem()
        val home = rectification()
        val page = toRectify(home, 1)
        // detail() opens the problem from the page's single row each time and is reused for the
        // three rounds below.
        fun detail(): AloneQstDetailActivity {
            // its one row, tapped as soon as it is laid out
            waitFor { rows(page).childCount > 0 }
            rows(page).getChildAt(0).performClick()
            val detail = opened(AloneQstDetailActivity::class.java)
            // the duty person's actions, once the problem is read
            waitFor { detail.findViewById<View>(R.id.tvLeftAloneQstDetail).hasOnClickListeners() }
            return detail
        }
        val first = detail()
        first.findViewById<View>(R.id.tvLeftAloneQstDetail).performClick()
        assignToTeamMember(first)
        waitFor { first.isFinishing }
        // Assigning closes the detail, and the server names 王五 as processor.
        assertEquals("王五", ServerSession.server.store.get("aloneTickets", id).get("processorName").asString)

        val second = detail()
        second.findViewById<View>(R.id.refuseTv).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogTvConfirm).performClick()
        waitFor { second.isFinishing }
        assertEquals("退回", lastLog(id).get("ticketType").asString)
        // handed back to its inspector, it leaves 待整改; edited again, it is back to rectify (each pull once the last has settled)
        waitFor { page.binding.refreshLayout.autoRefresh() }
        waitFor { (rows(page).adapter as AloneChangeChooseAdapter).data.isEmpty() }
        serverProblem(edit = id)
        // The edit was sent as ServerSession.signIn()'s user, so lisi signs in again before the
        // next pull.
        ServerSession.signIn("lisi", "SUPPLIER")
        waitFor { page.binding.refreshLayout.autoRefresh() }
        waitFor { (rows(page).adapter as AloneChangeChooseAdapter).data.size == 1 }

        val third = detail()
        // The right action, once confirmed, closes the detail and leaves the server ticket with
        // status 53.
        third.findViewById<View>(R.id.tvRightAloneQstDetail).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogTvConfirm).performClick()
        waitFor { third.isFinishing }
        assertEquals("53", ServerSession.server.store.get("aloneTickets", id).get("status").asString)

        // rectified, it waits on the inspector: under 已整改, pulled down, its rectifier has no action left, and no button shows
        home.findViewById<TabLayout>(R.id.tabChangeList).getTabAt(1)!!.select()
        waitFor { (home.supportFragmentManager.findFragmentByTag("f1") as AloneChangeFragment?)?.view != null }
        val rectified = home.supportFragmentManager.findFragmentByTag("f1") as AloneChangeFragment
        rectified.binding.refreshLayout.autoRefresh()
        waitFor { (rows(rectified).adapter as AloneChangeChooseAdapter).data.size == 1 && rows(rectified).childCount > 0 }
        rows(rectified).getChildAt(0).performClick()
        val last = opened(AloneQstDetailActivity::class.java)
        waitFor { last.findViewById<TextView>(R.id.tvDepAloneQstDetail).text.isNotEmpty() && last.findViewById<View>(R.id.llbottomAloneQstDetail).visibility == View.GONE }
        // None of the left, right or refuse actions is shown to the rectifier once the problem is
        // rectified.
        assertTrue(listOf(R.id.tvLeftAloneQstDetail, R.id.tvRightAloneQstDetail, R.id.refuseTv).none { last.findViewById<View>(it).isShown })
    }
}
