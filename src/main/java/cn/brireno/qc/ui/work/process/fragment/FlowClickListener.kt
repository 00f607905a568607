/*
 * When a flow row is tapped, saves its flow id as the fragment's next flow and maps it to its role
 * type in roleTypes. It then opens the single-user picker for the current stage, section and that
 * role type, with request code 10002.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.view.View
import com.brireno.librarydb.bean.process.ProcessCheckFlow
import cn.brireno.qc.ui.work.process.ProcessFlowHelper
import cn.brireno.qc.ui.work.process.ProcessUserSingleListActivity

/**
 * 处理流程的点击监听
 */
class FlowClickListener(private val item: ProcessCheckFlow, val fragment: ProcessRecordFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.setNextFlowId(item.flowId)
        fragment. roleTypes.put(item.flowId, item.roleType)
        ProcessUserSingleListActivity.start(
            fragment, fragment.stageCode, ProcessFlowHelper.section?.id, false,
            true, item.roleType, null, 10002
        )
    }
}
