/*
 * Declares suspend insert, lookup by id, delete by id and delete-all for QuestionDetail records.
 */
package app.db.dao

import com.brireno.librarydb.bean.check.QuestionDetail

interface QuestionDetailDao {
    suspend fun insert(bean: QuestionDetail)

    suspend fun deleteById(id: Long)

    suspend fun getById(id: Long): QuestionDetail?


    suspend fun deleteAll()
}
