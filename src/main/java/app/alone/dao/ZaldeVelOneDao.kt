package app.alone.dao

import com.brireno.librarydb.bean.alone.ZaldeVelOneBean

interface ZaldeVelOneDao {
    /**
     * The whole list may be null here, unlike queryPendingCheckOnes, whose declared type always
     * yields a list.
     */
    fun queryCheckOnes(id: String, checkType: Int, status: String): List<ZaldeVelOneBean>?

    fun queryPendingCheckOnes(id: String, checkType: Int, status: String): List<ZaldeVelOneBean>

    fun queryCheckOnesByType(id: String, checkType: Int): List<ZaldeVelOneBean>

    fun findCheckOne(id: String): ZaldeVelOneBean?

    suspend fun saveCheckOnes(checkOnes: List<ZaldeVelOneBean>)

    suspend fun deleteCheckOnes(id: String)
}
