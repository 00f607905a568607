package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneCollectionBean

interface AloneCollectionDao {
    suspend fun deleteCollections(userId: String, id: String)

    /**
     * Deletes the one collection row with this id, the id the server gave the collection.
     */
    suspend fun clearCollections(id: String)

    suspend fun queryCollections(userId: String, buildingId: String): List<AloneCollectionBean>

    /**
     * Nullable result, so callers must handle a missing collection.
     */
    suspend fun findCollection(userId: String, questionId: String): AloneCollectionBean?

    suspend fun saveCollection(aloneCollectionBean: AloneCollectionBean)

    suspend fun saveCollections(aloneCollectionBean: List<AloneCollectionBean>)
}
