/*
 * Validates the input, then turns every image entry into a URL, uploading local paths one at a
 * time on the IO dispatcher. After that it calls submit(false).
 */
package cn.brireno.qc.ui.work.landscape

import cn.brireno.librarycommon.extension.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

//处理图片，提交问题
internal class UploadImagesContinuation(
    private val activity: LspQstRecordActivity
) {

    suspend fun run() {


        //数据校验
        if (!activity.checkInput()) {
            return
        }

        // Cleared first so a repeated attempt does not append to URLs left from an earlier run.
        activity.urls.clear()
        val images = ArrayList<String>()
        images.addAll(activity.images)
        images.remove("ADD")
        for (path in images) {
            val url = if (path.startsWith("http")) {
                path
            } else {
                withContext(Dispatchers.IO) {
                    UploadImageContinuation(activity,path).run()
                }
            }
            // A blank result stops the loop with a toast. urls keeps the earlier entries, and
            // submit is not called.
            if (url.isBlank()) {
                activity.toast("图片上传失败")
                return
            }
            activity.urls.add(url)
        }

        activity.submit(false)
    }
}
