/*
 * Declares suspend operations on PatrolBatch records: bulk insert, update, lookup and delete by
 * id, clearing a stage, and lists by stage code and name, two of which also take a list of
 * strings.
 */
package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolBatch

interface PatrolBatchDao {
    suspend fun insert(batch: List<PatrolBatch>)
    suspend fun deleteByStageCode(stageCode: String?)
    suspend fun deleteById(id: String?)
    suspend fun queryByStageCodeAndName(stageCode: String?, name: String?): List<PatrolBatch>
    suspend fun queryByStageCodeAndTypes(stageCode: String?, name: String?, originalType: List<String>): List<PatrolBatch>
    suspend fun queryByStageCodeAndMethods(stageCode: String?, name: String?, originalType: List<String>): List<PatrolBatch>
    suspend fun update(batch: PatrolBatch)
    suspend fun getById(id: String?): PatrolBatch?
}
