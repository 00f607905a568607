package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.Intent
import analysis.DatabaseProvider
import binding.ActivityPatrolCheckListBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.google.gson.Gson
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolMeasureData
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PatrolCheckListActivity : BaseActivityV2<ActivityPatrolCheckListBinding>() {
    internal lateinit var batchId: String
    private lateinit var templateId: String
    internal lateinit var adapter: PatrolCheckAdapter
    internal var template: PatrolTemplate? = null

    private var singleTemplate = false
    internal var checkItems: List<PatrolCheckItem>? = null
    private var isUploading = false
    private var currentIndex = 0
    internal val items = ArrayList<PatrolCheckItem>()
    internal var batchFinish: Boolean = false
    internal var hasChanges: Boolean = false

    /**
     * 有网络时从服务端刷新检查项评分
     */
    private suspend fun updateScore() {
        // Any failure is swallowed and items keeps its earlier contents.
        try {
            if (AppUtils.isNetworkConnected(this)) {
                val result = DataManager.getInstance(this).getSpecialInspectionHomePage(batchId, templateId)
                checkItems = result.body
            }
            // When offline or the request throws, the previously loaded checkItems are kept; items
            // is replaced only when checkItems is non-null.
            withContext(Dispatchers.IO) {
                checkItems?.let {
                    items.clear()
                    items.addAll(it)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 上传评分数据
     * @param list 评分数据
     */
    private suspend fun uploadMeasureValue(list: List<PatrolMeasureData>?): String? {
        // Holds only the last error seen; null when the list is null or every submission raised no
        // message.
        var message: String? = null
        if (list == null) {
            return message
        }
        for (measureData in list) {
            var score = try {
                Gson().fromJson(measureData.options, PatrolScore::class.java)
            } catch (e: Exception) {
                continue
            }
            val imgUrls = try {
                score.imgUrls
            } catch (e: Exception) {
                continue
            }
            if (!imgUrls.isNullOrEmpty()) {
                val urls: List<String>
                try {
                    urls = score.imgUrls!!.split(",")
                    val newUrls: MutableList<String> = ArrayList()
                    withContext(Dispatchers.IO) {
                        // 先上传图片，再用上传后的地址替换
                        for (url in urls) {
                            try {
                                // A failed image is dropped, not kept, so the record is still
                                // submitted with fewer URLs, e.g. 3 paths with 1 failure submit 2
                                // URLs.
                                newUrls.add(uploadImage(url))
                            } catch (e: Exception) {
                                message = e.message
                            }
                        }
                        score.imgUrls = newUrls.joinToString(",")
                    }
                } catch (e: Exception) {
                    continue
                }
            }
            val body: RequestBody
            try {
                val json = Gson().toJson(score)
                body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                val response = DataManager.getInstance(baseContext).submitSpecialInspection(body)
                // 0000 与 1011 均视为上传成功
                if (response.code == "0000" || response.code == "1011") {
                    updateProgress()
                    val measureApi = DatabaseProvider.getDatabase(baseContext).measureApi()
                    measureApi.deleteById(measureData.id)
                } else {
                    message = response.message
                    continue
                }
            } catch (e: Exception) {
                // Exceptions here skip the record without setting a message, so the caller cannot
                // tell this failure from success.
                continue
            }
        }
        return message
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, batchId: String, templateId: String, isSingleTemplate: Boolean = true, requestCode: Int = 100) {
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", isSingleTemplate)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentViewBinding(): ActivityPatrolCheckListBinding {
        return ActivityPatrolCheckListBinding.inflate(layoutInflater)
    }
}
