/*
 * Click handler that opens the retry measurement screen, passing batch and template ids from the
 * detail and the check item and problem ids held by the activity.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class RetryClickHandler(
    private val detail: PatrolProblemDetail,
    private val activity: PatrolTemplateMeasureDetailActivity
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        PatrolTemplateMeasureRetryActivity.start(
            activity,
            detail.batchId,
            detail.templateId,
            activity.checkItemId,
            activity.problemId
        )
    }
}
