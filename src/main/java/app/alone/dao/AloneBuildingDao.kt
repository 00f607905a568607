/*
 * Declares AloneBuildingBean storage per user id. queryBuildings is a plain blocking call, while
 * saving and deleting suspend.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneBuildingBean

interface AloneBuildingDao {
    fun queryBuildings(userId: String): List<AloneBuildingBean>

    suspend fun saveBuildings(buildings: List<AloneBuildingBean>)

    suspend fun deleteBuildings(userId: String)
}
