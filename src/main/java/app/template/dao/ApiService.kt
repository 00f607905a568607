package app.template.dao

import com.brireno.librarydb.bean.template.TemplatePermission

interface ApiService {
    suspend fun deleteAll()
    suspend fun insertAll(permissions: List<TemplatePermission>)
    suspend fun findAll(): List<TemplatePermission>
}
