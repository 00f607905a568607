package cn.brireno.qc.ui.work.undertake

import android.app.Activity
import app.data.DataManager
import cn.brireno.librarycommon.oss.OssDataManager
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.SingletonHolder
import undertake.helper.UndertakeCheckHelper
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** What the takeover-inspection tests share: the stub server, a signed-in user on stage S0101, the screens' services, and waiting for lists. */
object UndertakeSession {
    fun start() {
        freshDatabase()
        ServerSession.start()
    }

    fun stop() {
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
    /** Batch UB1 (its rooms, users and check-item template) stored as the inspection home and its building list store it. */
    fun loadBatch() = runBlocking {
        val context = ServerSession.context
        for (holder in listOf(OssManager, OssDataManager)) {
            SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(holder, null)
        }
        BasicDataService.DataBinder(context).refreshUndertakeData("S0101")
        UndertakeCheckHelper.getInstance(context)
            .downloadCheckTemplateData(DataManager.getInstance(context).getCjcyBanListCheckItem("UB1").body!!)
    }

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
