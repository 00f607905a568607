/*
 * Checks which report tiles SummaryFragment shows for the signed-in user and where each tile
 * leads. The fragment is added to a bare FragmentActivity with commitNow, so its view exists as
 * soon as the call returns. The test waits for three titled tiles and taps the first while no
 * project is current, so the project picker opens. It picks the last row there and expects a
 * WebActivity whose url ends with that stage's code. The second tile opens a page whose url
 * contains indicator-statements.
 */
package cn.brireno.qc.ui.statement

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.ServerSession.started
import cn.brireno.qc.ui.project.ProjectListActivity
import com.brireno.moduleweb.ui.WebActivity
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
class SummaryFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Test
    fun reportTilesFollowTheRolesAndOpenTheirPagesTheCheckReportAfterAProjectIsPicked() {
        ServerSession.signIn()
        // No project is set, so the first tile has to go through the picker before its report can
        // open.
        ProjectFactory.currentProjectBean = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = SummaryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val tiles = tab.requireView().findViewById<ViewGroup>(R.id.containerL)
        // Children without a titleTv are dropped by mapNotNull, so only tiles that carry a title
        // are counted and compared.
        fun titles() = (0 until tiles.childCount).mapNotNull { tiles.getChildAt(it).findViewById<TextView>(R.id.titleTv) }
        settle { titles().size == 3 }
        assertEquals(listOf("工程检查", "生产指标看板", "项目看板"), titles().map { it.text.toString() })

        titles()[0].performClick()
        val picker = opened(ProjectListActivity::class.java)
        val stages = picker.findViewById<RecyclerView>(R.id.projectRv)
        settle { stages.childCount > 1 }
        // The last of the laid-out rows is the one picked, and its projectNameTv text is compared
        // below with the bean it sets.
        val stage = (0 until stages.childCount).map { stages.getChildAt(it) }.last()
        stage.performClick()
        // The tap alone closes the picker with RESULT_OK; no confirm button is pressed.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(stage.findViewById<TextView>(R.id.projectNameTv).text, ProjectFactory.currentProjectBean!!.projshortname)
        // the tab hears of the pick and opens the report of that stage
        assertTrue(started(WebActivity::class.java).getStringExtra("url")!!
            .endsWith("project-check-report/home?stageCode=" + ProjectFactory.currentProjectBean!!.proStageCode))

        titles()[1].performClick()
        assertTrue(started(WebActivity::class.java).getStringExtra("url")!!.contains("indicator-statements"))
    }
}
