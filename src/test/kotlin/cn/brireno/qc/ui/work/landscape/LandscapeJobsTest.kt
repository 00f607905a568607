/*
 * Runs the landscape category through the shared CheckFixtures scenarios with the Lsp activities,
 * and adds one offline close case of its own. That test creates a server ticket and rectifies it
 * on the server with no images. The home syncs it into the local database, and the test waits for
 * status "31" there. With the network off, the test closes the ticket from its detail without a
 * photo. It then turns the network back on, enables automatic download and taps the home's update.
 * It expects the server status "92" and no dialog still showing.
 */
package cn.brireno.qc.ui.work.landscape

import android.content.Intent
import android.view.View
import android.widget.TextView
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import cn.brireno.qc.utils.QcCategory
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The jobs of the landscape check: sync the stage's tickets, record a problem on the room's plan, handle one, online or offline. */
@RunWith(RobolectricTestRunner::class)
class LandscapeJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @After fun dropDownloads() = ServerSession.dropDownloads()

    /**
     * The category code every scenario in this class works on.
     */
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

    @Test
    fun aProblemClosedNormallyOfflineWithoutAPhotoReachesTheServerThroughTheHomesSyncWhoseDialogCloses() {
        // as on a fresh start, with zhangsan the re-checker of a ticket his phone rectified online (31)
        ServerSession.reset()
        CheckFixtures.signIn()
        // serverTicket returns the new ticket's id; it is the local database key here and, as a
        // string, the server store key later.
        val id = CheckFixtures.serverTicket(category, CheckFixtures.person(category, "0", "张三", "10001", "zhangsan", null))
        // Rectified straight through DataManager with an empty imageUrls array, so the server
        // ticket has moved on before the home syncs it.
        runBlocking { DataManager.getInstance(ServerSession.context).doJgjcProblem(DataManager.createJsonBody(JSONObject().put("id", id).put("content", "已整改").put("imageUrls", JSONArray()).toString())) }
        // Opening the home starts the sync that copies the ticket into the local database.
        val home = Robolectric.buildActivity(LspQstListActivity::class.java, Intent().putExtra("category", category)).setup().get()
        // The detail is opened offline next, so it can only read this local status; the wait
        // ensures it is "31" first.
        ServerSession.settle { runBlocking { DatabaseProvider.getInstance(ServerSession.context).questionDetailDao().getById(id) }?.status == "31" }
        // From here the close can only be recorded on the device.
        UndertakeSession.network(false)
        val detail = Robolectric.buildActivity(LspProblemDetailActivity::class.java, Intent().putExtra("questionId", id).putExtra("category", category)).setup().get()
        val close = detail.findViewById<TextView>(R.id.finishTv)
        // The button is clicked only once it is shown and carries the shutdown text, so a click
        // never lands while it offers another action.
        ServerSession.settle { close.isShown && close.text.toString() == detail.getString(R.string.problem_shutdown) }
        close.performClick()
        // The detail starts the handling form for a result; the test builds it from that intent.
        val form = Robolectric.buildActivity(LspHandleQuestionActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        // Confirmed with nothing added, so the close goes out without a photo.
        form.findViewById<View>(R.id.confirmTv).performClick()
        ServerSession.settle { form.isFinishing }
        UndertakeSession.network(true)
        // Set before the tap, so the update runs with automatic download on.
        SPHelper.getSP().autoDownload = true
        home.findViewById<View>(R.id.tvUpdate).performClick()
        // Both conditions must hold: the server ticket has status "92", and no dialog is still
        // showing, so the sync dialog has closed.
        ServerSession.settle { ServerSession.server.store.need("tickets", id.toString()).get("status").asString == "92" && ShadowDialog.getShownDialogs().none { it.isShowing } }
    }
}
