/*
 * Redraws the home screen's fragment for the selected item's part and building, using part 0 when
 * no item is selected.
 */
package cn.brireno.qc.ui.work.process

internal class RefreshViewCoroutine(private val activity: ProcessHomeActivity) {

    suspend operator fun invoke() {
        // 正在刷新时直接返回
        if (activity.pendingReload) return
        // The flag is set here and cleared after showFragment, so calls made in between return
        // early.
        activity.pendingReload = true
        activity.updateTipsVisibility()
        val part = activity.selectedCheckItem?.checkInfo?.part ?: 0
        activity.showFragment(part, activity.selectedBuilding, true)
        activity.pendingReload = false
    }
}
