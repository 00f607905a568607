/*
 * Checks the unit picker. The test first signs in and loads the GCJC batch through CheckFixtures,
 * then opens the picker with only a user code and the category. The picker must list exactly one
 * unit. Clicking that unit and confirming must return RESULT_OK with the unit as a parcelable
 * "provider" extra whose guid is PV100.
 */
package cn.brireno.qc.ui.work.common

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.work.check.CheckFixtures
import com.brireno.librarydb.bean.batches.ProviderBean
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseProviderActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @Test
    fun listsTheUnitsOfTheRectifierFromTheDownloadedBatchAndReturnsThePickedOne() {
        CheckFixtures.signIn()
        // Loaded before the picker opens because its intent carries no stage or batch; the units
        // come from what this call stored.
        CheckFixtures.loadBatch("QC.CATEGORY.GCJC")
        val intent = Intent(ServerSession.context, ChooseProviderActivity::class.java)
            .putExtra("userCode", "lisi").putExtra("category", "QC.CATEGORY.GCJC")
        val screen = Robolectric.buildActivity(ChooseProviderActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.listRv)
        // The list fills asynchronously, so the test waits for its single row before reading the
        // title.
        settle { list.childCount == 1 }
        assertEquals("建设施工公司", list.getChildAt(0).findViewById<TextView>(R.id.titleTv).text.toString())

        list.getChildAt(0).performClick()
        screen.findViewById<TextView>(R.id.confirmTv).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The guid, not the shown name, proves which unit was returned; !! fails the test if the
        // extra is absent.
        assertEquals("PV100", shadowOf(screen).resultIntent.getParcelableExtra<ProviderBean>("provider")!!.providerGuid)
    }
}
