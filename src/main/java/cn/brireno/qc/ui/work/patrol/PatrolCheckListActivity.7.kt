package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PatrolCheckListBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.patrol.PatrolBatch
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolModifyBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {

    private lateinit var batchId: String

    private lateinit var templateId: String

    private var isSingleTemplate = false

    private var adapter: PatrolCheckAdapter? = null
    var template: PatrolTemplate? = null
    var checkItems: List<PatrolCheckItem>? = null
    private var currentIndex = 0
    private var doneCount = 0
    var hasChanges = false
    var batchFinish = false
    val items = arrayListOf<PatrolCheckItem>()

    var isFirstLoad = true

    private var dirty = true

    private suspend fun uploadModify(l: List<PatrolModifyBean>?) {
        // One try covers the whole loop, so an exception on any item skips all remaining items and
        // is only logged.
        try {
            L.i("uploadModify:$l")
            if (l != null) {
                for (i in l) {
                    val json = JSONObject()
                    // The uploader fills json on the IO dispatcher, and json is then sent by the
                    // call matching the item type.
                    withContext(Dispatchers.IO) {
                        ModifyImageUploader(
                            json,
                            i,
                            null,
                            this@PatrolCheckListActivity
                        ).run()
                    }
                    val itemId = i.id
                    val value = json.toString()
                    // Only types 2 to 6 are sent; any other type is passed over without a call.
                    when (i.type) {
                        2 -> {
                            // 调用常规巡检完成接口
                            handleBatchFinish(itemId, value)
                        }
                        3 -> {
                            // 调用问题处理接口
                            doProblem(itemId, value)
                        }
                        4 -> {
                            // 调用常规巡检不正常关机接口
                            handleNormalShutdown(itemId, value)
                        }
                        5 -> {
                            // 调用问题再处理接口
                            reHandleProblem(itemId, value)
                        }
                        6 -> {
                            // 调用关机问题不正常关机接口
                            unNormalShutdown(itemId, value)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            L.i("$e")
        }
    }

    private suspend fun uploadProblem(l: List<PatrolProblemDetail>?) {
        l?.let {
            try {
                for (i in l) {
                    val urls = arrayListOf<String>()
                    withContext(Dispatchers.IO) {
                        UploadProblemImagesCoroutine(i, urls, null, this@PatrolCheckListActivity).run()
                    }
                    val json = i.problemData
                    json.put("category", QcCategory.ZXXJ.code)
                    // imageUrls is added only when at least one URL was collected, so a problem
                    // without images is sent without that key.
                    if (urls.isNotEmpty()) {
                        val array = JSONArray()
                        for (url in urls) {
                            array.put(url)
                        }
                        json.put("imageUrls", array)
                    }
                    val body = DataManager.createJsonBody("$json")
                    val r: ResponseModel<*> = withContext(Dispatchers.IO) {
                        UploadProblemContinuation2(
                            i,
                            body,
                            null,
                            this@PatrolCheckListActivity
                        ).run()
                    }
                    // Only "0000" and "1011" mark the row uploaded and update progress; any other
                    // code leaves the row unmarked and the loop goes on.
                    if (r.code == "0000" || r.code == "1011") {
                        DatabaseProvider.getDatabase(baseContext)
                            .problemDetailDao().markUploaded(i.keyID)
                        updateProgress()
                    }
                }
            } catch (e: Exception) {
                // a failed upload stops the remaining uploads silently
            }
        }
    }

    suspend fun checkPermission() {
        var batch: PatrolBatch? = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).batchDao().findBatch(batchId)
        }
        // The local database is read first; the remote lookup runs only when no local batch exists
        // and a network is connected.
        if (batch == null && AppUtils.isNetworkConnected(baseContext)) {
            try {
                val r = DataManager.getInstance(baseContext).getSpecialInspectionDetail(batchId)
                batch = r.body
            } catch (e: Exception) {
                // without the remote batch the list stays read-only
            }
        }
        batch?.run {
            // Submit stays enabled only for a batch the user may operate on and that is not
            // finished; a missing batch gets the same disabled state below.
            if (hasOperationPermission() && finish != true) {
                // Here finish is false or null, so null sets batchFinish to true and false leaves
                // it false.
                batchFinish = finish ?: true
                contentBinding.submitTv.setBackgroundResource(R.drawable.shape_r22_0d9869)
            } else {
                isFirstLoad = false
                contentBinding.submitTv.run {
                    isEnabled = false
                    setBackgroundResource(R.drawable.shape_r22_black1)
                }
            }
        } ?: kotlin.run {
            isFirstLoad = false
            contentBinding.submitTv.run {
                isEnabled = false
                setBackgroundResource(R.drawable.shape_r22_black1)
            }
        }
        contentBinding.run {
            listRv.let {
                it.layoutManager = LinearLayoutManager(this@PatrolCheckListActivity)
                // isFirstLoad is passed when the adapter is built, so this must come after the
                // checks above have set it.
                adapter = PatrolCheckAdapter(this@PatrolCheckListActivity, items, isFirstLoad).apply {
                    setOnItemClickListener(CheckItemListener(this@PatrolCheckListActivity))
                }
                it.adapter = adapter
            }
        }
    }

    companion object Launcher {
        @JvmStatic
        fun start4(
            context: Activity,
            batchId: String,
            templateId: String,
            isSingleTemplate: Boolean = true,
            requestCode: Int = 100
        ) {
            // The result comes back to the caller under requestCode, which is 100 unless given.
            Intent(context, PatrolCheckListActivity::class.java).apply {
                putExtra("batchId", batchId)
                putExtra("templateId", templateId)
                putExtra("isSingleTemplate", isSingleTemplate)
                context.startActivityForResult(this, requestCode)
            }
        }
    }
}
