package cn.brireno.qc.ui.work.check

import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.utils.QcCategory
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionRecordActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Before
    fun signIn() = CheckFixtures.signIn()

    @Test
    fun aDraftIsKeptLocallyAndItsSubmissionBecomesAServerTicket() =
        CheckFixtures.draftThenSubmit(QuestionRecordActivity::class.java, QcCategory.GCJC.code)
}
