/*
 * Opens the person picker against the embedded server, with extras giving a role type, the GCJC
 * category and a stage. The list fills asynchronously and must show exactly one person for that
 * role. Clicking that row and then confirm must finish the picker with RESULT_OK and put the
 * chosen person into the result as a parcelable "people" extra.
 */
package cn.brireno.qc.ui.work.common

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import com.brireno.librarydb.bean.batches.TestPeopleBean
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChoosePersonActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Test
    fun listsTheStageCheckUsersOfTheRoleAndReturnsThePickedOne() {
        // Signs in with ServerSession's defaults rather than through CheckFixtures, since no batch
        // is needed here.
        ServerSession.signIn()
        val intent = Intent(ServerSession.context, ChoosePersonActivity::class.java)
            .putExtra("roleType", "1").putExtra("category", "QC.CATEGORY.GCJC").putExtra("stageCode", "S0101")
        val screen = Robolectric.buildActivity(ChoosePersonActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.listRv)
        // Reading the row before the list has filled would find no child, so settle waits for
        // exactly one.
        settle { list.childCount == 1 }
        assertEquals("李四-施工员", list.getChildAt(0).findViewById<TextView>(R.id.titleTv).text.toString())

        // The row is selected first; confirm returns whatever row is selected at that moment.
        list.getChildAt(0).performClick()
        screen.findViewById<TextView>(R.id.confirmTv).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The returned user id identifies who was picked; !! fails the test if the extra is
        // missing.
        assertEquals("10002", (shadowOf(screen).resultIntent.getParcelableExtra<TestPeopleBean>("people")!!).userId)
    }
}
