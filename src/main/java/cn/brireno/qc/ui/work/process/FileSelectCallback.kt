/*
 * On save, passes the edited file to the activity for conversion, then deletes the activity's
 * existing image file and the temp path.
 */
package cn.brireno.qc.ui.work.process

import app.dialog.ImageEditDialog
import java.io.File

/**
 * 文件回调
 */
class FileSelectCallback(
    private val tempPath: String,
    private val activity: ProcessProblemAddActivity
) : ImageEditDialog.SaveCallback {
    override fun onSaved(file: String) {
        activity.convertBitmap(file)
        activity.imgFile?.let {
            if (it.exists()) it.delete()
        }
        File(tempPath).delete()
    }
}
