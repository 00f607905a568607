/*
 * Declares suspending reads and writes of AloneBatchesBean records keyed by building id. The
 * two-key lookup still returns a list.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneBatchesBean

interface AloneBatchesDao {
    suspend fun queryBatches(buildingId: String): List<AloneBatchesBean>

    suspend fun queryBatchesByKey(id: String, batchesId: String): List<AloneBatchesBean>

    suspend fun insertBatch(aloneBatches: AloneBatchesBean)

    suspend fun updateBatch(batches: AloneBatchesBean)

    suspend fun deleteBatches(buildingId: String)
}
