package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.utils.QcCategory
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import upload.OssUploader

/** What the special patrol tests share: the stub server, zhangsan on stage S0101, the home as the Work tab opens it. */
object PatrolSession {
    fun start() = ServerSession.start()

    fun stop() = ServerSession.stop()

    fun signIn() {
        ServerSession.reset() // each test starts from an empty app database
        ServerSession.signIn()
        ServerSession.device()
        UserUtils.reset()
        SPHelper.getSP().userId = "10001"
        SPHelper.getSP().userName = "zhangsan"
        runBlocking { BasicDataService.DataBinder(ServerSession.context).getUserDetail() }
        val project = ProjectBean("滨江花园一期", "一期", "P01", "C01", "杭州城市公司", null, "P01", "滨江花园",
            "S0101", null, null, null, null, null, null, null, null, null, null, null)
        ProjectFactory.currentProjectBean = project
        // as the project picker keeps the chosen stage
        runBlocking { AppDatabaseHolder.getDatabase(ServerSession.context).projectDao().insertAll(listOf(project)) }
    }

    /** The patrol home as the Work tab starts it. */
    fun home(): PatrolListActivity =
        Robolectric.buildActivity(PatrolListActivity::class.java, Intent().putExtra("category", QcCategory.ZXXJ.code)).setup().get()

    /**
     * The batch [name]'s check-item tree as a user opens it from the home: the stage's base data (buildings, rooms) fetched
     * as the profile's auto-download switch has the home do, the batch's offline data downloaded.
     */
    fun checkList(name: String): PatrolCheckListActivity {
        SPHelper.getSP().autoDownload = true
        val home = home()
        waitFor { runBlocking { DatabaseProvider.getDatabase(home).buildingDao().queryBuildings("S0101") }.isNotEmpty() }
        val row = home.list(R.id.recyclerView).row(name)
        val download = row.findViewById<View>(R.id.ivDownloadPatrol)
        waitFor { download.visibility == View.VISIBLE }
        download.performClick()
        // gone while it downloads, invisible once both files are stored and no newer version is left
        waitFor { download.visibility == View.INVISIBLE }
        row.findViewById<View>(R.id.rlPatrol).performClick()
        return ServerSession.opened(PatrolCheckListActivity::class.java)
    }

    /** The row of check item [name] in the tree. */
    fun PatrolCheckListActivity.item(name: String): View =
        list(R.id.listRv).row(name).findViewById(R.id.contentLt)

    /** The screen the app asked for last, kept with its controller for the hand-backs it takes as new intents. */
    fun <T : Activity> open(cls: Class<T>): ActivityController<T> = Robolectric.buildActivity(cls, ServerSession.started(cls)).setup()

    /** A small photo, as the camera or the picker gives it. */
    fun photo(): File = File.createTempFile("patrol", ".jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Answers the camera that [screen] opened last with a small photo, written where the screen asked. */
    fun shoot(screen: Activity) {
        val camera = shadowOf(screen).nextStartedActivityForResult
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        photo().copyTo(File(GetCameraUtil.getRealPathFromUri(screen, output)!!), true)
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    /**
     * A problem on PB2's 蜂窝麻面 on floor [floor] of 1号楼 as another phone records it: by [user], pushed to 张三 when that is
     * someone else, with a photo uploaded to the image storage when [withPhoto]; its id.
     */
    fun problem(content: String, floor: String, user: String = "zhangsan", withPhoto: Boolean = false): String = runBlocking {
        ServerSession.signIn(user, if (user == "zhangsan") "" else "SUPPLIER")
        val body = JSONObject().put("batchId", "PB2").put("templateId", "T1").put("checkItemId", "PI2").put("content", content)
            .put("banCode", "B1").put("floor", floor).put("importance", "1")
        if (withPhoto) body.put("imageUrls", JSONArray().put(OssUploader.run { init(ServerSession.context); uploadSync(photo().path) }))
        if (user != "zhangsan") body.put("ifPush", true).put("processor", JSONObject().put("id", "10001").put("name", "张三").put("code", "zhangsan"))
        val id = DataManager.getInstance(ServerSession.context).addSpecialInspectionProblem(DataManager.createJsonBody(body.toString())).body!!
        ServerSession.signIn()
        id
    }

    /** Taps [this] once it is on screen. */
    fun View.tap() {
        waitFor { isShown }
        performClick()
    }

    /** Picks [person] of [group] on the person picker that [from] opened last, taps 确定 and hands the answer back to [from]. */
    fun pick(from: Activity, group: String, person: String) {
        val start = shadowOf(from).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(Class.forName(start.intent.component!!.className) as Class<Activity>, start.intent).setup().get()
        val list = picker.list(R.id.mRecyclerView)
        list.row(group).findViewById<View>(R.id.nameTv).performClick()
        list.row(person).findViewById<View>(R.id.nameTv).performClick()
        val commit = picker.findViewById<View>(R.id.commitTv)
        assertTrue("确定 is on screen", commit.isShown)
        commit.performClick()
        waitFor { picker.isFinishing }
        shadowOf(from).receiveResult(start.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    fun waitFor(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
        assertTrue("the screen did not get there", done())
    }

    fun Activity.list(id: Int): RecyclerView {
        waitFor { findViewById<View>(id) != null }
        return findViewById(id)
    }

    fun RecyclerView.row(text: String): View {
        waitFor { measure(0, 0); layout(0, 0, 1000, 4000); (0 until childCount).any { rowText(getChildAt(it)).contains(text) } }
        return (0 until childCount).map { getChildAt(it) }.first { rowText(it).contains(text) }
    }

    private fun rowText(v: View): String = if (v is TextView) v.text.toString()
    else if (v is android.view.ViewGroup) (0 until v.childCount).joinToString(" ") { rowText(v.getChildAt(it)) } else ""
}
