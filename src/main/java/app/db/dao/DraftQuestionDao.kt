/*
 * Declares suspend operations that insert, count, fetch, list, page and delete DraftQuestionBean
 * records, filtered by keyLink, type, saved flag and planTaskId.
 */
package app.db.dao

import com.brireno.librarydb.bean.check.DraftQuestionBean

interface DraftQuestionDao {
    suspend fun insert(bean: DraftQuestionBean)

    suspend fun count(keyLink: String): Int

    suspend fun getById(id: Long): DraftQuestionBean?

    suspend fun getList(keyLink: String, type: String, isSaved: Int, planTaskId: String): List<DraftQuestionBean>?

    suspend fun getPageList(keyLink: String, type: String, isSaved: Int, planTaskId: String, filter: String?, pageIndex: Int, pageSize: Int): List<DraftQuestionBean>?

    suspend fun deleteAll()

    suspend fun deleteById(id: Long)
}
