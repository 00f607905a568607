/*
 * Deletes the template draft row with the given id, running the database call on the IO
 * dispatcher.
 */
package cn.brireno.qc.ui.work.template

import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TemplateHomeActivity.deleteDraft(id:Int) {
    withContext(Dispatchers.IO) {
        DatabaseProvider.getDatabase(baseContext).templateDraftDao().deleteById(id)
    }
}
