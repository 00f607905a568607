/*
 * Opens a popup of the activity's type names, anchored to the type layout, and hands the selection
 * to TypeSelectedListener.
 */
package cn.brireno.qc.ui.work.template

import android.widget.LinearLayout
import cn.brireno.librarycommon.dialog.HeaderPopupWindow

/**
 * Shows the type filter popup below the type layout.
 */
internal class ShowTypePopupLambda(
    val activity: TemplateHomeActivity,
) : Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        val dialog = HeaderPopupWindow(activity, activity.typeNames, activity.typeIndex)
        // The listener gets this lambda so it can reach the activity.
        dialog.setOnItemSelectedListener(TypeSelectedListener(this))
        dialog.showDialog(activity.contentBinding.typeLt)
    }
}
