/*
 * Declares storage of template problem details, reached by owner with a String id or by an Int key
 * id. Insert, update and the owner-and-id lookup each come in a blocking and a suspending form.
 * Every other call only suspends.
 */
package app.template.dao

import com.brireno.librarydb.bean.template.TemplateProblemDetail

interface TemplateProblemDetailDao {
    fun insertDetail(detail: TemplateProblemDetail)
    suspend fun updateDetailAsync(detail: TemplateProblemDetail)
    suspend fun insertDetailAsync(detail: TemplateProblemDetail)
    fun updateDetail(detail: TemplateProblemDetail)
    suspend fun resetDataTypeByStageAndOwner(stageCode: String?, owner: String?)
    suspend fun deleteAllByDataType()
    suspend fun deleteDownloadedByStageAndOwner(stageCode: String?, owner: String?)
    suspend fun deleteByIdAndOwner(id: String?, owner: String?)
    suspend fun deleteByKeyId(keyID: Int)
    fun findByOwnerAndIdSync(owner: String?, id: String?): TemplateProblemDetail?
    suspend fun findByOwnerAndId(owner: String?, id: String?): TemplateProblemDetail?
    suspend fun findByKeyId(id: Int): TemplateProblemDetail?
    suspend fun findLatestCompletedByStage(stageCode: String?, owner: String?): TemplateProblemDetail?
    suspend fun findDoneByStageAndOwner(owner: String?, stageCode: String?): List<TemplateProblemDetail>
    /**
     * Like findDoneByStageAndOwner, takes owner before stageCode, the reverse of
     * resetDataTypeByStageAndOwner and findLatestCompletedByStage, so arguments must follow each
     * signature.
     */
    suspend fun countDoneByStageAndOwner(owner: String?, stageCode: String?): Int
    suspend fun countPendingByOwner(owner: String?): Int
    /**
     * Returns at most limit details for one stage, owner, detail id and type, skipping the first
     * offset rows.
     */
    suspend fun findPageByStageAndDetail(stageCode: String?, owner: String?, detailId: String?, type: Int, limit: Int, offset: Int): List<TemplateProblemDetail>
}
