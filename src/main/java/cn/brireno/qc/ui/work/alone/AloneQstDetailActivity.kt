package cn.brireno.qc.ui.work.alone

import android.view.View
import androidx.core.content.ContextCompat
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.R
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Detail screen for an alone question; this part decides which bottom actions each viewer gets.
 */
class AloneQstDetailActivity{

    /**
     * Runs in two stages. For status "50" the stored user id is checked first against the duty
     * user and the processor; only if neither matches is the role fetched and used to pick the
     * buttons.
     */
    private suspend fun getUserTypeData(bean: AloneQuestionBean?) {
        // Hidden up front, so every path that sets nothing (null bean, null user, unmatched status
        // or role) ends with no bottom bar.
        contentBinding.llbottomAloneQstDetail.visibility = View.GONE

        // A null bean fails this check and goes on to the role lookup, where every branch then
        // falls to its hide case.
        if (bean?.status == "50") {
            when {
                // The duty user check comes before the processor check, so a user who is both gets
                // reassign, finish and refuse.
                SPHelper.getSP().userId == bean.dutyUserId -> {
                    contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.refuseTv.visibility = View.VISIBLE
                    contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_assign_change_alone)
                    contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)
                    contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {
                        // Reassigning passes the plain SPOT_CHECK or INSPECT type, while the
                        // finish and review screens get the FILTER variants. The choice depends
                        // only on whether this instance is a QstDetailSpotActivity.
                        ChooseProcessorActivity.start(
                            this@AloneQstDetailActivity,
                            false,
                            bean.questionTypeId,
                            false,
                            "整改期限", 1,
                            bean.questionDescribe,
                            bean.questionId,
                            bean.questionOrder,
                            bean.taskId,
                            bean.dutyUserId,
                            bean.dutyUserName,
                            "",
                            "",
                            "",
                            if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK else BusinessStatus.INSPECT
                        )
                    }
                    contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                        QstDetailEvaluateActivity.start(
                            this@AloneQstDetailActivity,
                            bean.taskId,
                            bean.questionId,
                            1,
                            skipDefaultToMeetAll = false,
                            businessType = if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK_FILTER else BusinessStatus.INSPECT_FILTER
                        )
                    }
                    contentBinding.refuseTv.setOnClickListenerWithTrigger {
                        showExitConfirmDialog(bean)
                    }
                    // Returning here skips the role fetch, so the role-based layout can never
                    // override the duty or processor buttons.
                    return
                }
                // A processor only gets the finish button; the left button is hidden.
                SPHelper.getSP().userId == bean.processorId -> {
                    contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                    contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                    contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)
                    contentBinding.tvRightAloneQstDetail.setBackgroundResource(R.drawable.shape_r4_e6f4f0) // 设置shape背景
                    contentBinding.tvRightAloneQstDetail.setTextColor(
                        ContextCompat.getColor(
                            this@AloneQstDetailActivity,
                            R.color.color_white
                        )
                    ) // 字体的颜色

                    contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                        QstDetailEvaluateActivity.start(
                            this@AloneQstDetailActivity,
                            bean.taskId,
                            bean.questionId,
                            1,
                            skipDefaultToMeetAll = false,
                            businessType = if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK_FILTER else BusinessStatus.INSPECT_FILTER
                        )
                    }
                    // Returns for the same reason as the duty user branch.
                    return
                }
            }
        }

        // The lookup runs on Dispatchers.IO; the view changes below run after it returns to the
        // calling context.
        val user = withContext(Dispatchers.IO){
            AloneUserType.fetchBatchDataCoroutine()
        }

        // With no user there is nothing to decide by, and the bar stays hidden from the start of
        // the method.
        user ?: return

        // Only roles 0, 1, 3 and 4 have branches. Any other value leaves the bar hidden.
        when (user.roleType) {
            //审核
            0 -> {
                // A null bean gives a null status here and lands in the hide case.
                when (bean?.status) {
                    "5400" -> {
                        // Status "5400" shows only the re-edit action, which reopens the
                        // add-question editor with this question's data.
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                        contentBinding.tvRightAloneQstDetail.visibility = View.GONE
                        contentBinding.refuseTv.visibility = View.VISIBLE
                        contentBinding.refuseTv.text = "重新编辑"
                        contentBinding.refuseTv.setOnClickListenerWithTrigger {
                            AddAloneQuestionActivity.start(
                                this@AloneQstDetailActivity, 1, bean.questionTypeId,
                                bean.questionDescribe, "整改期限",
                                false, false,
                                bean.questionId, "", bean.questionOrder, bean.taskId
                            )
                        }
                    }
                    "50", "53" -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.refuseTv.visibility = View.GONE
                        contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_pass_alone_qst_detail)
                        contentBinding.tvRightAloneQstDetail.text = getString(R.string.tv_nopass_alone_qst_detail)

                       // Only this branch changes the toolbar's right action, turning it into
                       // cancel with its own confirm dialog.
                       getToolbarBinding().tvToolbarRightMain.text = getString(R.string.tv_cancel_alone_qst_detail)

                        getToolbarBinding().tvToolbarRightMain.setOnClickListenerWithTrigger {
                            showExitConfirmDialogAlt(bean)
                        }
                        //通过
                        contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {
                            FinishAloneQuestionActivity.start(
                                this@AloneQstDetailActivity, bean.taskId, bean.questionId, 1,
                                businessType = if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK_FILTER else BusinessStatus.INSPECT_FILTER
                            )
                        }
                        //不通过
                        contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                            RemarkActivity.start(
                                this@AloneQstDetailActivity,
                                bean.taskId,
                                bean.questionId,
                                1,
                                bean.questionDescribe, skipDefaultToMeetAll = false,
                                businessType = if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK_FILTER else BusinessStatus.INSPECT_FILTER
                            )
                        }
                    }
                    else -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.GONE
                    }
                }


            }

            //派发整改
            1 -> {
                when {
                    // The same duty and processor rules as above, but compared with the fetched
                    // user's id. This branch is only reached when the stored id matched neither,
                    // or the status was not "50".
                    bean?.status == "50" && user.userId == bean.dutyUserId -> {
                        //如果是同一个人 则展示改派和销项
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.refuseTv.visibility = View.VISIBLE
                        contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_assign_change_alone)
                        contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)

                        contentBinding.refuseTv.setOnClickListenerWithTrigger {

                            // This path uses showExitConfirmDialog2, not the showExitConfirmDialog
                            // used when the stored id matches the duty user.
                            showExitConfirmDialog2(bean)
                        }

                        contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {
                            ChooseProcessorActivity.start(
                                this@AloneQstDetailActivity,
                                false,
                                bean.questionTypeId,
                                false,
                                "整改期限", 1,
                                bean.questionDescribe,
                                bean.questionId,
                                bean.questionOrder,
                                bean.taskId,
                                bean.dutyUserId,
                                bean.dutyUserName,
                                "",
                                "",
                                "",
                                if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK else BusinessStatus.INSPECT
                            )
                        }
                        contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                            QstDetailEvaluateActivity.start(
                                this@AloneQstDetailActivity,
                                bean.taskId,
                                bean.questionId,
                                1, skipDefaultToMeetAll = false,
                                businessType = if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK_FILTER else BusinessStatus.INSPECT_FILTER
                            )
                        }
                    }
                    // Checked after the duty user branch, so a user who is both never reaches it.
                    bean?.status == "50" && user.userId == bean.processorId -> {
                        //如果是整改人
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                        contentBinding.tvRightAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.text = getString(R.string.problem_finish)
                        contentBinding.tvRightAloneQstDetail.setBackgroundResource(R.drawable.shape_r4_e6f4f0) // 设置shape背景
                        contentBinding.tvRightAloneQstDetail.setTextColor(
                            ContextCompat.getColor(
                                this@AloneQstDetailActivity,
                                R.color.color_white
                            )
                        ) // 字体的颜色
                        contentBinding.tvRightAloneQstDetail.setOnClickListenerWithTrigger {
                            QstDetailEvaluateActivity.start(
                                this@AloneQstDetailActivity,
                                bean.taskId,
                                bean.questionId,
                                1,
                                skipDefaultToMeetAll = false,
                                businessType = if(this@AloneQstDetailActivity is QstDetailSpotActivity) BusinessStatus.SPOT_CHECK_FILTER else BusinessStatus.INSPECT_FILTER
                            )
                        }
                    }
                    else -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.GONE
                    }
                }
            }
            //抽检
            3 -> {
                // The spot check role edits through FieldSpotEditActivity instead of the
                // add-question editor used by role 0.
                when (bean?.status) {
                    "5400" -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.GONE
                        contentBinding.tvRightAloneQstDetail.visibility = View.GONE
                        contentBinding.refuseTv.visibility = View.VISIBLE
                        contentBinding.refuseTv.text = "重新编辑"
                        contentBinding.refuseTv.setOnClickListenerWithTrigger {
                            FieldSpotEditActivity.start(
                               this@AloneQstDetailActivity,
                                bean.taskId,
                                bean.questionId,
                                finishType = 1,
                                questionDescribe = bean.questionDescribe
                            )
                        }
                    }
                    "51" -> {
                        // Status "51" shows only the left button with the spot no-pass text. It
                        // opens the same editor as "5400".
                        contentBinding.llbottomAloneQstDetail.visibility = View.VISIBLE

                        contentBinding.tvLeftAloneQstDetail.visibility = View.VISIBLE
                        contentBinding.tvRightAloneQstDetail.visibility = View.GONE
                        contentBinding.refuseTv.visibility = View.GONE
                        contentBinding.tvLeftAloneQstDetail.text = getString(R.string.tv_spot_nopass_alone_qst_detail)

                        contentBinding.tvLeftAloneQstDetail.setOnClickListenerWithTrigger {

                            FieldSpotEditActivity.start(
                                this@AloneQstDetailActivity,
                                bean.taskId,
                                bean.questionId, finishType = 1,
                                questionDescribe = bean.questionDescribe
                            )
                        }
                    }
                    else -> {
                        contentBinding.llbottomAloneQstDetail.visibility = View.GONE
                    }
                }

            }
            // Role 4 never gets bottom actions, whatever the status.
            4 -> {
                contentBinding.llbottomAloneQstDetail.visibility = View.GONE

            }
        }

    }
}
