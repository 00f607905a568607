/*
 * Click handler that opens the handling screen in close mode for the problem shown by the detail
 * activity.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.qc.ui.work.check.CheckAction
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class CloseProblemClick(
    private val detail: PatrolProblemDetail,
    private val activity: PatrolProblemDetailActivity
) : (android.widget.TextView) -> Unit {
    override fun invoke(textView: android.widget.TextView) {
        // The clicked view is ignored, and the check item label is read from the activity's
        // binding when the click happens.
        PatrolHandleQuestionActivity.launch(
            activity,
            detail.batchId,
            activity.problemId,
            activity.contentBinding.checkItemTv.text.toString(),
            CheckAction.CLOSE
        )
    }
}
