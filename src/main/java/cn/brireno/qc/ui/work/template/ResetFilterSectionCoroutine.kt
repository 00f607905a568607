/*
 * Reloads the section with the given ID. It keeps the section only if it matches the current type
 * index and project stage, then updates the label and saves the filter.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TemplateHomeActivity.resetFilterSection(sectionId: String?) {
    // A null or empty ID leaves the current section and its label untouched.
    if (sectionId.isNullOrEmpty()) {
        return
    }
    processSection = withContext(Dispatchers.IO) {
        DatabaseProvider.getInstance(this@resetFilterSection)
            .processSectionDao()
            .findSection(sectionId)
    }
    val current = ProjectFactory.getCurrentProjectBean()
    val proStageCode: String = current?.proStageCode ?: ""
    processSection = processSection?.takeIf {
        it.type == typeIndex + 1 && it.stageCode == proStageCode
    }
    contentBinding.sectionTv.text = processSection?.name ?: ""
    saveFilterState()
}
