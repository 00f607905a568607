package cn.brireno.qc.ui.work.process

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// When skipSync is set, only the tips are refreshed before the fragment is shown
fun CoroutineScope.updateViewCoroutine(
    activity: ProcessHomeActivity,
    skipSync: Boolean
) = launch() {
    activity.updateTipsVisibility()
    if (!skipSync) {
        activity.syncCheckInfo()
        activity.syncProblemDetails()
    }
    // With no selected check item or no check info, the fragment is shown for part 0.
    val part = activity.selectedCheckItem?.checkInfo?.part ?: 0
    activity.showFragment(part, activity.selectedBuilding, true)
}
