/*
 * Declares suspending lookup by batch id and room code, insert and update of undertake check-item
 * status records.
 */
package app.undertake

import com.brireno.librarydb.bean.undertake.UndertakeCheckItemStatus

interface CheckItemListRepository {
    suspend fun find(batchId: String?, roomCode: String?): UndertakeCheckItemStatus?
    suspend fun insert(status: UndertakeCheckItemStatus)
    suspend fun update(status: UndertakeCheckItemStatus)
}
