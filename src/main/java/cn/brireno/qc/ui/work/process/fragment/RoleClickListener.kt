/*
 * When a role is tapped, saves the role id as the fragment's next flow id and maps it to its role
 * type in roleTypes. It then opens the single-user picker for that role type with request code
 * 10002.
 */
package cn.brireno.qc.ui.work.process.fragment

import android.view.View
import cn.brireno.qc.ui.work.process.ProcessUserSingleListActivity
import com.brireno.librarydb.bean.process.Role
import cn.brireno.qc.ui.work.process.ProcessFlowHelper

/**
 * 处理角色的点击监听
 */
class RoleClickListener(private val item: Role, val fragment: ProcessRecordFragment) : (View) -> Unit {
    override fun invoke(p1: View) {
        fragment.setNextFlowId(item.id)
        fragment. roleTypes.put(item.id, item.roleType)
        ProcessUserSingleListActivity.start(
            fragment, fragment.stageCode, ProcessFlowHelper.section?.id, false,
            true, item.roleType, null, 10002
        )
    }
}
