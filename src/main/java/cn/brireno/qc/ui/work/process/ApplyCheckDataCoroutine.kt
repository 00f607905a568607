/*
 * Writes one downloaded page of process checks into the local database for one owner. Each record
 * first loses its stored check and flow rows, so it is replaced rather than merged. A record
 * marked deleted also clears the owner's drafts for its part and stage and the problems and
 * modifies tied to the check. Every other record is inserted again together with its flows.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import com.brireno.librarydb.bean.process.ProcessCheckBean
import kotlin.jvm.internal.Ref

internal class ApplyCheckDataCoroutine(
    private val activity: ProcessHomeActivity,
    private val responseRef: Ref.ObjectRef<*>,
    private val owner: String
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        // Returns without touching the database when the body or its records are null.
        val body = (responseRef as Ref.ObjectRef<ResponseModel<*>>).element.body as ResponseModelPage<ProcessCheckBean>? ?: return
        val data = body.records ?: return
        val db = DatabaseProvider.getDatabase(activity.baseContext)
        data.forEach { check ->
            check.owner = owner
            db.processCheckDao().deleteChecks(check.id, owner)
            db.processCheckFlowDao().deleteFlows(check.id, owner)
            if (check.delFlag == true) {
                db.processRecordDraftDao().clearRecordDrafts(owner, check.partCode, check.stageCode)
                val problemIDs = db.processProblemDao().findProblemsOfPile(check.id)
                problemIDs.forEach { p ->
                    db.processProblemDao().deleteProblemsByPile(p.id)
                    db.processModifyDao().deleteModifies(p.id)
                }
                // Skips the insert, so a deleted check stays absent once its old rows are removed.
                return@forEach
            }
            if (check.nodeId.isNullOrEmpty()) {
                check.nodeId = ""
            }
            db.processCheckDao().insertCheck(check)
            check.checkFlows?.forEach { f ->
                f.owner = owner
                // Stamps each flow with its parent check id before it is saved.
                f.checkBeanId = check.id
                db.processCheckFlowDao().insertFlow(f)
            }
        }
    }
}
