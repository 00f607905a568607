/*
 * Drives the pile acceptance screens end to end under Robolectric, against the stub server that
 * ServerSession starts once for the class. Each test starts with the server's pileNotes emptied, a
 * signed-in user, camera permission and an empty local database. After each test, downloads,
 * FileProvider's cached roots and Glide are dropped. The helpers chain in the order a user works:
 * downloadedHome downloads everything, panel opens the first section's drawing, addScreen or
 * PileAddActivity.startForId launches a note screen through opened, fill completes its form, and
 * back hands the screen's result to the drawing. Assertions read local notes by status through
 * notes, or the server's copies through serverNotes.
 */
package cn.brireno.qc.ui.work.pile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import analysis.DatabaseProvider
import app.data.DataManager
import app.dialog.ImageEditDialog
import app.pile.PileTypeDialog
import cn.brireno.librarycommon.view.LargeImageView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.work.check.CheckFixtures
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.pile.PileCheckNote
import com.brireno.librarydb.bean.pile.PileSectionUser
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The jobs of pile acceptance: download a stage's sections, open a drawing, record a note, upload pending notes, view a note. */
@RunWith(RobolectricTestRunner::class)
class PileJobsTest {
    private val context get() = ServerSession.context
    private val db get() = DatabaseProvider.getInstance(context)
    /**
     * Section id used both for the stored section lookup and for every local note query.
     */
    private val section = "ZS1"

    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Before
    fun signIn() {
        // Removes each stored note by its id, so notes posted by an earlier test cannot break
        // counts such as 全部(1) or serverNotes().single().
        serverNotes().forEach { ServerSession.server.store.remove("pileNotes", it.get("id").asString) }
        CheckFixtures.signIn()
        ServerSession.device()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // Room refuses clearAllTables on the main thread, hence the blocking call on the IO
        // dispatcher.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
    }

    /**
     * FileProvider's roots and Glide are static, and a new start of the app meets neither this test's folders nor its loads
     * of the drawing (left unfinished, one held the next test's load of the same drawing); nor its downloads.
     */
    @After
    fun forgetFileProviderRootsAndGlide() {
        ServerSession.dropDownloads()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Glide.tearDown()
    }

    /**
     * The stored pictures and the panel's image points are compared against this exact string.
     */
    private val drawing get() = ServerSession.server.url() + "plans/H1.png"

    /** A note another inspector submitted on the server, as that phone's add screen posts it. */
    private fun serverNote(sn: String): String = runBlocking {
        // The empty id is left for the server to fill. Type code 102 matches the type points the
        // home downloads, and 10002 李四 is the acceptor.
        val note = PileCheckNote("", section, "桩基一标段", "102", "钻孔灌注桩", "灌注桩-钻孔灌注桩", sn, 0.4f, 0.6f, listOf(),
            listOf(PileSectionUser("10002", "李四", "C2", "施工公司")), null,
            "10002", banCode = "B1", banName = "1号楼", drawing = drawing)
        // The response body string is used as the note's id; the first test compares it with the
        // downloaded note's id.
        DataManager.getInstance(context).savePileDetail(Gson().toJson(note).toRequestBody("application/json".toMediaTypeOrNull())).body!!
    }

    private fun serverNotes(): List<JsonObject> = ServerSession.server.store.all("pileNotes")

    /**
     * The status codes used below are 1 for a note kept as draft and 2 for one submitted offline
     * and waiting for upload, both for user 10001.
     */
    private fun notes(type: Int) = runBlocking { db.pileCheckNoteDao().findNotesByStatus(section, "10001", type) }

    /** The home as the Work tab opens it, its own download of the pile type file parsed, with everything downloaded through its 全部下载. */
    private fun downloadedHome(): PileHomeActivity {
        val home = Robolectric.buildActivity(PileHomeActivity::class.java).setup().get()
        val all = home.findViewById<TextView>(R.id.tv_toolbar_right_main)
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The click waits until there is one section row, the button reads 全部下载 and the type
        // points for 102 are stored, so it comes after the home's own type download.
        settle { list.adapter?.itemCount == 1 && all.text.toString() == "全部下载" &&
            runBlocking { db.pileTypePointDao().findTypePoints("102") }.isNotEmpty() }
        all.performClick()
        // Done once no section still offers its download and the home's downloading flag is off.
        settle { home.sections.none { it.downloadEnable } && !home.downloading }
        return home
    }

    /** The section's drawing panel, opened from its row on the home. */
    private fun panel(home: PileHomeActivity): PilePanelActivity {
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Without a measure and layout, the RecyclerView creates no child views, and getChildAt(0)
        // would find no row.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        val panel = ServerSession.opened(PilePanelActivity::class.java)
        // The filter tabs show a count in brackets only after the panel has loaded its notes.
        settle { panel.findViewById<TextView>(R.id.allFilterTv).text.startsWith("全部(") }
        return panel
    }

    private fun tab(panel: Activity, id: Int) = panel.findViewById<TextView>(id).text.toString()

    /** The add screen at a point of the drawing: a tap on the drawing's image (its middle), then on the 点击新增 tip it shows. */
    private fun addScreen(panel: PilePanelActivity): Pair<Intent, ActivityController<PileAddActivity>> {
        lateinit var image: LargeImageView
        // Polls the whole view tree until some LargeImageView reports isReady, and keeps it in
        // image.
        settle { ServerSession.views(panel.window.decorView).filterIsInstance<LargeImageView>().firstOrNull { it.isReady }?.also { image = it } != null }
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same centre point, 50 ms apart, make a single tap.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, image.width / 2f, image.height / 2f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, image.width / 2f, image.height / 2f, 0))
        // Advances the main looper a second, so the work posted after the tap runs before the
        // popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // The popup that the tap raised is the tip to press.
        val tip = shadowOf(context as Application).latestPopupWindow!!.contentView
        assertEquals("点击新增", tip.findViewById<TextView>(R.id.titleTv).text.toString())
        tip.performClick()
        // A tap at the middle must reach the note screen as relative x 0.5, within 0.01.
        return opened(panel).also { assertEquals(0.5f, it.first.getFloatExtra("pointX", 0f), 0.01f) }
    }

    /** The note screen the drawing asked for, and the request the drawing gets its result under. */
    private fun opened(panel: PilePanelActivity): Pair<Intent, ActivityController<PileAddActivity>> {
        // Takes the intent the panel started for a result; building the screen from it keeps the
        // request and the screen paired for back.
        val request = shadowOf(panel).nextStartedActivityForResult.intent
        return request to Robolectric.buildActivity(PileAddActivity::class.java, request).setup()
    }

    /** The note screen closes with its result and the drawing takes it, as the system hands it back. */
    private fun back(panel: PilePanelActivity, request: Intent, screen: Activity) {
        settle { screen.isFinishing }
        // Only the result code is passed back; the data is null.
        shadowOf(panel).receiveResult(request, shadowOf(screen).resultCode, null)
    }

    /** Fills the form as a user does: type picked in the type dialog, pile number, checker from the picker, a photo per point. */
    private fun fill(screen: PileAddActivity, sn: String) {
        screen.findViewById<View>(R.id.typeNameTv).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PileTypeDialog
        // Retries until the pager's page exists and its list has a first row, which it clicks; the
        // block is true only once a click happened.
        fun pick(page: Int) {
            settle {
                shadowOf(Looper.getMainLooper()).idle()
                val pager = dialog.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
                val pages = (pager.getChildAt(0) as RecyclerView)
                pages.findViewHolderForAdapterPosition(page)?.itemView?.findViewById<RecyclerView>(R.id.recyclerView)?.let {
                    it.measure(0, 0); it.layout(0, 0, 1000, 1000)
                    it.getChildAt(0)?.performClick()
                } != null
            }
        }
        // Page 0 picks the first level and page 1 the type under it; the second page is only
        // filled after the first pick.
        pick(0)
        pick(1)
        dialog.findViewById<View>(R.id.confirmTv).performClick()
        val points = screen.findViewById<android.widget.LinearLayout>(R.id.itemLt)
        // The chosen type yields two check points, one row each.
        settle { points.childCount == 2 }
        assertEquals("钻孔灌注桩", screen.findViewById<TextView>(R.id.typeNameTv).text.toString())
        screen.findViewById<EditText>(R.id.pileSnTv).setText(sn)

        screen.findViewById<View>(R.id.checkPersonTv).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PileUserListActivity::class.java.name, picker.intent.component!!.className)
        // Stands in for the user list screen returning one checker.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("users", arrayOf(CheckUser("10002", "李四", "", "C2", "施工公司"))))
        assertEquals("李四", screen.findViewById<TextView>(R.id.checkPersonTv).text.toString())

        for (i in 0 until points.childCount) {
            val photos = points.getChildAt(i).findViewById<RecyclerView>(R.id.imageRv)
            photos.measure(0, 0); photos.layout(0, 0, 1000, 1000)
            // The last tile of each point's photo grid is the one that starts the camera.
            photos.getChildAt(photos.childCount - 1).findViewById<View>(R.id.photoIv).performClick()
            val camera = shadowOf(screen).nextStartedActivityForResult
            // Writes a 40x30 JPEG into the screen's imgFile before answering the camera, as a real
            // camera would fill that file.
            screen.imgFile!!.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
            // The edit dialog only appears after the camera result, and its dispatch_tv keeps the
            // photo.
            val editor = ShadowDialog.getLatestDialog() as ImageEditDialog
            shadowOf(Looper.getMainLooper()).idle()
            editor.findViewById<View>(R.id.dispatch_tv).performClick()
            // Waits until the adapter at position i of adapterMaps holds the kept image.
            settle { screen.adapterMaps.values.elementAt(i).selectedImages.isNotEmpty() }
        }
    }

    @Test
    fun downloadAllBringsTheSectionsDrawingsManagersTypesAndServerNotes() {
        // Posted before the download, so 全部下载 brings it down with the section.
        val id = serverNote("Z-01")
        val home = downloadedHome()
        val stored = runBlocking { db.pileSectionDao().findSection(section) }!!
        assertEquals(drawing, stored.pilepictures!!.single().drawing)
        // The section users for stage S0101 arrive after the rest of the download, so they are
        // awaited.
        settle { runBlocking { db.pileSectionUserDao().findSectionUsers("S0101") }.map { it.realName } == listOf("张三") }
        assertEquals(2, runBlocking { db.pileTypePointDao().findTypePoints("102") }.size)
        val note = runBlocking { db.pileCheckNoteDao().findNotesByFilter(section, "10001", "B1") }.single()
        assertEquals(id, note.id)
        val row = home.findViewById<RecyclerView>(R.id.mRecyclerView).getChildAt(0)
        // A downloaded row hides its download button.
        assertEquals(View.GONE, row.findViewById<View>(R.id.downloadTv).visibility)
    }

    @Test
    fun theDrawingFiltersItsPointsAndPullsTheServersNewNotes() {
        serverNote("Z-01")
        val panel = panel(downloadedHome())
        assertEquals("1号楼", panel.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        // The one server note counts as pending, so 全部 and 待完成 both read 1.
        assertEquals("全部(1)", tab(panel, R.id.allFilterTv))
        assertEquals("待完成(1)", tab(panel, R.id.pendingFilterTv))
        panel.findViewById<View>(R.id.draftFilterTv).performClick()
        // A filter replaces imgPoints: none under draft, the one note under pending.
        settle { panel.imgPoints.isEmpty() }
        panel.findViewById<View>(R.id.pendingFilterTv).performClick()
        settle { panel.imgPoints.size == 1 }
        assertEquals(drawing, panel.imgPoints.single().url)

        // another inspector's note reaches the drawing when this user comes back from a note
        serverNote("Z-02")
        val (request, note) = addScreen(panel)
        // The screen is closed with RESULT_OK and no form filled; the result alone triggers the
        // pull.
        note.get().setResult(Activity.RESULT_OK)
        note.get().finish()
        back(panel, request, note.get())
        settle { tab(panel, R.id.allFilterTv) == "全部(2)" }
    }

    @Test
    fun aNoteKeptAsDraftThenSubmittedBecomesTheServersNoteAndIsFinished() {
        val panel = panel(downloadedHome())
        val (first, draft) = addScreen(panel)
        fill(draft.get(), "Z-07")
        draft.get().findViewById<View>(R.id.saveTv).performClick()
        back(panel, first, draft.get())
        // The draft appears under 暂存 only after the result reaches the drawing.
        settle { tab(panel, R.id.draftFilterTv) == "暂存(1)" }
        val saved = notes(1).single()
        assertEquals("Z-07", saved.pileSn)
        assertEquals("李四", saved.acceptor!!.single().realName)
        // Each of the two points kept one photo.
        assertEquals(listOf(1, 1), saved.detailsPoint.map { it.pictureV2!!.size })

        PileAddActivity.startForId(panel, saved.localId)
        val (second, editing) = opened(panel)
        val edit = editing.get()
        // Waits until the draft's number is loaded and both point adapters exist, before
        // submitting.
        settle { edit.findViewById<EditText>(R.id.pileSnTv).text.toString() == "Z-07" && edit.adapterMaps.size == 2 }
        edit.findViewById<View>(R.id.submitTv).performClick()
        back(panel, second, edit)
        val posted = serverNotes().single()
        assertEquals("Z-07", posted.get("pileSn").asString)
        // A submitted note is stored on the server with commitType 1; finishing it later sets 0.
        assertEquals(1, posted.get("commitType").asInt)
        val photo = posted.getAsJsonArray("detailsPoint")[0].asJsonObject.getAsJsonArray("picture")[0].asString
        // The photo was uploaded first, so the server holds a URL rather than a local path.
        assertTrue(photo, photo.startsWith("http"))
        // Submitting removes the local draft.
        assertTrue(notes(1).isEmpty())

        // back on the drawing, the server's copy is pulled; opening it as a pending note finishes the acceptance
        settle { tab(panel, R.id.pendingFilterTv) == "待完成(1)" && tab(panel, R.id.draftFilterTv) == "暂存(0)" }
        val pending = runBlocking { db.pileCheckNoteDao().findNotesByFilter(section, "10001", "B1") }.single()
        PileAddActivity.startForId(panel, pending.localId)
        val (third, finishing) = opened(panel)
        val finish = finishing.get()
        // The reopened pending note carries the server id in remark, and its pile type is loaded
        // before 完成 is pressed.
        settle { finish.remark == posted.get("id").asString && finish.pileType != null }
        finish.findViewById<View>(R.id.finishTv).performClick()
        back(panel, third, finish)
        assertEquals(0, serverNotes().single().get("commitType").asInt)
        settle { tab(panel, R.id.finishFilterTv) == "已验收(1)" }
    }

    @Test
    fun aNoteSubmittedOfflineWaitsAndIsUploadedFromTheDrawing() {
        val panel = panel(downloadedHome())
        val (request, offline) = addScreen(panel)
        fill(offline.get(), "Z-09")
        val network = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // With the network off, submitting keeps the note locally as status 2 instead of posting
        // it.
        network.setDefaultNetworkActive(false)
        offline.get().findViewById<View>(R.id.submitTv).performClick()
        settle { offline.get().isFinishing }
        // Restored only after the screen finishes, so that the submit ran offline.
        network.setDefaultNetworkActive(true)
        assertEquals("Z-09", notes(2).single().pileSn)
        assertTrue(serverNotes().isEmpty())

        back(panel, request, offline.get())
        val tips = panel.findViewById<TextView>(R.id.tipsTv)
        // The drawing shows the tip when notes are waiting for upload; a click on it uploads them
        // and hides it.
        settle { tips.visibility == View.VISIBLE }
        tips.performClick()
        settle { serverNotes().isNotEmpty() && tips.visibility == View.GONE }
        assertEquals("Z-09", serverNotes().single().get("pileSn").asString)
        assertTrue(notes(2).isEmpty())
    }

    @Test
    fun anAcceptedNoteOpensReadOnly() {
        val id = serverNote("Z-03")
        // Accepting on the server before the download makes the note arrive with local type 3.
        runBlocking { DataManager.getInstance(context).commitPileDetail(id) }
        downloadedHome()
        val note = runBlocking { db.pileCheckNoteDao().findNotesByFilter(section, "10001", "B1") }.single()
        assertEquals(3, note.localType)
        // a drawing point of an accepted note opens the detail screen with the note's local id
        val detail = Robolectric.buildActivity(PileDetailActivity::class.java,
            Intent(context, PileDetailActivity::class.java).putExtra("id", note.localId)).setup().get()
        // The detail screen fills its fields after loading the note by its local id, so the number
        // is awaited first.
        settle { detail.findViewById<TextView>(R.id.checkNoteSnTv).text.toString() == "Z-03" }
        assertEquals("钻孔灌注桩", detail.findViewById<TextView>(R.id.typeNameTv).text.toString())
        assertEquals("李四", detail.findViewById<TextView>(R.id.checkPersonTv).text.toString())
    }
}
