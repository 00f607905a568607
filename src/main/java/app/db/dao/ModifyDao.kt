package app.db.dao

import com.brireno.librarydb.bean.check.ModifyBean

/**
 * Declares suspend insert, delete, keyed lookup and list-by-type operations for ModifyBean
 * records.
 */
interface ModifyDao {
    suspend fun insert(bean: ModifyBean)

    suspend fun deleteById(id: Long)

    suspend fun getByUserAndQuestion(keyLink: String, id: Long): ModifyBean?

    suspend fun getList(keyLink: String, type: String): MutableList<ModifyBean>?

    suspend fun deleteAll()
}
