/*
 * Serializable checklist holding its id, its name and a nullable list of check items.
 */
package com.brireno.librarydb.bean.batches

import java.io.Serializable

data class BatchesNetCheckBean(
    var ckId: String? = null,
    var ckItemList: ArrayList<BatchesNetCheckListBean>? = null,
    var ckName: String? = null,
) : Serializable
