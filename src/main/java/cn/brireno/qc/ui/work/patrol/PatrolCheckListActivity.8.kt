package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.Intent
import analysis.DatabaseProvider
import app.binding.PatrolCheckListBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.DataConvertUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolTemplateScore
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import scoring.ScoreMethod
import java.util.ArrayList

class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {

    companion object {
        /**
         * The result comes back through onActivityResult with requestCode, which is 100 by
         * default. The extra keys must match the names this activity reads them by.
         */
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
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var batchId: String
    private lateinit var templateId: String

    private lateinit var adapter: PatrolCheckAdapter
    private var template: PatrolTemplate? = null
    private var singleTemplate: Boolean = false
    private var checkItems: List<PatrolCheckItem>? = null
    private var isUploading = false
    private var currentIndex = 0
    private var doneCount = 0
    private var hasChanges = false
    private var isModified = false
    private val showItems = ArrayList<PatrolCheckItem>()
    private var firstLoad = true

    private suspend fun doProblem(problemDetailId: Long, json: String) {
        try {
            val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val body = json.toRequestBody(mediaType)
            val response = DataManager.getInstance(baseContext).doSpecialInspectionProblem(body)
            // Both response codes count as success here, and either one clears the local copies
            // below. Any other code, or an exception, leaves the local rows and progress as they
            // were.
            if (response.code == "0000" || response.code == "1011") {
                withContext(Dispatchers.IO) { // 在后台线程执行
                    val database = DatabaseProvider.getDatabase(baseContext)
                    database.patrolProblemDetailDao.invalidate(problemDetailId)
                    // The parent problem id is read from the detail row, so this lookup must stay
                    // after the detail is found by its local id and before the parent is
                    // invalidated.
                    val problem =
                        database.patrolProblemDetailDao.findByLocalId(problemDetailId)
                    database.patrolProblemDao.invalidate(problem.problemId)
                }
                updateProgress()
            }
        } catch (e: Exception) {
        }
    }

    private suspend fun getProblemCount(checkItemId: String): Int {
        val database = DatabaseProvider.getDatabase(baseContext)
        val userId = SPHelper.getSP().getUserId() ?: ""
        return database.patrolProblemDetailDao.countProblems(
            userId,
            batchId,
            checkItemId
        )
    }

    // 获取检查路径
    private suspend fun getPathName(checkItemId: String): String {

        val result = withContext(Dispatchers.IO) {
            val database = DatabaseProvider.getDatabase(baseContext)
            database.patrolCheckItemDao.findCheckItem(templateId, checkItemId)
        }
        var pathName = result?.name
        var parentName: String? = null
        // Walks up the parents until parentId is null or "0", one database lookup per level. For
        // example, parent "A" and child "B" give "A - B". If either name is empty, only the item's
        // own name is used, and an unknown item gives "".
        if (result?.parentId != null && result.parentId != "0") {
            parentName = getPathName(result.parentId.toString())
        }
        if (!pathName.isNullOrEmpty() && !parentName.isNullOrEmpty()) {
            pathName = StringBuilder().append(parentName).append(" - ").append(pathName).toString()
        }

        return pathName ?: ""
    }

    private suspend fun getTemplateScore() {
        try {
            // When offline, the score and submit button keep whatever state they already had.
            if (!AppUtils.isNetworkConnected(baseContext)) return
            val inspectionBatch = withContext(Dispatchers.IO) {
                val database = DatabaseProvider.getDatabase(baseContext)
                database.patrolBatchDao.findBatch(batchId)
            }
            val inspectionTemplate =
                DatabaseProvider.getDatabase(baseContext).patrolTemplateDao.findTemplate(templateId)

            val response = DataManager.getInstance(baseContext).getSpecialInspectionScores(batchId, templateId)
            if (response.code == "0000") {
                val scores: List<PatrolTemplateScore>? = response.body
                // Only the first score entry is used.
                if (scores != null && scores.size > 0) {
                    val score = scores[0].score
                    if (score != null) {
                        // Award-deduct templates show the raw score. Other templates treat the
                        // score as a fraction, so 0.85 is shown as 85 with a percent sign.
                        if (inspectionTemplate?.type == ScoreMethod.awardDeduct.name) {
                            contentBinding.tvShowPatrolTemplate.text =
                                DataConvertUtil.formatDouble4(score).toString()
                        } else {
                            contentBinding.tvShowPatrolTemplate.text =
                                DataConvertUtil.formatDouble4(score * 100) + "%"
                        }
                    }
                    // Submitting is blocked when the batch is finished, the batch is not stored
                    // locally, or the user lacks operation permission.
                    if (scores[0].finish == true || inspectionBatch == null || !inspectionBatch.hasOperationPermission()) {
                        hasChanges = true
                        contentBinding.submitTv.isEnabled = false // 禁用按钮
                        contentBinding.submitTv.setBackgroundResource(R.drawable.shape_r22_black1)
                    } else {
                        contentBinding.submitTv.isEnabled = true
                        contentBinding.submitTv.setBackgroundResource(R.drawable.shape_r22_0d9869)
                    }
                }
            }
        } catch (e: java.lang.Exception) {

        }
    }


    /**
     * True when at least one local measure record exists for this user, batch, template and check
     * item.
     */
    private suspend fun hasLocalData(checkItemId: String): Boolean {
        val userId = SPHelper.getSP().getUserId() ?: ""
        return DatabaseProvider.getDatabase(baseContext).measureApi.getLocalCount(
            userId,
            batchId,
            templateId,
            checkItemId
        ) > 0

    }


}
