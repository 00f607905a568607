/*
 * Cleans up after an uploaded question record: deletes its local files, then removes its sync rows
 * from the database by the record's id.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.alone.AloneSyncQstBean
import java.io.File

suspend fun TaskBatchesListActivity.deleteUploadedFilesCoroutine(
    fileNameLists: List<String>,
    qstBean: AloneSyncQstBean
) {
    // File errors are swallowed, so the database delete below still runs even if a file cannot be
    // removed.
    try {
        for (s in fileNameLists) {
            val file = File(s)
            if (file.exists()) {
                file.delete()
            }
        }
    } catch (e: Exception) {
    }
    DatabaseProvider.getDatabase(baseContext).aloneSyncQstDao()
        .deleteSyncQsts(qstBean.id)
}
