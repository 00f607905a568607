/*
 * Uploads each pile type point's local images through OssManager, keeps paths starting with http
 * as they are, and writes the resulting picture lists back onto the point. Each new URL is also
 * appended to pictureList.
 */
package cn.brireno.qc.ui.work.pile

import cn.brireno.librarycommon.oss.OssManager
import com.brireno.librarydb.bean.pile.ImageV2
import java.util.Date
import kotlin.jvm.internal.Ref.BooleanRef

suspend fun PileAddActivity.submitPileCoroutine(
    failed: BooleanRef,
    pictureList: MutableList<String>
) {
    pileTypePoints?.forEach {
        // Points without an adapter entry keep their pictures unchanged.
        val ex =
            adapterMaps[it.id] ?: return@forEach
        val exporterList: MutableList<ImageV2> = mutableListOf()
        ex.selectedImages.forEach { photo ->
            if (photo.picture.startsWith("http")) {
                exporterList.add(photo)
            } else {
                val uploaded = OssManager.getInstance(baseContext)
                    .uploadFile(photo.picture)
                if (uploaded.isBlank()) {
                    failed.element = true
                    // A blank upload sets the failure flag and leaves the whole function, so later
                    // points stay untouched while earlier ones are already rewritten.
                    return
                }
                photo.picture = uploaded
                pictureList.add(photo.picture)
                exporterList.add(photo)
            }
        }
        it.picture = exporterList.map { item -> item.picture }
        it.pictureV2 = exporterList
        // 记录拍照时间（如果上次为空）
        if (it.lastPictureTime.isNullOrBlank()) {
            // Uses the last kept picture's time, or the current time when none remain or it has no time.
            it.lastPictureTime =
                exporterList.lastOrNull()?.time?.toString() ?: dateFormat.format(Date())
        }
    }
}
