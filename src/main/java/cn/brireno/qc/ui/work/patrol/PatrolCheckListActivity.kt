/*
 * Lists the check items of one patrol batch and template, loads their scores and problem counts,
 * and moves offline-recorded data to the server. init reads the batch and template ids, then runs
 * checkPermission, queryData and getTemplateScore in order in one coroutine. updateView is the
 * common refresh path: it syncs problems, reloads the template score and the item scores, redraws
 * the list and recounts pending records. A pull-to-refresh uploads pending measure data, then
 * problems, then handling records; each accepted record is deleted locally and advances the shared
 * progress counter. Submitting is allowed only when no drafts remain and the standard actions are
 * complete.
 */
package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PatrolCheckListBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.DataConvertUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolAction
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.net.data.patrol.PatrolTemplateScore
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import cn.brireno.qc.ui.work.patrol.issue.PatrolProblemListActivity
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.patrol.PatrolBatch
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolMeasureData
import com.brireno.librarydb.bean.patrol.PatrolModifyBean
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.google.gson.Gson
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import patrol.filter.ResetConfirmDialog
import scoring.ScoreMethod

/***
 *  title: 巡检检查项(具体查验每一项的情况)
 * 分数剩余分数  剩余检查项全不扣分  剩余检查项全扣分
 * 1. 分数 = (分总 - 不合格扣分) / 分总 * 100
 * 2. 入参: 模板ID
 *        批次ID
 * 3. 只允许对该巡检员分配到的模板进行巡检
 */
open class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {
    /**
     * Both launchers put the same three extras and start the screen for a result, so the caller
     * learns through the request code (100 by default) when scoreFinish ends with RESULT_OK.
     */
    companion object Launcher {
        /**
         * 选择检查项
         */
        @JvmStatic
        fun start4(
            context: Activity,
            batchId: String,
            templateId:String,
            singleTemplate: Boolean = true,
            requestCode:Int = 100
        ) {
            // Same extras as start; only the parameter name for the single-template flag differs.
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", singleTemplate)
            context.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(context: Activity, batchId: String, templateId: String, isSingleTemplate: Boolean = true, requestCode: Int = 100) {
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", isSingleTemplate)
            context.startActivityForResult(intent, requestCode)
        }
    }
    /**
     * 模板ID
     */
    lateinit var templateId: String
    /**
     * 批次ID
     */
    lateinit var batchId: String

    /**
     * Created in checkPermission over the shared items list, so it stays null until that call has
     * run and every earlier notify through it does nothing.
     */
    internal var adapter: PatrolCheckAdapter? = null

    /**
     * 模板数据
     */
    internal var template: PatrolTemplate? = null

    /**
     * 是否为单个模板检查
     */
    private var singleTemplate : Boolean = false //是否是单模板

    /**
     * 模板中的检查项
     */
    internal var checkItems: List<PatrolCheckItem>? = null
    /**
     * Guards uploadPendingData so a second pull-to-refresh during an upload pass does not start
     * another pass; it is cleared in that pass's finally block.
     */
    private var isUploading = false
    private var checkIndex: Int = 0
    /**
     * Total of pending measure records, problems and handling records counted by initTipsView; it
     * becomes the progress bar maximum, for example 3 + 1 + 2 gives 6.
     */
    private var currentIndex = 0
    /**
     * Reset to 0 at the start of each upload pass and raised by one in updateProgress for every
     * record the server accepts.
     */
    private var doneCount = 0
    /**
     * Set by getTemplateScore once it has disabled the submit button for a finished template or a
     * missing or unauthorised batch.
     */
    internal var hasChanges = false
    private var isModified = false
    /**
     * 当前批次完成检查
     */
    internal var batchFinish = false //当前批次是否已经完结

    //模板是否已经完成
    private var templateFinish = false

    /**
     * 所有检查项
     */
    internal val items = ArrayList<PatrolCheckItem>()

    /**
     * Passed to PatrolCheckAdapter when the adapter is built; checkPermission sets it to false
     * whenever the batch is read-only or cannot be found.
     */
    internal var isFirstLoad = true

    private var hasOperationPermission: Boolean = true

    //标记当前所有标准动作是否已完成
    private var dirty = true
    private var currentState: Int = 0
    private var currentProgress: Int = 0
    private var hasSubmitted: Boolean = false



    /**
     * Removes the local handling record by id; not called from the network reDispatch overload,
     * which deletes the row itself.
     */
    private suspend fun reDispatch(checkId: Long) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.checkItemDao().deleteById(checkId)

        }



    /**
     * Called on the IO dispatcher by the network reHandleProblem overload after the server accepts
     * the upload.
     */
    private suspend fun reHandleProblem(checkId: Long) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.checkItemDao().deleteById(checkId)
        }



    /**
     * Called with the current user id and a check item id, so it clears that user's stored measure
     * data for this batch, template and item.
     */
    private suspend fun resetDataSave(problemName: String, problemId: String) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.measureApi().deleteMeasureData(problemName, batchId, templateId, problemId)
            }




    /**
     * Runs on IO from resetDataCoroutine after the server has accepted the reset. The third flag
     * decides whether the local measure data is dropped and the fourth whether problems are
     * cleared.
     */
    private suspend fun resetDataProblems(problemName: String, problemId: String, notDelProblem: Boolean, clearProblems: Boolean) {
                val db = DatabaseProvider.getDatabase(baseContext)
                if (notDelProblem) {
                    db.measureApi().deleteMeasureData(problemName, batchId, templateId, problemId)
                }
                // Remove every problem of this item together with its handling records
                if (clearProblems) {
                    // Each problem's handling records are deleted by the problem id before moving
                    // on, so no handling record stays queued for a deleted problem.
                    db.patrolProblemDetailDao()
                            .getByOwnerBatchTemplateAndItem(problemName, batchId, templateId, problemId)
                            .forEach {
                                db.patrolProblemDetailDao().deleteById(it.id)
                                db.checkItemDao().deleteByProblemId(it.id)
                            }
                }
            }

    private suspend fun resetDataFailureToast() {
        toast("操作失败")
    }

    private suspend fun resetDataDismiss() {
        dismissLoadingDialog()
    }




    /**重置打分结果*/
    private suspend fun resetDataCoroutine(
        isChecked: Boolean,
        curCheckItem: PatrolCheckItem,
        isChecked2: Boolean
    ) {

        // Local copy, because the first branch may turn a score reset into a problem-only reset
        // before the request is built.
        var isChecked = isChecked
        try {
            showLoadingDialog()
            //未打分的点位重置分数，并且没有问题展示出来不能重置分数
            if (isChecked && curCheckItem.score == null) {
                // An item without a server score has nothing to reset remotely, so the request
                // goes out with resetScore false. For example, choosing both options on an
                // unscored item sends resetScore=false and resetProblem=true.
                isChecked = false
                if (curCheckItem.hasLocalData) {
                    val userId = SPHelper.getSP().getUserId() ?: ""
                    withContext(Dispatchers.IO) {
                        resetDataSave(userId, curCheckItem.id)
                    }
                }
                // With only a score reset asked for, the local clean-up is the whole job and the
                // server is never called.
                if (!isChecked2) {
                    toast("操作成功")
                    updateView()
                    return
                }
            }

            // The server is told about the reset first; local rows are deleted only after it
            // accepts, so a rejected reset leaves local data untouched.
            val jsonObject = JSONObject()


            jsonObject.put("batchId", batchId)
            jsonObject.put("templateId", templateId)
            jsonObject.put("checkItemId", curCheckItem.id)
            jsonObject.put("resetScore", isChecked)
            jsonObject.put("resetProblem", isChecked2)

            val requestBody =
                jsonObject.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val fetchModel =
                DataManager.getInstance(baseContext).resetSpecialInspectionData(requestBody)
            // Unlike the upload calls, only "0000" counts as success here; any other code shows
            // the server message and skips the local clean-up.
            if (fetchModel.code != "0000") {
                toast(fetchModel.message.toString())
                return
            }

            // isChecked may already be false here, so measure data removed in the first branch is
            // not deleted a second time.
            val userId = SPHelper.getSP().getUserId() ?: ""
            withContext(Dispatchers.IO) {
                resetDataProblems(
                    userId,
                    curCheckItem.id,
                    isChecked,
                    isChecked2
                )
            }

            toast("操作成功")

            updateView()

        } catch (e: Exception) {
            // Any exception, whether from the request or from the database, ends in the same
            // failure toast; the finally block still hides the loading dialog.
            withContext(Dispatchers.Main) { resetDataFailureToast() }
        } finally {
            withContext(Dispatchers.Main) { resetDataDismiss() }
        }


    }

    /**
     * Local half of doProblem: drops the uploaded handling record from the queue.
     */
    private suspend fun doProblem(id: Long) {

        DatabaseProvider.getDatabase(baseContext).checkItemDao().deleteById(id)
    }

    private suspend fun unNormalShutdown(id: Long) {

        DatabaseProvider.getDatabase(baseContext).checkItemDao().deleteById(id)
    }

    /**显示重置提示框*/
    private suspend fun showRestScoreDialog(curCheckItem: PatrolCheckItem) {
        // Builds a readable path such as "Parent - Child" so the dialog names the item being
        // reset.
        val pathName = getPathName(curCheckItem.id)

        val filterDialog = ResetConfirmDialog(this, pathName)
        filterDialog.setFilterDialog(ResetScoreDialogListener(curCheckItem))
        filterDialog.show()

    }

    /**
     * Receives the two choices from ResetConfirmDialog; from resetDataCoroutine's parameters, the
     * first asks for a score reset and the second for a problem reset.
     */
    private inner class ResetScoreDialogListener(private val curCheckItem: PatrolCheckItem) :
        ResetConfirmDialog.ResetListener {
        override fun onConfirm(isChecked: Boolean, isChecked2: Boolean) {
            //未打分的点位重置分数，并且没有问题展示出来不能重置分数
            if (curCheckItem.score == null && !curCheckItem.hasLocalData && isChecked) {
                // Blocks only the case of a score-only reset on an item with no score and no local
                // data; adding the problem option lets the request proceed.
                if (!isChecked2) {
                    toast("当前检查项未打分，不能重置分数")
                    return
                }
            }
            // Starts resetDataCoroutine in a new coroutine, so this callback returns before the
            // reset finishes.
            setItemChecked(curCheckItem, isChecked, isChecked2)
        }

    }

    /**
     * Bridges adapter events to the activity: a tap opens the item's checks and a long press may
     * open the reset dialog.
     */
    private inner class CheckItemListener : PatrolCheckAdapter.OnItemClickListener {

        override fun onItemAction(position: Int, entity: PatrolCheckItem, checkedId: Int) {
            startItemCheck(position, entity, checkedId)
        }

        override fun onItemLongClick(position: Int, entity: PatrolCheckItem) {
            // A long press does nothing on an item that has no score, no local data and a zero
            // count, since there would be nothing to reset.
            if (entity.score != null || entity.hasLocalData || entity.count>0) {
                updateCheckItem(entity)
            }
        }
    }

    /**
     * The dialog is held in a Ref.ObjectRef so the listener can be built before the dialog and
     * still dismiss it once the holder is filled.
     */
    private class CloseDialogClickListener(private val dialog: Ref.ObjectRef<ConfirmDialog?>) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.element?.dismiss()

        }

    }

    private class CancelDialogClickListener(private val dialog: Ref.ObjectRef<ConfirmDialog?>) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.element?.dismiss()
        }
    }

    /**数据上传后更新UI **/
    private fun uploadPendingData() {
        // Without a network there is no point trying; the pending rows stay in the database for
        // the next pull.
        if (isUploading || !AppUtils.isNetworkConnected(baseContext)) return
        isUploading = true
        // Progress restarts at 0 for every pass; initTipsView sets the maximum from the current
        // pending counts.
        doneCount = 0
        contentBinding.progressBar.visibility = View.VISIBLE
        launch {
            try {
                /**上传记录的巡场数据**/
                val userId = SPHelper.sp.userId ?: ""
                // Measure data goes first, then problems, then handling records; an exception
                // thrown out of any step skips the steps after it for this pass.
                val datas = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).measureApi().getPendingMeasureData(userId, batchId)
                }
                if (!datas.isNullOrEmpty()) {
                    val message = uploadMeasureValue(datas)
                    if (!message.isNullOrEmpty()) {
                        toast(message)
                    }
                }
                /**上传异常**/
                val problems = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().getPendingByOwnerAndBatch(userId, batchId)
                }
                uploadProblem(problems)
                /**上传处置**/
                val modifies = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).checkItemDao().getPendingModifies(userId, batchId)
                }
                // Records still pending after a failure are picked up again on the next pull,
                // because only accepted rows are deleted.
                uploadModify(modifies)
            } catch (e: Exception) {
                // 上传失败时中断本次上传
            } finally {
                // Runs on success and failure alike, so the guard is always released and the
                // screen refreshes with the new pending count.
                isUploading = false
                contentBinding.progressBar.visibility = View.GONE
                updateView()
            }
        }
    }


    /**
     * 检查标准动作录入情况
     */
    private fun checkAction() {
        // Standard actions apply only to the single-template flow; in the other mode dirty keeps
        // its initial true and never blocks submission.
        if (!singleTemplate) {
            return
        }
        launch {
            try {
                val batchItem =
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext).patrolBatchDao().getById(batchId)
                    }
                // A batch found locally whose method is not "1" has no standard actions; a batch
                // that is not found locally still goes on to the server check.
                if (batchItem != null && batchItem.method != "1") return@launch
                contentBinding.tvNormPatrolTemplateAll.visibility = View.VISIBLE
                val manager = DataManager.getInstance(baseContext)
                // When this call throws, the outer catch leaves dirty and the icon as they were.
                val result = manager.findSpecialInspectionAction(batchId)
                try {
                    if (result.code == "0000") {
                        if (result.body != null) {
                            val template = result.body as PatrolAction?
                            if (template != null && template.isValid()) {
                                // dirty true means the actions are complete, which is the state
                                // checkFinishEnable requires before allowing submission.
                                dirty = true
                                contentBinding.tvNormPatrolTemplateAll
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                                return@launch
                            }
                        }
                        // Reached for a "0000" reply whose body is missing or not valid; any other
                        // code changes nothing.
                        dirty = false
                        contentBinding.tvNormPatrolTemplateAll
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.mipmap.patrol_template_warn, 0, 0, 0
                            )
                    }
                } catch (ignore: Exception) {
                }
            } catch (ignore: Exception) {
            }
        }
    }

    private fun checkFinishEnable() {
        launch {
            // Submission needs the server, so it is refused up front without a network instead of
            // failing later in scoreFinish.
            if (!AppUtils.isNetworkConnected(this@PatrolCheckListActivity)) {
                toast("当前网络环境不可用，请检查后重试！")
                return@launch
            }

            // Counts only this template's pending measure rows of type 0; rows of other types or
            // templates do not block submission.
            val draftMeasureCount = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(baseContext).measureApi()
                dao.getPendingMeasureData(SPHelper.getSP().userId ?: "", batchId).count { it.templateId == templateId && it.type == 0 }
            }
            // Any active problem still stored for this template counts as a draft and blocks
            // submission.
            val draftProblemCount = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                dao.countActiveByOwnerBatchAndTemplate(SPHelper.getSP().userId ?: "", batchId, templateId)
            }

            // 检查草稿
            if (draftMeasureCount > 0 || draftProblemCount > 0) {
                val builder = ConfirmDialog.ConfirmDialogBuilder(this@PatrolCheckListActivity)
                builder.setTitle("提示")
                builder.setSubTitle("有暂存数据，请先填写完整后再提交")
                builder.setConfirmLabel("确认")
                builder.create().show()
                return@launch
            }

            // 检查动作
            if (!dirty) {
                val builder = ConfirmDialog.ConfirmDialogBuilder(this@PatrolCheckListActivity)
                builder.setTitle("提示")
                builder.setSubTitle("您还有标准动作未录入完整，不允许提交，请点击标准动作，拍照录入标准动作")
                builder.setConfirmLabel("确认")
                builder.create().show()
                return@launch
            }

            // 所有检查完成，显示提交确认
            val builder = ConfirmDialog.ConfirmDialogBuilder(this@PatrolCheckListActivity)
            builder.setTitle("提示")
            builder.setSubTitle("请确保所有检查人已上传数据，提交后不可修改，是否确认提交?")
            builder.setCancelLabel("取消")
            builder.setConfirmLabel("确认")
            // Only the confirm button submits; the cancel button just closes the dialog, and
            // nothing is sent until it is pressed.
            builder.setOnRightAction(object : View.OnClickListener {
                override fun onClick(v: View) {
                    scoreFinish()
                }
            })
            builder.create().show()
        }
    }


    // Counts the offline records still waiting for upload and shows the pull-to-upload tip.
    @SuppressLint("SetTextI18n")
    private fun initTipsView() {
        // The tip and the progress bar belong to the single-template layout, so nothing is counted
        // in the other mode.
        if (!singleTemplate) return
        launch {
            val userId = SPHelper.getSP().userId ?: ""
            val measureDataCount = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).measureApi()
                    .getPendingMeasureData(userId, batchId).size
            }
            val problemCount = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                    .countPendingByOwnerAndBatch(userId, batchId)
            }
            val problemOperationCount = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).checkItemDao()
                    .getPendingModifies(userId, batchId).size
            }
            // For example 2 measure records, 0 problems and 1 handling record give 3, which shows
            // the tip and makes the bar's maximum 3.
            currentIndex = measureDataCount + problemCount + problemOperationCount
            contentBinding.pendingCountTv.text = "您有离线数据待上传，下拉可上传"
            when (currentIndex > 0) {
                true -> contentBinding.pendingCountTv.visibility = View.VISIBLE
                false -> contentBinding.pendingCountTv.visibility = View.GONE
            }
            contentBinding.progressBar.progress = 0
            contentBinding.progressBar.max = currentIndex
        }
    }

    private fun startItemCheck(position: Int, item: PatrolCheckItem, level: Int) {
        launch {
            queryChildren(item, position, level)
        }
    }

    /**
     * Either of the two broadcast actions registered below triggers a full updateView, letting
     * other screens ask this list to refresh.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            L.i("--------- updateView----------")
            updateView()
        }
    }

    /**
     * The receiver is registered in init and removed in unInit; the two have to stay paired.
     */
    private fun registerUpdateReceiver() {
        val filter = IntentFilter()
        filter.addAction("cn.brireno.qc.patrol.update")
        filter.addAction("cn.brireno.qc.patrol.question.update")
        registerReceiver(mReceiver, filter)
    }

    // Removes the item and, recursively, all of its children from the list.
    fun removeItemTree(item: PatrolCheckItem) {
        // Removes the node before its children, so the whole subtree leaves the flat list: a
        // parent with two children that each have one child removes five entries.
        items.remove(item)
        // Children are cleared after removal so the same node cannot be walked again if it is
        // passed in a second time.
        if (item.children.isNullOrEmpty().not()) {
            item.children?.forEach { child ->
                removeItemTree(child)
            }
            item.children = null
        }
    }

    private fun setItemChecked(item: PatrolCheckItem, checked: Boolean, notify: Boolean) {
        launch {
            resetDataCoroutine(checked, item, notify)
        }
    }

    /**
     * 完成所有模板检查
     */
    private fun scoreFinish() {
        launch {
            try {
                // The dialog is shown before the request and hidden in finally, so it closes
                // whether the call succeeds, fails or throws.
                showLoadingDialog()
                val resp = DataManager.getInstance(baseContext).finishSpecialInspectionScore(batchId, templateId)
                withContext(Dispatchers.Main) {
                    if (resp.code == "0000") {
                        toast("操作成功")
                        // RESULT_OK lets the screen that started this one know the template was
                        // submitted.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        toast(resp.message.toString())
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    toast("操作失败")
                }
            } finally {
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * 显示模板细则
     */
    private fun showTemplateRuleDialog() {
        // Declared first so the button lambdas can refer to the dialog they belong to; both
        // buttons only dismiss it. A null rule shows an empty message.
        var dialog: ConfirmDialog? = null
        val label = template?.templateRule ?: ""
        dialog = ConfirmDialog.ConfirmDialogBuilder(this)
            .setTitle("提示")
            .setSubTitle(label)
            .setConfirmLabel("知道了")
            .setOnLeftAction { dialog?.dismiss() }
            .setOnRightAction { dialog?.dismiss() }
            .create()
        dialog.show()
    }
    
    /**
     * Opens the reset dialog from a coroutine because building the item's path reads the database.
     */
    internal fun updateCheckItem(item: PatrolCheckItem) {
        launch {
            // A long press offers to reset the item's score and problems.
            showRestScoreDialog(item)
        }
    }

    internal fun updateView() {
        // These steps run one after another in a single coroutine: problems are synced before item
        // counts and scores are reloaded, and the list is notified only after all of them.
        launch {
            updateProblem()
            getTemplateScore()
            updateScore()
            adapter?.notifyDataSetChanged()
            initTipsView()
        }
    }


    /**
     * Works through the queued handling records one at a time. Each record's photos are uploaded
     * first into the JSON object, then the record is sent to the endpoint chosen by its type. A
     * record whose upload is rejected stays queued.
     */
    private suspend fun uploadModify(modifies: List<PatrolModifyBean>?) {
        try {
            L.i("uploadModify:$modifies")
            if (modifies != null) {
                for (modify in modifies) {
                    val json = JSONObject()
                    withContext(Dispatchers.IO) {
                        ModifyImageUploader(
                            json,
                            modify,
                            this@PatrolCheckListActivity
                        )()
                    }
                    // A failed photo keeps the record pending for a later pass.
                    if (modify.type != 2 && json.getJSONArray("imageUrls").length() != (modify.images?.size ?: 0)) continue
                    // Records of type 2 are sent even without a complete photo set; every other
                    // type needs as many uploaded URLs as the record has images.
                    val itemId = modify.id
                    val value = json.toString()
                    // Types other than 2 to 6 match no branch, so such a record is never sent and
                    // stays in the queue.
                    when (modify.type) {
                        2 -> {
                            // 调用常规巡检完成接口
                            reDispatch(itemId, value)
                        }
                        3 -> {
                            // 调用问题处理接口
                            doProblem(itemId, value)
                        }
                        4 -> {
                            // 调用常规巡检不正常关机接口
                            normalShutdown(itemId, value)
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

    /**
     * Each pending problem is sent only when all of its non-blank images uploaded: with 3 images
     * and 2 URLs it is skipped and stays pending.
     */
    private suspend fun uploadProblem(problems: List<PatrolProblemDetail>?) {
        problems?.let {
            try {
                for (problem in problems) {
                    val urls = arrayListOf<String>()
                    withContext(Dispatchers.IO) {
                        uploadProblemImages(problem, urls)
                    }
                    // A failed photo keeps the problem pending for a later pass.
                    if (urls.size != problem.getPendingImages().orEmpty().count { it.isNotBlank() }) continue
                    // The stored problem data is sent with the category forced to QcCategory.ZXXJ
                    // and, when there are photos, the uploaded URLs in place of the local ones.
                    val json = problem.getProblemData()
                    json.put("category", QcCategory.ZXXJ.code)
                    if (urls.isNotEmpty()) {
                        val array = JSONArray()
                        for (url in urls) {
                            array.put(url)
                        }
                        json.put("imageUrls", array)
                    }
                    val body = DataManager.createJsonBody("$json")
                    val r: ResponseModel<*> = withContext(Dispatchers.IO) {
                        uploadProblemResult(
                            problem,
                            body
                        )
                    }
                    // Both accepted codes remove the local problem by keyID, so it is neither
                    // uploaded again nor counted as pending.
                    if (r.code == "0000" || r.code == "1011") {
                        DatabaseProvider.getDatabase(baseContext)
                            .patrolProblemDetailDao().deleteByKeyId(problem.keyID)
                        updateProgress()
                    }
                }
            } catch (e: Exception) {
                // a failed upload stops the remaining uploads silently
            }
        }
    }

    /**
     * Decides whether the list can be edited and creates the adapter; init calls it before
     * queryData, which depends on that adapter.
     */
    suspend fun checkPermission() {
        var batch: PatrolBatch? = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).patrolBatchDao().getById(batchId)
        }
        // The local batch wins; the server is asked only when it is missing and a network is
        // available.
        if (batch == null && AppUtils.isNetworkConnected(baseContext)) {
            try {
                val r = DataManager.getInstance(baseContext).getSpecialInspectionDetail(batchId)
                batch = r.body
            } catch (e: Exception) {
                // without the remote batch the list stays read-only
            }
        }
        // Editing stays enabled only when the batch grants permission and finish is not true; a
        // null finish counts as not finished.
        batch?.run {
            if (hasOperationPermission() && finish != true) {
                batchFinish = finish ?: true
                contentBinding.submitTv.setBackgroundResource(R.drawable.shape_r22_0d9869)
            } else {
                // Read-only batches and missing batches are treated alike: the submit button is
                // disabled and greyed, and the adapter gets false.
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
        // The adapter is built over the items list itself, so queryData's clear and addAll change
        // what it shows without a new adapter.
        contentBinding.run {
            listRv.let {
                it.layoutManager = LinearLayoutManager(this@PatrolCheckListActivity)
                adapter = PatrolCheckAdapter(this@PatrolCheckListActivity, items, isFirstLoad).apply {
                    setOnItemClickListener(CheckItemListener())
                }
                it.adapter = adapter
            }
        }
    }


    /**
     * Sends a problem-handling record; on "0000" or "1011" the queued row is deleted and progress
     * is advanced, otherwise the row stays for the next pass.
     */
    private suspend fun doProblem(problemDetailId: Long, json: String) {
        try {
            val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
            val body = json.toRequestBody(mediaType)
            val response = DataManager.getInstance(baseContext).doSpecialInspectionProblem(body)
            // Only the local row is deleted; the shown items update through the updateView that
            // ends the upload pass.
            if (response.code == "0000" || response.code == "1011") {
                withContext(Dispatchers.IO) { // 在后台线程执行
                    val database = DatabaseProvider.getDatabase(baseContext)
                    // The uploaded handling record is removed from the local queue.
                    database.checkItemDao().deleteById(problemDetailId)
                }
                updateProgress()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Counts by user, batch and check item only; the template id is not part of this query.
     */
    suspend fun getProblemCount(checkItemId: String): Int {
        val database = DatabaseProvider.getDatabase(baseContext)
        val userId = SPHelper.getSP().getUserId() ?: ""
        return database.patrolProblemDetailDao().countByOwnerBatchAndItem(
            userId,
            batchId,
            checkItemId
        )
    }

    // 获取检查路径
    private suspend fun getPathName(checkItemId: String): String {

        // Recurses up the parent chain: an item "Pipe" whose parent "Floor 1" has parentId "0"
        // gives "Floor 1 - Pipe".
        val result = withContext(Dispatchers.IO) {
            val database = DatabaseProvider.getDatabase(baseContext)
            database.patrolCheckItemDao().getCheckItem(templateId, checkItemId)
        }
        var pathName = result?.name
        var parentName: String? = null
        // A parentId of null or "0" ends the recursion at the top of the tree.
        if (result?.parentId != null && result.parentId != "0") {
            parentName = getPathName(result.parentId.toString())
        }
        // When the item or its parent has no name, the parent is dropped and only the item's own
        // name, or "", is returned.
        if (!pathName.isNullOrEmpty() && !parentName.isNullOrEmpty()) {
            pathName = StringBuilder().append(parentName).append(" - ").append(pathName).toString()
        }

        return pathName ?: ""
    }

    /**
     * Offline this returns at once, keeping the last shown score and the current submit button
     * state.
     */
    private suspend fun getTemplateScore() {
        try {
            if (!AppUtils.isNetworkConnected(baseContext)) return
            val inspectionBatch = withContext(Dispatchers.IO) {
                val database = DatabaseProvider.getDatabase(baseContext)
                database.patrolBatchDao().getById(batchId)
            }
            val inspectionTemplate =
                DatabaseProvider.getDatabase(baseContext).patrolTemplateDao().getTemplateById(templateId)

            val response = DataManager.getInstance(baseContext).getSpecialInspectionScores(batchId, templateId)
            if (response.code == "0000") {
                val scores: List<PatrolTemplateScore>? = response.body
                if (scores != null && scores.size > 0) {
                    val score = scores[0].score
                    if (score != null) {
                        // For the awardDeduct method the score is shown as a number; otherwise it
                        // is a ratio shown as a percentage, so 0.85 is formatted as 85.0 with "%"
                        // appended.
                        if (inspectionTemplate?.type == ScoreMethod.awardDeduct.name) {
                            contentBinding.tvShowPatrolTemplate.text =
                                DataConvertUtil.formatDouble4(score).toString()
                        } else {
                            contentBinding.tvShowPatrolTemplate.text =
                                DataConvertUtil.formatDouble4(score * 100) + "%"
                        }
                    }
                    // The server's finish flag, a missing local batch or a batch without
                    // permission each lock the submit button.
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
     * True when the user has a stored measure record for this item with either flag value 0 or 1.
     */
    suspend fun hasLocalData(checkItemId: String): Boolean {
        val userId = SPHelper.getSP().getUserId() ?: ""
        val measureApi = DatabaseProvider.getDatabase(baseContext).measureApi()
        return measureApi.findMeasureData(userId, batchId, templateId, checkItemId, 0) != null ||
            measureApi.findMeasureData(userId, batchId, templateId, checkItemId, 1) != null

    }


    /**
     * Missing extras fall back to empty ids and single-template mode, the same default the
     * launchers use.
     */
    override fun init() {
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        singleTemplate = intent.getBooleanExtra("isSingleTemplate", true)
        registerUpdateReceiver()

        setToolbarTitle("检查项")
        toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.ic_patrol_list)
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        // The toolbar button opens the problem list for the same batch and template.
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
            PatrolProblemListActivity.launch(this, batchId, templateId)
        }

        // In multi-template mode the tool bar is hidden, matching checkAction and initTipsView,
        // which skip their work in that mode.
        if (singleTemplate.not()) {
            contentBinding.toolLt.visibility = View.GONE
        }

        contentBinding.tvNormPatrolTemplateAll.setOnClickListenerWithTrigger {
            val intent = Intent(this, StandardOperationActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            startActivity(intent)
        }

        contentBinding.descTv.setOnClickListenerWithTrigger {
            showTemplateRuleDialog()
        }

        contentBinding.submitTv.setOnClickListenerWithTrigger {
            checkFinishEnable()
        }

        contentBinding.smartRefreshLayout.setEnableLoadMore(false)
        // The refresh indicator is ended after 400 ms while the upload keeps running in its own
        // coroutine and shows its progress on the progress bar.
        contentBinding.smartRefreshLayout.setOnRefreshListener {
            uploadPendingData()
            contentBinding.smartRefreshLayout.finishRefresh(400)
        }

        // Order matters: checkPermission creates the adapter that queryData notifies, and
        // getTemplateScore then sets the final state of the submit button.
        launch {
            checkPermission()
            queryData(templateId)
            getTemplateScore()
        }

        // Runs in its own coroutine, so the pending tip may appear before the list has loaded.
        initTipsView()
    }

    /**
     * Type 4 handling records go here; on an accepted code the queued row is deleted and progress
     * advances, and on any other code or exception it stays queued.
     */
    private suspend fun normalShutdown(recordId: Long, requestBody: String) {
        try {
            val body =
                requestBody.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result =
                DataManager.getInstance(baseContext).normalShutdownSpecialInspection(body)
            // "0000" and "1011" are both accepted as success
            if (result.code != "0000" && result.code != "1011") {
                return
            }

            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(this@PatrolCheckListActivity).checkItemDao()
                    .deleteById(recordId)
            }

            updateProgress()
        } catch (e: Exception) {
        }
    }

    /**
     * Any failure leaves the previous rows in place, since the list is cleared only after
     * queryLocalItems has returned.
     */
    private suspend fun queryData(templateId: String) {
        try {
            // fetch the latest items when online; otherwise fall back to local data
            try {
                // The server result goes only into checkItems; the list itself is filled from
                // queryLocalItems.
                if (AppUtils.isNetworkConnected(this)) {
                    checkItems = DataManager.getInstance(this)
                        .getPatrolCheckItems(batchId, templateId).body
                }
            } catch (e: Exception) {
            }

            // Items are gathered into a separate list on IO so the shared list is changed only on
            // the main thread.
            val loaded = ArrayList<PatrolCheckItem>()
            withContext(Dispatchers.IO) {
                queryLocalItems(templateId, loaded)
            }
            // The list is replaced rather than appended, so repeated queries never duplicate
            // rows, and on the main thread that the adapter reads it from.
            items.clear()
            items.addAll(loaded)

            // The toolbar title changes to the template name only when template is set; otherwise
            // the title set in init remains.
            template?.let {
                setToolbarTitle(it.name)
            }
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Type 2 records are sent here; the same accepted codes as the other handling uploads delete
     * the row and advance progress.
     */
    private suspend fun reDispatch(recordId: Long, requestBody: String) {
        try {
            val body =
                requestBody.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result =
                DataManager.getInstance(baseContext).reDispatchSpecialInspection(body)
            // "0000" and "1011" are both accepted as success
            if (result.code != "0000" && result.code != "1011") {
                return
            }

            withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(this@PatrolCheckListActivity).checkItemDao()
                    .deleteById(recordId)
            }

            updateProgress()
        } catch (e: Exception) {
        }
    }


    /**
     * Type 5 records go here; the local delete is delegated to the one-argument overload on the IO
     * dispatcher.
     */
    suspend fun reHandleProblem(problemId: Long, json: String) {
        try {
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result = DataManager.getInstance(baseContext).reHandleSpecialInspectionProblem(body)
            if (result.code == "0000" || result.code == "1011") {
                withContext(Dispatchers.IO) {
                    reHandleProblem(problemId)
                }
                updateProgress()
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK recounts the pending records; other results do not
        // refresh this screen.
        if (requestCode == 1000 && RESULT_OK == resultCode) {
            initTipsView()
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen, so coming back from the standard-action screen
        // refreshes dirty and the warning icon.
        checkAction()
    }

    /**
     * Type 6 records go here; as with the others, only an accepted code removes the queued row.
     */
    suspend fun unNormalShutdown(problemId: Long, json: String) {
        try {
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result =
                DataManager.getInstance(baseContext).unNormalShutdownSpecialInspection(body)
            if (result.code == "0000" || result.code == "1011") {
                withContext(Dispatchers.IO) {
                    unNormalShutdown(problemId)
                }
                updateProgress()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, so the call is wrapped to let
     * teardown reach super.unInit.
     */
    override fun unInit() {
        try {
            unregisterReceiver(mReceiver)
        } catch (e: Exception) {
        }
        super.unInit()
    }


    suspend fun updateProblem() {
        val userId = SPHelper.getSP().userId ?: ""
        // The newest local lastUpdateTime, or 0 when no problem is stored, asks the server only
        // for changes since then, in one page of up to 500 records.
        if (AppUtils.isNetworkConnected(baseContext)) {
            //拉取问题数据
            val lastTime = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                    .getLatestByOwnerAndBatch(userId, batchId)?.lastUpdateTime ?: 0L
            }
            try {
                val params = HashMap<String, Any>()
                val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                params["stageCode"] = stageCode
                params["lastUpdateTime"] = lastTime
                params["batchId"] = batchId
                params["current"] = 1
                params["size"] = 500
                val result = DataManager.getInstance(baseContext)
                    .syncSpecialInspectionByStage(params)
                val records = result.body?.records
                // The fetched records, which may be null, go to UpdateProblemWork on the IO
                // dispatcher together with the user id.
                withContext(Dispatchers.IO) {
                    UpdateProblemWork(this@PatrolCheckListActivity, records, userId)()
                }
            } catch (e: Exception) {
            }
        }
        // Runs online or offline, after any sync, so ItemCountLoader always sees the latest local
        // problems.
        withContext(Dispatchers.IO) {
            ItemCountLoader(this@PatrolCheckListActivity)()
        }
    }

    /**
     * Switches to the main thread because upload code calls it from coroutines whose dispatcher
     * may vary and it touches the progress bar.
     */
    suspend fun updateProgress() {
        withContext(Dispatchers.Main) {
            doneCount++
            contentBinding.progressBar.progress = doneCount
        }
    }


    /**
     * 有网络时从服务端刷新检查项评分
     */
    private suspend fun updateScore() {
        // Offline the server step is skipped and ItemScoreUpdater works with whatever checkItems
        // already holds.
        try {
            if (AppUtils.isNetworkConnected(this)) {
                val result = DataManager.getInstance(this).getSpecialInspectionHomePage(batchId, templateId)
                checkItems = result.body
            }
            withContext(Dispatchers.IO) {
                ItemScoreUpdater(this@PatrolCheckListActivity)()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 上传评分数据
     * @param list 评分数据
     */
    private suspend fun uploadMeasureValue(list: List<PatrolMeasureData>?): String? {
        // Holds the most recent failure text, which uploadPendingData shows as a single toast;
        // later failures overwrite earlier ones.
        var message: String? = null
        if (list == null) {
            return message
        }
        for (measureData in list) {
            // A record whose options fail to parse is skipped and left in the database.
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
                    // imgUrls is a comma-separated list: "a.jpg,b.jpg" gives two uploads, and
                    // their returned addresses are joined back with commas in the same order.
                    urls = score.imgUrls!!.split(",")
                    val newUrls: MutableList<String> = ArrayList()
                    // Set when any single image upload fails, so a record with a partial photo set
                    // is never submitted.
                    var imageFailed = false
                    withContext(Dispatchers.IO) {
                        // 先上传图片，再用上传后的地址替换
                        for (url in urls) {
                            try {
                                // A failed image keeps the record from being submitted, so it
                                // stays pending with its local paths for a later pass.
                                val newUrl = DataManager.getInstance(baseContext).uploadImage(url)
                                // uploadImage gives "" for a failed upload rather than throwing.
                                if (newUrl.isEmpty()) imageFailed = true
                                newUrls.add(newUrl)
                            } catch (e: Exception) {
                                message = e.message
                                imageFailed = true
                            }
                        }
                        // Only the parsed copy is changed; the stored row keeps its local paths
                        // until the record is accepted and deleted.
                        score.imgUrls = newUrls.joinToString(",")
                    }
                    // With a failed image the record is skipped, so the next pass retries every
                    // image of it.
                    if (imageFailed) continue
                } catch (e: Exception) {
                    continue
                }
            }
            val body: RequestBody
            try {
                val json = Gson().toJson(score)
                body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                // The rewritten score is sent as JSON; on "0000" or "1011" progress advances and
                // the local row is deleted, otherwise the server message is kept.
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
                continue
            }
        }
        // Null when every record went through or only silent failures occurred, such as parse
        // errors or exceptions during submission.
        return message
    }

    /**
     * Inflates the screen's view binding, which contentBinding uses throughout the activity.
     */
    override fun getContentViewBinding(): PatrolCheckListBinding {
        return PatrolCheckListBinding.inflate(layoutInflater)
    }
}
