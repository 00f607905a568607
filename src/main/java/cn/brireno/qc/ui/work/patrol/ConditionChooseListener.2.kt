package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.dialog.SingleWheelDialog

class ConditionChooseListener(private val activity: PatrolTemplateMeasureRetryActivity, private val mode: Int) : SingleWheelDialog.OnDataChooseListener {

    override fun onDataChoose(value: String, index: Int) {
        activity.contentBinding.conditionNameTv.text = value
        // The label is set for any index, but only in-range indexes bind a condition.
        if (index < activity.conditions.size) {
            // Mode 1 binds measureCustomView; any other mode binds measureView.
            if (mode == 1) activity.measureCustomView?.bindCondition(activity.conditions[index])
            else activity.measureView?.bindCondition(activity.conditions[index])
        }
    }

}
