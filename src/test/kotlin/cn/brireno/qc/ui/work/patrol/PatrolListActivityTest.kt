package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ImageEditDialog
import app.picker.PickerActivity
import cn.brireno.librarycommon.dialog.SingleChooseDialog
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.dialog.PatrolMonthDialog
import cn.brireno.qc.ui.work.patrol.PatrolSession.item
import cn.brireno.qc.ui.work.patrol.PatrolSession.list
import cn.brireno.qc.ui.work.patrol.PatrolSession.row
import cn.brireno.qc.ui.work.patrol.PatrolSession.tap
import cn.brireno.qc.ui.work.patrol.PatrolSession.waitFor
import cn.brireno.qc.ui.work.patrol.issue.PatrolBuildingListActivity
import cn.brireno.qc.ui.work.patrol.issue.PatrolHandleQuestionActivity
import cn.brireno.qc.ui.work.patrol.issue.PatrolProblemListActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import patrol.filter.PatrolFilterDialog
import patrol.filter.ResetConfirmDialog

@RunWith(RobolectricTestRunner::class)
class PatrolListActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = PatrolSession.start()
        @AfterClass @JvmStatic fun stop() = PatrolSession.stop()
    }

    @After fun dropDownloads() = ServerSession.dropDownloads()

    @Before
    fun signIn() = PatrolSession.signIn()

    @Test
    fun theHomeListsTheStagesBatchesAndDownloadsABatchForOfflineUse() {
        val home = PatrolSession.home()
        val row = home.list(R.id.recyclerView).row("一标段质量专项巡检（物业）")
        val download = row.findViewById<View>(R.id.ivDownloadPatrol)
        waitFor { download.visibility == View.VISIBLE }
        download.performClick()
        val db = DatabaseProvider.getDatabase(home)
        waitFor { runBlocking { db.patrolInspectionDao().getByBatchId("PB1") } != null && runBlocking { db.patrolSectionDao().getSection("PB1") } != null }
        // both files stored: the batch has no newer version and its check items and section are offline
        waitFor { download.visibility != View.VISIBLE }
        assertEquals(listOf("混凝土工程"), runBlocking { db.patrolCheckItemDao().getRootItems("T1") }.map { it.name })
        assertEquals("一标段", runBlocking { db.patrolSectionDao().getSection("PB1") }!!.name)
        assertEquals(true, ServerSession.server.store.get("patrolBatches", "PB1").get("downloadStatus").asBoolean)
    }

    @Test
    fun offlineTheMethodFilterListsOnlyThatMethodsBatches() {
        val home = PatrolSession.home()
        val db = DatabaseProvider.getDatabase(home)
        // both batches and the check types kept on the phone by the first, online, listing
        waitFor { runBlocking { db.patrolBatchDao().queryByStageCodeAndName("S0101", "") }.size == 2 && runBlocking { db.patrolCheckDao().getAll() }.isNotEmpty() }
        val network = shadowOf(ServerSession.context.getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        try {
            home.findViewById<View>(R.id.ivFilterPatrol).performClick()
            val filter = ShadowDialog.getLatestDialog() as PatrolFilterDialog
            val methods = filter.findViewById<ViewGroup>(R.id.methodFlowLayout)
            waitFor { methods.childCount == 4 }
            (0 until methods.childCount).map { methods.getChildAt(it).findViewById<TextView>(R.id.nameTv) }.single { it.text == "三方飞检" }.performClick()
            filter.findViewById<View>(R.id.sureTv).performClick()
            waitFor { home.batches.size == 1 }
            assertEquals("一标段质量专项巡检（三方飞检）", home.batches.single().name)
        } finally {
            network.setDefaultNetworkActive(true)
        }
    }

    /** The check-item tree of the batch [name], with 混凝土工程 opened and the score of its leaf 蜂窝麻面 tapped. */
    private fun scoreLeaf(name: String): PatrolCheckListActivity {
        val tree = PatrolSession.checkList(name)
        tree.item("混凝土工程").performClick()
        val leaf = tree.list(R.id.listRv).row("蜂窝麻面")
        waitFor { leaf.findViewById<View>(R.id.templateLt4).visibility == View.VISIBLE }
        leaf.findViewById<View>(R.id.itemTv1).performClick()
        return tree
    }

    @Test
    fun aCheckItemIsScoredKeptAsADraftSubmittedAndTheTemplatesScoringFinished() {
        val tree = scoreLeaf("一标段质量专项巡检（物业）")
        fun form() = ServerSession.opened(PatrolTemplateMeasureActivity::class.java).apply { loaded() }
        // 暂存 keeps the score on the phone, and the form opened again shows it
        val draft = form()
        draft.findViewById<EditText>(R.id.valueEt).setText("2")
        draft.findViewById<View>(R.id.tvClosePatrolBatch).performClick()
        waitFor { draft.isFinishing }
        waitFor { tree.item("蜂窝麻面").findViewById<View>(R.id.localTv).visibility == View.VISIBLE }
        tree.item("蜂窝麻面").performClick()
        val again = form()
        val value = again.findViewById<EditText>(R.id.valueEt)
        waitFor { value.text.toString() == "2" }
        // submitted, the item and the template show the deduction
        again.findViewById<View>(R.id.submit).performClick()
        waitFor { again.isFinishing }
        assertEquals(-2.0, ServerSession.server.store.get("patrolScores", "PB1_T1_PI2").get("total").asDouble, 0.0)
        val score = tree.item("蜂窝麻面").findViewById<TextView>(R.id.scoreTv)
        waitFor { score.visibility == View.VISIBLE && score.text.toString() == "-2" }
        // 完成评分, confirmed, closes the template's scoring
        tree.findViewById<View>(R.id.submitTv).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm_tv) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_tv).performClick()
        waitFor { tree.isFinishing }
        assertEquals("T1", ServerSession.server.store.get("patrolBatches", "PB1").getAsJsonArray("finished").single().asString)
    }

    @Test
    fun resettingAnItemsProblemsKeepsThoseOfTheSameItemInAnotherBatch() {
        // PB2's 蜂窝麻面 has a problem, kept on the phone once its tree has synced
        val other = PatrolSession.problem("模板漏浆", "6")
        val pb2 = PatrolSession.checkList("一标段质量专项巡检（三方飞检）")
        val dao = DatabaseProvider.getDatabase(pb2).patrolProblemDetailDao()
        waitFor { runBlocking { dao.getByOwnerAndId("10001", other) } != null }
        // PB1 shares the template: its 蜂窝麻面, scored, is reset, its score and problems
        val tree = scoreLeaf("一标段质量专项巡检（物业）")
        val form = ServerSession.opened(PatrolTemplateMeasureActivity::class.java).apply { loaded() }
        form.findViewById<EditText>(R.id.valueEt).setText("2")
        form.findViewById<View>(R.id.submit).performClick()
        waitFor { form.isFinishing }
        waitFor { tree.item("蜂窝麻面").findViewById<View>(R.id.scoreTv).visibility == View.VISIBLE }
        tree.item("蜂窝麻面").performLongClick()
        waitFor { ShadowDialog.getLatestDialog() is ResetConfirmDialog }
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.checkCb).isChecked = true
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.problemCb).isChecked = true
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBtn).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "操作成功" }
        assertNotNull("PB2's problem is kept", runBlocking { dao.getByOwnerAndId("10001", other) })
        // gone again from the server: the scoring cases find PB2's 蜂窝麻面 without problems
        ServerSession.server.store.remove("patrolProblems", other)
    }

    @Test
    fun aBatchIsCreatedOnceEveryFieldIsFilledThenEditedFromItsDetail() {
        val home = PatrolSession.home()
        // the home's start over (the stage's data fetched, automatic downloads being on, then its batches listed), so that
        // none of its dialogs comes up over the form's
        home.list(R.id.recyclerView).row("一标段质量专项巡检（物业）")
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }
        val add = home.findViewById<View>(R.id.ivAddPatrol)
        waitFor { add.visibility == View.VISIBLE }
        add.performClick()
        val form = ServerSession.opened(PatrolAddActivity::class.java)
        form.findViewById<View>(R.id.tvUpdatePatrolAdd).performClick()
        assertEquals("请选择巡检类型", ShadowToast.getTextOfLatestToast())
        fun choose(field: Int, item: String) {
            val shown = ShadowDialog.getShownDialogs().size
            form.findViewById<View>(field).performClick()
            // the field's wheel among the dialogs shown since the tap (its loading dialog, a fragment's, may come up after it)
            lateinit var wheel: SingleWheelDialog
            waitFor { ShadowDialog.getShownDialogs().drop(shown).filterIsInstance<SingleWheelDialog>().firstOrNull { it.isShowing }?.also { wheel = it } != null }
            wheel.selectItem(item)
            wheel.findViewById<View>(R.id.confirmTv).performClick()
        }
        choose(R.id.tvModePatrolAdd, "城市自检")
        choose(R.id.tvTypePatrolAdd, "质量专项")
        choose(R.id.tvSectionPatrolAdd, "一标段")
        form.findViewById<View>(R.id.tvTimePatrolAdd).performClick()
        (ShadowDialog.getLatestDialog() as PatrolMonthDialog).findViewById<View>(R.id.confirmTv).performClick()
        // the template list opens before one is tapped: 确定 takes the first
        form.findViewById<View>(R.id.tvTemplatePatrolAdd).performClick()
        waitFor { ShadowDialog.getLatestDialog() is SingleChooseDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmTv).performClick()
        assertEquals("质量专项巡检模板", form.findViewById<TextView>(R.id.tvTemplatePatrolAdd).text.toString())
        form.findViewById<EditText>(R.id.nameEt).setText("一标段质量专项巡检（城市）")
        form.findViewById<View>(R.id.checkPersonTv).performClick()
        PatrolSession.pick(form, "施工单位人员", "李四")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the first tap's double-tap guard
        form.findViewById<View>(R.id.tvUpdatePatrolAdd).performClick()
        waitFor { form.isFinishing }
        val batch = ServerSession.server.store.find("patrolBatches") { it.get("name").asString == "一标段质量专项巡检（城市）" }.single()
        assertEquals(listOf("2", "ZL", "BD1", "T1", "10002"), listOf("method", "type", "sectionId", "templateId").map { batch.get(it).asString }
            + batch.getAsJsonArray("checkUsers").map { it.asJsonObject.get("userId").asString })
        // the home lists it; its detail's 编辑 renames it
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        home.list(R.id.recyclerView).row("一标段质量专项巡检（城市）").findViewById<View>(R.id.cardPatrol).performClick()
        val detail = ServerSession.opened(PatrolBatchDetailActivity::class.java)
        val edit = detail.findViewById<View>(R.id.tvChangePatrolBatch)
        waitFor { edit.isShown }
        edit.performClick()
        val again = ServerSession.opened(PatrolAddActivity::class.java)
        val name = again.findViewById<EditText>(R.id.nameEt)
        // the section it keeps comes back from the server after the name shows; the form asks for one until then
        val section = PatrolAddActivity::class.java.getDeclaredField("section").apply { isAccessible = true }
        waitFor { name.text.toString() == "一标段质量专项巡检（城市）" && section.get(again) != null }
        name.setText("一标段质量专项巡检（城市自检）")
        again.findViewById<View>(R.id.tvUpdatePatrolAdd).performClick()
        waitFor { again.isFinishing }
        assertEquals("一标段质量专项巡检（城市自检）", ServerSession.server.store.get("patrolBatches", batch.get("id").asString).get("name").asString)
    }

    @Test
    fun aProblemFoundWhileScoringIsPushedToTheChosenRectifier() {
        val tree = scoreLeaf("一标段质量专项巡检（三方飞检）")
        val controller = PatrolSession.open(PatrolTemplateMeasureActivity::class.java)
        val form = controller.get().apply { loaded() }
        form.findViewById<EditText>(R.id.valueEt).setText("3")
        // the area picker hands the building back to the form
        form.findViewById<View>(R.id.areaTv).performClick()
        val area = ServerSession.opened(PatrolBuildingListActivity::class.java)
        area.list(R.id.listRv).row("1号楼").findViewById<View>(R.id.checkIv).performClick()
        area.findViewById<View>(R.id.submitTv).performClick()
        controller.newIntent(ServerSession.started(PatrolTemplateMeasureActivity::class.java))
        assertEquals("1号楼", form.findViewById<TextView>(R.id.areaTv).text.toString())
        form.findViewById<View>(R.id.levelRb2).performClick()
        form.findViewById<EditText>(R.id.extraDescEt).setText("梁底蜂窝")
        shadowOf(ServerSession.context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        form.findViewById<View>(R.id.cameraIv).performClick()
        val album = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(
            PickerActivity.EXTRA_RESULT_SELECTION_PATH, arrayListOf(PatrolSession.photo().path, PatrolSession.photo().path)))
        // 推送整改 to 李四, re-checked by 张三, each chosen on the person picker
        form.findViewById<CheckBox>(R.id.modifyCb).isChecked = true
        form.findViewById<View>(R.id.modifyPersonTv).performClick()
        PatrolSession.pick(form, "施工单位人员", "李四")
        form.findViewById<View>(R.id.checkPersonTv).performClick()
        PatrolSession.pick(form, "监理单位人员", "张三")
        form.findViewById<View>(R.id.submit).performClick()
        val store = ServerSession.server.store
        fun found() = store.find("patrolProblems") { it.get("_title").asString == "梁底蜂窝" }
        // the form's last step, the score's draft dropped, is over before the next test starts
        waitFor { ShadowToast.getTextOfLatestToast() == "提交成功" }
        // both sent, the form closes, so no second 提交 posts the problem again
        waitFor { form.isFinishing }
        assertEquals(-3.0, store.get("patrolScores", "PB2_T1_PI2").get("total").asDouble, 0.0)
        // the two photos, their uploads ending together or not, are reported once: one problem is posted
        val problem = found().single()
        // titled by the area the picker handed back
        assertEquals(listOf("ZX02", "10002", "10001", "PV100", "1号楼", "2"), listOf(problem.get("status").asString,
            problem.getAsJsonObject("processor").get("id").asString, problem.getAsJsonObject("reProcessor").get("id").asString,
            problem.get("providerGuid").asString, problem.get("title").asString, problem.get("importance").asString))
        // its photos, as the rectifier's detail opens them, are the two uploaded to the image storage
        val photos = problem.getAsJsonArray("orderLogs")[0].asJsonObject.get("attachments").asString.split(",")
        assertEquals(2, photos.size)
        photos.forEach { assertNotNull(store.get("objects", it.removePrefix(ServerSession.server.url() + "qc-images/"))) }
    }

    @Test
    fun problemsAreVoidedResubmittedReDispatchedAndRectifiedWithAPhoto() {
        // on floors 1 to 4 of 1号楼, each problem listed by its place
        val voided = PatrolSession.problem("模板漏浆", "1")
        val resubmitted = PatrolSession.problem("钢筋外露", "2", withPhoto = true)
        val redispatched = PatrolSession.problem("墙面开裂", "3", "lisi")
        val rectified = PatrolSession.problem("地面起砂", "4", "lisi")
        val store = ServerSession.server.store
        fun problem(id: String) = store.get("patrolProblems", id)
        val tree = PatrolSession.checkList("一标段质量专项巡检（三方飞检）")
        tree.item("混凝土工程").performClick()
        val count = "${store.find("patrolProblems") { it.get("batchId").asString == "PB2" }.size}个问题"
        waitFor { tree.item("蜂窝麻面").findViewById<TextView>(R.id.countTv).text.toString() == count }
        tree.item("蜂窝麻面").performClick()
        val problems = ServerSession.opened(PatrolProblemListActivity::class.java)
        fun detail(floor: String): PatrolTemplateMeasureDetailActivity {
            problems.list(R.id.mRecyclerView).row("1号楼 - ${floor}层").performClick()
            return ServerSession.opened(PatrolTemplateMeasureDetailActivity::class.java)
        }
        fun act(floor: String, button: Int) = detail(floor).apply { findViewById<View>(button).tap() }
        // 作废: the recorder voids a problem not yet assigned
        val void = act("1", R.id.tvCancel)
        waitFor { void.isFinishing }
        assertEquals("ZX08", problem(voided).get("status").asString)
        // 重新提交: the recorder scores it again and pushes it to 李四
        act("2", R.id.tvRetry)
        val form = ServerSession.opened(PatrolTemplateMeasureRetryActivity::class.java).apply { loaded() }
        // the form opens as the problem was recorded: its place, level, description and photo
        val desc = form.findViewById<EditText>(R.id.extraDescEt)
        waitFor { desc.text.toString() == "钢筋外露" }
        val photo = problem(resubmitted).getAsJsonArray("orderLogs")[0].asJsonObject.get("attachments").asString
        assertEquals(listOf("1号楼 - 2层", true, listOf(photo)), listOf(form.findViewById<TextView>(R.id.areaTv).text.toString(),
            form.findViewById<View>(R.id.levelRb1).isSelected, form.photoPaths))
        form.findViewById<EditText>(R.id.valueEt).setText("1")
        form.findViewById<View>(R.id.levelRb3).performClick()
        form.findViewById<CheckBox>(R.id.modifyCb).isChecked = true
        form.findViewById<View>(R.id.modifyPersonTv).tap()
        PatrolSession.pick(form, "施工单位人员", "李四")
        form.findViewById<View>(R.id.checkPersonTv).tap()
        PatrolSession.pick(form, "监理单位人员", "张三")
        form.findViewById<View>(R.id.tvRetry).performClick()
        waitFor { form.isFinishing }
        assertEquals(listOf("ZX02", "10002", "3"), problem(resubmitted).let { listOf(it.get("status").asString,
            it.getAsJsonObject("processor").get("id").asString, it.get("importance").asString) })
        // its detail lists both steps by name
        val logs = detail("2").findViewById<LinearLayout>(R.id.logLt)
        waitFor { logs.childCount == 2 }
        assertEquals(listOf("创建问题", "重新提交"), (0 until 2).map { logs.getChildAt(it).findViewById<TextView>(R.id.statusTv).text.toString() })
        // 二次派单: the rectifier hands it on to 李四
        val redispatch = act("3", R.id.rebuildTv)
        PatrolSession.pick(redispatch, "施工单位人员", "李四")
        waitFor { redispatch.isFinishing }
        assertEquals("10002", problem(redispatched).getAsJsonObject("processor").get("id").asString)
        // 完成整改 with a photo: on to the re-checker
        act("4", R.id.finishTv)
        val handle = handleWithPhoto()
        handle.findViewById<View>(R.id.confirmTv).performClick()
        waitFor { handle.isFinishing }
        assertEquals("ZX03", problem(rectified).get("status").asString)
        assertEquals(1, problem(rectified).getAsJsonArray("orderLogs").last().asJsonObject.get("attachments").asString.split(",").size)
    }

    /** The 完成整改 screen just opened, with a photo from the camera and the editor, and a description. */
    private fun handleWithPhoto(): PatrolHandleQuestionActivity {
        val handle = ServerSession.opened(PatrolHandleQuestionActivity::class.java)
        val images = handle.findViewById<RecyclerView>(R.id.imageRv)
        images.measure(0, 0); images.layout(0, 0, 1000, 1000)
        images.getChildAt(0).findViewById<View>(R.id.photoIv).performClick()
        shadowOf(ServerSession.context as Application).grantPermissions(Manifest.permission.CAMERA)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.takePhotoTv).performClick()
        PatrolSession.shoot(handle)
        val editor = ShadowDialog.getLatestDialog() as ImageEditDialog
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<View>(R.id.dispatch_tv).performClick()
        waitFor { images.adapter!!.itemCount == 2 }
        handle.findViewById<EditText>(R.id.descEt).setText("已修补")
        return handle
    }

    @Test
    fun aRectificationTheServerRejectsKeepsItsPhotoForASecondConfirm() {
        val id = PatrolSession.problem("楼板起砂", "5", "lisi")
        val store = ServerSession.server.store
        val tree = PatrolSession.checkList("一标段质量专项巡检（三方飞检）")
        tree.item("混凝土工程").performClick()
        val count = "${store.find("patrolProblems") { it.get("batchId").asString == "PB2" }.size}个问题"
        waitFor { tree.item("蜂窝麻面").findViewById<TextView>(R.id.countTv).text.toString() == count }
        tree.item("蜂窝麻面").performClick()
        ServerSession.opened(PatrolProblemListActivity::class.java).list(R.id.mRecyclerView).row("1号楼 - 5层").performClick()
        ServerSession.opened(PatrolTemplateMeasureDetailActivity::class.java).findViewById<View>(R.id.finishTv).tap()
        // 完成整改 with a photo from the camera and the editor
        val handle = handleWithPhoto()
        val photo = (PatrolHandleQuestionActivity::class.java.getDeclaredField("images").apply { isAccessible = true }
            .get(handle) as List<*>).map { it as String }.single { it != "ADD" }
        // the server, the problem gone for the moment, rejects the first 确认: the screen stays with its photo
        val problem = store.get("patrolProblems", id)
        store.remove("patrolProblems", id)
        handle.findViewById<View>(R.id.confirmTv).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "数据不存在: $id" }
        assertEquals(listOf(false, true), listOf(handle.isFinishing, File(photo).exists()))
        // the second goes through with the photo once
        store.put("patrolProblems", problem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the first tap's double-tap guard
        handle.findViewById<View>(R.id.confirmTv).performClick()
        waitFor { handle.isFinishing }
        assertEquals("ZX03", store.get("patrolProblems", id).get("status").asString)
        assertEquals(1, store.get("patrolProblems", id).getAsJsonArray("orderLogs").last().asJsonObject.get("attachments").asString.split(",").size)
    }

    @Test
    fun theStandardOperationTakesAPhotoPerStage() {
        val tree = PatrolSession.checkList("一标段质量专项巡检（三方飞检）")
        tree.findViewById<View>(R.id.tvNormPatrolTemplateAll).tap()
        val actions = ServerSession.opened(StandardOperationActivity::class.java)
        shadowOf(ServerSession.context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val stages = actions.findViewById<LinearLayout>(R.id.lowerV)
        waitFor { stages.childCount == 9 }
        stages.getChildAt(0).findViewById<View>(R.id.startIv).tap()
        PatrolSession.shoot(actions)
        waitFor { ServerSession.server.store.get("patrolActions", "PB2")?.get("arriveImg") != null }
        // the stage shows its photo, read back from the server
        waitFor { stages.getChildAt(0).findViewById<RecyclerView>(R.id.startRv).adapter?.itemCount == 1 }
    }

    /** The score form once it shows the check item and its score input, filled with any score kept for it. */
    private fun Activity.loaded() = waitFor {
        findViewById<TextView>(R.id.descTv).text.toString() == "蜂窝麻面" && findViewById<View>(R.id.valueEt) != null
    }
}
