/*
 * Runs the decoration category through the same CheckFixtures scenarios as the engineering tests,
 * handing in the Dec-prefixed list, record, detail and handling activities. Setup and cleanup
 * follow the same order: one server for the class, a sign-in before each test and dropped
 * downloads after each one. The two offline tests differ only in the row flag, which chooses
 * between the home's sync and the problem row's own sync.
 */
package cn.brireno.qc.ui.work.decorate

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

/** The jobs of the decoration check: sync the stage's tickets, record a problem on the room's plan, handle one, online or offline. */
@RunWith(RobolectricTestRunner::class)
class DecorateJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    /**
     * Runs after every test, failing or not, so no scenario inherits another's downloads.
     */
    @After fun dropDownloads() = ServerSession.dropDownloads()

    /**
     * Passed to every fixture so the shared flows work on this category's tickets only.
     */
    private val category = QcCategory.ZSJC.code

    @Before
    fun signIn() = CheckFixtures.signIn()

    @Test
    fun theHomeBringsTheStagesTicketsIntoTheLocalDatabaseAndItsList() {
        CheckFixtures.syncedHome(DecQuestionListActivity::class.java, category)
    }

    @Test
    fun aProblemMarkedOnTheRoomPlanIsKeptAsADraftAndItsSubmissionBecomesAServerTicket() =
        CheckFixtures.draftThenSubmit(DecQuestionListActivity::class.java, DecQuestionRecordActivity::class.java, category)

    /**
     * rectifyThenClose takes the detail and handling activities too, since the handling screen
     * opens from the detail.
     */
    @Test
    fun theRectifierCompletesAProblemWithAPhotoAndTheRecheckerClosesItAsNormallyClosed() =
        CheckFixtures.rectifyThenClose(DecQuestionListActivity::class.java, DecProblemDetailActivity::class.java, DecHandleQuestionActivity::class.java, category)

    @Test
    fun aProblemRectifiedOfflineReachesTheServerThroughTheHomesSyncWhoseDialogCloses() =
        CheckFixtures.rectifyOfflineThenSync(DecQuestionListActivity::class.java, DecProblemDetailActivity::class.java, DecHandleQuestionActivity::class.java, category, row = false)

    @Test
    fun aProblemRectifiedOfflineReachesTheServerThroughItsRowsSync() =
        CheckFixtures.rectifyOfflineThenSync(DecQuestionListActivity::class.java, DecProblemDetailActivity::class.java, DecHandleQuestionActivity::class.java, category, row = true)
}
