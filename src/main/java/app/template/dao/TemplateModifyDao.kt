/*
 * Declares suspending insert, delete by id, lookup by id, and list and count by user and stage
 * code for template modify records.
 */
package app.template.dao

import com.brireno.librarydb.bean.template.TemplateModifyBean

interface TemplateModifyDao {
    suspend fun insert(bean: TemplateModifyBean)
    suspend fun deleteById(id: String?)
    suspend fun getById(id: String?): TemplateModifyBean?
    suspend fun getModifies(userId: String?, stageCode: String?): List<TemplateModifyBean>
    suspend fun countModified(userId: String?, stageCode: String?): Int
}
