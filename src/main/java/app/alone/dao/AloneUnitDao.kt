/*
 * Declares AloneUnitBean records listed by id and floor id, saved in bulk and deleted by building
 * id.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneUnitBean

interface AloneUnitDao {
    fun queryUnits(id: String, floorId: String): List<AloneUnitBean>

    suspend fun saveUnits(unitBean: List<AloneUnitBean>)

    suspend fun deleteUnits(buildingId: String)
}
