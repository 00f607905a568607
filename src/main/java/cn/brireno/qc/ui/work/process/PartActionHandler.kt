package cn.brireno.qc.ui.work.process

import android.widget.RelativeLayout

class PartActionHandler(private val activity: ProcessHomeActivity) : (RelativeLayout) -> Unit {
    override fun invoke(layout: RelativeLayout) {
        val part = activity.selectedCheckItem?.checkInfo?.part ?: 0
        // Parts 4 and 5 load problems; any other, including missing (0), shows results.
        if (part == 4 || part == 5) {
            activity.loadCheckProblems(part)
        } else {
            activity.showCheckResultDialog(part)
        }
    }
}
