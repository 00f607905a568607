/*
 * Click handler that opens the handling screen for the activity's problem and check-area text, in
 * MODIFY mode for status GXYSP01 or GXYSP02 and FINISH mode otherwise.
 */
package cn.brireno.qc.ui.work.process

import android.widget.TextView
import cn.brireno.qc.ui.work.check.CheckAction
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import kotlin.jvm.internal.Lambda

internal class ProblemFinishClickListener(private val detail: ProcessProblemDetail, private val activity: ProcessProblemDetailActivity) : Lambda<Unit>(1), (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        ProcessHandleProblemActivity.start(activity, activity.problemId,activity.contentBinding.checkAreaTv.text.toString(), if (detail.status=="GXYSP01" ||detail.status=="GXYSP02") CheckAction.MODIFY else   CheckAction.FINISH)
    }
}
