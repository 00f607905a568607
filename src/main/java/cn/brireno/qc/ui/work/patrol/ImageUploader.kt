/*
 * Uploads each path in urls through OssManager, appends each returned URL to the shared
 * uploadedUrls list, then writes them comma-joined into the score's imgUrls.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.qc.net.data.patrol.PatrolScore
import kotlin.jvm.internal.Ref

internal class ImageUploader(
    private val urls: Ref.ObjectRef<List<String>>,
    private val uploadedUrls: MutableList<String>,
    private val score: Ref.ObjectRef<PatrolScore>,
    private val activity: PatrolCheckListActivity,
) {
    suspend operator fun invoke() {
        urls.element.forEach { url ->
            val ossUrl = OssManager.getInstance(activity.baseContext).uploadFile(url)
            uploadedUrls.add(ossUrl)
        }

        val buffer = StringBuffer()
        // Joins every entry of uploadedUrls, including any it held before this call, with commas
        // only between entries, so [a, b] gives "a,b".
        uploadedUrls.forEachIndexed { index, s ->
            buffer.append(s)
            if (index != uploadedUrls.size - 1) {
                buffer.append(",")
            }
        }
        score.element.imgUrls = buffer.toString()
    }
}
