/*
 * Applies a wheel-dialog choice: it shows the chosen name in the section text view, stores the
 * section at the same position of list on the activity, and then saves the filter state.
 */
package cn.brireno.qc.ui.work.template

import android.widget.TextView
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import com.brireno.librarydb.bean.process.ProcessSection

class SectionChooseListener(private val activity: TemplateHomeActivity,
                            private val list: List<ProcessSection>) :
    SingleWheelDialog.OnDataChooseListener {
    override fun onDataChoose(value: String, position: Int) {
        val sectionTv: TextView = activity.contentBinding.sectionTv
        sectionTv.text = value
        activity.processSection = list[position]
        activity.saveFilterState()
    }

}
