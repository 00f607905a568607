package cn.brireno.qc.ui.work.process

import android.content.Intent
import analysis.DatabaseProvider
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.utils.QcCategory
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The jobs of process acceptance, from its home as the Work tab opens it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ProcessJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    private val db get() = DatabaseProvider.getDatabase(ServerSession.context)

    @Before
    fun signIn() {
        CheckFixtures.signIn()
        ServerSession.device()
    }

    private fun home() = Robolectric.buildActivity(ProcessHomeActivity::class.java,
        Intent().putExtra("category", QcCategory.GXYS.code)).setup().get()

    @Test
    fun theHomeDownloadsTheCheckItemVersionAndTheStagesSections() {
        home()
        settle { runBlocking { db.processCheckItemDao().findItem("GI2") != null && db.processSectionDao().findSection("GS1") != null } }
    }
}
