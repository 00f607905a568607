/*
 * Handles a returned TestPeopleBean. On the IO dispatcher it looks up matching test people for the
 * current project stage and gathers their comma-separated provider GUIDs. It fills and locks the
 * unit field only when exactly one GUID results.
 */
package cn.brireno.qc.ui.work.decorate

import cn.brireno.librarycommon.utils.auth.ProjectFactory
import com.brireno.librarydb.bean.batches.TestPeopleBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DecQuestionRecordActivity.onActivityResultCoroutine(modifyBean: TestPeopleBean?) {
    val bean = modifyBean ?: return
    val proStageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
    val peoples = withContext(Dispatchers.IO) {
        modifyPeoples(proStageCode, bean)
    }
    peoples ?: return
    if (peoples.isEmpty()) return
    val providerGuids = mutableListOf<String>()
    peoples.map { provider -> provider.providerGuid?.split(",") ?: emptyList() }
        .forEach { providerGuids.addAll(it) }
    // Zero GUIDs, or several (for example "a,b" splits into two), clear the unit field and leave
    // it editable.
    if (providerGuids.size != 1) {
        contentBinding.unitTv.setText("")
        contentBinding.unitTv.isEnabled = true
        return
    }
    provider = withContext(Dispatchers.IO) {
        loadProviderName(providerGuids, proStageCode)
    }
    contentBinding.unitTv.setText(provider?.providerName ?: "")
    contentBinding.unitTv.isEnabled = false
}
