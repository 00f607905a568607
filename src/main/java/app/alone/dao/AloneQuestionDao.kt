/*
 * Declares the storage contract for AloneQuestionBean records: single and bulk writes, deletes by
 * several different keys, nullable single-record lookups, and list queries filtered by batch id,
 * category and status. Some queries add filters for area, search, processor or paging. Every
 * member suspends except insertQuestions and removeQuestionsByIds, which are plain blocking calls.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneQuestionBean

interface AloneQuestionDao {
    suspend fun saveQuestion(question: AloneQuestionBean)
    suspend fun saveQuestions(questions: List<AloneQuestionBean>)
    /**
     * Returns a Long, unlike saveQuestion, which returns nothing.
     */
    suspend fun insertQuestion(question: AloneQuestionBean): Long
    /**
     * The key parameters here and in the lookups below are nullable, so a null can be passed
     * straight through.
     */
    suspend fun deleteQuestions(banCode: String?)
    suspend fun deleteQuestionById(stageCode: String?)
    suspend fun removeQuestion(id: String?)
    suspend fun queryAllQuestions()
    suspend fun deleteQuestionByRowId(addTime: Long)
    suspend fun clearQuestions()
    suspend fun queryQuestionsByBatch(batchId: String?, category: String?, status: String?): List<AloneQuestionBean>
    suspend fun queryQuestionsByArea(batchId: String?, category: String?, status: String?, id: String?): List<AloneQuestionBean>
    /**
     * Adds stage and room filters on top of batch id, category and status.
     */
    suspend fun queryQuestionsBySearch(batchId: String?, category: String?, status: String?, stage: String?, room: String?): List<AloneQuestionBean>
    suspend fun findQuestionByKey(stage: String?, category: String?, banCode: String?): AloneQuestionBean?
    suspend fun findQuestionDetail(stage: String?, category: String?, banCode: String?): AloneQuestionBean?
    suspend fun findQuestionById(id: String?): AloneQuestionBean?
    suspend fun queryQuestionsByCategory(batchId: String?, category: String?, status: String?, id: String?): List<AloneQuestionBean>
    /**
     * Filters by processor and an integer processorType, and takes a single rowIndex rather than
     * the limit and offset pair used by queryQuestionsByFilter.
     */
    suspend fun queryQuestionsPage(batchId: String?, category: String?, status: String?, processor: String?, processorType: Int, rowIndex: Int): List<AloneQuestionBean>
    suspend fun queryQuestionsByFilter(batchId: String?, category: String?, status: String?, limit: Int, offset: Int): List<AloneQuestionBean>
    fun insertQuestions(questions: List<AloneQuestionBean>)
    suspend fun deleteQuestionsByIds(ids: List<String>)
    fun removeQuestionsByIds(ids: List<String>)
}
