/*
 * Click handler that opens the activity's condition picker with argument 1.
 */
package cn.brireno.qc.ui.work.patrol

import android.widget.TextView

class LevelTwoClickHandler(private val activity: PatrolTemplateMeasureActivity) : Function1<TextView, Unit> {

    override fun invoke(it: TextView) {
        activity.showConditionPicker(1)
    }
}
