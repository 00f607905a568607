/*
 * Lets the user pick a section, among those stored for the current project stage and pile type, in
 * a single-wheel dialog. Sections load on the IO dispatcher; a choice stores it, clears the
 * building, saves filter state and shows the fragment at position, while an empty result only
 * shows a toast.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.view.View
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.extension.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProcessHomeActivity.showSectionFilterDialog(pileType: Int, position: Int) {
    val sections = withContext(Dispatchers.IO) {
        DatabaseProvider.getDatabase(baseContext).processSectionDao().findSectionsByPile(
            getProject()?.proStageCode ?: "", pileType,
        )
    }
    if (sections.isNotEmpty()) {
        val data = ArrayList<String>()
        for (section in sections) {
            data.add(section.name)
        }
        val dialog = SingleWheelDialog(this)
        dialog.setItems(data)
        dialog.setOnDataChooseListener(object : SingleWheelDialog.OnDataChooseListener {
            override fun onDataChoose(value: String, i: Int) {
                contentBinding.sectionFilterTv.text = value
                contentBinding.sectionFilterSubTv.visibility = View.GONE
                // The wheel index i maps straight back into sections because data was filled from
                // it in the same order.
                this@showSectionFilterDialog.selectedSection = sections[i]
                this@showSectionFilterDialog.selectedBuilding = null
                this@showSectionFilterDialog.saveFilterState()
                this@showSectionFilterDialog.showFragment(position, null, false)
            }
        })
    } else {
        toast("无标段数据")
    }
}
