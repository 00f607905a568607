/*
 * Declares a suspending bulk save of AloneProviderBean records and deletion by building id.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneProviderBean

interface AloneProviderDao {
    suspend fun saveProviders(list: List<AloneProviderBean>)

    suspend fun deleteProviders(buildingId: String)
}
