/*
 * Declares suspending lookup, save and update of one AlonePlaceBean found by user id and type. The
 * lookup may return null.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AlonePlaceBean

interface AlonePlaceDao {
    suspend fun findPlace(userId: String, type: String): AlonePlaceBean?

    suspend fun savePlace(place: AlonePlaceBean)

    suspend fun updatePlace(place: AlonePlaceBean)
}
