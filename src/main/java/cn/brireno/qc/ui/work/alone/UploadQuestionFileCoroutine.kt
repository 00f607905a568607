/*
 * Uploads a single question file via OssManager and appends the string result of that upload to
 * the caller's list.
 */
package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.oss.OssManager
import java.io.File

suspend fun uploadQuestionFileCoroutine(
    filePath: String,
    fileNameList: MutableList<String>,
    context: TaskBatchesListActivity
) {
    val file = File(filePath)
    // Only files still present on disk are uploaded
    if (file.exists()) {
        // A missing file leaves the list unchanged, and an exception from the upload reaches the
        // caller.
        fileNameList.add(OssManager.getInstance(context.baseContext).uploadFile(filePath))
    }
}
