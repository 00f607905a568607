/*
 * Declares suspend operations that store DesignUserBean lists and read or clear them per stage.
 */
package app.design.dao

import com.brireno.librarydb.bean.design.DesignUserBean

interface DesignUserDao {
    suspend fun insert(designUserBean: List<DesignUserBean>)
    suspend fun deleteByStage(stageCode: String?)
    suspend fun getByStageAndType(stageCode: String?, type: Int): List<DesignUserBean>
}
