/*
 * Walks the shared JSON array of beans, uploads each picture path that does not begin with http,
 * and rewrites the bean's picture list with the resulting URLs. Beans with a non-empty pictureV2
 * array are read as ImageV2 objects; otherwise the plain picture strings are used. Each picture
 * bumps the shared counter and reports it to the activity as progress.
 */
package cn.brireno.qc.ui.work.process

import com.google.gson.Gson
import com.brireno.librarydb.bean.pile.ImageV2
import cn.brireno.librarycommon.oss.OssManager
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import java.util.Date

/**
 * Uploads the local pictures of every bean and replaces them with their remote URLs.
 */
class SyncPicturesCoroutine(
    private val pictures: Ref.ObjectRef<JSONArray>,
    private val uploadedUrls: Ref.ObjectRef<MutableList<String>>,
    private val draft: DraftUploadCoroutine,
    private val counter: Ref.IntRef
) {
    suspend fun run() {
        for (j in 0 until pictures.element.length()) {
            val bean = pictures.element.getJSONObject(j)
            val imageV2s = bean.getJSONArray("pictureV2")
            val imgs = JSONArray()
            val imgV2s = JSONArray()
            if (imageV2s.length() > 0) {
                for (k in 0 until imageV2s.length()) {
                    val imageV2 = Gson().fromJson<ImageV2>(imageV2s.get(k).toString(), ImageV2::class.java)
                    var url = imageV2.picture
                    // Anything without an http prefix is treated as a local path and uploaded;
                    // entries that are already remote pass through unchanged.
                    if (!url.startsWith("http")) {
                        url = upload(imageV2.picture)
                    }
                    // A blank result drops the picture from the rebuilt list, but the progress
                    // counter below still advances.
                    if (url.isNotBlank()) {
                        uploadedUrls.element.add(imageV2.picture)
                        imgs.put(url)
                        imageV2.picture = url
                        imgV2s.put(Gson().toJson(imageV2))
                    }
                    draft.activity.setDownloadProgress(++(counter.element))

                    // This is overwritten for each image, so it ends up holding the time of the
                    // last ImageV2.
                    bean.put("lastPictureTime", imageV2.time)
                }
            } else {
                // This shadows the pictures field, so inside this branch the name means the bean's
                // own picture array.
                val pictures = bean.getJSONArray("picture")
                for (k in 0 until pictures.length()) {
                    var url = pictures[k].toString()
                    if (!url.startsWith("http")) {
                        url = upload(pictures[k].toString())
                    }
                    if (url.isNotBlank()) {
                        uploadedUrls.element.add(pictures[k].toString())
                        imgs.put(url)
                        imgV2s.put(Gson().toJson(ImageV2(url, draft.activity.timeFormat.format(Date()))))
                    }
                    draft.activity.setDownloadProgress(++(counter.element))
                    bean.put("lastPictureTime", draft.activity.timeFormat.format(Date()))
                }
            }
            // The rebuilt list replaces the original, so dropped pictures disappear, and a bean
            // with no pictures gets an empty array.
            bean.put("picture", imgs)
            pictures.element.put(j, bean)
        }
    }

    private suspend fun upload(picture: String): String {
        return OssManager.getInstance(draft.activity.baseContext).uploadFile(picture)
    }
}
