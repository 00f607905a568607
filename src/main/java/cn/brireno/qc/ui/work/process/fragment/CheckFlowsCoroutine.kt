/*
 * Suspend call that reads, from the local database, the check flows for the fragment's check bean
 * and stored user id (empty when none); checkBean must be set first.
 */
package cn.brireno.qc.ui.work.process.fragment

import analysis.DatabaseProvider
import cn.brireno.librarycommon.utils.SPHelper
import com.brireno.librarydb.bean.process.ProcessCheckFlow

class CheckFlowsCoroutine(private val fragment: ProcessRecordFragment) {
    suspend fun load(): List<ProcessCheckFlow> {
        return DatabaseProvider.getDatabase(fragment.requireContext())
            .processCheckFlowDao().findFlows(
                fragment.checkBean!!.id,
                SPHelper.getSP().userId ?: ""
            )
    }
}
