/*
 * Declares suspend operations on PatrolMeasureData, addressed by user, batch, template and check
 * item: insert, find by type, update type and options, delete, list a batch's rows, count per user
 * and delete by id. PatrolMeasureDataDao implements it.
 */
package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolMeasureData

interface MeasureApi {
    suspend fun insertMeasureData(data: PatrolMeasureData)
    suspend fun findMeasureData(userId: String?, batchId: String?, templateId: String?, checkItemId: String?, type: Int): PatrolMeasureData?
    suspend fun saveMeasureData(userId: String?, batchId: String?, templateId: String?, checkItemId: String?, type: Int, options: String?)
    suspend fun deleteMeasureData(userId: String?, batchId: String?, templateId: String?, checkItemId: String?)
    suspend fun getPendingMeasureData(userId: String?, batchId: String?): List<PatrolMeasureData>
    suspend fun countMeasures(userId: String?): Int
    suspend fun deleteById(id: Int)
}
