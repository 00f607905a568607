package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneCollectionBean

interface AloneCollectionDao {
    suspend fun deleteCollections(userId: String, id: String)

    /**
     * Same user argument as deleteCollections, but without the id argument.
     */
    suspend fun clearCollections(userId: String)

    suspend fun queryCollections(userId: String, buildingId: String): List<AloneCollectionBean>

    /**
     * Nullable result, so callers must handle a missing collection.
     */
    suspend fun findCollection(userId: String, questionId: String): AloneCollectionBean?

    suspend fun saveCollection(aloneCollectionBean: AloneCollectionBean)

    suspend fun saveCollections(aloneCollectionBean: List<AloneCollectionBean>)
}
