/*
 * Uploads the form's images and then calls submit(false). It first requires validateInput, then
 * uploads non-http entries on IO and keeps http entries unchanged. It stops with a toast at the
 * first blank result.
 */
package cn.brireno.qc.ui.work.check

import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.oss.OssManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun QuestionRecordActivity.uploadImagesContinuation() {
    if (!validateInput()) {
        return
    }
    // Clearing first keeps a repeated call from appending duplicates.
    urls.clear()
    val tempUrls = java.util.ArrayList<String>()
    tempUrls.addAll(images)
    tempUrls.remove("ADD")
    for (item in tempUrls) {
        // only local files are uploaded; remote urls are kept as they are
        val url = if (item.startsWith("http")) {
            item
        } else {
            withContext(Dispatchers.IO) { OssManager.getInstance(baseContext).uploadFile(item) }
        }
        if (url.isBlank()) {
            toast("图片上传失败")
            return
        }
        urls.add(url)
    }
    submit(false)
}
