/*
 * Looks up in the local database the provider for the first GUID and the given project stage.
 */
package cn.brireno.qc.ui.work.decorate

import analysis.DatabaseProvider

suspend fun DecQuestionRecordActivity.loadProviderName(providerGuids: MutableList<String>, proStageCode: String) =
    DatabaseProvider.getDatabase(baseContext).providerApi()
        .getProvider(providerGuids[0], proStageCode)
