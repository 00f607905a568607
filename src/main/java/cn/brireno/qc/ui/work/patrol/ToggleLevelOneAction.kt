/*
 * Click action for the first level option; it flips level one and clears levels two and three.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

// 切换第一个级别的选中状态
internal class ToggleLevelOneAction(
    private val activity: PatrolTemplateMeasureActivity,
) : (TextView) -> Unit {

    override fun invoke(v: TextView) {
        // A second tap on level one leaves no level selected.
        activity.contentBinding.levelRb1.isSelected = !activity.contentBinding.levelRb1.isSelected
        activity.contentBinding.levelRb2.isSelected = false // 取消其他
        activity.contentBinding.levelRb3.isSelected = false
    }
}
