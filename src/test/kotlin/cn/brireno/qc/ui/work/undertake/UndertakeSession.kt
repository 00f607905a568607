package cn.brireno.qc.ui.work.undertake

import cn.brireno.qc.ui.ServerSession.views
import android.app.Activity
import app.data.DataManager
import undertake.helper.UndertakeCheckHelper
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.io.File
import org.json.JSONObject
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** What the takeover-inspection tests share: the stub server, a signed-in user on stage S0101, the screens' services, and waiting for lists. */
object UndertakeSession {
    fun start() = ServerSession.start()

    fun stop() = ServerSession.stop()

    /** No problems on the server nor in the app: the next test of the class lists only its own. */
    fun clean() {
        ServerSession.closeDatabase()
        val store = ServerSession.server.store
        store.all("undertakeOrders").forEach { store.remove("undertakeOrders", it.get("id").asString) }
    }

    /** Runs the app and its clock until [done] holds; downloads through several screens take a while on a cold run. */
    fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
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

    /** The row of the check item [name] (at any depth of the item tree). */
    fun Activity.item(name: String): View {
        waitFor { views(window.decorView).any { it.id == R.id.tvCheckItemChildName && (it as TextView).text == name } }
        return views(window.decorView).first { it.id == R.id.tvCheckItemChildName && (it as TextView).text == name }.parent as View
    }

    /** Runs the screen [home] opened, answers its photo picker, fills it, taps confirm and hands its result back. */
    fun <T : Activity> submit(home: Activity, cls: Class<T>, upload: Int, confirm: Int, fill: (T) -> Unit = {}) {
        val screen = ServerSession.opened(cls)
        waitFor { screen.findViewById<View>(upload) != null }
        screen.findViewById<View>(upload).performClick()
        val photo = File(ServerSession.context.cacheDir, "wall.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("path", photo.path))
        fill(screen)
        screen.findViewById<View>(confirm).performClick()
        waitFor { screen.isFinishing }
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** The device without (false) or with its network again (true). */
    fun network(on: Boolean) {
        val manager = shadowOf(ServerSession.context.getSystemService(ConnectivityManager::class.java))
        if (!on) wifi = wifi ?: ServerSession.context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        manager.setActiveNetworkInfo(if (on) wifi else null)
    }
    private var wifi: NetworkInfo? = null

    /** zhangsan raises a problem on check item [itemId] ([item]) of room [room] as the fail screen sends it, told to lisi; its id. */
    fun addOrder(room: String, itemId: String, item: String, inform: Boolean = true): String = runBlocking {
        val body = JSONObject().put("checkBatchId", "UB1").put("banCode", "B1").put("unit", "U1").put("roomCode", room)
            .put("ckOneId", "UC1").put("ckOneName", "墙面").put("ckTwoId", "UC11").put("ckTwoName", "抹灰")
            .put("ckItemId", itemId).put("ckItemName", item).put("ckDescName", item).put("importance", 0).put("isInform", inform)
            .put("content", "").put("providerGuid", "PV100").put("providerName", "建设施工公司").put("dutyUserId", "10002")
            .put("dutyUserCode", "lisi").put("dutyUserName", "李四").put("offDate", "").put("checkSign", "10001-$room-$itemId")
        DataManager.getInstance(ServerSession.context).addCjProblem(DataManager.jsonRequestBody(body.toString())).body!!
    }

    /** The building's problems downloaded as tapping it on the building list does. */
    fun downloadOrders() {
        val download = kotlinx.coroutines.MainScope().launch {
            UndertakeCheckHelper.getInstance(ServerSession.context).syncPartAUndertakeIssueList("S0101", "UB1", "B1", null)
        }
        waitFor { download.isCompleted }
    }

    /** The top-most list with this id (fragments are added over each other). */
    /** Batch UB1 (its rooms, users and check-item template) stored as the inspection home and its building list store it. */
    fun loadBatch() = runBlocking {
        val context = ServerSession.context
        BasicDataService.DataBinder(context).refreshUndertakeData("S0101")
        UndertakeCheckHelper.getInstance(context)
            .downloadCheckTemplateData(DataManager.getInstance(context).getCjcyBanListCheckItem("UB1").body!!)
    }

    fun Activity.list(id: Int): RecyclerView {
        waitFor { views(window.decorView).any { it.id == id } }
        return views(window.decorView).last { it.id == id } as RecyclerView
    }

    fun RecyclerView.row(text: String): View {
        waitFor { (0 until childCount).any { rowText(getChildAt(it)).contains(text) } }
        return (0 until childCount).map { getChildAt(it) }.first { rowText(it).contains(text) }
    }

    /** Shown and laid out within the window, as a user sees it without scrolling. */
    fun View.onScreen(): Boolean = isShown && getGlobalVisibleRect(android.graphics.Rect())

    private fun rowText(v: View): String = if (v is TextView) v.text.toString()
    else if (v is android.view.ViewGroup) (0 until v.childCount).joinToString(" ") { rowText(v.getChildAt(it)) } else ""
}
