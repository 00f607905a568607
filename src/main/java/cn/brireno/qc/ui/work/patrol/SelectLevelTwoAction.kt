/*
 * Click action for the second level option; levels one and three are always cleared, so at most
 * one level stays selected.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

// 切换第二个级别的选中状态
internal class SelectLevelTwoAction(
    private val activity: PatrolTemplateMeasureActivity,
) : (TextView) -> Unit {

    override fun invoke(v: TextView) {
        activity.contentBinding.levelRb1.isSelected = false // 取消其他
        // Because this toggles, a second tap clears level two and leaves no level selected.
        activity.contentBinding.levelRb2.isSelected = !activity.contentBinding.levelRb2.isSelected
        activity.contentBinding.levelRb3.isSelected = false
    }
}
