/*
 * Click handler that opens the handling screen for the shown problem and picks modify or finish
 * mode from the problem's status.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.qc.ui.work.check.CheckAction
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class ModifyOrFinishClick(
    private val detail: PatrolProblemDetail,
    private val activity: PatrolProblemDetailActivity
) : (android.widget.TextView) -> Unit {
    override fun invoke(textView: android.widget.TextView) {
        // Status ZX02 selects MODIFY, and any other status, including null, selects FINISH.
        PatrolHandleQuestionActivity.launch(
            activity,
            detail.batchId,
            activity.problemId,
            activity.contentBinding.checkItemTv.text.toString(),
            if (detail.status == "ZX02") CheckAction.MODIFY else CheckAction.FINISH
        )
    }
}
