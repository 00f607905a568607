/*
 * Click handler that opens the problem-handling screen for the current problem, choosing between
 * the modify and finish actions from the detail's status.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

import cn.brireno.qc.ui.work.check.CheckAction
import cn.brireno.qc.ui.work.patrol.issue.PatrolHandleQuestionActivity

import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class FinishClickHandler(
    private val detail: PatrolProblemDetail,
    private val activity: PatrolTemplateMeasureDetailActivity
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        PatrolHandleQuestionActivity.launch(
            activity,
            detail.batchId,
            activity.problemId,
            activity.contentBinding.checkItemTv.text.toString(),
            if (detail.status == "ZX02") {
                CheckAction.MODIFY
            } else
                CheckAction.FINISH
        )
    }
}
