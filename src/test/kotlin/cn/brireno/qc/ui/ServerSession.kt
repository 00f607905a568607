package cn.brireno.qc.ui

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.room.RoomDatabase
import androidx.test.core.app.ApplicationProvider
import analysis.DatabaseProvider
import app.oss.OssClient
import app.data.DataManager
import cn.brireno.librarycommon.utils.AESCrypt
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.oss.OssDataManager
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.SingletonHolder
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.project.ProjectListActivity
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.download.DownloadCall
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedLooper
import org.robolectric.shadows.ShadowStatFs
import stub.server.StubServer
import upload.OssUploader

/** The stub server on a free port for the screens under test, a signed-in user, and waiting for the app. */
object ServerSession {
    lateinit var server: StubServer
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun start() {
        reset()
        server = StubServer.start(0, Paths.get("stubs/server/seed.json"), null)
        System.setProperty(BuildConfigHelper.SERVER_URL_PROPERTY, server.url())
    }

    fun stop() {
        server.stop()
        System.clearProperty(BuildConfigHelper.SERVER_URL_PROPERTY)
        reset()
    }

    /**
     * What one test class leaves in static state and the next must not meet, as a new start of the app
     * would not: the database, the signed-in user, the clients that keep an earlier server's address,
     * FileProvider's folders.
     */
    fun reset() {
        dropDownloads(quiet = false)
        closeDatabase()
        for (holder in listOf(OssManager, OssDataManager, OssClient)) {
            SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(holder, null)
        }
        OssUploader::class.java.getDeclaredField("ossClient").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        DataManager.instance?.clearInstance()
        UserUtils.reset()
    }

    /**
     * OkDownload's tasks, cancelled and waited out, and what they posted to the main looper after the test's end dropped,
     * as Robolectric drops what a test leaves queued: a late callback of theirs, without the ones it drops, reached the next
     * test's screens. Run after each test whose screens download or wait on the server.
     */
    fun dropDownloads(quiet: Boolean = true) {
        // first (after a test, not a class) the answers the screens still await from the stub server, a moment away, run
        // within the test: one that came after the test ran in the next one's start
        if (quiet) shadowOf(Looper.getMainLooper()).let { main ->
            var calm = 0
            repeat(200) { if (calm < 10) { Thread.sleep(25); if (main.isIdle) calm++ else { calm = 0; main.idle() } } }
        }
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.get(null)?.let {
            val dispatcher = OkDownload.with().downloadDispatcher().apply { cancelAll() }
            val calls = listOf("readyAsyncCalls", "runningAsyncCalls", "runningSyncCalls", "finishingCalls")
                .map { DownloadDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.get(dispatcher) as List<*> }
            // a cancelled call leaves the lists while its block threads may still connect and post connectEnd
            val pools = listOf(DownloadCall::class.java.getDeclaredField("EXECUTOR").apply { isAccessible = true }.get(null),
                DownloadDispatcher::class.java.getDeclaredField("executorService").apply { isAccessible = true }.get(dispatcher))
                .filterIsInstance<ThreadPoolExecutor>()
            repeat(600) { if (synchronized(dispatcher) { calls.any { it.isNotEmpty() } } || pools.any { it.activeCount > 0 }) Thread.sleep(25) }
            ShadowPausedLooper.resetLoopers()
        }
    }

    /**
     * Closes the app's database and drops it. A late query of an earlier test may be opening it still, and Room's close
     * then waits on the open while the open waits on the close (seen hung), so an open one is opened out first.
     */
    fun closeDatabase() {
        val db = DatabaseProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (db.get(null) as RoomDatabase?)?.takeIf { it.isOpen }?.run { openHelper.writableDatabase; close() }
        db.set(null, null)
    }

    /** What a device gives the app and Robolectric leaves out: the manifest's download provider, started with the app, and free storage. */
    fun device() {
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 19, 1 shl 19)
    }

    /** Logs in as LoginActivity does and keeps the token where the requests read it (past the launch screen). */
    fun signIn(user: String = "zhangsan", source: String = "") = runBlocking {
        AppUtils.setAppStatus(AppUtils.APP_STATUS_NORMAL)
        DataManager.instance?.clearInstance()
        val body = JSONObject().put("username", user).put("password", AESCrypt.encrypt("Qc123456"))
            .put("grant_type", "password").put("source", source).toString()
        SPHelper.getSP().accessToken =
            DataManager.getInstance(context).loginWithAppToken(DataManager.createJsonBody(body)).body!!.access_token
    }

    /** Opens the main screen as LoginActivity does for [user], with the data service bound as the system would bind it. */
    fun main(user: String = "zhangsan", source: String = "", intent: Intent = Intent(context, MainActivity::class.java)): MainActivity {
        signIn(user, source)
        SPHelper.getSP().userName = user
        SPHelper.getSP().userId = server.store.first("users") { it.get("username").asString == user }.get("userId").asString
        val service = Robolectric.buildService(BasicDataService::class.java).create().get()
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, BasicDataService::class.java), service.onBind(Intent()))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Another user (the supplier) raises a check ticket (a landscape one with [landscape]) for zhangsan, due in [days] days. */
    fun addTicket(content: String, days: Int, landscape: Boolean = false) = runBlocking {
        signIn("lisi", "SUPPLIER")
        val body = JSONObject().put("content", content).put("stageCode", "S0101").put("writeOffDays", days)
            .put("processor", JSONObject().put("id", "10001").put("name", "张三").put("code", "zhangsan"))
        val api = DataManager.getInstance(context)
        val json = DataManager.createJsonBody(body.toString())
        (if (landscape) api.addJgjcProjectProblem(json) else api.addProjectProblem(json)).body!!
    }

    /** [v] and every view under it. */
    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Runs the main looper, its clock and the network calls on until [done] holds. */
    fun settle(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
        assertTrue("the screen did not get there", done())
    }

    /** The next screen the app asks for, once it has asked. */
    fun started(cls: Class<out Activity>): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        settle { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertTrue("expected ${cls.simpleName}, got ${intent?.component}", intent?.component?.className == cls.name)
        return intent
    }

    /** Opens the screen the app asked for last, as the system would. */
    fun <T : Activity> opened(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    /**
     * The main screen's Work tab (the data service bound as the system binds it) opening [area] with no
     * project chosen yet: the project picker it asks first, where stage [stage] is picked and handed back.
     */
    fun fromWorkTab(area: String, stage: String) {
        ProjectFactory.currentProjectBean = null
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, BasicDataService::class.java), BasicDataService.DataBinder(context))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val areas = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { (areas.adapter?.itemCount ?: 0) > 0 }
        areas.measure(0, 0)
        areas.layout(0, 0, 1080, 4000)
        (0 until areas.childCount).map { areas.getChildAt(it) }.first { it.findViewById<TextView?>(R.id.tvShowWork)?.text == area }.performClick()
        val picker = opened(ProjectListActivity::class.java)
        val stages = picker.findViewById<RecyclerView>(R.id.projectRv)
        fun row() = (0 until stages.childCount).map { stages.getChildAt(it) }.firstOrNull { it.findViewById<TextView?>(R.id.projectNameTv)?.text == stage }
        settle { row() != null }
        row()!!.performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(picker).resultCode, null)
    }
}
