/*
 * Uploads each detail point's local images to OSS and swaps their paths for the returned URLs.
 * Points with no pictureV2 go through the plain picture list; otherwise each ImageV2 is uploaded
 * and its picture rewritten. Any failed upload sets isUploadFailed and ends the whole function at
 * once, leaving later points untouched.
 */
package cn.brireno.qc.ui.work.pile

import cn.brireno.librarycommon.oss.OssManager
import com.brireno.librarydb.bean.pile.ImageV2
import com.brireno.librarydb.bean.pile.PileCheckNote
import kotlin.jvm.internal.Ref
import java.util.Date

suspend fun PilePanelActivity.syncImages(
    note: PileCheckNote,
    isUploadFailed: Ref.BooleanRef
) {
    note.detailsPoint.forEach { takePoint ->

        //缓存v2图片
        val v2Images: ArrayList<ImageV2> = arrayListOf()
        //缓存v1图片
        val v1Images: ArrayList<String> = arrayListOf()
        if (takePoint.pictureV2.isNullOrEmpty()) {
            takePoint.picture?.forEach {
                // Paths already starting with http are kept without uploading.
                if (it.startsWith("http")) {
                    v1Images.add(it)
                    return@forEach
                }
                val url = OssManager.getInstance(baseContext).uploadFile(it)
                if (url.isNullOrEmpty()) {
                    isUploadFailed.element = true
                    // This return leaves syncImages, not just the lambda, so the current point
                    // keeps its local picture list.
                    return
                }
                v1Images.add(url)
            }
            //缓存本地的路径
            takePoint.tempImages = takePoint.picture
        } else {
            // tempPath gathers the uploaded URLs, since it.picture is replaced before being added.
            val tempPath: ArrayList<String> = arrayListOf()
            takePoint.pictureV2?.forEach {
                // Each image sets tempImages to the same list, so after the loop it holds what every
                // image added.
                if (it.picture.startsWith("http")) {
                    v2Images.add(it)
                    // 缓存网络的路径
                    takePoint.tempImages = tempPath
                    return@forEach
                }
                val url = OssManager.getInstance(baseContext).uploadFile(it.picture)
                if (url.isNullOrBlank()) {
                    isUploadFailed.element = true
                    return
                }
                it.picture = url
                tempPath.add(it.picture)
                v2Images.add(it)

                // 缓存网络的路径
                takePoint.tempImages = tempPath
            }
        }
        // 上传之后的网络路径替换原来的本地路径
        takePoint.picture = v1Images
        takePoint.pictureV2 = v2Images
        // An existing lastPictureTime is kept; otherwise the last ImageV2's time is used, or the
        // current time formatted by dateFormat when there is none.
        if (takePoint.lastPictureTime.isNullOrBlank()) {
            takePoint.lastPictureTime =
                v2Images.lastOrNull()?.time
                    ?: dateFormat.format(Date(System.currentTimeMillis()))
        }
    }
}
