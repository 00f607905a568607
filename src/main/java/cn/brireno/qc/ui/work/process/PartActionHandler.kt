package cn.brireno.qc.ui.work.process

import android.widget.RelativeLayout
import kotlinx.coroutines.launch

class PartActionHandler(private val activity: ProcessHomeActivity) : (RelativeLayout) -> Unit {
    override fun invoke(layout: RelativeLayout) {
        val part = activity.selectedCheckItem?.checkInfo?.part ?: 0
        // Parts 4 (buildings) and 5 (custom batches) need a section only; any other, including
        // missing (0), picks a section and a building.
        if (part == 4 || part == 5) {
            activity.launch { activity.showSectionFilterDialog(activity.selectedCheckItem?.checkInfo?.processType ?: 1, part) }
        } else {
            activity.showCheckAreaDialog(part)
        }
    }
}
