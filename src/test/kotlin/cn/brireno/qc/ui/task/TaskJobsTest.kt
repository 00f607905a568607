package cn.brireno.qc.ui.task

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taskhome.TaskHomeFragment
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.addTicket
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.work.check.ProblemDetailActivity
import cn.brireno.qc.ui.work.patrol.PatrolSession
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Task tab: the counts per category and the message badge, a category's tickets and their filter, a ticket opened. */
@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {

    /** A fresh server for each test, so that the counts start from none (the app has read the address already). */
    @Before
    fun start() {
        ServerSession.start()
        BuildConfigHelper.init(ServerSession.server.url(), BuildConfigHelper.mode)
        ServerSession.device()
    }

    @After
    fun stop() = ServerSession.stop()

    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The Task tab, chosen on the main screen after login. */
    private fun taskTab(): View {
        val main = ServerSession.main()
        main.findViewById<View>(R.id.tab_task).performClick()
        settle { main.supportFragmentManager.fragments.any { it is TaskHomeFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is TaskHomeFragment }.requireView()
    }

    /** The tickets of the category [name], tapped on the Task tab. */
    private fun category(name: String): TaskActivity {
        val grid = taskTab().findViewById<RecyclerView>(R.id.listRv)
        settle { grid.rows().any { it.text(R.id.nameTv) == name } }
        grid.rows().first { it.text(R.id.nameTv) == name }.performClick()
        return opened(TaskActivity::class.java)
    }

    /** The list page of tab [i] (0 to do, 1 about to expire, 2 expired, 3 done). */
    private fun TaskActivity.page(i: Int): View {
        val pages = supportFragmentManager.findFragmentById(R.id.mContainer)!!.childFragmentManager
        settle { pages.findFragmentByTag("f$i")?.view != null }
        return pages.findFragmentByTag("f$i")!!.requireView()
    }

    @Test
    fun theTaskTabCountsTheTicketsOfEachCategoryAndTheUnreadMessages() {
        addTicket("墙面裂缝", 5)
        addTicket("地面空鼓", 5)
        addTicket("景观破损", 5, landscape = true)
        val tab = taskTab()
        val grid = tab.findViewById<RecyclerView>(R.id.listRv)
        // and the seed's sample acceptance waiting on zhangsan
        settle { grid.rows().size == 3 }
        assertEquals(listOf("工程检查" to "2", "景观检查" to "1", "样板验收" to "1"), grid.rows().map { it.text(R.id.nameTv) to it.text(R.id.countTv) })
        // each new ticket left its processor an unread letter
        val badge = tab.findViewById<TextView>(R.id.msgBadgeView)
        settle { badge.visibility == View.VISIBLE }
        assertEquals("3", badge.text.toString())
    }

    @Test
    fun aCategorysTicketsComeByDeadlineAndTheTypeFilterWidensThem() {
        addTicket("墙面裂缝", 5)
        addTicket("地面空鼓", 1)
        addTicket("景观破损", 5, landscape = true)
        PatrolSession.problem("梁底蜂窝", "1", "lisi")
        val screen = category("工程检查")
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        settle { (0 until 4).map { tabs.getTabAt(it)!!.customView!!.text(R.id.countTv) } == listOf("(2)", "(1)", "(0)", "(0)") }
        val page = screen.page(0)
        val pending = page.findViewById<RecyclerView>(R.id.listRv)
        settle { pending.rows().size == 2 }
        // the nearest deadline first
        assertEquals(listOf("地面空鼓", "墙面裂缝"), pending.rows().map { it.text(R.id.descTv) })

        page.findViewById<View>(R.id.typeTv).performClick()
        val popup = shadowOf(ServerSession.context as Application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.textRv)
        popup.rows().first { it.text(R.id.categoryTv) == "全部" }.performClick()
        pullDown(page.findViewById(R.id.smartRefreshLayout))
        settle { pending.rows().size == 5 }
        assertEquals(setOf("地面空鼓", "墙面裂缝", "景观破损", "精装样板/墙面", "梁底蜂窝"), pending.rows().map { it.text(R.id.descTv) }.toSet())
        // the special patrol problem's state named as the patrol screens name it, its area as the place
        val patrol = pending.rows().first { it.text(R.id.descTv) == "梁底蜂窝" }
        assertEquals("待整改" to "1号楼 - 1层", patrol.text(R.id.stateTv) to patrol.text(R.id.positionTv))
    }

    @Test
    fun aTicketOpensItsDetailOnceTheStagesDataIsDownloaded() {
        addTicket("墙面裂缝", 5)
        // the user turned automatic downloads off in the profile: off Wi-Fi, the detail asks before it downloads
        SPHelper.getSP().autoDownload = false
        val pending = category("工程检查").page(0).findViewById<RecyclerView>(R.id.listRv)
        settle { pending.rows().size == 1 }
        pending.rows().single().findViewById<View>(R.id.taskCl).performClick()
        val detail = opened(ProblemDetailActivity::class.java)
        // no stage data on the phone yet: its download is offered first
        fun offer() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView?>(R.id.subtitle_tv)?.text?.toString() == "数据更新" }
        settle { offer() != null }
        offer()!!.findViewById<View>(R.id.confirm_tv).performClick()
        settle { detail.findViewById<TextView>(R.id.descTv).text.toString() == "墙面裂缝" }
    }

    /** A drag downwards at the top of the list, as a user asks for a refresh. */
    private fun pullDown(layout: SmartRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 2000f, MotionEvent.ACTION_UP to 2000f)) {
            layout.onTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
    }
}
