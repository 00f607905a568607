/*
 * Declares suspending writes on undertake submit data: insert, update, and delete by object or by
 * Long id. Reads list by user, narrowed by company or by batch and room code. Counts are taken by
 * batch and room, optionally for one submit type.
 */
package app.undertake

import com.brireno.librarydb.bean.undertake.UndertakeSubmitData

interface CheckItemRepository {
    suspend fun insert(submitData: UndertakeSubmitData)
    suspend fun delete(submitData: UndertakeSubmitData)
    suspend fun deleteById(id: Long)
    suspend fun update(submitData: UndertakeSubmitData)
    suspend fun listByUser(userId: String?): List<UndertakeSubmitData>
    suspend fun listByUserCompany(userId: String?, companyId: String?): List<UndertakeSubmitData>
    suspend fun listByUserBatchRoom(userId: String?, batchId: String?, roomCode: String?): List<UndertakeSubmitData>
    suspend fun countByUserBatchRoomType(userId: String?, batchId: String?, roomCode: String?, submitType: Int): Int
    suspend fun countByUserBatchRoom(userId: String?, batchId: String?, roomCode: String?): Int
}
