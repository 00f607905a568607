/*
 * Merges one downloaded page of problem details into the local table for one owner, looking up
 * each record by owner and problem id. Records still in use are inserted when absent and updated
 * in place otherwise. Records marked deleted are removed when a stored copy exists.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import kotlin.jvm.internal.Ref

internal class ApplyProblemDataCoroutine(
    private val activity: ProcessHomeActivity,
    private val responseRef: Ref.ObjectRef<*>,
    private val owner: String
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val body = (responseRef as Ref.ObjectRef<ResponseModel<*>>).element.body as ResponseModelPage<ProcessProblemDetail>? ?: return
        val data = body.records ?: return
        val db = DatabaseProvider.getDatabase(activity.baseContext)
        data.forEach { problem ->
            problem.dataOwner = owner
            //根据问题ID，本地查询是否存在
            val queryProblem = db.processProblemDao().findProblem(owner, problem.id)
            // A null delFlag counts as in use.
            if (problem.delFlag != true) {
                if (queryProblem == null) {
                    db.processProblemDao().insertProblem(problem)
                } else {
                    // Copying the stored key makes the update hit the existing row instead of
                    // adding a second copy.
                    problem.keyID = queryProblem.keyID
                    db.processProblemDao().updateProblem(problem)
                }
            } else {
                queryProblem?.let { p -> db.processProblemDao().deleteProblemById(p.keyID) }
            }
        }
    }
}
