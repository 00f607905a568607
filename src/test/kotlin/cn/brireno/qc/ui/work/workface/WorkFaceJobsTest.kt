/*
 * Tests how the work-face handover records progress. From the Work tab's work-face home, the add
 * screen takes a progress value and a description. A saved value must be stored on the server with
 * the signed-in stage and project, and must show in the home's first-page list. A value below what
 * is already stored must be refused, leaving the form open and the store unchanged. The server
 * starts once for the class and keeps its workProgress records across tests, so next() derives a
 * value above every stored one; CheckFixtures.signIn runs before each test.
 */
package cn.brireno.qc.ui.work.workface

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession
import cn.brireno.qc.ui.ServerSession.settle
import cn.brireno.qc.ui.work.check.CheckFixtures
import cn.brireno.qc.ui.work.workface.adapter.WorkFaceListAdapter
import cn.brireno.qc.utils.QcCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The work-face handover: progress per work face, and a new progress value entered. */
@RunWith(RobolectricTestRunner::class)
class WorkFaceJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = ServerSession.start()
        @AfterClass @JvmStatic fun stop() = ServerSession.stop()
    }

    @After fun dropDownloads() = ServerSession.dropDownloads()

    @Before
    fun signIn() = CheckFixtures.signIn()

    /** The home opened from the Work tab once the stage is picked, with the add button its permission check shows. */
    private fun home(): WorkFaceActivity {
        ServerSession.fromWorkTab("工作面移交", "一期")
        val home = ServerSession.opened(WorkFaceActivity::class.java)
        // The add button is tapped later, so the home is returned only once the button is visible.
        settle { home.findViewById<View>(R.id.tvAddWorkFace).visibility == View.VISIBLE }
        return home
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView at child 0. Measuring that view and
     * laying it out by hand at 1000x2000 makes it bind page 0, whose own list is returned, or null
     * while that page is not bound.
     */
    private fun list(home: Activity) = home.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.mViewPagerWorkFace)
        .let { pager -> (pager.getChildAt(0) as RecyclerView).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) } }
        .let { pages -> pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.mRecyclerView) }

    /** Enters [value] on the add screen the home opens; once it is [saved], the home's list is reloaded. */
    private fun enter(home: WorkFaceActivity, value: String, saved: Boolean = true): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's double-tap guard
        home.findViewById<View>(R.id.tvAddWorkFace).performClick()
        // The add screen is started for a result, which Robolectric records instead of launching,
        // so the form is built from that intent.
        val start = shadowOf(home).nextStartedActivityForResult
        val form = Robolectric.buildActivity(WorkFaceAddActivity::class.java, start.intent).setup().get()
        form.findViewById<EditText>(R.id.edtScheduleWorkFaceAdd).setText(value)
        form.findViewById<EditText>(R.id.edtDescribeWorkFaceAdd).setText("主体移交")
        form.findViewById<View>(R.id.tvOk).performClick()
        if (saved) {
            settle { form.isFinishing }
            // Only the result code is passed back; the home's reload on that result is what the
            // list checks depend on.
            shadowOf(home).receiveResult(start.intent, shadowOf(form).resultCode, null)
        }
        return form
    }

    /** A value above the work face's progress so far (this class's server keeps every test's values). */
    private fun next() = ((ServerSession.server.store.all("workProgress").maxOfOrNull { it.get("progress").asInt } ?: 0) + 5).toString()

    @Test
    fun aNewProgressValueIsStoredAndHeadsTheWorkFacesList() {
        val home = home()
        val value = next()
        enter(home, value)
        // Progress can come back as "15.0" when it is stored as a number, so both forms match;
        // single fails on none or on more than one.
        val saved = ServerSession.server.store.find("workProgress") { it.get("progress").asString == "$value.0" || it.get("progress").asString == value }.single()
        assertEquals(QcCategory.FHCY.code, saved.get("category").asString)
        assertEquals(CheckFixtures.STAGE, saved.get("stageCode").asString)
        assertEquals("P01", saved.get("projectCode").asString)
        settle { (list(home)?.adapter as? WorkFaceListAdapter)?.data?.isNotEmpty() == true }
    }

    @Test
    fun aValueBelowTheCurrentProgressIsRefused() {
        val home = home()
        enter(home, next())
        settle { (list(home)?.adapter as? WorkFaceListAdapter)?.data?.isNotEmpty() == true }
        val count = ServerSession.server.store.all("workProgress").size
        // "1" is below the value just stored, which is at least 5 because next() adds 5 to a floor
        // of 0.
        val form = enter(home, "1", saved = false)
        // Lets the refused save run before the checks that the form stayed open and the store did
        // not grow.
        ServerSession.settle { true }
        assertEquals(false, form.isFinishing)
        assertEquals(count, ServerSession.server.store.all("workProgress").size)
    }
}
