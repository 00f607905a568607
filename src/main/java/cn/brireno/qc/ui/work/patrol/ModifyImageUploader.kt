/*
 * Fills the shared JSONObject with a modification's problem id and content. When type is 2 it adds
 * the chosen processor's details; otherwise it adds the URLs of the uploaded images.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.oss.OssManager
import com.brireno.librarydb.bean.patrol.PatrolModifyBean
import org.json.JSONArray
import org.json.JSONObject

internal class ModifyImageUploader(
    private val data: JSONObject,
    private val bean: PatrolModifyBean,
    private val activity: PatrolCheckListActivity,
) {
    suspend operator fun invoke() {
        data.put("id", bean.problemId)
        data.put("content", bean.content)

        if (bean.type == 2) {
            // A null peopleBean leaves all processor keys unset.
            bean.peopleBean?.apply {
                data.put("processorId", id)
                data.put("processorName", name)
                data.put("processorCode", userCode)
                data.put("providerGuid", companyGuid)
                data.put("providerName", companyName)
            }
        } else {
            val arr = JSONArray()
            // Paths are uploaded one by one in order, and empty returned URLs are dropped. A null
            // images list still puts an empty imageUrls array.
            bean.images?.forEach { path ->
                val ossUrl = OssManager.getInstance(activity.baseContext).uploadFile(path)
                if (ossUrl.isNotEmpty())
                    arr.put(ossUrl)
            }
            data.put("imageUrls", arr)
        }
    }
}
