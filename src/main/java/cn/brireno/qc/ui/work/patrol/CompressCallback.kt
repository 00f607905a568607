/*
 * Save callback for the image editor: the edited file goes on to watermarking in a coroutine on
 * the activity, and the pre-edit file is deleted.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.utils.FileUtils
import app.dialog.ImageEditDialog
import kotlinx.coroutines.launch

class CompressCallback(
    private val activity: PatrolTemplateMeasureActivity,
    private val path: String
) : ImageEditDialog.SaveCallback {

    override fun onSaved(filePath: String) {
        activity.launch { ConvertBitmapTask(activity, filePath).run() }
        // Runs without waiting for the launched coroutine; it removes the pre-edit source, not
        // filePath.
        FileUtils.deleteFile(path)
    }
}
