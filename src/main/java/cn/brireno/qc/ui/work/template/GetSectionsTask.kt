/*
 * Replaces the cached process sections for a stage with the list carried in a server response.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import com.brireno.librarydb.bean.process.ProcessSection

class GetSectionsTask(
    private val activity: TemplateProblemDetailActivity,
    private val stageCode: String,
    private val response: ResponseModel<*>
) {
    suspend operator fun invoke(): Unit? {
        val sectionDao = DatabaseProvider.getInstance(activity).processSectionDao()
        // Deletion happens before the body check, so a null body leaves the stage empty and
        // returns null. A non-null Unit means the insert ran.
        sectionDao.deleteSections(stageCode)
        @Suppress("UNCHECKED_CAST")
        val body = response.body as List<ProcessSection>? ?: return null

        sectionDao.insertSections(body)
        return Unit
    }
}
