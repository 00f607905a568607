package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.oss.OssManager

suspend fun TaskBatchesListActivity.uploadOperationFilesCoroutine(
     list: List<String>,
     list2: MutableList<String>
) {
    // Results are appended to list2 in path order; if an upload throws, earlier results stay and
    // later paths are skipped.
    for (s in list) {
        list2.add(OssManager.getInstance(baseContext).uploadFile(s))
    }
}
