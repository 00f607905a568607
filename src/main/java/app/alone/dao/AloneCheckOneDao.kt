/*
 * Declares reads of AloneCheckOneBean records by id and integer check type, optionally narrowed by
 * status, plus suspending bulk save and delete.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneCheckOneBean

interface AloneCheckOneDao {
    /**
     * Of the list queries, only this one may return null, so callers must check for it.
     */
    fun queryCheckOnes(id: String, checkType: Int, status: String): List<AloneCheckOneBean>?

    fun queryPendingCheckOnes(id: String, checkType: Int, status: String): List<AloneCheckOneBean>

    fun queryCheckOnesByType(id: String, checkType: Int): List<AloneCheckOneBean>

    fun findCheckOne(id: String): AloneCheckOneBean?

    suspend fun saveCheckOnes(checkOnes: List<AloneCheckOneBean>)

    suspend fun deleteCheckOnes(id: String)
}
