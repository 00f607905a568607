/*
 * Declares suspend operations on a template's PatrolCheckItem records: bulk insert, deleting the
 * template's items, and reading one item, the root items, an item's children or all items.
 */
package app.patrol.dao

import com.brireno.librarydb.bean.patrol.PatrolCheckItem

interface PatrolCheckItemDao {
    suspend fun insertAll(items: List<PatrolCheckItem>)
    suspend fun deleteFileItems(templateId: String?)
    suspend fun getCheckItem(templateId: String?, id: String?): PatrolCheckItem?
    suspend fun getRootItems(templateId: String?): List<PatrolCheckItem>
    suspend fun getChildItems(parentId: String?): List<PatrolCheckItem>
    suspend fun getItemsByTemplate(templateId: String?): List<PatrolCheckItem>
}
