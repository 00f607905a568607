package app.template.dao

import com.brireno.librarydb.bean.template.TemplateCheckItem

interface RecordRepository {
    suspend fun clear()
    suspend fun insertAll(items: List<TemplateCheckItem>)
    suspend fun getById(id: String?): TemplateCheckItem?
    suspend fun getRootItems(): List<TemplateCheckItem>
    suspend fun getChildItems(parentId: String?): List<TemplateCheckItem>
    suspend fun getCheckItems(): List<TemplateCheckItem>
}
