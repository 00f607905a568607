package cn.brireno.qc.ui.work.landscape

import cn.brireno.librarycommon.utils.auth.ProjectFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills unitTv from the providers linked to modifyPeople. The matching people are queried on IO,
 * and their provider guids are gathered. A single provider is looked up, shown and locked.
 */
suspend fun LspQstRecordActivity.ProviderLoadCoroutine() {
    // With no modifyPeople, the function returns and unitTv is left unchanged.
    val people = modifyPeople ?: return
    val stage = ProjectFactory.currentProjectBean?.proStageCode ?: ""

    val peoples = withContext(Dispatchers.IO) { ModifyPeoplesCoroutine(people, stage) }
    peoples?.apply {
        // An empty result also leaves unitTv untouched.
        if (isEmpty()) return
        val providers = ArrayList<String>()
        // Each comma list adds its parts, and a null guid adds nothing. For example, "a,b" and "c"
        // give three entries.
        forEach { peopleBean -> providers.addAll(peopleBean.providerGuid?.split(",") ?: arrayListOf()) }
        contentBinding.unitTv.run {
            if (providers.size == 1) {
                provider = withContext(Dispatchers.IO) {
                    ProviderQueryCoroutine(providers, stage)
                }
                text = provider?.providerName ?: ""
                isEnabled = false
            } else {
                text = ""
                isEnabled = true
            }
        }
    }
}
