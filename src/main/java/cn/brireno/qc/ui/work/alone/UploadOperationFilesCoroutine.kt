package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.oss.OssManager
import kotlin.jvm.internal.Ref

suspend fun TaskBatchesListActivity.uploadOperationFilesCoroutine(
     list: Ref.ObjectRef<List<String>>,
     list2: MutableList<String>
) {
    // Results are appended to list2 in path order; if an upload throws, earlier results stay and
    // later paths are skipped.
    for (s in list.element) {
        list2.add(OssManager.getInstance(baseContext).uploadFile(s))
    }
}
