package cn.brireno.qc.ui.work.landscape

import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.utils.QcCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs of the landscape check: sync the stage's tickets, record a problem on the room's plan, handle one, online or offline. */
@RunWith(RobolectricTestRunner::class)
class LandscapeJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @After fun dropDownloads() = ServerSession.dropDownloads()

    private val category = QcCategory.JGJC.code

    @Before
    fun signIn() = CheckFixtures.signIn()

    @Test
    fun theHomeBringsTheStagesTicketsIntoTheLocalDatabaseAndItsList() {
        CheckFixtures.syncedHome(LspQstListActivity::class.java, category)
    }

    @Test
    fun aProblemMarkedOnTheRoomPlanIsKeptAsADraftAndItsSubmissionBecomesAServerTicket() =
        CheckFixtures.draftThenSubmit(LspQstListActivity::class.java, LspQstRecordActivity::class.java, category)

    @Test
    fun theRectifierCompletesAProblemWithAPhotoAndTheRecheckerClosesItAsNormallyClosed() =
        CheckFixtures.rectifyThenClose(LspQstListActivity::class.java, LspProblemDetailActivity::class.java, LspHandleQuestionActivity::class.java, category)

    @Test
    fun aProblemRectifiedOfflineReachesTheServerThroughTheHomesSyncWhoseDialogCloses() =
        CheckFixtures.rectifyOfflineThenSync(LspQstListActivity::class.java, LspProblemDetailActivity::class.java, LspHandleQuestionActivity::class.java, category, row = false)

    @Test
    fun aProblemRectifiedOfflineReachesTheServerThroughItsRowsSync() =
        CheckFixtures.rectifyOfflineThenSync(LspQstListActivity::class.java, LspProblemDetailActivity::class.java, LspHandleQuestionActivity::class.java, category, row = true)
}
