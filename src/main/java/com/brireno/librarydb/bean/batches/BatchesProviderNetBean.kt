/*
 * Serializable provider guid, name and category, each nullable and defaulting to null.
 */
package com.brireno.librarydb.bean.batches

import java.io.Serializable

data class BatchesProviderNetBean(
    var providerGuid:String?=null,
    var providerName:String?=null,
    var category:String?=null
): Serializable
