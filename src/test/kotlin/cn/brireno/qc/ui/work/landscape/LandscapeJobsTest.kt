package cn.brireno.qc.ui.work.landscape

import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.utils.QcCategory
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs of the landscape check: sync the stage's tickets, record a problem, handle one. */
@RunWith(RobolectricTestRunner::class)
class LandscapeJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    private val category = QcCategory.JGJC.code

    @Before
    fun signIn() = CheckFixtures.signIn()

    @Test
    fun theHomeBringsTheStagesTicketsIntoTheLocalDatabaseAndItsList() {
        CheckFixtures.syncedHome(LspQstListActivity::class.java, category)
    }

    @Test
    fun aDraftIsKeptLocallyAndItsSubmissionBecomesAServerTicket() = CheckFixtures.draftThenSubmit(LspQstRecordActivity::class.java, category)

    @Test
    fun theRectifierCompletesAProblemWithAPhotoAndTheRecheckerClosesIt() =
        CheckFixtures.rectifyThenClose(LspProblemDetailActivity::class.java, LspHandleQuestionActivity::class.java, category)
}
