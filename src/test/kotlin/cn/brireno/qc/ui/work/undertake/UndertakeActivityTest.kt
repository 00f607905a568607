/*
 * Drives the takeover inspection end to end on Robolectric against the stub server, which
 * UndertakeSession starts once for the class. A signed-in user opens the inspection from the Work
 * tab after picking the stage, picks a batch, taps a building twice and walks down to one room's
 * check home. The first tap on a building starts its download. The test waits until both the
 * download mark and the progress bar are gone before tapping again, and that second tap opens the
 * unit list. Every list lookup goes through UndertakeSession's list and row helpers, which keep
 * idling the main looper until the wanted view appears, so no step sleeps for a fixed time.
 */
package cn.brireno.qc.ui.work.undertake

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import analysis.DatabaseProvider
import androidx.room.RoomDatabase
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckHomeActivity
import kotlinx.coroutines.runBlocking
import cn.brireno.qc.ui.work.undertake.UndertakeSession.list
import cn.brireno.qc.ui.work.undertake.UndertakeSession.row
import cn.brireno.qc.ui.work.undertake.UndertakeSession.signIn
import cn.brireno.qc.ui.work.undertake.UndertakeSession.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UndertakeActivityTest {
    companion object {
        /**
         * The server starts once before the first test and stops after the last one, and each test
         * signs in again itself.
         */
        @BeforeClass @JvmStatic fun start() = UndertakeSession.start()
        @AfterClass @JvmStatic fun stop() = UndertakeSession.stop()
    }

    @Test
    fun inspectionOpenedFromTheWorkTabAfterTheProjectIsPickedDownloadsTheBatchAndItsBuildingThenOpensARoom() {
        signIn()
        ServerSession.fromWorkTab("承接查验", "一期")
        val screen = opened(UndertakeActivity::class.java)
        // row matches on text contained anywhere in the row's text views, so a batch row that also
        // shows other text still matches.
        screen.list(R.id.rvBatchList).row("一期承接查验批次").performClick()
        val builds = screen.list(R.id.listRv)
        builds.row("1号楼").performClick()
        // the building's orders downloaded, its download mark and then its progress bar go; a second tap opens it
        waitFor { builds.row("1号楼").let { it.findViewById<View>(R.id.tvDownBuild).visibility == View.GONE && it.findViewById<View>(R.id.progressBuild).visibility == View.GONE } }
        builds.row("1号楼").performClick()
        // the unit list is added over the building list once the building's room states are fetched
        waitFor { screen.list(R.id.listRv) !== builds }
        screen.list(R.id.listRv).row("1单元").performClick()
        screen.list(R.id.rvRoom).row("101").performClick()
        val home = opened(UndertakeCheckHomeActivity::class.java)
        home.list(R.id.rvUndertakeCheckList).row("墙面")
        // row waits for the 墙面 check item first, so the issue count is read only after the check
        // items have loaded.
        assertEquals("问题数(0)", home.findViewById<TextView>(R.id.tvCheckIssueNum).text.toString())
    }
}
