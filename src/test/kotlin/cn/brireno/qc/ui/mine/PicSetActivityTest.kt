/*
 * Checks with Robolectric that turning on the first category's photo switch is stored as JSON in
 * shared preferences and shown again on a new screen. The test opens the screen, taps the first
 * row so its switch shows, and taps that switch. It then decodes the stored PicSetListBean with
 * Gson and compares each entry's isOpenAll. Last, it builds a second activity and reads the first
 * switch's state back.
 */
package cn.brireno.qc.ui.mine

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PicSetActivityTest {

    @Test
    fun photoOptionsOfACategoryAreKeptAcrossVisits() {
        AppUtils.setAppStatus(AppUtils.APP_STATUS_NORMAL)
        val screen = Robolectric.buildActivity(PicSetActivity::class.java).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.mRecyclerViewPicset)
        settle { rows.childCount == 4 }
        // The switch is clicked only after the row's tap has made it shown, the way a user has to
        // reach it.
        rows.getChildAt(0).performClick()
        settle { rows.getChildAt(0).findViewById<CompoundButton>(R.id.switchOnePicset).isShown }
        rows.getChildAt(0).findViewById<CompoundButton>(R.id.switchOnePicset).performClick()

        val saved = Gson().fromJson(SPHelper.getSP().picSet, PicSetListBean::class.java).picList
        // Only the first of the four entries is true, so the tap changed one category and left the
        // other three off.
        assertEquals(listOf(true, false, false, false), saved.map { it.isOpenAll })
        val again = Robolectric.buildActivity(PicSetActivity::class.java).setup().get()
        val rows2 = again.findViewById<RecyclerView>(R.id.mRecyclerViewPicset)
        settle { rows2.childCount == 4 }
        // A second, separate activity reads the same preferences, so a checked switch here shows
        // the choice outlived the first screen.
        assertEquals(true, rows2.getChildAt(0).findViewById<CompoundButton>(R.id.switchOnePicset).isChecked)
    }
}
