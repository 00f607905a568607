/*
 * Drives the notice tab and the tender, recruit and system notice screens against ServerSession's
 * server. ServerSession starts once per class, signs in before each test, and supplies three
 * helpers: settle waits for a condition, started returns the next started intent, and opened
 * returns the next started activity.
 */
package app.notice

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.ServerSession.started
import cn.brireno.qc.ui.dialog.NoticeDateSelectorDialog
import cn.brireno.qc.ui.notice.NoticeDetailActivity
import cn.brireno.qc.ui.notice.RecruitNoticeDetailActivity
import cn.brireno.qc.ui.notice.RecruitNoticeListActivity
import cn.brireno.qc.ui.notice.SystemNoticeListActivity
import cn.brireno.qc.ui.notice.TenderNoticeDetailActivity
import cn.brireno.qc.ui.notice.TenderNoticeListActivity
import com.brireno.moduleweb.ui.WebActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NoticeFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Before
    fun signIn() = ServerSession.signIn()

    /**
     * Reads only the rows the RecyclerView currently holds as child views.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.nameTv).text.toString() }

    @Test
    fun noticeTabShowsBannerSystemNoticeAndPreviewsThatOpenTheirPages() {
        // A bare FragmentActivity hosts the tab. commitNow attaches it at once, so requireView
        // works on the next line.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = NoticeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val view = tab.requireView()
        val tenders = view.findViewById<RecyclerView>(R.id.tenderNoticeRv)
        val recruits = view.findViewById<RecyclerView>(R.id.recruitNoticeRv)
        // The lists load from the server, so the checks wait until each holds two rows.
        settle { tenders.childCount == 2 && recruits.childCount == 2 }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.topBannerLt).visibility)
        // Clicking the first banner page starts WebActivity with that banner's url.
        view.findViewById<BGABanner>(R.id.banner).viewPager.getChildAt(0).performClick()
        assertEquals("http://h5.company.example/#/banner/safety", started(WebActivity::class.java).getStringExtra("url"))
        assertEquals("关于开展质量检查的通知", view.findViewById<TextView>(R.id.systemTitleTv).text.toString())
        assertEquals(listOf("报名中", "已截止"), rows(tenders).map { it.findViewById<TextView>(R.id.statusTv).text.toString() })

        view.findViewById<View>(R.id.systemTitleTv).performClick()
        // The detail screen receives its content through the intent extra.
        assertEquals("请各项目按计划开展检查。", opened(NoticeDetailActivity::class.java).intent.getStringExtra("content"))

        rows(tenders)[1].performClick()
        val detail = opened(TenderNoticeDetailActivity::class.java)
        val contact = detail.findViewById<TextView>(R.id.contactTv)
        // The contact line is filled after the detail screen loads, so the check waits for it.
        settle { contact.text.isNotEmpty() }
        // The expected text ends with a space.
        assertEquals("赵六 13800000004 ", contact.text.toString())
        assertEquals("景观工程，详见附件", detail.findViewById<TextView>(R.id.detailTv).text.trim())

        view.findViewById<View>(R.id.systemMore).performClick()
        val systemList = opened(SystemNoticeListActivity::class.java).findViewById<RecyclerView>(R.id.listRv)
        // The system notice list holds one row.
        settle { systemList.childCount == 1 }
    }

    @Test
    fun tenderListFiltersByCompanyAndByReleaseDate() {
        val screen = Robolectric.buildActivity(TenderNoticeListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.listRv)
        settle { list.childCount == 2 }

        screen.findViewById<View>(R.id.typeTv).performClick()
        // The company wheel dialog appears after the click, so the test waits for it.
        settle { ShadowDialog.getLatestDialog() is SingleWheelDialog }
        val wheel = ShadowDialog.getLatestDialog() as SingleWheelDialog
        wheel.selectItem("宁波城市公司")
        wheel.findViewById<View>(R.id.confirmTv).performClick()
        settle { names(list) == listOf("海湾公园景观工程招标公告") }

        // Reopens the same dialog and selects "全部" to bring back both rows.
        wheel.show()
        wheel.selectItem("全部")
        wheel.findViewById<View>(R.id.confirmTv).performClick()
        settle { list.childCount == 2 }

        // 10 January to 1 February: only the announcement released on 12 January
        screen.findViewById<View>(R.id.timeTv).performClick()
        val dates = ShadowDialog.getLatestDialog() as NoticeDateSelectorDialog
        // Waits until the dialog has filled in its default end date, so the values set below are
        // not overwritten.
        settle { dates.findViewById<TextView>(R.id.endValueTv).text.isNotEmpty() }
        // The dates are written straight into the dialog's text views, which are read when confirm
        // is clicked.
        dates.findViewById<TextView>(R.id.startValueTv).text = "2026-1-10"
        dates.findViewById<TextView>(R.id.endValueTv).text = "2026-2-1"
        dates.findViewById<View>(R.id.tv_confirm).performClick()
        settle { names(list) == listOf("滨江花园精装修工程招标公告") }
        // The chosen range is shown as start and end joined by "至".
        assertEquals("2026-1-10至2026-2-1", screen.findViewById<TextView>(R.id.timeTv).text.toString())
    }

    @Test
    fun recruitListSearchesAndOpensTheAnnouncementWithItsProviderTypes() {
        val screen = Robolectric.buildActivity(RecruitNoticeListActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.listRv)
        settle { list.childCount == 2 }
        val search = screen.findViewById<EditText>(R.id.searchEt)
        search.setText("园林")
        // The search action on the keyboard starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle { names(list) == listOf("2026年园林绿化单位招募") }

        rows(list)[0].performClick()
        val detail = opened(RecruitNoticeDetailActivity::class.java)
        // The type view is looked up with a safe call on each check until the loaded detail shows
        // "园林".
        settle { detail.findViewById<TextView>(R.id.typeTv)?.text == "园林" }
        assertEquals("限宁波地区", detail.findViewById<TextView>(R.id.detailTv).text.toString())
    }
}
