/*
 * Suspend contract to store a PatrolCheckItemVersion and to fetch or delete one by batchId.
 */
package patrol

import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion

interface PatrolInspectionDao {
    suspend fun insert(version: PatrolCheckItemVersion)
    suspend fun deleteByBatchId(batchId: String?)
    suspend fun getByBatchId(batchId: String?): PatrolCheckItemVersion?
}
