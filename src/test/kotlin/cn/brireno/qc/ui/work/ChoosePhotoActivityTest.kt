/*
 * Checks the camera path of ChoosePhotoActivity from start to result. The screen is started with
 * type 0 and the camera permission granted, and it fires an image-capture intent. The test writes
 * a small JPEG to the file the screen chose and answers with RESULT_OK. It then presses
 * dispatch_tv on the ImageEditDialog that appears. It expects the screen to finish with RESULT_OK
 * and a path extra that decodes to a bitmap, and after each test FileProvider's static root cache
 * is cleared by reflection.
 */
package cn.brireno.qc.ui.work

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.dialog.ImageEditDialog
import cn.brireno.qc.R
import cn.brireno.qc.ui.ServerSession.settle
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChoosePhotoActivityTest {

    /** FileProvider keeps each authority's roots statically; this test's temporary folders must not outlive it. */
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun takesAPhotoMarksItUpAndReturnsTheWatermarkedCopy() {
        // The permission is granted before the activity is built, so the capture intent is looked
        // for straight after setup.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(ChoosePhotoActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ChoosePhotoActivity::class.java).putExtra("type", 0)).setup().get()
        // The capture request is the next activity started for result; its intent is used again
        // below to deliver the answer.
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // the camera writes its shot where the screen asked
        val shot = File(screen.imgFile!!.path)
        // A blank 40 by 30 bitmap is written as a quality-90 JPEG, so there is a real image file
        // for the editor to load.
        shot.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)

        val editor = ShadowDialog.getLatestDialog() as ImageEditDialog
        shadowOf(Looper.getMainLooper()).idle() // the editor lays out before its drawing is captured
        editor.findViewById<View>(R.id.dispatch_tv).performClick()
        // Pressing dispatch in the editor leads to the screen finishing, which the test waits for
        // before it reads the result.
        settle { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val path = shadowOf(screen).resultIntent.getStringExtra("path")
        // decodeFile returns null for a missing or unreadable file, so a non-null bitmap shows the
        // path points at an image.
        assertNotNull(BitmapFactory.decodeFile(path))
    }
}
