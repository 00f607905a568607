/*
 * Suspend call that looks up the check record for the fragment's detail id and the id currently
 * held in the shared reference, read at call time, so it may change after construction.
 */
package cn.brireno.qc.ui.work.process.fragment

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.process.ProcessCheckBean
import kotlin.jvm.internal.Ref

/**
 * 查询检查数据，用于判断是否存在待处理问题
 */
class ExistPendingIssueCoroutine(private val fragment: ProcessRecordFragment,private val idRef: Ref.ObjectRef<String>) {
    suspend fun load(): ProcessCheckBean? {
        return DatabaseProvider.getDatabase(fragment.requireContext())
            .processCheckDao().findCheck(fragment.detailId, idRef.element)
    }
}
