/*
 * Loads the room-load records stored under a batch's id and returns them copied into a new mutable
 * list.
 */
package cn.brireno.qc.ui.work.alone

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneRoomLoadBean

suspend fun TaskBatchesListActivity.roomDatasCoroutine(batchesBean: AloneBatchesBean): MutableList<AloneRoomLoadBean>? {
    return DatabaseProvider.getDatabase(baseContext).aloneRoomLoadDao()
        .queryRoomLoads(batchesBean.id).toMutableList()
}
