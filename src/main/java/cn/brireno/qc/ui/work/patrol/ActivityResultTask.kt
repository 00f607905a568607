/*
 * Resolves the activity's pending image URI to a file path on the IO dispatcher and opens the edit
 * dialog on that file, keeping the loading dialog up while this runs.
 */
package cn.brireno.qc.ui.work.patrol

import app.dialog.ImageEditDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ActivityResultTask(private val activity: PatrolTemplateMeasureActivity) {

    suspend fun run() {
        activity.showLoadingDialog()
        val uri = activity.imgUri
        // Without a URI there is nothing to resolve, so the loading dialog closes early.
        if (uri == null) {
            activity.dismissLoadingDialog()
            return
        }
        val s = withContext(Dispatchers.IO) {
            RealPathTask(
                activity,
                uri
            ).run()
        }
        if (!s.isNullOrEmpty() && File(s).exists()) {
            val dialog = ImageEditDialog(activity)
            dialog.setCallback(CompressCallback(activity, s))
            dialog.showImage(s)
        }
        activity.dismissLoadingDialog()
    }
}
