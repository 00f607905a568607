/*
 * Declares suspend operations on PatrolModifyBean records: insert, pending lists per user and
 * batch, counts, and deletes by id, by problem id, or by stage and user.
 */
package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolModifyBean

interface CheckItemDao {
    suspend fun insert(bean: PatrolModifyBean)
    suspend fun getPendingModifies(userId: String?, batchId: String?): List<PatrolModifyBean>
    suspend fun countModifyData(problemId: String?, userId: String?): Int
    suspend fun countCheckItems(userId: String?): Int
    suspend fun deleteById(id: Long)
    suspend fun deleteByProblemId(problemId: String?)
    suspend fun clearChecks(stageCode: String?, userId: String?)
}
