package cn.brireno.qc.ui.work.design

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.data.DataManager
import app.dialog.BottomListDialog
import app.dialog.DesignTypeDialog
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.adapter.ImgAdapter
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.ui.work.check.CheckFixtures.STAGE
import cn.brireno.qc.ui.work.design.adapter.DesignListAdapter
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import com.brireno.librarydb.bean.design.ConfigEnum
import com.brireno.librarydb.bean.design.DesignQstAddBean
import com.brireno.librarydb.bean.design.DesignQstAlterBean
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The jobs of the design patrol: the stage's offline configuration, recording a problem, browsing and acting on problems. */
@RunWith(RobolectricTestRunner::class)
class DesignJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    private val db get() = DatabaseProvider.getInstance(ServerSession.context)

    @Before
    fun signIn() {
        CheckFixtures.signIn()
        ServerSession.device()
        user("zhangsan", "10001")
    }

    /** [name] (user [id]) signed in, the user the screens read. */
    private fun user(name: String, id: String) {
        ServerSession.signIn(name, if (name == "lisi") "SUPPLIER" else "")
        UserUtils.mUserInfo = runBlocking { DataManager.getInstance(ServerSession.context).getUserDetail(id, "user,userJob,userInfo").body }
    }

    private var opened: ActivityController<DesignListActivity>? = null

    /**
     * FileProvider's roots and the image storage clients are static; this test's folders and server must not outlive it.
     * Nor its home: left open, its list stays registered for the stage update on the app-wide LocalBroadcastManager and
     * would sync on the next test's update too; the user leaving it unregisters it.
     */
    @After
    fun forgetFileProviderRoots() {
        opened?.destroy()
        ServerSession.reset()
    }

    /**
     * The home as the Work tab opens it, once its own download of the stage's design configuration is stored and the sync
     * that the stage update then starts (automatic downloads are on) has ended.
     */
    private fun home(): DesignListActivity {
        opened = Robolectric.buildActivity(DesignListActivity::class.java).setup()
        fun syncing() = ShadowDialog.getShownDialogs().filter { it.findViewById<TextView?>(R.id.common_loading_tv)?.text?.toString() == "数据同步中" }
        settle { runBlocking { db.designDao().findByStageCode(STAGE) } != null && syncing().isNotEmpty() && syncing().none { it.isShowing } }
        return opened!!.get()
    }

    /** Picks the row [name] (the first) of the list a dialog shows, once [listener] has it. */
    private fun choose(name: String, listener: () -> Any?) = settle {
        when (val l = listener()) {
            is BottomListDialog.OnItemChooseListener -> l.onItemChoose(name, 0)
            is DesignTypeDialog.OnTypeChooseListener -> l.onItemChoose(name, 0)
            else -> return@settle false
        }
        true
    }

    private fun listDialog() = (ShadowDialog.getLatestDialog() as? BottomListDialog)?.takeIf { it.isShowing }?.getListener()

    @Test
    fun theStagesDesignConfigurationIsStoredForOfflineWork() {
        home()
        assertEquals("李四", runBlocking { db.designUserDao().getByStageAndType(STAGE, 1) }.single().username)
        assertEquals("施工图设计", runBlocking { db.designFormDao().findByTypeAndParentId("PS", "P1") }.single().name)
        assertEquals(ServerSession.server.store.all("designConfigs").size, ConfigEnum.values().sumOf { runBlocking { db.designFormDao().findByType(it.name) }.size })
        assertNotNull(runBlocking { db.designDao().findByStageCode(STAGE) })
    }

    /** A photo taken on [screen] from the add tile of its empty image list [images] and kept in the edit dialog. */
    private fun takePhoto(screen: Activity, images: RecyclerView) {
        shadowOf(ServerSession.context as Application).grantPermissions(Manifest.permission.CAMERA)
        images.measure(0, 0); images.layout(0, 0, 1000, 1000)
        images.getChildAt(0).performClick()
        choose("拍照") { listDialog() }
        val camera = shadowOf(screen).nextStartedActivityForResult
        (images.adapter as ImgAdapter).imgFile!!.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dispatch_tv).performClick()
        settle { images.adapter!!.itemCount == 2 }
    }

    /** The record form [form] filled as its pickers fill it: a photo, the profession and its stage, the issue and its reason. */
    private fun fill(form: DesignRecordActivity) {
        takePhoto(form, form.findViewById(R.id.imgList))

        form.findViewById<View>(R.id.professionLayout).performClick()
        choose("建筑") { form.designTypeChooseDialog?.getListener() as? DesignRecordActivity.ProfessionalChooseListener }
        choose("施工图设计") { form.designTypeChooseDialog?.getListener() as? DesignRecordActivity.StageChooseListener }
        for ((layout, name) in listOf(R.id.issueLayout to "图纸错漏", R.id.reviewDesignReasonLayout to "设计深度不足")) {
            form.findViewById<View>(layout).performClick()
            choose(name) { listDialog() }
        }
    }

    @Test
    fun aProblemRecordedWithItsPhotoAndChoicesIsSubmittedToTheServer() {
        val form = recordForm()
        fill(form)
        assertEquals("施工图设计", form.findViewById<TextView>(R.id.tv_text2_design_record).text.toString())
        form.findViewById<View>(R.id.tvUpdateDesignRecord).performClick()
        settle { form.isFinishing }

        val saved = ServerSession.server.store.all("designQsts").single()
        assertEquals(listOf("P1", "PS1", "QC1", "QR1", "10001"), listOf("professionalId", "stageId", "issueId", "issueReasonId", "reviewUserId").map { saved.get(it).asString })
        assertEquals(1, saved.getAsJsonArray("productImgs").size())
        assertEquals(1, runBlocking { db.designQstDao().getById(saved.get("id").asString) }!!.status)
    }

    @Test
    fun confirmingTheReviewerTheFormOpenedTheChooserWithKeepsItsName() {
        val form = recordForm()
        val reviewer = form.findViewById<TextView>(R.id.tv_text7_design_record)
        // the chooser opened on the default reviewer, confirmed as it lists him, without a tap on his row
        form.findViewById<View>(R.id.reviewUserLayout).performClick()
        val start = shadowOf(form).nextStartedActivityForResult
        val choose = Robolectric.buildActivity(DesignChooseActivity::class.java, start.intent).setup().get()
        settle { choose.findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.itemCount == 1 }
        choose.findViewById<View>(R.id.tvSure).performClick()
        settle { choose.isFinishing }
        assertEquals("zhangsan", shadowOf(choose).resultIntent.getStringExtra("userCode"))
        shadowOf(form).receiveResult(start.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        assertEquals("张三", reviewer.text.toString())
    }

    @Test
    fun aProblemRecordedAndAnAssignmentMadeOfflineAreSentOnceBySyncingAllAndLeaveTheQueue() {
        val id = serverProblem()
        val store = ServerSession.server.store
        val problems = store.all("designQsts").size
        val form = recordForm()
        fill(form)
        UndertakeSession.network(false)
        form.findViewById<View>(R.id.tvUpdateDesignRecord).performClick()
        settle { form.isFinishing }
        UndertakeSession.network(true)
        // as the confirm screen queues an assignment made offline
        runBlocking { db.designCheckDao().insert(DesignQstAlterBean(3, STAGE).apply { workId = id; dutyUserId = "10002"; dutyUsername = "李四" }) }
        opened!!.get().findViewById<View>(R.id.syncAllTv).performClick()
        settle { store.all("designQsts").size == problems + 1 && store.need("designQsts", id).get("status").asInt == 2 }
        settle { runBlocking { db.designCheckDao().findByStageCode(STAGE).isEmpty() && db.designQstAddDao().findByStageAndCreator(STAGE, "10001", true).isEmpty() } }
    }

    /** The record form as the home opens it, once it shows its default reviewer: the recorder, a reviewer of the stage. */
    private fun recordForm(): DesignRecordActivity {
        val home = home()
        home.findViewById<View>(R.id.recordTvDesignList).performClick()
        settle { shadowOf(home).peekNextStartedActivityForResult() != null }
        val form = Robolectric.buildActivity(DesignRecordActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        settle { form.findViewById<TextView>(R.id.tv_text7_design_record).text.toString() == "张三" }
        return form
    }

    /** A problem another inspector's phone submitted; zhangsan follows the stage's problems up. */
    private fun serverProblem(): String = runBlocking {
        val bean = DesignQstAddBean().apply {
            professionalId = "P1"; professional = "建筑"; stageId = "PS1"; stage = "施工图设计"; issueId = "QC1"; issue = "图纸错漏"
            issueReasonId = "QR1"; issueReason = "设计深度不足"; reviewUserId = "10001"; reviewUser = "张三"; stageCode = STAGE
            productImgs = listOf("http://img/1.jpg")
        }
        DataManager.getInstance(ServerSession.context).saveDesign(DataManager.createJsonBody(Gson().toJson(bean))).body as String
    }

    /** The home's first page (every status) after the user synced all, once it lists the server's problem [id]. */
    private fun synced(home: DesignListActivity, id: String): RecyclerView {
        home.findViewById<View>(R.id.syncAllTv).performClick()
        val pager = home.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPagerDesignList)
        lateinit var list: RecyclerView
        settle {
            val pages = pager.getChildAt(0) as RecyclerView
            pages.measure(0, 0); pages.layout(0, 0, 1000, 2000)
            pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.mRecyclerView)?.also { list = it }
                ?.let { (it.adapter as DesignListAdapter).data.any { row -> row.id == id } } == true
        }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun syncingAllBringsTheStagesProblemsIntoTheList() {
        val home = home()
        // raised after the home's automatic sync, so that 全部同步 alone brings it
        val id = serverProblem()
        synced(home, id)
        assertEquals(1, runBlocking { db.designQstDao().getById(id) }!!.status)
    }

    @Test
    fun theFollowerAssignsAProblemToTheDesignDutyPerson() {
        val id = serverProblem()
        val home = home()
        val list = synced(home, id)
        val row = (list.adapter as DesignListAdapter).data.indexOfFirst { it.id == id }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(DesignDetailActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        settle { detail.findViewById<View>(R.id.llBottomDesiginDetail).visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.tvAllotDesignDetail).performClick()
        val start = shadowOf(detail).nextStartedActivityForResult
        val choose = Robolectric.buildActivity(DesignChooseActivity::class.java, start.intent).setup().get()
        val people = choose.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { people.adapter?.itemCount == 1 }
        people.measure(0, 0); people.layout(0, 0, 1000, 1000)
        people.getChildAt(0).performClick()
        choose.findViewById<View>(R.id.tvSure).performClick()
        settle { choose.isFinishing }
        val problem = ServerSession.server.store.need("designQsts", id)
        assertEquals(2, problem.get("status").asInt)
        assertEquals("李四", problem.get("rectifyUser").asString)
        assertEquals(2, runBlocking { db.designQstDao().getById(id) }!!.status)
    }

    /** The detail of problem [id] as [name] ([userId]) opens it from the list, once its bottom bar is offered. */
    private fun detail(id: String, name: String, userId: String): DesignDetailActivity {
        user(name, userId)
        val detail = Robolectric.buildActivity(DesignDetailActivity::class.java, Intent().putExtra("qstId", id)).setup().get()
        settle { detail.findViewById<View>(R.id.llBottomDesiginDetail).visibility == View.VISIBLE }
        return detail
    }

    /** [name] taps [button] on the detail of [id] and submits the form it opens: the date, a note, a photo, as it asks. */
    private fun act(id: String, name: String, userId: String, button: Int): Int {
        val detail = detail(id, name, userId)
        detail.findViewById<View>(button).performClick()
        val start = shadowOf(detail).nextStartedActivityForResult
        val form = Robolectric.buildActivity(DesignAffirmActivity::class.java, start.intent).setup().get()
        if (form.findViewById<View>(R.id.llTimeDesignAffirm).isShown) {
            form.findViewById<View>(R.id.llTimeDesignAffirm).performClick()
            ShadowDialog.getLatestDialog().window!!.decorView.withText("确定")!!.performClick()
        }
        form.findViewById<TextView>(R.id.edtDesignAffirm).text = "已处理"
        if (form.findViewById<View>(R.id.llImgDesignAffirm).isShown) takePhoto(form, form.findViewById(R.id.list))
        form.findViewById<View>(R.id.btnSubmit).performClick()
        settle { form.isFinishing }
        shadowOf(detail).receiveResult(start.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertTrue(detail.isFinishing)
        return ServerSession.server.store.need("designQsts", id).get("status").asInt
    }

    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).withText(text) } }

    @Test
    fun theDutyPersonConfirmsAndRevisesTheReviewerRejectsThenApprovesAndTheFollowerClosesAnother() {
        val id = serverProblem()
        val other = serverProblem()
        runBlocking {
            val assign = DesignQstAlterBean(3, STAGE).apply { workId = id; dutyUserId = "10002"; dutyUsername = "李四" }
            DataManager.getInstance(ServerSession.context).operateDesign(DataManager.createJsonBody(Gson().toJson(assign)))
        }
        synced(home(), other)
        val allot = R.id.tvAllotDesignDetail
        // confirm (3), revise (4), rejected by the reviewer back to the duty person (2), again, approved (5)
        assertEquals(listOf(3, 4, 2, 3, 4, 5), listOf(
            act(id, "lisi", "10002", allot), act(id, "lisi", "10002", allot), act(id, "zhangsan", "10001", R.id.tvCloseDesignDetail),
            act(id, "lisi", "10002", allot), act(id, "lisi", "10002", allot), act(id, "zhangsan", "10001", allot)))
        assertEquals(5, runBlocking { db.designQstDao().getById(id) }!!.status)
        // its detail names each step as its button or screen did, with the remark as typed (none for the assignment)
        val shown = Robolectric.buildActivity(DesignDetailActivity::class.java, Intent().putExtra("qstId", id)).setup().get()
        fun texts(view: Int) = shown.findViewById<RecyclerView>(R.id.rvDetail).also { it.measure(0, 0); it.layout(0, 0, 1000, 20000) }
            .let { ServerSession.views(it).filter { v -> v.id == view && v.visibility == View.VISIBLE }.map { v -> (v as TextView).text.toString() } }
        settle { texts(R.id.tvTypeDesignDetail).size == 7 }
        assertEquals(listOf("确认", "确认设图", "修改设图", "不通过", "确认设图", "修改设图", "通过"), texts(R.id.tvTypeDesignDetail))
        assertEquals(List(6) { "已处理" }, texts(R.id.tvRemarkDesignDeatil))

        // the follower closes a problem not yet assigned, with the reason why
        val closing = detail(other, "zhangsan", "10001")
        closing.findViewById<View>(R.id.tvCloseDesignDetail).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.edtDesignClose).text = "重复问题"
        dialog.findViewById<View>(R.id.tvDesignCloseConfirm).performClick()
        settle { closing.isFinishing }
        assertEquals(6, ServerSession.server.store.need("designQsts", other).get("status").asInt)
        assertEquals(6, runBlocking { db.designQstDao().getById(other) }!!.status)
    }
}
