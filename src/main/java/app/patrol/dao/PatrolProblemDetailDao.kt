/*
 * Declares suspending Room operations on PatrolProblemDetail records: insert, several deletes,
 * single-record lookups, counts and filtered list queries. Lookups of one record return a nullable
 * result, while list queries and counts return a List or an Int.
 */
package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

interface PatrolProblemDetailDao {
    suspend fun insert(problemDetail: PatrolProblemDetail)
    /**
     * Deletes by id together with dataOwner, whereas deleteById below takes only the id.
     */
    suspend fun deleteByIdAndOwner(id: String?, dataOwner: String?)
    suspend fun deleteById(id: String?)
    suspend fun deleteByCkItemId(ckItemId: String?)
    suspend fun deleteByKeyId(keyId: Int)
    /**
     * Returns null when no record has this keyId.
     */
    suspend fun getByKeyId(keyId: Int): PatrolProblemDetail?
    suspend fun getByOwnerBatchTemplateAndItem(dataOwner: String?, batchId: String?, templateId: String?, ckItemId: String?): List<PatrolProblemDetail>
    suspend fun countByOwnerBatchAndItem(dataOwner: String?, batchId: String?, ckItemId: String?): Int
    suspend fun countActiveByOwnerBatchAndTemplate(dataOwner: String?, batchId: String?, templateId: String?): Int
    suspend fun countActiveByOwnerAndBatch(dataOwner: String?, batchId: String?): Int
    suspend fun countActiveByOwner(dataOwner: String?): Int
    suspend fun countPendingByOwnerAndBatch(dataOwner: String?, batchId: String?): Int
    suspend fun getByOwnerAndId(dataOwner: String?, id: String?): PatrolProblemDetail?
    suspend fun getPendingByOwnerAndBatch(dataOwner: String?, batchId: String?): List<PatrolProblemDetail>
    suspend fun getLatestByOwner(dataOwner: String?): PatrolProblemDetail?
    suspend fun getLatestByOwnerAndBatch(dataOwner: String?, batchId: String?): PatrolProblemDetail?
    suspend fun queryByFilters(dataOwner: String?, batchId: String?, ckItemId: String?, ifExpire: String?, status: List<String>, banCode: List<String>, templateId: List<String>, statusFilter: Int, banCodesFilter: Int, templateIdFilter: Int, pageSize: Int, offset: Int): List<PatrolProblemDetail>
    suspend fun queryActiveByFilters(dataOwner: String?, batchId: String?, ckItemId: String?, ifExpire: String?, status: List<String>, banCode: List<String>, templateId: List<String>, statusFilter: Int, banCodesFilter: Int, templateIdFilter: Int): List<PatrolProblemDetail>
}
