/*
 * Declares a bulk save and per-building delete of HousePartBean records, plus a blocking lookup by
 * building id and part.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.HousePartBean

interface HousePartDao {
    suspend fun saveHouseParts(list: List<HousePartBean>)

    suspend fun deleteHouseParts(buildingId: String)

    fun findHousePart(buildingId: String, housePart: String): HousePartBean?
}
