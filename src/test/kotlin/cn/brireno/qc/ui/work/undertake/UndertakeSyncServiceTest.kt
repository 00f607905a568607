/*
 * Checks that a problem raised with no network is kept in the app's local queue and uploaded
 * later. With batch UB1 stored and the network cut, the test fails the 空鼓 item of room B1-U1-101
 * with a photo and a picked description. It then expects one queued row for user 10001 and no
 * order on the server. With the network back, opening the takeover home is followed by a wait for
 * its 上传成功 tip. After that the queue must be empty and the server's order must carry the picked
 * description and an uploaded image address. loadBatch runs while the network is still on.
 */
package cn.brireno.qc.ui.work.undertake

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import analysis.DatabaseProvider
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.opened
import cn.brireno.qc.ui.work.undertake.UndertakeSession.item
import cn.brireno.qc.ui.work.undertake.UndertakeSession.network
import cn.brireno.qc.ui.work.undertake.UndertakeSession.signIn
import cn.brireno.qc.ui.work.undertake.UndertakeSession.submit
import cn.brireno.qc.ui.work.undertake.UndertakeSession.waitFor
import cn.brireno.qc.ui.work.undertake.check.UndertakeCheckFailActivity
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
class UndertakeSyncServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UndertakeSession.start()
        @AfterClass @JvmStatic fun stop() = UndertakeSession.stop()
    }

    @Test
    fun aProblemRaisedOfflineIsUploadedWhenTheInspectionHomeOpensOnline() {
        signIn()
        UndertakeSession.loadBatch()
        network(false)
        // A bare activity serves only as the caller for start; the home it launches is then picked
        // up through opened.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UndertakeCheckHomeActivity.start(host, "UB1", "B1-U1-101", "101室", 3001)
        val home = opened(UndertakeCheckHomeActivity::class.java)
        home.item("空鼓").findViewById<View>(R.id.tvCheckItemChildFail).performClick()
        submit(home, UndertakeCheckFailActivity::class.java, R.id.ivUploadIssuePicture, R.id.tvIssueConfirm) { fail ->
            fail.findViewById<View>(R.id.tvIssueDescriptionValue).performClick()
            val choose = shadowOf(fail).nextStartedActivityForResult
            shadowOf(fail).receiveResult(choose.intent, Activity.RESULT_OK, Intent().putExtra("people", "\"墙面空鼓\""))  // the picker hands its choice back as JSON
        }
        val queue = DatabaseProvider.getInstance(ServerSession.context).checkItemRepository()
        // listByUser is a suspend call, hence runBlocking; 10001 is the user id that signIn sets
        // for zhangsan.
        assertEquals(1, runBlocking { queue.listByUser("10001") }.size)
        assertTrue(ServerSession.server.store.find("undertakeOrders") { true }.isEmpty())

        network(true)
        // The test starts no sync itself; opening this screen online is the only step before the
        // wait for the upload tip.
        UndertakeActivity.start(host, "0")
        val screen = opened(UndertakeActivity::class.java)
        waitFor { screen.findViewById<TextView>(R.id.tvSyncProgressTips).text.toString() == "上传成功" }
        assertEquals(0, runBlocking { queue.listByUser("10001") }.size)
        // first picks the order by the room code this test raised the problem on.
        val order = ServerSession.server.store.first("undertakeOrders") { it.get("roomCode").asString == "B1-U1-101" }
        assertEquals("墙面空鼓", order.get("ckDescName").asString)
        // An http address in place of the local file path shows that the photo went up along with
        // the order.
        assertTrue(order.getAsJsonArray("orderImg")[0].asString.startsWith("http"))
    }
}
