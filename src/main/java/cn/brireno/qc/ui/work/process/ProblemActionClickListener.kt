/*
 * Click handler for a problem's action text view that opens either a single-user picker (result
 * code 200) or the handling screen in RE_MODIFY mode.
 */
package cn.brireno.qc.ui.work.process

import android.widget.TextView
import cn.brireno.qc.ui.work.check.CheckAction
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import kotlin.jvm.internal.Lambda

internal class ProblemActionClickListener(private val detail: ProcessProblemDetail, private val activity: ProcessProblemDetailActivity, private val detail1: ProcessProblemDetail) : Lambda<Unit>(1), (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        // The status check uses detail, while the stage and section passed on come from detail1.
        if (detail.status=="GXYSP01" ||detail.status=="GXYSP02"  ){
            ProcessUserSingleListActivity.start(activity, detail1.stageCode,detail1.sectionId, roleType = 0, resultCode = 200)
        }else{
            ProcessHandleProblemActivity.start(activity, activity.problemId,activity.contentBinding.checkAreaTv.text.toString(), CheckAction.RE_MODIFY)
        }
    }
}
