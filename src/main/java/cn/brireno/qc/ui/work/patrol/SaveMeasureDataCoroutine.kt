/*
 * Saves measure data on the IO dispatcher, then shows a toast and broadcasts the update. The
 * activity stays open only while it still has content.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.extension.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PatrolTemplateMeasureActivity.saveMeasureDataCoroutine() {
    // 保存测量数据至DB
    withContext(Dispatchers.IO) {
        saveMeasureDataDbCoroutine()
    }

    toast("保存成功")

    sendUpdateBroadcast()

    //没有内容时关闭该页面
    if (!hasContent()) {
        finish()
    }
}
