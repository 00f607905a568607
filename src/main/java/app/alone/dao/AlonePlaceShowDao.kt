/*
 * Declares suspending AlonePlaceShowBean operations, with both query and delete keyed by user id
 * plus a second id.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AlonePlaceShowBean

interface AlonePlaceShowDao {
    suspend fun queryPlaceShows(userId: String, id: String): List<AlonePlaceShowBean>

    suspend fun savePlaceShows(aloneUserPlaceSwitch: List<AlonePlaceShowBean>)

    suspend fun deletePlaceShows(userId: String, id: String)
}
