package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

/**
 * Click action that forwards a tap on the view to the activity's submit method.
 */
internal class SubmitClickAction(
    private val activity: PatrolTemplateMeasureActivity,
) : (TextView) -> Unit {

    override fun invoke(v: TextView) {
        activity.submit()
    }
}
