/*
 * Declares suspend storage operations on DesignQstBean records keyed by string id: single and bulk
 * writes and deletes, lookup by id, and per-stage queries. The list queries take a limit and an
 * offset for paging and can also narrow by status and keyword. Per-stage counts and single latest
 * or last-shown lookups sit beside them.
 */
package app.design.dao

import com.brireno.librarydb.bean.design.DesignQstBean

interface DesignQstDao {
    suspend fun insert(design: DesignQstBean)
    suspend fun insertAll(designs: List<DesignQstBean>)
    suspend fun update(design: DesignQstBean)
    suspend fun deleteById(id: String?)
    suspend fun deleteAll()
    suspend fun deleteByIds(ids: List<String>)
    suspend fun getById(id: String?): DesignQstBean?
    suspend fun getLatestByStage(stageCode: String?): DesignQstBean?
    suspend fun getPageByStage(stageCode: String?, limit: Int, offset: Int): List<DesignQstBean>
    suspend fun getPageByStageAndStatus(stageCode: String?, status: Int, limit: Int, offset: Int): List<DesignQstBean>
    suspend fun searchByStageAndKeyword(stageCode: String?, keyword: String?, limit: Int, offset: Int): List<DesignQstBean>
    suspend fun searchByStageStatusAndKeyword(stageCode: String?, status: Int, keyword: String?, limit: Int, offset: Int): List<DesignQstBean>
    suspend fun countByStageCode(stageCode: String?): Int
    suspend fun countByStatusAndStageCode(status: String?, stageCode: String?): Int
    suspend fun getLastShownByStage(stageCode: String?): DesignQstBean?
}
