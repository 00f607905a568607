/*
 * When a point's add button is tapped, marks that point current on the record fragment, then opens
 * the photo chooser with request code 2, passing 1 when the checked item's process type is 3, else
 * 0.
 */
package cn.brireno.qc.ui.work.process.fragment

import cn.brireno.qc.ui.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import com.brireno.librarydb.bean.process.Point
import cn.brireno.qc.ui.work.process.ProcessFlowHelper

/**
 * 添加按钮点击监听
 */
class AddClickListener(private val item: Point,private val fragment: ProcessRecordFragment) : PhotoAdapter2.OnAddClickListener {
    override fun addClicked() {
        fragment.setCurrentPointId(item.id)
        val type = if (ProcessFlowHelper.checkItem?.checkInfo?.processType == 3) {
            1
        } else {
            0
        }
        ChoosePhotoActivity.start(
            fragment, type, 2
        )
    }
}
