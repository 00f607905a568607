/*
 * Opens a section picker that needs both a template level and a template type chosen first. It
 * maps the type index to a section query type and loads non-null sections for the current project
 * stage off the main thread. Their names then go to a wheel dialog whose listener applies the
 * pick.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.dialog.SingleWheelDialog
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TemplateHomeActivity.showSectionFilterDialog() {
    if (templateIndex == -1) {
        toast("请选择样板级别")
        return
    }

    if (typeIndex == -1) {
        toast("请选择样板类型")
        return
    }

    // 样板类型下标转换为标段查询类型
    val type = when (typeIndex) {
        0 -> 1
        1 -> 2
        else -> 3
    }

    // 查询标段
    val sectionList = withContext(Dispatchers.IO){
        val proStageCode = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
        DatabaseProvider.getDatabase(this@showSectionFilterDialog).processSectionDao()
            .findSectionsByPile(proStageCode, type).filterNotNull()
    }

    if (sectionList.isEmpty()) {
        toast("无标段数据")
        return
    }

    // Names keep sectionList's order, so the position the dialog reports picks the same section in
    // SectionChooseListener.
    val listName = mutableListOf<String>()
    sectionList.forEach { sectionItem ->
        listName.add(sectionItem.name)
    }

    val singleWheelDialog = SingleWheelDialog(this)
    singleWheelDialog.setItems(listName)
    singleWheelDialog.setOnDataChooseListener(SectionChooseListener(this, sectionList))
}
