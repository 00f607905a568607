/*
 * Loads problems from the local database on the IO dispatcher, only when hasNet is true.
 */
package cn.brireno.qc.ui.work.patrol.issue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PatrolProblemListActivity.dbQuery(project: String,hasNet:Boolean) {
    if (hasNet) {
        withContext(Dispatchers.IO) {
           loadProblemsFromDb(project)
        }
    }
}
