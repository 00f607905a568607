package cn.brireno.qc.ui.work.check

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analysis.AnalysisUtil
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.down.HttpDownloader
import com.brireno.librarydb.bean.batches.BatchesBean
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.ui.ServerSession
import com.brireno.librarydb.bean.batches.ProviderBean
import com.brireno.librarydb.bean.batches.TestItems
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.check.ZentaLorBean
import cn.brireno.qc.utils.QcCategory
import app.dao3.AppDatabaseHolder
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

    /** The stage's check batch of [category] (items, people, units) downloaded and stored as the work home screens do. */
    fun loadBatch(category: String) = runBlocking {
        val context = ServerSession.context
        val version = DataManager.getInstance(context).syncCkUserProviders(STAGE, category).body!!.single()
        val file = File(context.cacheDir, "$category.json")
        HttpDownloader.execute(version.url!!, file.path + ".tmp", file.path)
        AnalysisUtil.analysisTest(BatchesBean(STAGE, "一期", STAGE, version.version, version.url, "", category), category, file, context)
    }

    /** Fills the record form of [controller] through the screen's own hand-backs: photo, area, check item, deadline, people and unit. */
    fun fill(controller: ActivityController<out Activity>, category: String, photo: File) {
        val activity = controller.get()
        val app = shadowOf(activity)
        fun answer(data: Intent) = app.receiveResult(app.nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        val images = activity.findViewById<RecyclerView>(R.id.imageRv)
        images.measure(0, 0); images.layout(0, 0, 1000, 1000)
        images.getChildAt(images.childCount - 1).findViewById<View>(R.id.photoIv).performClick()
        answer(Intent().putExtra("path", photo.path))
        controller.newIntent(Intent().putExtra("label", "1号楼 > 1单元 > 101")
            .putExtra("point", ImagePoint("", 0.3f, 0.4f, "H1"))
            .putExtra("room", RoomBean("B1-U1-101", "101", "101室", "A", "B1", "1号楼", "U1", "U1", "1", "1", "H1", STAGE, "1单元", "H1", "H1")))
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
     * The record job on [screen]: a filled form saved as a draft (result type 1), then the draft opened again and submitted
     * online (type 3). Checks the server's ticket and that the draft made way for the server's copy.
     */
    fun draftThenSubmit(screen: Class<out Activity>, category: String) {
        loadBatch(category)
        fun open(id: Long) = Robolectric.buildActivity(screen, Intent().putExtra("questionId", id).putExtra("category", category)).setup()
        val draft = open(0)
        fill(draft, category, photo())
        draft.get().findViewById<View>(R.id.saveTv).performClick()
        ServerSession.settle { draft.get().isFinishing }
        assertEquals(1, shadowOf(draft.get()).resultIntent.getIntExtra("type", 0))
        val db = DatabaseProvider.getInstance(ServerSession.context)
        val saved = runBlocking { db.zentaLorDao().getList("zhangsan", STAGE, 0, category) }!!.single()

        val edit = open(saved.questionId)
        ServerSession.settle { edit.get().findViewById<TextView>(R.id.checkItemTv).text.isNotEmpty() }
        edit.get().findViewById<View>(R.id.confirmTv).performClick()
        ServerSession.settle { edit.get().isFinishing }
        assertEquals(3, shadowOf(edit.get()).resultIntent.getIntExtra("type", 0))
        val ticket = ticket(category)!!
        assertEquals("lisi", ticket.get("processorCode").asString)
        assertEquals("PV100", ticket.get("providerGuid").asString)
        assertEquals(1, ticket.getAsJsonArray("ticketImg").size())
        runBlocking {
            assertNull(db.zentaLorDao().getById(saved.questionId))
            assertNotNull(db.questionDetailDao().getById(ticket.get("id").asLong))
        }
    }

    /** A ticket for the inspector to rectify, added on the server as another phone's record screen adds it. */
    fun serverTicket(category: String, rechecker: TestPeopleBean = person(category, "0", "李四", "10002", "lisi", null)): Long = runBlocking {
        val me = person(category, "1", "张三", "10001", "zhangsan", "PV100")
        val draft = ZentaLorBean("lisi", STAGE, category, "2026-01-01 09:00:00", mutableListOf("http://img/1.jpg"),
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
        ServerSession.settle { list.adapter?.itemCount == 1 }
        assertEquals("101室", runBlocking { db.questionDetailDao().getById(id) }!!.roomName)
        return id
    }

    /**
     * The handle job on the area's [detail] screen: the inspector, rectifier and rechecker of a server ticket, completes the
     * rectification with a photo on [handle] (status 31), then, the detail refreshed, closes it (91).
     */
    fun rectifyThenClose(detail: Class<out Activity>, handle: Class<out Activity>, category: String) {
        val id = serverTicket(category, person(category, "0", "张三", "10001", "zhangsan", null))
        // the local database outlives another test class's stub server, whose ticket ids repeat
        runBlocking { DatabaseProvider.getInstance(ServerSession.context).questionDetailDao().deleteById(id) }
        val screen = Robolectric.buildActivity(detail, Intent().putExtra("questionId", id).putExtra("category", category)).setup().get()
        val bar = screen.findViewById<View>(R.id.bottomLl)
        val finish = screen.findViewById<TextView>(R.id.finishTv)
        for ((label, status) in listOf("完成整改" to "31", screen.getString(R.string.problem_shutdown) to "91")) {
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
            assertEquals(status, ServerSession.server.store.need("tickets", id.toString()).get("status").asString)
            shadowOf(screen).receiveResult(start.intent, Activity.RESULT_OK, null)
        }
    }

    /** The server's ticket of this category, if one was stored. */
    fun ticket(category: String): JsonObject? = ServerSession.server.store.find("tickets") { it.get("category").asString == category }.lastOrNull()

    fun photo(): File = File.createTempFile("problem", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
}
