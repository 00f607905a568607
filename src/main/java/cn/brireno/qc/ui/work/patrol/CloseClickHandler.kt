/*
 * Click handler that opens the problem-handling screen in close mode for the current problem.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

import cn.brireno.qc.ui.work.check.CheckAction
import cn.brireno.qc.ui.work.patrol.issue.PatrolHandleQuestionActivity

import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class CloseClickHandler(
    private val detail: PatrolProblemDetail,
    private val activity: PatrolTemplateMeasureDetailActivity
) : (TextView) -> Unit {

    /**
     * The check item label is read when the click happens, so it matches whatever the view shows
     * at that moment.
     */
    override fun invoke(view: TextView) {
        PatrolHandleQuestionActivity.launch(
            activity,
            detail.batchId,
            activity.problemId,
            activity.contentBinding.checkItemTv.text.toString(),
            CheckAction.CLOSE
        )
    }
}
