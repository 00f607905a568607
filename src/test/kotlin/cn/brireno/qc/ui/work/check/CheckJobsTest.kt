package cn.brireno.qc.ui.work.check

import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.utils.QcCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs of the engineering check: sync the stage's tickets, record a problem on the room's plan, handle one, online or offline. */
@RunWith(RobolectricTestRunner::class)
class CheckJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @After fun dropDownloads() = ServerSession.dropDownloads()

    private val category = QcCategory.GCJC.code

    @Before
    fun signIn() = CheckFixtures.signIn()

    @Test
    fun theHomeBringsTheStagesTicketsIntoTheLocalDatabaseAndItsList() {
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
}
