package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.oss.OssManager

suspend fun TaskBatchesListActivity.uploadOperationFilesCoroutine(
     paths: List<String>,
     urls: MutableList<String>
) {
    // Results are appended to urls in path order; if an upload throws, earlier results stay and
    // later paths are skipped.
    for (path in paths) {
        urls.add(OssManager.getInstance(baseContext).uploadFile(path))
    }
}
