/*
 * Returns the problem-detail count for one detail and section, queried on the IO dispatcher.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TemplateHomeActivity.draftQuestionCount(
    detailId: String?,
    sectionId: String?
): Int {
    return withContext(Dispatchers.IO) {
        // The activity receiver is the context used to get the database instance.
        DatabaseProvider.getInstance(this@draftQuestionCount)
            .templateProblemDetailDao()
            .countDoneByStageAndOwner(detailId, sectionId)
    }
}
