/*
 * Declares suspending access to AloneBuilderBean records per building id. findBuilder needs
 * building, unit and room ids together, and it may return null.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneBuilderBean

interface AloneBuilderDao {
    suspend fun queryBuilders(buildingId: String): List<AloneBuilderBean>

    suspend fun saveBuilders(builders: List<AloneBuilderBean>)

    suspend fun deleteBuilders(buildingId: String)

    suspend fun findBuilder(buildingId: String, unitId: String, roomId: String): AloneBuilderBean?
}
