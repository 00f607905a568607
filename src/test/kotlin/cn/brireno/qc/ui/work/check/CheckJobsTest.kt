/*
 * Runs the engineering-check category through the shared CheckFixtures scenarios, passing this
 * category's list, record, detail and handling activities into each one. All tests share one
 * embedded server, started once for the class. Each test signs in first and drops its downloads
 * afterwards. The last test adds a rectifier with two units to the server store. It checks that
 * picking him after a one-unit rectifier empties the unit field and enables it again, so
 * submitting asks for a unit instead of sending the earlier one. It then removes him again so the
 * other tests see the store unchanged.
 */
package cn.brireno.qc.ui.work.check

import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.common.ChoosePersonActivity
import cn.brireno.qc.ui.work.patrol.PatrolSession.list
import cn.brireno.qc.ui.work.patrol.PatrolSession.row
import cn.brireno.qc.utils.QcCategory
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The jobs of the engineering check: sync the stage's tickets, record a problem on the room's plan, handle one, online or offline. */
@RunWith(RobolectricTestRunner::class)
class CheckJobsTest {
    companion object {
        /**
         * The server is started once per class and stopped after its last test, so every test here
         * shares one server store and must undo what it adds.
         */
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    /**
     * JUnit runs this after every test, even a failing one, so no test starts with the previous
     * test's downloads.
     */
    @After fun dropDownloads() = ServerSession.dropDownloads()

    /**
     * The category code each fixture receives, so the shared flows read and write this category's
     * tickets only.
     */
    private val category = QcCategory.GCJC.code

    /**
     * Runs before every test, so each scenario starts from a fresh sign-in.
     */
    @Before
    fun signIn() = CheckFixtures.signIn()

    @Test
    fun theHomeBringsTheStagesTicketsIntoTheLocalDatabaseAndItsList() {
        // syncedHome does its own waiting and asserting; the test passes if it returns.
        CheckFixtures.syncedHome(QuestionListActivity::class.java, category)
    }

    @Test
    fun aProblemMarkedOnTheRoomPlanIsKeptAsADraftAndItsSubmissionBecomesAServerTicket() =
        CheckFixtures.draftThenSubmit(QuestionListActivity::class.java, QuestionRecordActivity::class.java, category)

    @Test
    fun theRectifierCompletesAProblemWithAPhotoAndTheRecheckerClosesItAsNormallyClosed() =
        CheckFixtures.rectifyThenClose(QuestionListActivity::class.java, ProblemDetailActivity::class.java, HandleQuestionActivity::class.java, category)

    @Test
    fun aProblemRectifiedOfflineReachesTheServerThroughTheHomesSyncWhoseDialogCloses() =
        CheckFixtures.rectifyOfflineThenSync(QuestionListActivity::class.java, ProblemDetailActivity::class.java, HandleQuestionActivity::class.java, category, row = false)

    @Test
    fun aProblemRectifiedOfflineReachesTheServerThroughItsRowsSync() =
        CheckFixtures.rectifyOfflineThenSync(QuestionListActivity::class.java, ProblemDetailActivity::class.java, HandleQuestionActivity::class.java, category, row = true)

    @Test
    fun aRectifierWithTwoUnitsPickedAfterOneWithOneLeavesTheUnitToChoose() {
        // 王五 rectifies for two units of the stage
        val wangwu = JsonObject().apply { listOf("id" to "CU-GCJC-10003", "category" to category, "stageCode" to CheckFixtures.STAGE, "checkBatchId" to "GCJC-S0101",
            "roleType" to "1", "realName" to "王五", "userId" to "10003", "userCode" to "wangwu", "providerGuid" to "PV100,PV200").forEach { (k, v) -> addProperty(k, v) } }
        // The extra rectifier goes into the shared store and is removed by the same id in the
        // finally block below.
        ServerSession.server.store.put("checkUsers", wangwu)
        try {
            val home = CheckFixtures.loadBatch(category)
            home.findViewById<View>(R.id.recordTv).performClick()
            // The home only starts the form for a result, so the test builds the form from that
            // intent itself.
            val form = Robolectric.buildActivity(QuestionRecordActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup()
            // 李四, whose one unit fills and locks the unit
            CheckFixtures.fill(form, category, CheckFixtures.photo())
            val record = form.get()
            // a second tap on the rectifier, not a double tap; 王五 picked on the picker it opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            record.findViewById<View>(R.id.modifyPersonTv).performClick()
            val start = shadowOf(record).nextStartedActivityForResult.intent
            val picker = Robolectric.buildActivity(ChoosePersonActivity::class.java, start).setup().get()
            picker.list(R.id.listRv).row("王五").performClick()
            picker.findViewById<View>(R.id.confirmTv).performClick()
            // Hands the picker's result code and intent back to the form, as the system would when
            // the picker finishes.
            shadowOf(record).receiveResult(start, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            val unit = record.findViewById<TextView>(R.id.unitTv)
            // Waits until the unit text is empty and the field is enabled, the opposite of the
            // filled, locked state the one-unit rectifier left.
            ServerSession.settle { unit.text.isEmpty() && unit.isEnabled }
            // submitted so, it asks for the unit rather than sending 李四's
            record.findViewById<View>(R.id.confirmTv).performClick()
            // The wait also ends if the form finishes instead, so the assertion below can report
            // that outcome.
            ServerSession.settle { record.isFinishing || ShadowToast.getTextOfLatestToast() == "请选择责任单位" }
            assertEquals("请选择责任单位", ShadowToast.getTextOfLatestToast())
        } finally {
            // Done in finally so a failed assertion still leaves the shared store as the other
            // tests expect.
            ServerSession.server.store.remove("checkUsers", "CU-GCJC-10003")
        }
    }
}
