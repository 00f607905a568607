/*
 * Exercises the room-level inspection home: passing and failing check items, finishing a room, and
 * opening the room's issue list. Each test goes through openRoom, which signs in, stores batch UB1
 * and launches the home for one room from a bare host activity. Passing and failing both run
 * through UndertakeSession.submit, which opens the result screen, feeds it a photo, fills it,
 * confirms and returns its result to the home. The fail case also drives the description picker by
 * hand and hands the picker's result back to the fail screen. Assertions read the shared stub
 * server's stored orders and rooms.
 */
package cn.brireno.qc.ui.work.undertake.check

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.undertake.UndertakeSession
import cn.brireno.qc.ui.work.undertake.issue.UndertakeIssueListActivity
import cn.brireno.qc.ui.work.undertake.UndertakeSession.item
import cn.brireno.qc.ui.work.undertake.UndertakeSession.list
import cn.brireno.qc.ui.work.undertake.UndertakeSession.onScreen
import cn.brireno.qc.ui.work.undertake.UndertakeSession.row
import cn.brireno.qc.ui.work.undertake.UndertakeSession.submit
import cn.brireno.qc.ui.work.undertake.UndertakeSession.waitFor
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UndertakeCheckHomeActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UndertakeSession.start()
        @AfterClass @JvmStatic fun stop() = UndertakeSession.stop()
    }

    /**
     * Signs in and stores the batch template again on each call, then returns the home that the
     * bare host started.
     */
    private fun openRoom(room: String): Activity {
        UndertakeSession.signIn()
        UndertakeSession.loadBatch()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UndertakeCheckHomeActivity.start(host, "UB1", room, "101室", 3001)
        return opened(UndertakeCheckHomeActivity::class.java)
    }

    @Test
    fun passOneItemAndFailAnotherWithAPhotoAndDescription() {
        val home = openRoom("B1-U1-101")
        home.item("平整度").findViewById<View>(R.id.tvCheckItemChildSuccess).performClick()
        submit(home, UndertakeCheckPassActivity::class.java, R.id.ivUploadPassPicture, R.id.tvPassConfirm)
        // A passed item hides its fail button, so waiting on that shows the pass result has
        // reached the home.
        waitFor { home.item("平整度").findViewById<View>(R.id.tvCheckItemChildFail).visibility == View.GONE }

        home.item("空鼓").findViewById<View>(R.id.tvCheckItemChildFail).performClick()
        submit(home, UndertakeCheckFailActivity::class.java, R.id.ivUploadIssuePicture, R.id.tvIssueConfirm) { fail ->
            fail.findViewById<View>(R.id.tvIssueDescriptionValue).performClick()
            val choose = shadowOf(fail).nextStartedActivityForResult
            // Robolectric only records the started intent and does not launch the picker, so the
            // picker is built from that intent.
            val picker = Robolectric.buildActivity(UndertakeChooseDescriptionActivity::class.java, choose.intent).setup().get()
            // both descriptions are on screen at once (the picker hides its search, which it does not implement)
            assertTrue(listOf("墙面空鼓", "墙面开裂").all { picker.list(R.id.listRv).row(it).onScreen() })
            assertFalse(picker.findViewById<View>(R.id.clearIv).isShown)
            picker.list(R.id.listRv).row("墙面空鼓").performClick()
            picker.findViewById<View>(R.id.confirmTv).performClick()
            // The picker's own result code and intent are passed back, so the fail screen receives
            // exactly what the picker set.
            shadowOf(fail).receiveResult(choose.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            // A level is picked here, inside fill, so it is set before submit taps confirm.
            fail.findViewById<View>(R.id.tvIssueLevelValue2).performClick()
        }
        // The home updates its count after the result comes back, hence a wait rather than a
        // direct check.
        waitFor { home.findViewById<TextView>(R.id.tvCheckIssueNum).text.toString() == "问题数(1)" }
        // the picker's choice is stored as the description, as it reads
        assertEquals("墙面空鼓", ServerSession.server.store.first("undertakeOrders") { it.get("roomCode").asString == "B1-U1-101" }.get("ckDescName").asString)
        assertEquals("1", home.findViewById<TextView>(R.id.tvIssueDoingValue).text.toString())
        // an open problem keeps the room from being finished
        waitFor { !home.findViewById<View>(R.id.tvUndertakeCheckFinish).isEnabled }
    }

    @Test
    fun finishingARoomWithoutOpenProblemsClosesIt() {
        // Room 201 is used because the other tests raise problems on 101, while finishing needs a
        // room with none open.
        val home = openRoom("B1-U1-201")
        // Waits for the item tree to load before the finish button is read.
        home.item("空鼓")
        val finish = home.findViewById<View>(R.id.tvUndertakeCheckFinish)
        waitFor { finish.isEnabled }
        finish.performClick()
        waitFor { !finish.isEnabled }
        // After the finish the home reports RESULT_OK to its caller, and the server's room record
        // must hold roomStatus 4.
        assertEquals(Activity.RESULT_OK, shadowOf(home).resultCode)
        assertEquals(4L, ServerSession.server.store.first("undertakeRooms") { it.get("roomCode").asString == "B1-U1-201" }
            .get("roomStatus").asLong)
    }

    @Test
    fun theRoomsIssueListOpensFromTheToolbarIcon() {
        val home = openRoom("B1-U1-101")
        // The items are loaded first, so the toolbar icon is checked on a screen that has finished
        // loading.
        home.item("空鼓")
        val icon = home.findViewById<View>(R.id.iv_toolbar_right_main)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        // The issue list opened from the icon must carry this room's code in its intent.
        assertEquals("B1-U1-101", opened(UndertakeIssueListActivity::class.java).intent.getStringExtra("roomCode"))
    }
}
