/*
 * Fetches the patrol check type dictionary from the server and stores it locally. Any exception is
 * caught and dropped, so the stored types stay as they were.
 */
package cn.brireno.qc.ui.work.patrol

import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取巡检类型数据
 */
suspend fun PatrolListActivity.fetchPatrolCheckType() {
    try {
        val response = DataManager.getInstance(baseContext).getZzxjDictTypes()
        // The types are saved only when the code is "0000" and the body is not null; any other
        // reply leaves the table untouched.
        if (response.code == "0000") {
            val data = response.body
            if (data != null) {
                withContext(Dispatchers.IO) {
                    saveCheckTypes(data)
                }
            }
        }
    } catch (e: Exception) {
    }
}
