package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneQuestionBean

interface AloneQuestionDao {
    suspend fun saveQuestion(aloneQuestionBean: AloneQuestionBean)

    suspend fun saveQuestions(aloneQuestionBean: List<AloneQuestionBean>)

    /**
     * Returns a Long, unlike saveQuestion, which returns nothing.
     */
    suspend fun insertQuestion(aloneQuestionBean: AloneQuestionBean): Long

    suspend fun findQuestion(buildingId: String, departmentId: String, id: String): AloneQuestionBean?

    suspend fun findQuestionByKey(buildingId: String, departmentId: String, id: String): AloneQuestionBean?

    fun removeQuestions(aloneQuestionBean: List<AloneQuestionBean>)


    /**
     * Non-suspending, so it runs on the calling thread. The suspend form taking a list of ids is
     * deleteQuestionsByIds.
     */
    fun deleteQuestionById(id: List<String>)

    suspend fun deleteQuestionsByIds(ids: List<String>)

    suspend fun deleteQuestions(id: String)

    suspend fun deleteQuestionsByBuilding(buildingId: String)

    suspend fun deleteQuestionsByUser(userId: String)

    /**
     * Takes a Long id, unlike deleteQuestions, which takes a String.
     */
    suspend fun deleteQuestion(id: Long)

    /**
     * checkType is a String here, while ZaldeVelOneDao takes an Int check type.
     */
    suspend fun queryQuestionsPage(
        buildingId: String,
        departmentId: String,
        status: String,
        checkType: String,
        limit: Int,
        page: Int
    ): List<AloneQuestionBean>

    /**
     * Same as queryQuestionsPage minus the checkType argument.
     */
    suspend fun queryQuestionsPageByStatus(
        buildingId: String,
        departmentId: String,
        status: String,
        limit: Int,
        page: Int
    ): List<AloneQuestionBean>

    suspend fun queryQuestions(
        buildingId: String,
        departmentId: String,
        status: String,
        checkType: String,
        type: String
    ): List<AloneQuestionBean>

    suspend fun queryCachedQuestions(
        buildingId: String,
        departmentId: String,
        status: String,
        checkType: String
    ): List<AloneQuestionBean>

    suspend fun queryCachedQuestionsByType(
        buildingId: String,
        departmentId: String,
        status: String,
        checkType: String
    ): List<AloneQuestionBean>

    suspend fun queryCachedQuestionsByStatus(
        buildingId: String,
        departmentId: String,
        status: String
    ): List<AloneQuestionBean>

    suspend fun queryQuestionDetail(id: String): AloneQuestionBean?

    suspend fun clearQuestions()

    suspend fun clearCachedQuestions()

}
