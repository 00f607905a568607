/*
 * Handles a picker result while a loading dialog is shown. Each Uri that resolves to an existing
 * file is passed to ConvertBitmapTask.
 */
package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import app.picker.PickerBuilder
import java.io.File

private suspend fun PatrolTemplateMeasureActivity.onActivityResultCoroutine(data: Intent) {
    showLoadingDialog()
    val obtainResult = PickerBuilder.obtainResult(data)
    for (uri in obtainResult) {
        // Null entries in the result are skipped.
        uri ?: continue
        val imgPath = imagePath(uri)
        if (!imgPath.isNullOrEmpty() && File(imgPath).exists()) {
            ConvertBitmapTask(this, imgPath).run()
        }
    }
    dismissLoadingDialog()
}
