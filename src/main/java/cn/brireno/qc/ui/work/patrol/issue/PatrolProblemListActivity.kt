package cn.brireno.qc.ui.work.patrol.issue

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureActivity
import cn.brireno.qc.ui.work.patrol.PatrolTemplateMeasureDetailActivity
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PatrolProblemListActivity {

    inner class ProblemAdapter : CommonAdapter.BaseAdapter<PatrolProblemDetail>() {

        override fun convertView(view: View, bean: PatrolProblemDetail, positon: Int) {

            val avatarIv: ImageView = view.findViewById(R.id.avatarIv)
            val descTv: TextView = view.findViewById(R.id.descTv)
            val locationTv: TextView = view.findViewById(R.id.locationTv)
            val statusTv: TextView = view.findViewById(R.id.statusTv)
            val deleteTv: TextView = view.findViewById(R.id.deleteTv)
            val synchronizeIv:ImageView = view.findViewById(R.id.synchronizeIv)
            synchronizeIv.visibility = if(bean.hasModifyData) View.VISIBLE else View.GONE

            descTv.text = bean.location
            locationTv.text = bean.title

            // Any status starting with "DB" is a local record, so its picture comes from the
            // draft. Other statuses take the latest image from the logs.
            GlideImageLoader.displayRoundedImage(
                this@PatrolProblemListActivity,
                if (bean.status.startsWith("DB"))
                    bean.lastImageFromDraft
                else
                    bean.lastImageFromLogs,
                avatarIv,
                R.mipmap.common_img_def1,
                15
            )

            view.setOnClickListenerWithTrigger {
                // A non-empty checkItemId sends the tap to the measure screens. An empty one sends
                // it to the problem add or detail screens.
                if (checkItemId.isNotEmpty()) {
                    // DB0 and DB1 open the editable measure screen by local keyID. Every other
                    // status, DB2 included, opens the detail screen for a result by server id.
                    when (bean.status) {
                        "DB0" -> {
                            PatrolTemplateMeasureActivity.launch(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                checkItemId = checkItemId,
                                keyId = bean.keyID
                            )
                        }

                        "DB1" -> {
                            PatrolTemplateMeasureActivity.launch(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                checkItemId = checkItemId,
                                keyId = bean.keyID
                            )
                        }

                        else -> {
                            PatrolTemplateMeasureDetailActivity.startForResult(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                checkItemId = checkItemId,
                                rectificationOderId = bean.id
                            )
                        }
                    }
                } else {
                    // Here DB0 reopens the add screen for the draft, and DB1 opens the detail
                    // screen by keyId. All other statuses, DB2 included, open it by issueId taken
                    // from bean.id.
                    when (bean.status) {
                        "DB0" -> {
                            PatrolProblemAddActivity.launch(
                                this@PatrolProblemListActivity,
                                batchId = batchId,
                                templateId = templateId,
                                keyID = bean.keyID
                            )
                        }

                        "DB1" -> {
                            PatrolProblemDetailActivity.launch(
                                this@PatrolProblemListActivity, batchId = batchId, templateId = templateId,
                                checkItemId = checkItemId, keyId = bean.keyID
                            )
                        }

                        else -> {
                            PatrolProblemDetailActivity.launch(
                                this@PatrolProblemListActivity, batchId = batchId, templateId = templateId,
                                checkItemId = checkItemId, issueId = bean.id
                            )
                        }
                    }
                }
            }

            // Rows are recycled, so the delete label is hidden on every bind and shown again only
            // in the DB0 branch below. Otherwise a draft's delete button would stay on a reused
            // row with another status.
            deleteTv.visibility = View.GONE

            deleteTv.setOnClickListenerWithTrigger {
                // This checks the status again inside the handler, so only a DB0 draft can reach
                // the confirm dialog and deleteDraft, whatever the label's visibility.
                if (bean.status == "DB0") {
                    ConfirmDialog.ConfirmDialogBuilder(this@PatrolProblemListActivity)
                        .setTitle("提示")
                        .setSubTitle("是否确认删除当前问题？")
                        .setConfirmLabel("确定")
                        .setCancelLabel("取消")
                        .setOnRightAction(
                            View.OnClickListener {
                                deleteDraft(bean)
                            }
                        )
                        .create()
                        .show()
                }

            }

            // DB1 and DB2 show the same "待提交" label and style. Only DB0 shows the delete label.
            when(bean.status) {

                "ZX01" -> {
                    statusTv.text = "已提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    statusTv.setTextColor(Color.parseColor("#0D9869"))
                }

                "ZX02" -> {
                    statusTv.text = "待整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "ZX03" -> {
                    statusTv.text = "待复验"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f0e2)
                    statusTv.setTextColor(Color.parseColor("#D89243"))
                }

                "ZX04" -> {
                    statusTv.text = "重新整改"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fff7e9)
                    statusTv.setTextColor(Color.parseColor("#D79313"))
                }

                "ZX05" -> {
                    statusTv.text = "正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_e6f4f0)
                    statusTv.setTextColor(Color.parseColor("#0D9869"))
                }

                "ZX06" -> {
                    statusTv.text = "非正常关闭"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_fcecec)
                    statusTv.setTextColor(Color.parseColor("#E74747"))
                }

                "ZX07" -> {
                    statusTv.text = "待指派"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "ZX08" -> {
                    statusTv.text = "已作废"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "DB0" -> {
                    statusTv.text = "草稿"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                    deleteTv.visibility = View.VISIBLE
                }

                "DB1" -> {
                    statusTv.text = "待提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }

                "DB2" -> {
                    statusTv.text = "待提交"
                    statusTv.setBackgroundResource(R.drawable.bg_state_label_f8f8f8)
                    statusTv.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }

    // 每页 15 条
    private suspend fun queryPage(userId: String, filterContent: String, types: List<String>) = withContext(Dispatchers.Default) {
        // Pages hold 15 rows and pageIndex starts at 1. Page 1 reads from offset 0, and page 3
        // reads from offset (3 - 1) * 15 = 30.
        DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao().saveProblems(
            userId = userId,
            batchId = batchId,
            checkItemId = checkItemId,
            filterContent = filterContent,
            types = types,
            statusList = selectedStatus,
            allowedBuildingCodes = selectedBuildingCodes,
            typesCount = types.size,
            statusListCount = selectedStatus.size,
            allowedBuildingCodesCount = selectedBuildingCodes.size,
            limit = 15,
            offset = (pageIndex - 1) * 15
        )
    }

    private suspend fun processProblems(problems: List<PatrolProblemDetail>?, userId: String) {
        // A null list returns at once and leaves the database unchanged.
        if(problems == null) return
        val db = DatabaseProvider.getDatabase(baseContext)
        for (problem in problems) {
            // Only an explicit true deletes. A null or false delFlag takes the update path.
            if (problem.delFlag == true) {
                // 删除本地的问题
                db.patrolProblemDetailDao().deleteById(problem.id)
                // The check item row is removed with the same id as the problem.
                db.checkItemDao().deleteById(problem.id)
            }else{
                // 查询本地的该问题
                val localProblem = db.patrolProblemDetailDao().findById(userId, problem.id)
                // 远程状态为"待指派"且本地状态为"待提交"(DB2)时不更新
                if (problem.status != "ZX07" || localProblem?.status != "DB2") {
                    // The owner is set on the object before update, so the row written below keeps
                    // userId as its dataOwner.
                    problem.dataOwner = userId
                    db.patrolProblemDetailDao().updateDataOwner(problem.id, userId)
                    db.patrolProblemDetailDao().update(problem)
                }
            }

        }
    }

}
