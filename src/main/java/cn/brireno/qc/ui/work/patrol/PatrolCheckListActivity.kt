package cn.brireno.qc.ui.work.patrol

import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.toast

open class PatrolCheckListActivity {

    private var templateId: String? = null

    private var batchId: String? = null



    /**
     * Drops every handling record stored under this check id; the check row itself is not touched
     * here.
     */
    private suspend fun reDispatch(checkId: Long) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.problemHandleDao().deleteByCheckId(checkId)

        }



    /**
     * Same deletion as reDispatch: all handling records of the check are removed.
     */
    private suspend fun reHandleProblem(checkId: Long) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.problemHandleDao().deleteByCheckId(checkId)
        }



    private suspend fun resetDataSave(problemName: String, problemId: String) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.checkItemDao().updateState(problemName, batchId, templateId, problemId, 0)
                db.checkItemDao().updateState(problemName, batchId, templateId, problemId, 1)
            }




    /**
     * The two flags act independently; with both false nothing is written.
     */
    private suspend fun resetDataProblems(problemName: String, problemId: String, notDelProblem: Boolean, clearProblems: Boolean) {
                val db = DatabaseProvider.getDatabase(baseContext)
                if (notDelProblem) {
                    db.checkItemDao().updateState(problemName, batchId, templateId, problemId, 0)
                    db.checkItemDao().updateState(problemName, batchId, templateId, problemId, 1)
                }
                // Remove every problem of this item together with its handling records
                if (clearProblems) {
                    db.patrolProblemDetailDao()
                            .queryProblems(problemName, batchId, templateId, problemId)
                            .forEach {
                                // Each problem's id is read from the queried row, so its handling
                                // records can still be removed after the problem row is gone.
                                db.patrolProblemDetailDao().deleteById(it.id)
                                db.problemHandleDao().deleteByProblemId(it.id)
                            }
                    // Matches on item id alone, without name, batch or template.
                    db.patrolProblemDetailDao().deleteByItemId(problemId)
                }
            }

    private suspend fun resetDataFailureToast() {
        toast("操作失败")
    }

    private suspend fun resetDataDismiss() {
        dismissLoadingDialog()
    }
}
