/*
 * Finds the local provider row for a supplier guid and a stage.
 */
package cn.brireno.qc.ui.work.landscape

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.batches.ProviderBean

/**
 * 根据供货商Guid与阶段找到供货商
 */
suspend fun LspQstRecordActivity.ProviderQueryCoroutine(providers: List<String>, stage: String): ProviderBean? {
    val providerDao = DatabaseProvider.getDatabase(baseContext).providerApi()
    // Only the first guid is used, so the list must not be empty.
    return providerDao.getProvider(providers[0], stage)
}
