/*
 * Suspending insert, plus lookup and delete by stageCode, for DesignBaseBean; the lookup may
 * return null.
 */
package design

import com.brireno.librarydb.bean.design.DesignBaseBean

interface DesignDao {
    suspend fun deleteByStageCode(stageCode: String?)
    suspend fun insert(designBaseBean: DesignBaseBean)
    suspend fun findByStageCode(stageCode: String?): DesignBaseBean?
}
