/*
 * Deletes the local modify records keyed by the bean's id, opening the database through the draft
 * upload's activity context when run is awaited.
 */
package cn.brireno.qc.ui.work.process

import com.brireno.librarydb.bean.process.ProcessModifyBean
import analysis.DatabaseProvider

class DeleteModifyCoroutine(
    private val bean: ProcessModifyBean,
    private val draft: DraftUploadCoroutine,
    private val counter: kotlin.jvm.internal.Ref.IntRef
) {
    suspend fun run() {
        val modifyDao = DatabaseProvider.getDatabase(draft.activity.baseContext).processModifyDao()

        modifyDao.deleteModifies(bean.id)
    }
}
