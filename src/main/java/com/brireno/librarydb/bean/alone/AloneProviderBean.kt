/*
 * Pairs a provider's guid and name with a batch and numeric id.
 */
package com.brireno.librarydb.bean.alone

data class AloneProviderBean(
    val providerGuid: String? = "",
    val providerName: String? = "",
    var batchId: String? = "",
    var id: Long = 0
)
