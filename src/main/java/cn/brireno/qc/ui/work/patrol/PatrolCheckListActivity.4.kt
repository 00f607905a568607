package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import app.binding.PatrolCheckListBinding
import app.data.DataManager
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import cn.brireno.qc.net.data.patrol.PatrolAction
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {
    private lateinit var batchId: String
    private lateinit var templateId: String
    private var mTreeAdapter: PatrolCheckAdapter? = null
    private var template: PatrolTemplate? = null
    private var singleTemplate: Boolean = false

    private var mRemoteCheckItems: List<PatrolCheckItem>? = null
    private var isUploading = false

    private var currentIndex: Int = 0

    //模板是否已经完成
    private var templateFinish = false

    //批次是否已经完成
    private var batchFinish = false

    /**
     * 所有检查项
     */
    private val items: MutableList<PatrolCheckItem> = arrayListOf()

    private var hasOperationPermission: Boolean = true

    //标记当前所有标准动作是否已完成
    private var dirty: Boolean = true

    /**
     * 检查标准动作录入情况
     */
    private fun checkAction() {
        // The standard-action check only applies in single-template mode. Otherwise `dirty` keeps
        // its current value, which starts as true, so submission is never blocked by this gate.
        if (!singleTemplate) {
            return
        }
        launch {
            try {
                val batchItem =
                    withContext(Dispatchers.IO) {
                        DatabaseProvider.getDatabase(baseContext).patrolBatchDao().findById(batchId)
                    }
                // Only batches whose method is "1" need standard actions. If the batch record is
                // missing, the check still runs.
                if (batchItem != null && batchItem.method != "1") return@launch
                contentBinding.tvNormPatrolTemplateAll.visibility = View.VISIBLE
                val manager = DataManager.getInstance(baseContext)
                val result = manager.findSpecialInspectionAction(batchId)
                try {
                    // `dirty` and the icon change only on a "0000" response. Other codes and any
                    // exception leave both as they were.
                    if (result.code == "0000") {
                        if (result.body != null) {
                            val template = result.body as PatrolAction?
                            if (template != null && template.isValid) {
                                // A valid action set clears the warning icon and lets submission
                                // pass the action gate.
                                dirty = true
                                contentBinding.tvNormPatrolTemplateAll
                                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                                return@launch
                            }
                        }
                        // A null body and an invalid action set both count as incomplete. Either
                        // one shows the warning icon and blocks submission.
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

    /**
     * The gates run in order: network, local drafts, standard actions, then user confirmation. A
     * failing gate shows its message and stops, so `submitScore` is reached only after all of them
     * pass and the user confirms.
     */
    private fun checkFinishEnable() {
        launch {
            if (!AppUtils.isNetworkConnected(this@PatrolCheckListActivity)) {
                toast("当前网络环境不可用，请检查后重试！")
                return@launch
            }

            val draftMeasureCount = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(baseContext).measureApi()
                // When there is no user id, the draft counts are queried with an empty string.
                dao.countDraftMeasures(SPHelper.getSP().userId ?: "", batchId, templateId)
            }
            val draftProblemCount = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao()
                dao.countDraftProblems(SPHelper.getSP().userId ?: "", batchId, templateId)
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
            builder.setOnRightAction(object : View.OnClickListener {
                override fun onClick(v: View) {
                    submitScore()
                }
            })
            builder.create().show()
        }
    }

    /**
     * Any broadcast delivered to this receiver refreshes the view.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            L.i("--------- updateView----------")
            updateView()
        }
    }


    companion object Launcher {
        fun start4(
            context: Activity,
            batchId: String,
            templateId: String,
            isSingleTemplate: Boolean = true,
            requestCode: Int = 100
        ) {
            // The result comes back to the caller's `onActivityResult` under `requestCode`, which
            // is 100 by default.
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", isSingleTemplate)
            context.startActivityForResult(intent, requestCode)
        }

    }


}
