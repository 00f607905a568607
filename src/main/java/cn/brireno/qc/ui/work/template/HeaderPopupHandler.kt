/*
 * Click handler that builds a popup listing the activity's template names, with the current index
 * marked, and shows it anchored to the template layout.
 */
package cn.brireno.qc.ui.work.template

import android.widget.LinearLayout
import cn.brireno.librarycommon.dialog.HeaderPopupWindow

class HeaderPopupHandler(private val activity: TemplateHomeActivity) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        // Selections go through the activity's TemplateItemSelectedListener.
        val headerPop = HeaderPopupWindow(activity, activity.templateNames, activity.templateIndex)
        headerPop.setOnItemSelectedListener(activity.HeaderPopupHandler().TemplateItemSelectedListener())
        // A new popup is created on every click.
        headerPop.showDialog(activity.contentBinding.templateLt)
    }
}
