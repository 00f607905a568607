/*
 * Checks the message list screen: the unread and read tab counts, moving checked unread letters to
 * the read tab, paging by fifteen, and filtering by message type. Before each test a new stub
 * server starts and BuildConfigHelper is pointed at its url, and after each test the server stops.
 * Tickets added through ServerSession each leave zhangsan an unread letter. Small extension
 * helpers read a tab's title, the page fragment tagged f plus its index, that page's RecyclerView,
 * and each row's content text.
 */
package cn.brireno.qc.ui.task

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageListActivityTest {

    /** A fresh server for each test, so that the counts start from none (the app has read the address already). */
    @Before
    fun start() {
        ServerSession.start()
        // Only the address changes on re-init; the mode passed is BuildConfigHelper's current one.
        BuildConfigHelper.init(ServerSession.server.url(), BuildConfigHelper.mode)
    }

    @After
    fun stop() = ServerSession.stop()

    private fun open(): MessageListActivity = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
    private fun MessageListActivity.tab(i: Int) = findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)!!.text.toString()
    /**
     * Pages are found by the tags f0 and f1; the !! fails the test if that page has not been
     * created yet.
     */
    private fun MessageListActivity.page(i: Int) = supportFragmentManager.findFragmentByTag("f$i")!!.requireView()
    private fun View.list() = findViewById<RecyclerView>(R.id.mRecyclerView)
    /**
     * Each row must carry a contentTv, and its whole text is read; callers cut off everything up
     * to the last colon and space.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.contentTv).text.toString() }

    /** Each new check ticket for zhangsan leaves him an unread in-site letter. */
    private fun tickets(vararg contents: String) {
        contents.forEach { ServerSession.addTicket(it, 5) }
        ServerSession.signIn()
    }

    @Test
    fun checkedUnreadMessagesAreMarkedReadAndMoveToTheReadTab() {
        tickets("墙面裂缝", "地面空鼓")
        val screen = open()
        // The titles carry the counts in brackets, so two unread letters and none read read 未读(2)
        // and 已读(0).
        settle { screen.tab(0) == "未读(2)" && screen.tab(1) == "已读(0)" }
        val unread = screen.page(0).list()
        settle { unread.childCount == 2 }
        // the newest first
        assertEquals(listOf("地面空鼓", "墙面裂缝"), unread.texts().map { it.substringAfterLast(": ") })

        // Given the newest-first order just checked, row 1 is the older letter, 墙面裂缝, and only its
        // checkbox is ticked before commit.
        unread.getChildAt(1).findViewById<CheckBox>(R.id.checkCb).performClick()
        screen.page(0).findViewById<View>(R.id.commitTv).performClick()
        // Committing one letter moves one count across, from 2 and 0 to 1 and 1.
        settle { screen.tab(0) == "未读(1)" && screen.tab(1) == "已读(1)" }
        settle { unread.childCount == 1 && screen.page(1).list().childCount == 1 }
        assertTrue(screen.page(1).list().texts().single().endsWith("墙面裂缝"))
        // On the read page the checkLt view is gone, so read letters show no check controls.
        assertEquals(View.GONE, screen.page(1).findViewById<View>(R.id.checkLt).visibility)
    }

    @Test
    fun unreadMessagesComeFifteenAPageAndFilterByType() {
        // Sixteen tickets, 问题0 to 问题15, are one more than a page of fifteen.
        tickets(*Array(16) { "问题$it" })
        val screen = open()
        settle { screen.tab(0) == "未读(16)" }
        val unread = screen.page(0).list()
        // The adapter's count is read rather than the laid-out children, so rows off screen are
        // counted too.
        settle { unread.adapter!!.itemCount == 15 }

        // The list is scrolled to its last loaded row, and the test waits until it cannot scroll
        // further down, so the pull-up below starts at the end of the list.
        unread.scrollToPosition(14)
        settle { !unread.canScrollVertically(1) }
        pullUp(screen.page(0).findViewById(R.id.refreshLayout))
        // The second page adds the one remaining letter: 16 − 15 = 1.
        settle { unread.adapter!!.itemCount == 16 }

        // the letters are in-site letters (站内信), none is a system notice (系统通知)
        screen.page(0).findViewById<View>(R.id.typeCategoryTv).performClick()
        pick("系统通知")
        // the list empties as the filter is asked; its answer comes with the tab's count
        settle { unread.adapter!!.itemCount == 0 && screen.tab(0) == "未读(0)" }
        assertEquals("系统通知", screen.page(0).findViewById<TextView>(R.id.typeCategoryTv).text.toString())
        SystemClock.sleep(1000)
        screen.page(0).findViewById<View>(R.id.typeCategoryTv).performClick()
        pick("站内信")
        // Back on 站内信, the first page of fifteen returns and the tab shows all 16 again.
        settle { unread.adapter!!.itemCount == 15 && screen.tab(0) == "未读(16)" }
    }

    /**
     * Takes the latest PopupWindow the app showed, waits for its rows, and taps the first row
     * whose categoryTv equals choice; first throws if no row matches.
     */
    private fun pick(choice: String) {
        val popup = shadowOf(ServerSession.context as Application).latestPopupWindow
        val rows = popup.contentView.findViewById<RecyclerView>(R.id.textRv)
        settle { rows.childCount > 0 }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.categoryTv).text.toString() == choice }.performClick()
    }

    /** A drag upwards at the end of the list, as a user asks for more. */
    private fun pullUp(layout: SmartRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        // All three events share one time stamp at x 10; the finger goes down at y 2000 and moves
        // to 0, an upward drag of 2000 pixels handed straight to the layout's onTouchEvent.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 2000f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)) {
            layout.onTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
    }
}
