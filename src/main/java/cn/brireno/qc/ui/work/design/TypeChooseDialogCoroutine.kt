/*
 * Fills the activity's type-choice dialog with either professional or stage options, chosen by
 * configType. The list is loaded through the activity on the IO dispatcher. The names, preselected
 * index, header tabs and a choose listener are then pushed into the dialog in the caller's
 * context. The activity's qstAddBean supplies the current professional and stage ids. Every dialog
 * call is skipped when designTypeChooseDialog is null.
 */
package cn.brireno.qc.ui.work.design

import cn.brireno.librarycommon.extension.showToast
import cn.brireno.qc.R
import com.brireno.librarydb.bean.design.ConfigEnum
import com.brireno.librarydb.bean.design.DesignConfigBean
import cn.brireno.qc.ui.work.design.DesignRecordActivity.ProfessionalChooseListener
import cn.brireno.qc.ui.work.design.DesignRecordActivity.StageChooseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TypeChooseDialogCoroutine(
    private val activity: DesignRecordActivity,
    private val configType: String
) {
    /**
     * A configType that matches neither the P nor the PS enum name does nothing. Dialog updates
     * run after withContext returns, so this should be called from a coroutine on the main thread.
     */
    suspend fun showTypeChoices() {
        if (configType == ConfigEnum.P.name) {
            val list = withContext(Dispatchers.IO) {
                activity.loadProfessionalList(configType)
            }
            showProfessionalTypes(list)
        } else if (configType == ConfigEnum.PS.name) {
            // A stage can only be chosen once a professional has been selected
            if (activity.qstAddBean.professionalId.isEmpty()) {
                activity.showToast("请选择专业")
                // Dismisses the dialog and returns before any stage list is loaded.
                activity.designTypeChooseDialog?.dismiss()
                return
            }
            val list = withContext(Dispatchers.IO) {
                activity.loadStageList(configType)
            }
            showStageTypes(list)
        }
    }

    private fun showProfessionalTypes(list: List<DesignConfigBean>?) {
        val typeList: MutableList<String?> = ArrayList<String?>()
        // Gives the index of the already chosen professional, or -1 when nothing matches or the
        // list is null. For example, ids [a, b, c] with professionalId b give 1.
        val type: Int = list?.indexOfFirst { it.id == activity.qstAddBean.professionalId } ?: -1
        activity.designTypeChooseDialog?.onTypeSelected(type)
        list?.forEach { t: DesignConfigBean -> typeList.add(t.name) }
        activity.designTypeChooseDialog?.setData(typeList)
        // The professional view has a single prompt tab, while the stage view shows two tabs.
        val tabList: MutableList<String?> = java.util.ArrayList<String?>()
        tabList.add(activity.getString(R.string.tv_choose1) + activity.getString(R.string.tv_text1_design_record))
        activity.designTypeChooseDialog?.showTypeTabs(tabList)
        activity.designTypeChooseDialog?.setListener(ProfessionalChooseListener(activity, list))
    }


    private fun showStageTypes(list: List<DesignConfigBean>?) {
        val typeList: MutableList<String?> = java.util.ArrayList<String?>()
        // Works the same way as the professional lookup, but matches against stageId.
        val type: Int = list?.indexOfFirst { it.id == activity.qstAddBean.stageId } ?: -1
        activity.designTypeChooseDialog?.onTypeSelected(type)
        list?.forEach { t: DesignConfigBean -> typeList.add(t.name) }
        activity.designTypeChooseDialog?.setData(typeList)
        val tabList: MutableList<String?> = java.util.ArrayList<String?>()
        // The first tab shows the already chosen professional's name and the second prompts for a
        // stage.
        tabList.add(activity.qstAddBean.professional)
        tabList.add(activity.getString(R.string.tv_choose1) + activity.getString(R.string.tv_text2_design_record))
        activity.designTypeChooseDialog?.showTypeTabs(tabList)
        activity.designTypeChooseDialog?.setListener(StageChooseListener(activity, list))
    }
}
