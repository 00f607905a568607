/*
 * Serializable check item whose fields all default to null. It carries a code, name, parent id,
 * level, sort order, write-off days, a priority flag and a business-type category.
 */
package com.brireno.librarydb.bean.batches

import java.io.Serializable

data class BatchesNetCheckListBean(
    var code: String? = null,
    var id: String? = null,
    var level: Int? = null,
    var name: String? = null,
    var parentId: String? = null,
    var sort: Int? = null,
    var writeOffDays: Int? = null,
    var ifSnftRisk: Boolean? = null,//true：优先
    var category: String? = null,//业态编码
) : Serializable
