/*
 * Click handler that routes by the detail's status. For YBYSP01 or YBYSP02 it opens the
 * single-user process list for data's stage and section, expecting result code 200. Otherwise it
 * reopens problem handling in RE_MODIFY mode.
 */
package cn.brireno.qc.ui.work.template

import android.widget.TextView
import cn.brireno.qc.ui.work.check.CheckAction
import cn.brireno.qc.ui.work.process.ProcessUserSingleListActivity
import com.brireno.librarydb.bean.template.TemplateProblemDetail

class HandleOrProcessClickHandler(private val detail: TemplateProblemDetail, private val activity: TemplateProblemDetailActivity, private val data: TemplateProblemDetail) :
    Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        // The status comes from detail, while stage and section come from data.
        if (detail.status == "YBYSP01" || detail.status == "YBYSP02") {
            ProcessUserSingleListActivity.start(
                activity,
                data.stageCode,
                data.sectionId,
                true,
                roleType = 0,
                resultCode = 200
            )
        } else {
            TemplateHandleProblemActivity.start(
                activity,
                activity.problemId,
                activity.contentBinding.templateNameTv.text.toString(),
                CheckAction.RE_MODIFY
            )
        }
    }
}
