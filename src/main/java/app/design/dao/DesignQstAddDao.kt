/*
 * Declares suspend storage operations on DesignQstAddBean records: single-record writes, clearing
 * all, lookup by numeric id, and lists filtered by stage code and creator.
 */
package app.design.dao

import com.brireno.librarydb.bean.design.DesignQstAddBean

interface DesignQstAddDao {
    suspend fun insert(bean: DesignQstAddBean)
    suspend fun delete(bean: DesignQstAddBean)
    suspend fun update(bean: DesignQstAddBean)
    suspend fun deleteAll()
    suspend fun findById(id: Long): DesignQstAddBean?
    suspend fun searchByKeyword(stageCode: String?, creator: String?, keyword: String?): List<DesignQstAddBean>
    suspend fun findByStageAndCreator(stageCode: String?, creator: String?, isUpdate: Boolean): List<DesignQstAddBean>
}
