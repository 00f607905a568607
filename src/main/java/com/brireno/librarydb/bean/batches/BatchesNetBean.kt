/*
 * Serializable container that groups one checklist with provider, user and room-code lists. Every
 * field defaults to null.
 */
package com.brireno.librarydb.bean.batches

import java.io.Serializable

data class BatchesNetBean(
    var ckList: BatchesNetCheckBean? = null,
    var providerList: ArrayList<BatchesProviderNetBean>? = null,
    var userList: ArrayList<BatchesUserNetBean>? = null,
    var roomCodeList: ArrayList<String>? = null,
) : Serializable
