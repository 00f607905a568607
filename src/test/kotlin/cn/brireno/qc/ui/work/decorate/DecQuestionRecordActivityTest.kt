package cn.brireno.qc.ui.work.decorate

import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.utils.QcCategory
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecQuestionRecordActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Before
    fun signIn() = CheckFixtures.signIn()

    @Test
    fun aDraftIsKeptLocallyAndItsSubmissionBecomesAServerTicket() =
        CheckFixtures.draftThenSubmit(DecQuestionRecordActivity::class.java, QcCategory.ZSJC.code)
}
