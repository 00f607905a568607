/*
 * Declares suspending insert, update, lookup and delete of single AloneEmployeeMsgBean records by
 * string id. The lookup may yield null.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean

interface AloneEmployeeMsgDao {
    suspend fun insertEmployeeMsg(msg: AloneEmployeeMsgBean)

    suspend fun findEmployeeMsg(id: String): AloneEmployeeMsgBean?

    suspend fun deleteEmployeeMsg(id: String)

    suspend fun updateEmployeeMsg(msg: AloneEmployeeMsgBean)
}
