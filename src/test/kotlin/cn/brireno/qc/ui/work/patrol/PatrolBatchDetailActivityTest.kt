/*
 * Drives the patrol home and a batch's detail screen under Robolectric against the stub server
 * that PatrolSession shares, started once for the class, with a fresh sign-in before each test.
 * The test opens the third-party batch from the home and closes it through the confirm dialog. It
 * then checks that the server marks PB2 closed and hands the detail's result back to the home,
 * which must relist only the other batch.
 */
package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.patrol.PatrolSession.list
import cn.brireno.qc.ui.work.patrol.PatrolSession.row
import cn.brireno.qc.ui.work.patrol.PatrolSession.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PatrolBatchDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = PatrolSession.start()
        @AfterClass @JvmStatic fun stop() = PatrolSession.stop()
    }

    @Before
    fun signIn() = PatrolSession.signIn()

    @Test
    fun aBatchsDetailClosesItAndTheHomeNoLongerListsIt() {
        val home = PatrolSession.home()
        val list = home.list(R.id.recyclerView)
        list.row("一标段质量专项巡检（三方飞检）").findViewById<View>(R.id.cardPatrol).performClick()
        val detail = ServerSession.opened(PatrolBatchDetailActivity::class.java)
        val template = detail.findViewById<TextView>(R.id.tvTemplatePatrolBatch)
        // The template name arrives from the server after the screen opens, so the later checks
        // wait on it.
        waitFor { template.text.toString() == "质量专项巡检模板" }
        assertEquals("一标段", detail.findViewById<TextView>(R.id.tvSectionPatrolBatch).text.toString())
        // the creator may edit, close and delete
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.editLt).visibility)
        detail.findViewById<View>(R.id.tvClosePatrolBatch).performClick()
        // Closing goes to the server only once the dialog's confirm is tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_tv).performClick()
        waitFor { detail.isFinishing }
        assertTrue(ServerSession.server.store.get("patrolBatches", "PB2").get("closed").asBoolean)
        // the home reloads on the detail's result and leaves the closed batch out
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, shadowOf(detail).resultCode, null)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // Looking up the remaining row lays the list out before its size is checked.
        list.row("一标段质量专项巡检（物业）")
        // Two batches were listed before the close, so one row left means PB2 was dropped.
        waitFor { list.adapter?.itemCount == 1 }
    }
}
