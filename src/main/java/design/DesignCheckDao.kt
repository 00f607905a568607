/*
 * Suspending data access for DesignQstAlterBean: insert, delete one, by workId or all, and look up
 * by stageCode or by workId.
 */
package design

import com.brireno.librarydb.bean.design.DesignQstAlterBean

interface DesignCheckDao {
    suspend fun deleteAll()
    suspend fun delete(designQstAlterBean: DesignQstAlterBean)
    suspend fun insert(designQstAlterBean: DesignQstAlterBean)
    suspend fun deleteByWorkId(workId: String?)
    suspend fun findByStageCode(stageCode: String?): List<DesignQstAlterBean>
    suspend fun findByWorkId(workId: String?): DesignQstAlterBean?
}
