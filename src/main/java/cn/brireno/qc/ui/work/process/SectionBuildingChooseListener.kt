/*
 * Applies a section and building picked in the area dialog: the building name fills the main
 * filter label, the section name the shown sub-label, both are stored as the selection, then
 * filter state is saved and tabIndex's fragment shown.
 */
package cn.brireno.qc.ui.work.process

import android.view.View
import com.brireno.librarydb.bean.building.BuildingBean
import com.brireno.librarydb.bean.process.ProcessSection

//选择标段大楼监听
class SectionBuildingChooseListener(
    val activity: ProcessHomeActivity,
    val tabIndex: Int,
) : CheckAreaDialog.OnItemCheckedListener {
    override fun onChecked(section: ProcessSection, buildingBean: BuildingBean) {
        activity.contentBinding.sectionFilterSubTv.text = section.name
        activity.contentBinding.sectionFilterSubTv.visibility = View.VISIBLE
        activity.contentBinding.sectionFilterTv.text = buildingBean.banName
        activity.selectedSection = section
        activity.selectedBuilding = buildingBean
        activity.saveFilterState()
        activity.showFragment(tabIndex, buildingBean, false)
    }
}
