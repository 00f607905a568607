/*
 * Sets each problem's hasModifyData by whether checkItemDao counts any modify data for its id and
 * project.
 */
package cn.brireno.qc.ui.work.patrol.issue

import analysis.DatabaseProvider

suspend fun PatrolProblemListActivity.saveModifyData(project:String) {
    for (rb in problems) {
        rb.hasModifyData =
            DatabaseProvider.getDatabase(baseContext).checkItemDao().countModifyData(rb.id,project) > 0

    }
}
