package cn.brireno.qc.ui.work.template

import android.widget.LinearLayout

/**
 * Click handler that loads the template list.
 */
internal class LayoutClickLambda(
    private val activity: TemplateHomeActivity,
) : Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        // The clicked view is ignored; every click reloads the template list.
        activity.loadTemplateList()
    }
}
