/*
 * Hands the activity's batches to its adapter and shows the no-data text when they are null or
 * empty.
 */
package cn.brireno.qc.ui.work.alone

import cn.brireno.qc.R

fun TaskBatchesListActivity.batchRemoteDataCoroutine() {
    adapter.setList(batches)
    if (batches .isNullOrEmpty() && noDataView != null) {
        noDataView?.text = getString(R.string.tv_nodata)
    }
}
