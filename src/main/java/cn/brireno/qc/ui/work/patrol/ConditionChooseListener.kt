/*
 * Two wheel-dialog listeners put the chosen text into the screen's condition label. They then bind
 * the matching entry of mPatrolConditions to a measure view. One listener serves the measure
 * screen and the other the retry screen.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.dialog.SingleWheelDialog

internal class ConditionChooseListener(
    private val activity: PatrolTemplateMeasureActivity,
    private val kind: kotlin.Int,
) : SingleWheelDialog.OnDataChooseListener {
    override fun onDataChoose(value: kotlin.String, index: kotlin.Int) {
        val binding = activity.contentBinding
        binding.conditionNameTv.text = value
        // An index at or past the list size only updates the label, and no view is rebound.
        if (index < activity.mPatrolConditions.size) {
            // Kind 1 targets customMeasureView and any other value targets measureView. A null
            // view turns the bind into a no-op.
            if (kind == 1) {
                activity.customMeasureView?.bindCondition(activity.mPatrolConditions[index])
            } else {
                activity.measureView?.bindCondition(activity.mPatrolConditions[index])
            }
        }
    }
}


class RetryConditionChooseListener(private val activity: PatrolTemplateMeasureRetryActivity, private val mode: Int) : SingleWheelDialog.OnDataChooseListener {

    override fun onDataChoose(value: String, index: Int) {
        activity.contentBinding.conditionNameTv.text = value
        if (index < activity.mPatrolConditions.size) {
            // Mode 1 selects measureCustomView and any other mode selects measureView.
            if (mode == 1) activity.measureCustomView?.bindCondition(activity.mPatrolConditions[index])
            else activity.measureView?.bindCondition(activity.mPatrolConditions[index])
        }
    }

}
