/*
 * Suspend reads and writes of check items, each looked up by batch id together with room code.
 */
package undertake

import com.brireno.librarydb.bean.undertake.UndertakeCheckItem

interface CheckRepository {
    suspend fun count(batchId: String?, roomCode: String?): Int
    suspend fun insert(item: UndertakeCheckItem)
    suspend fun update(item: UndertakeCheckItem)
    suspend fun getCheckItem(batchId: String?, roomCode: String?): UndertakeCheckItem?
}
