/*
 * Declares suspend persistence for QuestionBean: insert, update, several delete forms, counts, and
 * single or paged lookups. Queries are scoped by keyLink with combinations of planTaskId, type and
 * enterpriseContractorId, and each paged call takes pageIndex and pageSize.
 */
package app.db.dao

import com.brireno.librarydb.bean.check.QuestionBean

interface QuestionDao {
    suspend fun insert(bean: QuestionBean)

    suspend fun update(bean: QuestionBean)

    suspend fun deleteByIdAndName(id: Long, name: String)

    suspend fun deleteById(id: Long)

    suspend fun count(keyLink: String, type: String, isSaved: String): Int

    suspend fun getByIdAndName(id: Long, name: String): QuestionBean?

    suspend fun countByParent(parentId: Int, keyLink: String, checkType: String, type: String): Int

    /**
     * Same scoping and paging as getPageList, with an added status filter.
     */
    suspend fun getPageListByStatus(keyLink: String, planTaskId: String, status: Int, type: String, pageIndex: Int, pageSize: Int, enterpriseContractorId: String): List<QuestionBean>?

    suspend fun getPageList(keyLink: String, planTaskId: String, type: String, pageIndex: Int, pageSize: Int, enterpriseContractorId: String): List<QuestionBean>?

    suspend fun getByKeyLink(keyLink: String, planTaskId: String, type: String): QuestionBean?

    suspend fun deleteByQuestionId(parentId: Long)

    suspend fun deleteAll()
}
