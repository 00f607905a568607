package cn.brireno.qc.ui.work.check

import cn.brireno.qc.ui.ServerSession.views
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.view.DragImageView
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.patrol.PatrolSession.list
import cn.brireno.qc.ui.work.patrol.PatrolSession.row
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import com.brireno.librarydb.bean.batches.ProviderBean
import com.brireno.librarydb.bean.batches.TestItems
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.check.DraftQuestionBean
import cn.brireno.qc.utils.QcCategory
import app.dao3.AppDatabaseHolder
import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController

/** What the three check areas' tests share: the signed-in inspector on stage S0101, and the record form filled as its pickers fill it. */
object CheckFixtures {
    const val STAGE = "S0101"

    fun signIn() {
        ServerSession.signIn()
        SPHelper.getSP().userName = "zhangsan"
        SPHelper.getSP().userId = "10001"
        val project = ProjectBean("滨江花园一期", "一期", "P01", "C01", "杭州城市公司", null, "P01", "滨江花园",
            STAGE, null, null, null, null, null, null, null, null, null, null, null)
        ProjectFactory.currentProjectBean = project
        // as the project picker keeps the chosen stage
        runBlocking { AppDatabaseHolder.getDatabase(ServerSession.context).projectDao().insertAll(listOf(project)) }
    }

    fun person(category: String, role: String, name: String, id: String, code: String, provider: String?) =
        TestPeopleBean(category, STAGE, "$category-$STAGE", role, name, id, code, provider, "杭州城市公司", "C01", "职员")

    /**
     * The area's [home] as the Work tab opens it (automatic downloads on), once its own download of the stage's buildings and
     * rooms and of its [category]'s check batch (items, people, units) is stored: its 记录 shows for an inspector of the batch.
     */
    fun loadBatch(category: String, home: Class<out Activity> = QuestionListActivity::class.java): Activity {
        SPHelper.getSP().autoDownload = true
        val screen = Robolectric.buildActivity(home, Intent().putExtra("category", category)).setup().get()
        val record = screen.findViewById<View>(R.id.recordTv)
        val db = DatabaseProvider.getInstance(ServerSession.context)
        ServerSession.settle { record.visibility == View.VISIBLE && runBlocking { db.roomDao().queryRoom("B1-U1-101") } != null }
        return screen
    }

    /** The screen that [from] started last, opened as the system opens it. */
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /** The area picker of the record form [controller] walked as a user walks it: building, unit, room, a tap on its plan, 确定. */
    private fun markPlanPoint(controller: ActivityController<out Activity>) {
        var screen = controller.get()
        screen.findViewById<View>(R.id.areaTv).performClick()
        for (name in listOf("1号楼", "1单元", "101")) {
            screen = next(screen)
            screen.list(R.id.listRv).row(name).performClick()
        }
        screen = next(screen)
        // the plan, once the room's house type is read and its picture shown
        ServerSession.settle { screen.findViewById<DragImageView>(R.id.photoView)?.drawable != null }
        val plan = screen.findViewById<DragImageView>(R.id.photoView)
        assertTrue(plan.width > 0 && plan.height > 0)
        val t = SystemClock.uptimeMillis()
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, plan.width / 2f, plan.height / 2f, 0))
        plan.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, plan.width / 2f, plan.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        screen.findViewById<View>(R.id.right_tv).performClick()
        controller.newIntent(shadowOf(screen).nextStartedActivity)
    }

    /** Fills the record form of [controller] through the screen's own hand-backs: photo, area on the plan, check item, deadline, people and unit. */
    fun fill(controller: ActivityController<out Activity>, category: String, photo: File) {
        val activity = controller.get()
        val app = shadowOf(activity)
        fun answer(data: Intent) = app.receiveResult(app.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        val images = activity.findViewById<RecyclerView>(R.id.imageRv)
        images.measure(0, 0); images.layout(0, 0, 1000, 1000)
        images.getChildAt(images.childCount - 1).findViewById<View>(R.id.photoIv).performClick()
        answer(Intent().putExtra("path", photo.path))
        markPlanPoint(controller)
        controller.newIntent(Intent().putExtra("checkItemName", "主体结构-混凝土-蜂窝麻面")
            .putExtra("TestItems", TestItems("$category-1-1-1", "010101", "CK", "$category-1-1", "蜂窝麻面", 3, 7, 1, STAGE, category)))
        activity.findViewById<TextView>(R.id.modifyDayEt).text = "3"
        activity.findViewById<View>(R.id.modifyPersonTv).performClick()
        answer(Intent().putExtra("people", person(category, "1", "李四", "10002", "lisi", "PV100")))
        // the rectifier's only unit fills and locks the unit; the inspector is the default re-checker
        val unit = activity.findViewById<TextView>(R.id.unitTv)
        ServerSession.settle { unit.text.toString() == "建设施工公司" && !unit.isEnabled }
        assertEquals("张三", activity.findViewById<TextView>(R.id.checkPersonTv).text.toString())
    }

    /**
     * The record job on [screen], opened from the area's [home]: a form filled with a point marked on the room's plan, saved as
     * a draft (result type 1), then the draft opened again and submitted online (type 3). Checks the server's ticket (with the
     * point on the plan) and that the draft made way for the server's copy.
     */
    fun draftThenSubmit(home: Class<out Activity>, screen: Class<out Activity>, category: String) {
        fun open(id: Long) = Robolectric.buildActivity(screen, Intent().putExtra("questionId", id).putExtra("category", category)).setup()
        // the area picker lists the rooms the home downloaded
        val list = loadBatch(category, home)
        val db = DatabaseProvider.getInstance(ServerSession.context)
        list.findViewById<View>(R.id.recordTv).performClick()
        val draft = Robolectric.buildActivity(screen, shadowOf(list).nextStartedActivityForResult.intent).setup()
        fill(draft, category, photo())
        draft.get().findViewById<View>(R.id.saveTv).performClick()
        ServerSession.settle { draft.get().isFinishing }
        assertEquals(1, shadowOf(draft.get()).resultIntent.getIntExtra("type", 0))
        val saved = runBlocking { db.draftQuestionDao().getList("zhangsan", STAGE, 0, category) }!!.single()

        val edit = open(saved.questionId)
        ServerSession.settle { edit.get().findViewById<TextView>(R.id.checkItemTv).text.isNotEmpty() }
        edit.get().findViewById<View>(R.id.confirmTv).performClick()
        ServerSession.settle { edit.get().isFinishing }
        assertEquals(3, shadowOf(edit.get()).resultIntent.getIntExtra("type", 0))
        val ticket = ticket(category)!!
        assertEquals("lisi", ticket.get("processorCode").asString)
        assertEquals("PV100", ticket.get("providerGuid").asString)
        assertEquals(1, ticket.getAsJsonArray("ticketImg").size())
        val point = ticket.getAsJsonObject("checkDetails")
        assertEquals("B1-U1-101", point.get("roomCode").asString)
        assertEquals("H1", point.get("houseTypeId").asString)
        assertEquals(ServerSession.server.url() + "plans/H1.png", point.get("checkImageUrl").asString)
        assertEquals(0.5, point.get("pointX").asDouble, 0.05)
        runBlocking {
            assertNull(db.draftQuestionDao().getById(saved.questionId))
            assertNotNull(db.questionDetailDao().getById(ticket.get("id").asLong))
        }
    }

    /** A ticket for the inspector to rectify, added on the server as another phone's record screen adds it. */
    fun serverTicket(category: String, rechecker: TestPeopleBean = person(category, "0", "李四", "10002", "lisi", null)): Long = runBlocking {
        val me = person(category, "1", "张三", "10001", "zhangsan", "PV100")
        val draft = DraftQuestionBean("lisi", STAGE, category, "2026-01-01 09:00:00", mutableListOf("http://img/1.jpg"),
            RoomBean("B1-U1-101", "101", "101室", "A", "B1", "1号楼", "U1", "U1", "1", "1", "H1", STAGE, "1单元", "H1", "H1"),
            ImagePoint("", 0.3f, 0.4f, "H1"), "1号楼 > 1单元 > 101",
            TestItems("$category-1-1-1", "010101", "CK", "$category-1-1", "蜂窝麻面", 3, 7, 1, STAGE, category), "蜂窝麻面",
            "墙面蜂窝", "1", "3", "修补", me, ProviderBean("PV100", "建设施工公司", STAGE, category), rechecker, 1, 1L)
        val body = DataManager.createJsonBody(draft.convertJson())
        val api = DataManager.getInstance(ServerSession.context)
        when (category) {
            QcCategory.GCJC.code -> api.addProjectProblem(body)
            QcCategory.ZSJC.code -> api.addZsjcProjectProblem(body)
            else -> api.addJgjcProjectProblem(body)
        }.body!!
    }

    /** The sync job on the area's [home]: opening it brings the stage's server tickets into the local database and the problem list. */
    fun syncedHome(home: Class<out Activity>, category: String): Long {
        val id = serverTicket(category)
        val screen = Robolectric.buildActivity(home, Intent().putExtra("category", category)).setup().get()
        val db = DatabaseProvider.getInstance(ServerSession.context)
        ServerSession.settle { runBlocking { db.questionDao().getByIdAndName(id, "zhangsan") } != null }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // every ticket of the category, as this class's other tests may have added some
        ServerSession.settle { list.adapter?.itemCount == ServerSession.server.store.find("tickets") { it.get("category").asString == category }.size }
        assertEquals("101室", runBlocking { db.questionDetailDao().getById(id) }!!.roomName)
        return id
    }

    /** On the problem [screen], the action labelled [label] done on its [handle] form with a photo and a note; the form's intent. */
    private fun act(screen: Activity, handle: Class<out Activity>, label: String): Intent {
        val bar = screen.findViewById<View>(R.id.bottomLl)
        val finish = screen.findViewById<TextView>(R.id.finishTv)
        ServerSession.settle { bar.visibility == View.VISIBLE && finish.text.toString() == label }
        finish.performClick()
        val start = shadowOf(screen).nextStartedActivityForResult
        val form = Robolectric.buildActivity(handle, start.intent).setup().get()
        val images = form.findViewById<RecyclerView>(R.id.imageRv)
        images.measure(0, 0); images.layout(0, 0, 1000, 1000)
        images.getChildAt(images.childCount - 1).findViewById<View>(R.id.photoIv).performClick()
        val app = shadowOf(form)
        app.receiveResult(app.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("path", photo().path))
        form.findViewById<TextView>(R.id.descEt).text = "已处理"
        form.findViewById<View>(R.id.confirmTv).performClick()
        ServerSession.settle { form.isFinishing }
        return start.intent
    }

    private fun status(id: Long) = ServerSession.server.store.need("tickets", id.toString()).get("status").asString

    /** The home's problem list laid out, once a view of it meets [done]; that view. */
    private fun listed(home: Activity, done: (View) -> Boolean): View {
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        ServerSession.settle { list.measure(0, 0); list.layout(0, 0, 1000, 4000); views(list).any(done) }
        return views(list).first(done)
    }

    /**
     * The handle job on the area's [detail] screen: the inspector, rectifier and rechecker of a server ticket, completes the
     * rectification with a photo on [handle] (status 31), then, the detail refreshed, closes it (92), and the [home] lists
     * it as 正常关闭.
     */
    fun rectifyThenClose(home: Class<out Activity>, detail: Class<out Activity>, handle: Class<out Activity>, category: String) {
        val id = serverTicket(category, person(category, "0", "张三", "10001", "zhangsan", null))
        // the local database outlives another test class's stub server, whose ticket ids repeat
        runBlocking { DatabaseProvider.getInstance(ServerSession.context).questionDetailDao().deleteById(id) }
        val screen = Robolectric.buildActivity(detail, Intent().putExtra("questionId", id).putExtra("category", category)).setup().get()
        for ((label, status) in listOf("完成整改" to "31", screen.getString(R.string.problem_shutdown) to "92")) {
            val start = act(screen, handle, label)
            assertEquals(status, status(id))
            shadowOf(screen).receiveResult(start, Activity.RESULT_OK, null)
        }
        // the detail, read again, shows the last step as its state and lists the earlier ones, newest first, by name with the remark posted
        val logs = screen.findViewById<RecyclerView>(R.id.logRv)
        ServerSession.settle { logs.measure(0, 0); logs.layout(0, 0, 1000, 4000)
            (0 until logs.childCount).map { logs.getChildAt(it) }.map { it.findViewById<TextView>(R.id.stateTv).text.toString() to it.findViewById<TextView>(R.id.descTv).text.toString() }
                .take(2) == listOf("整改完成" to "已处理", "提交问题" to "墙面蜂窝") }
        assertEquals("正常关闭", (views(screen.window.decorView) - views(logs).toSet()).filterIsInstance<TextView>().single { it.id == R.id.stateTv }.text.toString())
        listed(Robolectric.buildActivity(home, Intent().putExtra("category", category)).setup().get()) { it is TextView && it.text.toString() == "正常关闭" }
    }

    /**
     * The offline job: a ticket rectified on its detail while the device is offline is queued; back online, the home's
     * 同步 (or, with [row], the row's 同步) sends it as the rectification it was (31 on the server), and no dialog stays open.
     */
    fun rectifyOfflineThenSync(home: Class<out Activity>, detail: Class<out Activity>, handle: Class<out Activity>, category: String, row: Boolean) {
        // as on a fresh start: the image uploader has no client yet
        ServerSession.reset()
        signIn()
        val id = serverTicket(category)
        val screen = Robolectric.buildActivity(home, Intent().putExtra("category", category)).setup().get()
        ServerSession.settle { runBlocking { DatabaseProvider.getInstance(ServerSession.context).questionDetailDao().getById(id) } != null }
        UndertakeSession.network(false)
        act(Robolectric.buildActivity(detail, Intent().putExtra("questionId", id).putExtra("category", category)).setup().get(), handle, "完成整改")
        UndertakeSession.network(true)
        if (row) listed(screen) { it.id == R.id.synchronizeTv && it.visibility == View.VISIBLE }.performClick()
        else {
            // off Wi-Fi, with automatic downloads off, the home's 同步 asks first
            SPHelper.getSP().autoDownload = false
            screen.findViewById<View>(R.id.tvUpdate).performClick()
            ServerSession.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_tv).performClick()
        }
        ServerSession.settle { status(id) == "31" && ShadowDialog.getShownDialogs().none { it.isShowing } }
        // the question rebuilt from the server keeps the ticket's update time as its own
        val updated = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ServerSession.server.store.need("tickets", id.toString()).get("updateTime").asLong))
        ServerSession.settle { runBlocking { DatabaseProvider.getInstance(ServerSession.context).questionDao().getByIdAndName(id, SPHelper.getSP().userName ?: "") }?.updateTime == updated }
    }

    /** The server's ticket of this category, if one was stored. */
    fun ticket(category: String): JsonObject? = ServerSession.server.store.find("tickets") { it.get("category").asString == category }.lastOrNull()

    fun photo(): File = File.createTempFile("problem", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
}
