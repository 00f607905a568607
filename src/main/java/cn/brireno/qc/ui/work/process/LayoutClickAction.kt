/*
 * Click handler for a RelativeLayout that opens the home activity's filter dialog.
 */
package cn.brireno.qc.ui.work.process

import android.widget.RelativeLayout

class LayoutClickAction(private val activity: ProcessHomeActivity) : (RelativeLayout) -> Unit {
    override fun invoke(p1: RelativeLayout) = activity.showFilterDialog()
}
