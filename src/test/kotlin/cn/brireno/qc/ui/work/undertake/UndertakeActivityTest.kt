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
        @BeforeClass @JvmStatic fun start() {
            freshDatabase()
            ServerSession.start()
        }

        @AfterClass @JvmStatic fun stop() {
            ServerSession.stop()
            freshDatabase()
        }

        /** The building database is shared by the whole test run; these tests start and leave it empty. */
        private fun freshDatabase() {
            val field = DatabaseProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as RoomDatabase?)?.close()
            field.set(null, null)
        }

        /** Runs the app until [done] holds; downloads through several screens take a while on a cold run. */
        fun waitFor(done: () -> Boolean) {
            repeat(600) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(25)
            }
            assertTrue("the screen did not get there", done())
        }

        /** zhangsan (party A) on stage S0101, with the services the screens bind answered by their own binders. */
        fun signIn(user: String = "zhangsan", source: String = "") {
            ServerSession.signIn(user, source)
            val context = ServerSession.context
            val data = BasicDataService.DataBinder(context)
            UserUtils.reset()
            SPHelper.getSP().userId = if (user == "zhangsan") "10001" else "10002"
            runBlocking { data.getUserDetail() }
            ProjectFactory.currentProjectBean = ProjectBean("滨江花园一期", "一期", "P01", "C01", "杭州城市公司", null, "P01", "滨江花园",
                "S0101", null, null, null, null, null, null, null, null, null, null, null)
            val app = shadowOf(ServerSession.context as android.app.Application)
            for ((cls, binder) in listOf(BasicDataService::class.java to data,
                    UndertakeSyncService::class.java to UndertakeSyncService.UndertakeSyncBinder(context))) {
                app.setComponentNameAndServiceForBindServiceForIntent(Intent(context, cls), ComponentName(context, cls), binder)
            }
        }

        /** The top-most list with this id (fragments are added over each other). */
        fun Activity.list(id: Int): RecyclerView {
            fun all(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
            waitFor { all(window.decorView).any { it.id == id } }
            return all(window.decorView).last { it.id == id } as RecyclerView
        }

        fun RecyclerView.row(text: String): View {
            waitFor { (0 until childCount).any { rowText(getChildAt(it)).contains(text) } }
            return (0 until childCount).map { getChildAt(it) }.first { rowText(it).contains(text) }
        }

        private fun rowText(v: View): String = if (v is TextView) v.text.toString()
        else if (v is android.view.ViewGroup) (0 until v.childCount).joinToString(" ") { rowText(v.getChildAt(it)) } else ""
    }

    @Test
    fun inspectionDownloadsTheBatchAndItsBuildingThenOpensARoom() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UndertakeActivity.start(host, "0")
        val screen = opened(UndertakeActivity::class.java)
        screen.list(R.id.rvBatchList).row("一期承接查验批次").performClick()
        val builds = screen.list(R.id.listRv)
        builds.row("1号楼").performClick()
        // the building's orders downloaded, its download mark goes; a second tap opens it
        waitFor { builds.row("1号楼").findViewById<View>(R.id.tvDownBuild).visibility == View.GONE }
        builds.row("1号楼").performClick()
        screen.list(R.id.listRv).row("1单元").performClick()
        screen.list(R.id.rvRoom).row("101").performClick()
        val home = opened(UndertakeCheckHomeActivity::class.java)
        home.list(R.id.rvUndertakeCheckList).row("墙面")
        assertEquals("问题数(0)", home.findViewById<TextView>(R.id.tvCheckIssueNum).text.toString())
    }
}
