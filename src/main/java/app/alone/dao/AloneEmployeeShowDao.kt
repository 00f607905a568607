/*
 * Declares suspending AloneEmployeeShowBean access: a lookup needs both user id and type, while
 * deletion takes the user id alone.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneEmployeeShowBean

interface AloneEmployeeShowDao {
    suspend fun findEmployeeShow(userId: String, type: String): AloneEmployeeShowBean?

    suspend fun saveEmployeeShows(show: List<AloneEmployeeShowBean>)

    suspend fun deleteEmployeeShows(userId: String)
}
