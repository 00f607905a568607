/*
 * Covers the issue-detail screen's actions for each role in an issue's life: the rectifier
 * completes, hands back or assigns an issue, and the inspector passes, returns, withdraws, voids,
 * registers again or fails it on a spot check. Each test raises an order as zhangsan through the
 * server API with addOrder, signs in as lisi when the action belongs to the supplier, and opens
 * the detail from a list or directly with openFromTask. Results are read from the stub server's
 * stored order: its status code, the user id in _todo and its last log entry. clean runs before
 * each test, so each test sees only its own order.
 */
package cn.brireno.qc.ui.work.undertake.issue

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.undertake.UndertakeActivity
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import cn.brireno.qc.ui.work.undertake.UndertakeSession.addOrder
import cn.brireno.qc.ui.work.undertake.UndertakeSession.list
import cn.brireno.qc.ui.work.undertake.UndertakeSession.onScreen
import cn.brireno.qc.ui.work.undertake.UndertakeSession.row
import cn.brireno.qc.ui.work.undertake.UndertakeSession.signIn
import cn.brireno.qc.ui.work.undertake.UndertakeSession.submit
import cn.brireno.qc.ui.work.undertake.UndertakeSession.waitFor
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckPassActivity
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckRetryActivity
import cn.brireno.qc.ui.work.undertake.check.UndertakeSpotCheckFailDialogActivity
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyAssignActivity
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyCompleteActivity
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import app.data.DataManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UndertakeIssueDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UndertakeSession.start()
        @AfterClass @JvmStatic fun stop() = UndertakeSession.stop()
    }

    @After fun dropDownloads() = ServerSession.dropDownloads()

    /**
     * clean closes the app database and removes every order from the server store, which makes the
     * single-order check in inspectorRegistersAWithdrawnIssueAgain exact.
     */
    @Before fun clean() = UndertakeSession.clean()

    /**
     * Reads the order as the stub server holds it at the moment of the call, so calls inside
     * waitFor see each later status.
     */
    private fun order(id: String) = ServerSession.server.store.get("undertakeOrders", id)

    /** The issue opened from its task, as the task list opens it; waits for the actions of the signed-in user's role. */
    private fun openFromTask(id: String, action: String): Activity {
        // Only the problem id is passed; the screen fills its fields and actions afterwards, hence
        // the wait below.
        val intent = Intent(ServerSession.context, UndertakeIssueDetailActivity::class.java).putExtra("problemId", id)
        val detail = Robolectric.buildActivity(UndertakeIssueDetailActivity::class.java, intent).setup().get()
        // Waits on both the confirm label and a visible bottom bar, so actions are tapped only
        // once the role's bar is shown.
        waitFor { detail.findViewById<TextView>(R.id.tvIssueConfirm).text.toString() == action
                && detail.findViewById<View>(R.id.clBottom).visibility == View.VISIBLE }
        return detail
    }

    /**
     * Taps confirm on the newest dialog, for actions that ask for confirmation before they run.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(cn.brireno.librarycommon.R.id.confirm_tv).performClick()

    @Test
    fun rectifierCompletesAnIssueOpenedFromTheRectificationList() {
        signIn()
        // addOrder names lisi (10002) as the rectifier, so lisi signs in next as the supplier to
        // act on it.
        val id = addOrder("B1-U1-101", "UC111", "空鼓")
        signIn("lisi", "SUPPLIER")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UndertakeActivity.start(host, "1")
        // The row text holds the item path joined by dashes, and row matches it as contained text.
        opened(UndertakeActivity::class.java).list(R.id.rvUndertakeIssueList).row("墙面-抹灰-空鼓").performClick()
        val detail = opened(UndertakeIssueDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.tvIssueConfirm).text.toString() == "完成整改" }
        assertEquals("指派", detail.findViewById<TextView>(R.id.tvIssueCancel1).text.toString())
        detail.findViewById<View>(R.id.tvIssueConfirm).performClick()
        submit(detail, UndertakeRectifyCompleteActivity::class.java, R.id.ivUploadRectifyPicture, R.id.tvRectifyComplete)
        // Read straight after submit, which has already waited for the complete screen to finish.
        assertEquals("53", order(id).get("status").asString)
        // the rectified issue leaves the rectifier nothing more to do
        waitFor { detail.findViewById<View>(R.id.clBottom).visibility == View.GONE }
    }

    /** A problem zhangsan raised and lisi rectified, with zhangsan signed in again; its id. */
    private fun rectified(): String {
        signIn()
        val id = addOrder("B1-U1-101", "UC111", "空鼓")
        signIn("lisi", "SUPPLIER")
        // lisi completes the rectification through the API directly, so these tests start from a
        // rectified order without going through the screens.
        runBlocking { DataManager.getInstance(ServerSession.context).completeMobileOrderRect(
            DataManager.jsonRequestBody(JSONObject().put("id", id).put("content", "已修补").toString())) }
        // Back to zhangsan, the creator, who acts on the rectified issue.
        signIn()
        return id
    }

    @Test
    fun inspectorSendsARectifiedIssueBackToItsRectifier() {
        val id = rectified()
        val detail = openFromTask(id, "复验通过")
        // For zhangsan on a rectified order, tvIssueCancel1 returns it; once the dialog is
        // confirmed, the order is expected at status 50.
        detail.findViewById<View>(R.id.tvIssueCancel1).performClick()
        confirm()
        waitFor { order(id).get("status").asString == "50" }
        // _todo must name lisi's id 10002 once the issue is sent back.
        assertEquals("10002", order(id).get("_todo").asString)
    }

    @Test
    fun inspectorPassesARectifiedIssueOnRecheck() {
        val id = rectified()
        val detail = openFromTask(id, "复验通过")
        // Confirm on a rectified order opens the pass screen, which submit then drives.
        detail.findViewById<View>(R.id.tvIssueConfirm).performClick()
        submit(detail, UndertakeCheckPassActivity::class.java, R.id.ivUploadPassPicture, R.id.tvPassConfirm)
        assertEquals("51", order(id).get("status").asString)
        // passed, it leaves the inspector nothing more to do
        waitFor { detail.findViewById<View>(R.id.clBottom).visibility == View.GONE }
    }

    @Test
    fun rectifierHandsAnIssueBackToItsCreator() {
        signIn()
        val id = addOrder("B1-U1-101", "UC111", "空鼓")
        signIn("lisi", "SUPPLIER")
        val detail = openFromTask(id, "完成整改")
        // In this role tvIssueCancel2 hands the issue back, while tvIssueCancel1 assigns it, as
        // the assign test shows.
        detail.findViewById<View>(R.id.tvIssueCancel2).performClick()
        confirm()
        waitFor { order(id).get("status").asString == "5400" }
        // _todo must now name zhangsan's id 10001, the creator.
        assertEquals("10001", order(id).get("_todo").asString)
    }

    @Test
    fun rectifierAssignsAnIssueToATeamMember() {
        signIn()
        val id = addOrder("B1-U1-101", "UC111", "空鼓")
        signIn("lisi", "SUPPLIER")
        val detail = openFromTask(id, "完成整改")
        detail.findViewById<View>(R.id.tvIssueCancel1).performClick()
        // The detail screen starts the assign picker itself, and opened picks it up.
        val assign = opened(UndertakeRectifyAssignActivity::class.java)
        assign.list(R.id.listRv).row("李四").performClick()
        // the shared picker screen keeps its search field and clear button on screen above the list
        assertTrue(listOf(R.id.searchEt, R.id.clearIv).all { assign.findViewById<View>(it).onScreen() })
        assign.findViewById<View>(R.id.confirmTv).performClick()
        // The picker's result is handed back to the detail screen by hand, and the detail screen
        // then finishes.
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, shadowOf(assign).resultCode, shadowOf(assign).resultIntent)
        waitFor { detail.isFinishing }
        assertEquals("指派给李四", order(id).getAsJsonArray("orderLogs").last().asJsonObject.get("content").asString)
    }

    @Test
    fun inspectorWithdrawsAnIssueThenCancelsIt() {
        signIn()
        val id = addOrder("B1-U1-101", "UC111", "空鼓")
        val detail = openFromTask(id, "复验通过")
        // On a fresh, informed order zhangsan's first secondary action reads 撤回.
        assertEquals("撤回", detail.findViewById<TextView>(R.id.tvIssueCancel1).text.toString())
        detail.findViewById<View>(R.id.tvIssueCancel1).performClick()
        // withdrawn, it is back with its creator, who may void it or send it again
        waitFor { detail.findViewById<TextView>(R.id.tvIssueConfirm).text.toString() == "提交问题" }
        assertEquals("5400", order(id).get("status").asString)
        // After the reload the same tvIssueCancel1 is the void action, and the order is expected
        // at status 52.
        detail.findViewById<View>(R.id.tvIssueCancel1).performClick()
        waitFor { order(id).get("status").asString == "52" }
    }

    @Test
    fun creatorWithdrawsAnUninformedIssueThenVoidsIt() {
        signIn()
        // not yet sent to its rectifier, the issue waits on its creator (5500), who may only withdraw it
        val id = addOrder("B1-U1-101", "UC111", "空鼓", inform = false)
        // Here the confirm button itself reads 撤回, because withdrawing is the only action offered.
        val detail = openFromTask(id, "撤回")
        detail.findViewById<View>(R.id.tvIssueConfirm).performClick()
        waitFor { detail.findViewById<TextView>(R.id.tvIssueConfirm).text.toString() == "提交问题" }
        assertEquals("5400", order(id).get("status").asString)
        // the reloaded actions bring back the void button that the withdraw-only bar hid
        val void = detail.findViewById<TextView>(R.id.tvIssueCancel1)
        assertTrue(void.isShown)
        assertEquals("作废", void.text.toString())
        void.performClick()
        waitFor { order(id).get("status").asString == "52" }
    }

    @Test
    fun inspectorRegistersAWithdrawnIssueAgain() {
        signIn()
        val id = addOrder("B1-U1-101", "UC111", "空鼓")
        val detail = openFromTask(id, "复验通过")
        detail.findViewById<View>(R.id.tvIssueCancel1).performClick()
        waitFor { detail.findViewById<TextView>(R.id.tvIssueConfirm).text.toString() == "提交问题" }
        detail.findViewById<View>(R.id.tvIssueConfirm).performClick()
        // The retry screen registers the issue again with a photo, as submit drives it.
        submit(detail, UndertakeCheckRetryActivity::class.java, R.id.ivUploadIssuePicture, R.id.tvIssueConfirm)
        // the same issue, to rectify again: its creator may withdraw it once more
        waitFor { detail.findViewById<TextView>(R.id.tvIssueCancel1).let { it.isShown && it.text.toString() == "撤回" } }
        // Exactly one stored order with the same id: registering again leaves a single order in
        // the store.
        assertEquals(listOf(id), ServerSession.server.store.all("undertakeOrders").map { it.get("id").asString })
    }

    @Test
    fun spotCheckerFailsAPassedIssueWithAPhoto() {
        signIn()
        val id = addOrder("B1-U1-101", "UC111", "空鼓")
        // The order is passed on recheck through the API, so the spot check acts on a passed
        // issue.
        runBlocking { DataManager.getInstance(ServerSession.context).recheckPassMobileOrder(
            DataManager.jsonRequestBody(JSONObject().put("orderId", id).put("content", "合格").toString())) }
        // zhangsan spot-checks this batch
        val batch = ServerSession.server.store.get("aloneBatches", "UB1")
        // The first user in UB1's stored userList is changed in place in the server store.
        val zhangsan = batch.getAsJsonObject("content").getAsJsonArray("userList")[0].asJsonObject
        zhangsan.addProperty("roleType", 4)
        // finally restores roleType 1 even if opening fails, because clean removes only orders and
        // the batch stays shared with later tests.
        val detail = try { openFromTask(id, "抽查不通过") } finally { zhangsan.addProperty("roleType", 1) }
        detail.findViewById<View>(R.id.tvIssueConfirm).performClick()
        // photoIv is the upload button of this dialog screen; fill sets the remark before submit
        // taps confirm.
        submit(detail, UndertakeSpotCheckFailDialogActivity::class.java, R.id.photoIv, R.id.tvReviewFailConfirm) {
            it.findViewById<EditText>(R.id.etReviewFailRemake).setText("仍有空鼓")
        }
        waitFor { order(id).get("status").asString == "50" }
        // The remark typed on the dialog must become the order's latest log entry.
        assertEquals("仍有空鼓", order(id).getAsJsonArray("orderLogs").last().asJsonObject.get("content").asString)
    }
}
