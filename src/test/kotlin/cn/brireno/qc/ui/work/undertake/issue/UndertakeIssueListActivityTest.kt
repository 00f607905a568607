/*
 * Tests the status filter on a room's issue list. Two problems are raised on room B1-U1-101, one
 * told to the rectifier and one not, then downloaded into the app. The list is opened from the
 * inspection home's toolbar icon, and both rows must appear. Picking 待整改 in the status drop-down
 * must leave a single row, the 空鼓 problem. Its detail must show the item path and the type A类.
 */
package cn.brireno.qc.ui.work.undertake.issue

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import cn.brireno.qc.ui.work.undertake.UndertakeSession.addOrder
import cn.brireno.qc.ui.work.undertake.UndertakeSession.item
import cn.brireno.qc.ui.work.undertake.UndertakeSession.list
import cn.brireno.qc.ui.work.undertake.UndertakeSession.row
import cn.brireno.qc.ui.work.undertake.UndertakeSession.waitFor
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckHomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UndertakeIssueListActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UndertakeSession.start()
        @AfterClass @JvmStatic fun stop() = UndertakeSession.stop()
    }

    /** Picks [choice] in the drop-down the app showed last. */
    private fun pick(choice: String) {
        val popup = shadowOf(ServerSession.context as Application).latestPopupWindow
        popup.contentView.findViewById<RecyclerView>(R.id.textRv).row(choice).performClick()
    }

    @Test
    fun aRoomsProblemsFilteredByStatusOpenOne() {
        UndertakeSession.signIn()
        UndertakeSession.loadBatch()
        addOrder("B1-U1-101", "UC111", "空鼓")
        addOrder("B1-U1-101", "UC112", "平整度", inform = false)
        // addOrder stores orders on the server only; downloadOrders brings them into the app
        // before the home opens, as tapping the building would.
        UndertakeSession.downloadOrders()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UndertakeCheckHomeActivity.start(host, "UB1", "B1-U1-101", "101室", 3001)
        val home = opened(UndertakeCheckHomeActivity::class.java)
        // Waits for the item tree before the toolbar icon is tapped.
        home.item("空鼓")
        home.findViewById<View>(R.id.iv_toolbar_right_main).performClick()
        val screen = opened(UndertakeIssueListActivity::class.java)
        val issues = screen.list(R.id.rvUndertakeIssueList)
        issues.row("墙面-抹灰-平整度")
        issues.row("墙面-抹灰-空鼓")

        screen.findViewById<View>(R.id.tvUndertakeIssueStatus).performClick()
        pick("待整改")
        // The adapter's itemCount is used because it counts rows that are not laid out as well.
        waitFor { issues.adapter!!.itemCount == 1 }
        issues.row("墙面-抹灰-空鼓").performClick()
        val detail = opened(UndertakeIssueDetailActivity::class.java)
        waitFor { detail.findViewById<TextView>(R.id.tvCheckItemValue).text.toString() == "墙面-抹灰-空鼓" }
        // The type label is read from the same detail screen once its item path has loaded.
        assertEquals("A类", detail.findViewById<TextView>(R.id.tvCheckItemTypeValue).text.toString())
    }
}
