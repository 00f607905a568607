package cn.brireno.qc.ui.work.template

import android.widget.LinearLayout
import cn.brireno.librarycommon.dialog.HeaderPopupWindow

class HeaderPopupHandler(private val activity: TemplateHomeActivity) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        // Selections go through TemplateItemSelectedListener, which gets this handler rather than
        // the activity.
        val headerPop = HeaderPopupWindow(activity, activity.templateNames, activity.templateIndex)
        headerPop.setOnItemSelectedListener(TemplateItemSelectedListener(this))
        headerPop.showDialog(activity.contentBinding.templateLt)
    }
}
