/*
 * Tests the rectification list on the undertake screen against the store of a server that
 * UndertakeSession starts once per class and clears before each test. openList creates three
 * orders as one user, then signs in with the supplier role and opens the screen. It waits until
 * the to-do count shows three. Each test then filters, selects and acts on rows, and checks order
 * fields straight from the server store. Covered rules: assigning needs exactly one selected issue
 * that is still visible, and returning sends all selected issues together.
 */
package qc.undertake.rectify

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.undertake.UndertakeActivity
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import cn.brireno.qc.ui.work.undertake.UndertakeSession.addOrder
import cn.brireno.qc.ui.work.undertake.UndertakeSession.list
import cn.brireno.qc.ui.work.undertake.UndertakeSession.row
import cn.brireno.qc.ui.work.undertake.UndertakeSession.signIn
import cn.brireno.qc.ui.work.undertake.UndertakeSession.submit
import cn.brireno.qc.ui.work.undertake.UndertakeSession.waitFor
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyAssignActivity
import cn.brireno.qc.ui.work.undertake.rectify.UndertakeRectifyCompleteActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UndertakeRectifyListFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UndertakeSession.start()
        @AfterClass @JvmStatic fun stop() = UndertakeSession.stop()
    }

    @Before fun clean() = UndertakeSession.clean()

    /**
     * Reads an order's status straight from the server store, not through the app's screens.
     */
    private fun status(id: String) = ServerSession.server.store.get("undertakeOrders", id).get("status").asString

    /** Three problems zhangsan raised for lisi (two A, one B); lisi opens the rectification list from the Work tab. */
    private fun openList(): Pair<Activity, List<String>> {
        signIn()
        // Two orders share a unit with different problems, and the third repeats the first problem
        // in another unit. That lets a filter or a row label single one out; ids[1] is the only
        // B-class order.
        val ids = listOf(addOrder("B1-U1-101", "UC111", "空鼓"), addOrder("B1-U1-101", "UC112", "平整度"),
            addOrder("B1-U1-201", "UC111", "空鼓"))
        signIn("lisi", "SUPPLIER")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UndertakeActivity.start(host, "1")
        val screen = opened(UndertakeActivity::class.java)
        // Waiting for the to-do label to show three ensures the list has loaded before any test
        // acts on it.
        waitFor { screen.findViewById<TextView>(R.id.btnUndertakeTodo).text.toString() == "待整改(3)" }
        return screen to ids
    }

    private fun pick(choice: String) {
        // The filter choices open in a popup window, found as the latest popup through the
        // application's shadow.
        val popup = shadowOf(ServerSession.context as Application).latestPopupWindow
        popup.contentView.findViewById<RecyclerView>(R.id.textRv).row(choice).performClick()
    }

    /**
     * Clicks the check icon inside the row that row() finds for the given text.
     */
    private fun RecyclerView.check(row: String) = row(row).findViewById<View>(R.id.ivRectifyIssueCheck).performClick()

    @Test
    fun aBClassIssuePickedByTheFilterIsRectified() {
        val (screen, ids) = openList()
        val issues = screen.list(R.id.rvUndertakeIssueList)
        screen.findViewById<View>(R.id.tvUndertakeIssueType).performClick()
        pick("B类")
        // The B filter leaves only the 平整度 order in the list.
        waitFor { issues.adapter!!.itemCount == 1 }
        issues.check("墙面-抹灰-平整度")
        screen.findViewById<View>(R.id.tvRectifyComplete).performClick()
        // submit fills in and sends the completion screen. Afterward the picked order's status in
        // the store is "53", and one count moves from to-do to done.
        submit(screen, UndertakeRectifyCompleteActivity::class.java, R.id.ivUploadRectifyPicture, R.id.tvRectifyComplete)
        assertEquals("53", status(ids[1]))
        waitFor { screen.findViewById<TextView>(R.id.btnUndertakeDone).text.toString() == "已整改(1)" }
        assertEquals("待整改(2)", screen.findViewById<TextView>(R.id.btnUndertakeTodo).text.toString())
    }

    @Test
    fun allSelectedIssuesGoBackTogetherButOnlyOneIsAssigned() {
        val (screen, ids) = openList()
        val issues = screen.list(R.id.rvUndertakeIssueList)
        issues.row("平整度")
        screen.findViewById<View>(R.id.tvSelectAll).performClick()
        screen.findViewById<View>(R.id.tvRectifyAssign).performClick()
        // assigning takes one issue: nothing is started for three
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
        screen.findViewById<View>(R.id.tvRectifyReturn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(cn.brireno.librarycommon.R.id.confirm_tv).performClick()
        // Returning asks for confirmation in a dialog. Every order then reaches status "5400", and
        // the to-do count drops to zero.
        waitFor { ids.all { status(it) == "5400" } }
        waitFor { screen.findViewById<TextView>(R.id.btnUndertakeTodo).text.toString() == "待整改(0)" }
    }

    @Test
    fun anIssueIsAssignedToATeamMember() {
        val (screen, ids) = openList()
        val issues = screen.list(R.id.rvUndertakeIssueList)
        issues.check("墙面-抹灰-平整度")
        screen.findViewById<View>(R.id.tvRectifyAssign).performClick()
        val assign = opened(UndertakeRectifyAssignActivity::class.java)
        assign.list(R.id.listRv).row("李四").performClick()
        assign.findViewById<View>(R.id.confirmTv).performClick()
        waitFor { assign.isFinishing }
        // The assign screen was started for a result. The test forwards that result to the list
        // screen, which then sends the assignment. It shows up as a second order log entry and the
        // new processor name.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, shadowOf(assign).resultCode, shadowOf(assign).resultIntent)
        waitFor { ServerSession.server.store.get("undertakeOrders", ids[1]).getAsJsonArray("orderLogs").size() == 2 }
        assertEquals("李四", ServerSession.server.store.get("undertakeOrders", ids[1]).get("processorName").asString)
    }

    @Test
    fun anIssueHiddenByTheFilterAfterItWasSelectedIsNotAssigned() {
        val (screen, _) = openList()
        val issues = screen.list(R.id.rvUndertakeIssueList)
        // The row ticked here is hidden by the B filter, so assigning finds no visible selected
        // issue and starts nothing.
        issues.check("空鼓")
        screen.findViewById<View>(R.id.tvUndertakeIssueType).performClick()
        pick("B类")
        waitFor { issues.adapter!!.itemCount == 1 }
        screen.findViewById<View>(R.id.tvRectifyAssign).performClick()
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
    }
}
