/*
 * Watermarks an edited image on the Default dispatcher and, if a saved file results, appends its
 * path to the activity's list and refreshes the photo adapter.
 */
package cn.brireno.qc.ui.work.patrol

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ConvertBitmapTask(private val activity: PatrolTemplateMeasureActivity, private val imagePath: String) {

    suspend fun run() {
        val s = withContext(Dispatchers.Default) {
            WatermarkImageTask(
                activity,
                imagePath
            ).run()
        }
        // A null or empty path, or a file that is not there, leaves the list unchanged.
        if (!s.isNullOrEmpty() && File(s).exists()) {
            activity.imagePaths.add(s)
            activity.mPhotoAdapter.notifyDataSetChanged()
        }
    }
}
