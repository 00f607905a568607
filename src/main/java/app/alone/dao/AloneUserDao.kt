/*
 * Declares AloneUserBean storage. findUser matches an account and password pair and may return
 * null, while the other calls take an id.
 */
package app.alone.dao

import com.brireno.librarydb.bean.alone.AloneUserBean

interface AloneUserDao {

    fun findUser(account: String, password: String): AloneUserBean?

    suspend fun saveUsers(users: List<AloneUserBean>)

    suspend fun deleteUsers(id: String)

    fun queryUsers(id: String): List<AloneUserBean>
}
