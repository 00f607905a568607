package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.binding.PatrolCheckListBinding
import app.data.DataManager
import database.AppDatabase
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {

    lateinit var batchId: String
    lateinit var templateId: String
    lateinit var adapter: PatrolCheckAdapter
    lateinit var template: PatrolTemplate
    private var singleTemplate = false //是否是单模板
    lateinit var checkItems: List<PatrolCheckItem>

    private var currentIndex = 0
    private var doneCount = 0
    var hasChanges = false
    var batchFinish = false //当前批次是否已经完结
    val items = mutableListOf<PatrolCheckItem>()

    private var dirty = true

    companion object {
        fun start4(
            context: Activity,
            batchId: String,
            templateId: String,
            isSingleTemplate: Boolean = true,
            requestCode: Int = 100
        ) {
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", isSingleTemplate)
            // The result returns through the caller's onActivityResult with requestCode, which
            // defaults to 100.
            context.startActivityForResult(intent, requestCode)
        }
    }

    suspend fun reHandleProblem(problemId: Long, json: String) {
        try {
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result = DataManager.getInstance(baseContext).reHandleSpecialInspectionProblem(body)
            // Both "0000" and "1011" count as success; any other code, or any exception, leaves
            // the local record and progress unchanged with no error shown.
            if (result.code == "0000" || result.code == "1011") {
                // The local update runs on IO and finishes before progress is bumped, so the bar
                // never counts a problem the database has not recorded.
                withContext(Dispatchers.IO) {
                    reHandleProblemCoroutine(this@PatrolCheckListActivity, problemId)
                }
                updateProgress()
            }
        } catch (e: Exception) {
        }
    }

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            L.i("--------- updateView----------")
            updateView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK refreshes the tips.
        if (requestCode == 1000 && RESULT_OK == resultCode) {
            initTipsView()
        }
    }


    override fun onStart() {
        super.onStart()
        checkAction()
    }

    suspend fun unNormalShutdown(problemId: Long, json: String) {
        try {
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result =
                DataManager.getInstance(baseContext).unNormalShutdownSpecialInspection(body)
            if (result.code == "0000" || result.code == "1011") {
                withContext(Dispatchers.IO) {
                    unNormalShutdownCoroutine(this@PatrolCheckListActivity, problemId)
                }
                updateProgress()
            }
        } catch (e: Exception) {
        }
    }

    override fun unInit() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is ignored here.
        try {
            unregisterReceiver(mReceiver)
        } catch (e: Exception) {
        }
        super.unInit()
    }


    suspend fun updateProblem() {
        val userId = SPHelper.getSP().userId ?: ""
        if (AppUtils.isNetworkConnected(baseContext)) {
            //拉取问题数据
            val lastTime = withContext(Dispatchers.IO) {
                // With no stored detail, lastTime is 0L, which asks the server for every record of
                // the batch.
                AppDatabase.getDatabase(baseContext).patrolProblemDetailDao()
                    .getProblemDetail(userId, batchId)?.lastUpdateTime ?: 0L
            }
            try {
                val params = HashMap<String, Any>()
                val stageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
                params["stageCode"] = stageCode
                params["lastUpdateTime"] = lastTime
                params["batchId"] = batchId
                // Only the first page of up to 500 records is requested per call.
                params["current"] = 1
                params["size"] = 500
                val result = DataManager.getInstance(baseContext)
                    .syncSpecialInspectionByStage(params)
                val records = result.body?.records
                withContext(Dispatchers.IO) {
                    updateProblemWork(this@PatrolCheckListActivity, records, userId)
                }
            } catch (e: Exception) {
            }
        }
        // Runs even when offline or when the sync threw, so counts always reflect the local
        // database.
        withContext(Dispatchers.IO) {
            itemCountLoader(this@PatrolCheckListActivity)
        }
    }

    suspend fun updateProgress() {
        // Each call adds exactly one to the bar, on the main thread, so it can be called from any
        // dispatcher.
        withContext(Dispatchers.Main) {
            doneCount++
            contentBinding.progressBar.progress = doneCount
        }
    }

}
