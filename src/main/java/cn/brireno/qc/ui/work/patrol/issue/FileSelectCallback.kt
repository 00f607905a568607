/*
 * Handles the image editor's save result by passing the saved path to
 * PatrolProblemAddActivity.convertBitmap, then deleting sourcePath and the activity's imgFile when
 * that file exists.
 */
package cn.brireno.qc.ui.work.patrol.issue

import app.dialog.ImageEditDialog
import cn.brireno.librarycommon.utils.FileUtils

class FileSelectCallback(private val sourcePath: String, private val activity: PatrolProblemAddActivity) : ImageEditDialog.SaveCallback {
    override fun onSaved(filePath: String) {
        // 处理
        activity.convertBitmap(filePath)
        // 删除文件
        FileUtils.deleteFile(sourcePath)
        activity.imgFile?.let {
            if (it.exists()) {
                activity.imgFile?.delete()
            }
        }
    }
}
