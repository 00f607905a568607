/*
 * Checks that a file in the app's external Pictures folder becomes a content Uri through
 * GetCameraUtil and then resolves back to the same absolute path.
 */
package cn.brireno.librarycommon.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetCameraUtilTest {

    @Test
    fun theCamerasUriLeadsBackToThePhotoFile() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The file is never created. Only its path goes out and back.
        val photo = File(context.getExternalFilesDir("Pictures"), "IMG_1.jpg")

        val uri = GetCameraUtil.getUriForFile(context, photo)

        assertEquals(photo.absolutePath, GetCameraUtil.getRealPathFromUri(context, uri))
    }
}
