/*
 * Click handler that opens the activity's condition picker with no argument, unlike
 * LevelTwoClickHandler.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

class ClearLevelClickHandler(private val activity: PatrolTemplateMeasureActivity) : Function1<TextView, Unit> {

    override fun invoke(it: TextView) {
        activity.showConditionPicker()
    }
}
