/*
 * Click handler for re-modify that branches on the detail's status.
 */
package cn.brireno.qc.ui.work.patrol

import android.content.Intent
import android.widget.TextView

import cn.brireno.qc.ui.work.check.CheckAction
import cn.brireno.qc.ui.work.patrol.issue.PatrolHandleQuestionActivity

import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class ReModifyClickHandler(
    private val detail: PatrolProblemDetail,
    private val activity: PatrolTemplateMeasureDetailActivity
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        // Status "ZX02" opens the single-user list for the batch with request code 200, so the
        // result comes back to the activity's onActivityResult.
        if (detail.status == "ZX02") {
            activity.startActivityForResult(
                Intent(activity, PatrolUserSingleListActivity::class.java).apply {
                    putExtra("batchId", detail.batchId)
                },
                200
            )
        } else {
            // Every other status opens the problem-handling screen with the RE_MODIFY action.
            PatrolHandleQuestionActivity.launch(
                activity,
                detail.batchId,
                activity.problemId,
                activity.contentBinding.checkItemTv.text.toString(),
                CheckAction.RE_MODIFY
            )
        }
    }
}
