/*
 * Suspending store of DesignConfigBean lists: bulk insert, delete everything, and queries by type
 * or by type and parentId.
 */
package design

import com.brireno.librarydb.bean.design.DesignConfigBean

interface DesignFormDao {
    suspend fun deleteAll()
    suspend fun insert(list: List<DesignConfigBean>)
    suspend fun findByType(type: String?): List<DesignConfigBean>
    suspend fun findByTypeAndParentId(type: String?, parentId: String?): List<DesignConfigBean>
}
