/*
 * Declares suspending storage of undertake problem responses. Writes add one record or a list,
 * update, and delete all records, or delete by id, by id list, by local id list, or the NoLocal
 * records overall or by stage, batch and ban code. The LastOrder lookups return one record or null
 * by stage, by stage and batch, or by stage, batch and ban code. The Local reads list or count
 * records per batch and room code.
 */
package app.undertake

import com.brireno.librarydb.bean.undertake.UndertakeProblemResponse

interface CheckProblemApi {
    suspend fun add(undertakeProblemResponse: UndertakeProblemResponse)
    /**
     * Adds a whole list in one call, alongside the single-record overload above.
     */
    suspend fun add(list: List<UndertakeProblemResponse>)
    suspend fun update(undertakeProblemResponse: UndertakeProblemResponse)
    suspend fun deleteAll()
    suspend fun deleteById(id: String?)
    suspend fun getStageLastOrder(stageCode: String?): UndertakeProblemResponse?
    suspend fun getStageBatchLastOrder(stageCode: String?, batchId: String?): UndertakeProblemResponse?
    suspend fun getStageBatchBanLastOrder(stageCode: String?, batchId: String?, banCode: String?): UndertakeProblemResponse?
    suspend fun deleteNoLocalByStage(stageCode: String?)
    suspend fun deleteNoLocalByStageBatch(stageCode: String?, batchId: String?, banCode: String?)
    suspend fun deleteNoLocalByStageBatchBan(stageCode: String?, batchId: String?, banCode: String?)
    suspend fun deleteNoLocal()
    suspend fun deleteLocalByIds(idList: List<String>)
    suspend fun deleteByIds(idList: List<String>)
    /**
     * Takes Long local ids, unlike the String id lists that deleteLocalByIds and deleteByIds take.
     */
    suspend fun fixNoByLocalIds(localIdList: List<Long>)
    suspend fun getNoLocalByStage(stageCode: String?): List<UndertakeProblemResponse>
    suspend fun getNoLocalByStageBatchBan(stageCode: String?, batchId: String?, banCode: String?): List<UndertakeProblemResponse>
    suspend fun getAllMarriedDataByStage(stageCode: String?): List<UndertakeProblemResponse>
    suspend fun getLocalById(id: String?): UndertakeProblemResponse?
    suspend fun getLocalByBatch(batchId: String?, roomCode: String?): List<UndertakeProblemResponse>
    suspend fun getLocalByBatchHandled(batchId: String?, roomCode: String?): List<UndertakeProblemResponse>
    suspend fun getLocalCountByBatch(batchId: String?, roomCode: String?): Int
    suspend fun getLocalCountByHandledStatus(batchId: String?, roomCode: String?, status: Int): Int
}
