/*
 * Click handler that opens problem handling for the activity's problem. It uses MODIFY mode when
 * detail's status is YBYSP01 or YBYSP02 and FINISH otherwise. The data argument is unused.
 */
package cn.brireno.qc.ui.work.template

import android.widget.TextView
import cn.brireno.qc.ui.work.check.CheckAction
import com.brireno.librarydb.bean.template.TemplateProblemDetail

class HandleProblemClickHandler(private val detail: TemplateProblemDetail, private val activity: TemplateProblemDetailActivity, data: TemplateProblemDetail) :
    Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        TemplateHandleProblemActivity.start(
            activity, activity.problemId,
            activity.contentBinding.templateNameTv.text.toString(),
            if (detail.status == "YBYSP01" || detail.status == "YBYSP02") CheckAction.MODIFY else CheckAction.FINISH
        )
    }
}
