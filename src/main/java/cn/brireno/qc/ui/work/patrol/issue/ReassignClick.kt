/*
 * Click handler that either starts user selection for reassignment or opens the handling screen in
 * re-modify mode, depending on the problem's status.
 */
package cn.brireno.qc.ui.work.patrol.issue

import android.content.Intent
import cn.brireno.qc.ui.work.check.CheckAction
import cn.brireno.qc.ui.work.patrol.PatrolUserSingleListActivity
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal class ReassignClick(
    private val detail: PatrolProblemDetail,
    private val activity: PatrolProblemDetailActivity
) : (android.widget.TextView) -> Unit {
    override fun invoke(textView: android.widget.TextView) {
        // Only status ZX02 goes to the user list, and every other status goes to the handling
        // screen.
        if (detail.status == "ZX02") {
            val intent = Intent(activity, PatrolUserSingleListActivity::class.java)
            intent.putExtra("batchId", detail.batchId)
            // The picked result comes back to the detail activity's onActivityResult under request
            // code 200, and the batch id travels under the batchId key.
            activity.startActivityForResult(intent, 200)
        } else {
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
