package cn.brireno.qc.ui.work.patrol

import android.view.View
import analysis.DatabaseProvider
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.patrol.PatrolSession.list
import cn.brireno.qc.ui.work.patrol.PatrolSession.row
import cn.brireno.qc.ui.work.patrol.PatrolSession.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PatrolListActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = PatrolSession.start()
        @AfterClass @JvmStatic fun stop() = PatrolSession.stop()
    }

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
}
