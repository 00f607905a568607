/*
 * Click handler for the third level option: it clears the other two and toggles the third, so a
 * second click leaves none selected.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

class LevelRadioSelector(private val activity: PatrolTemplateMeasureActivity) : Function1<TextView, Unit> {

    override fun invoke(it: TextView) {
        activity.contentBinding.levelRb1.isSelected = false
        activity.contentBinding.levelRb2.isSelected = false
        activity.contentBinding.levelRb3.isSelected = !activity.contentBinding.levelRb3.isSelected
    }
}
