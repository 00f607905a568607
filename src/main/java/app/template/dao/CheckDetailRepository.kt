package app.template.dao

import com.brireno.librarydb.bean.template.TemplateCheckDetail

interface CheckDetailRepository {
    suspend fun findByDetailId(detailId: String?, owner: String?): TemplateCheckDetail?
    fun insertAll(source: List<TemplateCheckDetail>)
    suspend fun deleteDetail(detailId: String?, owner: String?)
    suspend fun deleteStage(stageCode: String?, owner: String?)
    suspend fun deleteDataType()
    fun deleteByIds(detailIds: List<String>, owner: String?)
    suspend fun resetDataType(stageCode: String?, owner: String?)
    suspend fun findByStageAndSectionAndCheck(stageCode: String?, sectionId: String?, checkId: String?, owner: String?): TemplateCheckDetail?
    suspend fun saveDetail(source: TemplateCheckDetail)
    suspend fun findLatestStage(stageCode: String?, owner: String?): TemplateCheckDetail?
}
