/*
 * Uploads one local file through OssManager and returns its result string as the image URL.
 */
package cn.brireno.qc.ui.work.landscape

import cn.brireno.librarycommon.oss.OssManager

internal class UploadImageContinuation(
    val activity: LspQstRecordActivity, val path: String
) {
    suspend fun run(): String {
        return OssManager.getInstance(activity.baseContext).uploadFile(path)
    }
}
