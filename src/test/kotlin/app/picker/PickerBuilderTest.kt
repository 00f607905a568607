/*
 * Follows PickerBuilder through PickerActivity to the system content picker and back. The builder
 * starts PickerActivity for a result with request code 7, and PickerActivity starts
 * ACTION_GET_CONTENT with multiple selection. When three uris come back, only the first two reach
 * the caller, because maxSelectable is 2; they come back both as uris and as file paths.
 */
package app.picker

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickerBuilderTest {

    @Test
    fun picksImagesThroughTheSystemPickerAndHandsBackAtMostMaxSelectable() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PickerBuilder.from(caller)
            .selectMimeTypes(hashSetOf(MimeType.JPEG, MimeType.PNG))
            .maxSelectable(2)
            .forResult(7)
        // Robolectric records the intent instead of launching it, so PickerActivity is built from
        // it by hand on the next lines.
        val opened = shadowOf(caller).nextStartedActivityForResult
        assertEquals(7, opened.requestCode)
        val picker = Robolectric.buildActivity(PickerActivity::class.java, opened.intent).setup().get()
        val system = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, system.action)
        assertTrue(system.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))

        // Three real files in the cache dir, so each uri points to an existing file.
        val uris = (1..3).map { Uri.fromFile(File(picker.cacheDir, "p$it.jpg").apply { writeText("x") }) }
        val chosen = ClipData.newRawUri("", uris[0]).apply {
            addItem(ClipData.Item(uris[1]))
            addItem(ClipData.Item(uris[2]))
        }
        // Returns the three uris as clipData, the way a multi-select picker does.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, Intent().apply { clipData = chosen })

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        // Three picked with a limit of two gives the first two, in order.
        assertEquals(uris.take(2), PickerBuilder.obtainResult(result))
        assertEquals(uris.take(2).map { it.path },
            result.getStringArrayListExtra(PickerActivity.EXTRA_RESULT_SELECTION_PATH))
    }
}
