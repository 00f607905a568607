/*
 * Builds images in the order of the detail's pending paths: entries starting with "http" are kept
 * as they are, and every other path is uploaded through OssManager.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

/**
 * 提交问题，处理图片URL
 */
suspend fun PatrolCheckListActivity.uploadProblemImages(
    detail: PatrolProblemDetail,
    images: MutableList<String>
) {
    detail.getPendingImages()?.forEach {
        if (it.startsWith("http")) {
            images.add(it)
            L.i("uploadProblem images add :$it")
        } else {
            val instance = OssManager.getInstance(baseContext)
            val url = instance.uploadFile(it)
            // A blank URL from the upload drops that image, but the URL is still logged.
            if (!url.isBlank()) {
                images.add(url)
            }
            L.i("uploadProblem images add :$url")
        }
    }
}
