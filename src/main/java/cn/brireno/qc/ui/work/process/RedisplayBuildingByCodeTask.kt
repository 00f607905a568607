/*
 * Fetches a stored building by its code from the local database.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import android.content.Context

internal suspend fun redisplayBuildingByCodeTask(context: Context, buildingCode: String) = run {
    val dao = DatabaseProvider.getDatabase(context).buildingDao()
    // run returns this query's result as the function's value.
    dao.queryBuilding(buildingCode)
}
