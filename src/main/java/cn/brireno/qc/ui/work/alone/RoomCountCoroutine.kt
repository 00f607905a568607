/*
 * Returns the room-load DAO's count for the given list of strings.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider

suspend fun TaskBatchesListActivity.roomCountCoroutine(list: List<String>): Int{
    return DatabaseProvider.getDatabase(baseContext).aloneRoomLoadDao().countRoomLoads(list)
}
