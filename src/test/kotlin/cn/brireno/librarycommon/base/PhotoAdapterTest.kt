/*
 * Binds one PhotoAdapter row, taps its photo, and opens ImageActivityV2 from the started intent.
 * The screen must page through every photo, start at the tapped one, show the indicator, and hide
 * the toolbar.
 */
package cn.brireno.librarycommon.base

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.ui.ImageActivityV2
import cn.brireno.librarycommon.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoAdapterTest {

    @Test
    fun tappingAPhotoShowsEveryPhotoFullScreenFromThatOne() {
        // appStatus is set to normal before ImageActivityV2 is built below.
        AppUtils.appStatus = AppUtils.APP_STATUS_NORMAL
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = PhotoAdapter(activity, listOf("a.jpg", "b.jpg"))
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        // Binds position 1, the second photo "b.jpg".
        adapter.onBindViewHolder(holder, 1)

        holder.photoIv.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        val screen = Robolectric.buildActivity(ImageActivityV2::class.java, intent).setup().get()
        // The pager holds both photos, not only the tapped one.
        assertEquals(2, screen.contentBinding.mPage.adapter!!.itemCount)
        // The pager opens on index 1, the tapped position.
        assertEquals(1, screen.contentBinding.mPage.currentItem)
        assertEquals(View.VISIBLE, screen.contentBinding.indicator.visibility)
        // the pictures fill the screen: no toolbar
        assertEquals(View.GONE, screen.findViewById<View>(R.id.toolbar).visibility)
    }
}
