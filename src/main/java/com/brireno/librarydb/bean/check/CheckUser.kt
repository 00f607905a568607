package com.brireno.librarydb.bean.check

/**
 * A person that can be picked as processor, checker or copy user; a header row (isHeader) names a
 * group and its isSelected means the group is open.
 */
data class CheckUser(
    val id: String,
    val name: String,
    val userCode: String? = "",
    val companyGuid: String? = "",
    val companyName: String? = "",
    var isSelected: Boolean = false,
    val isHeader: Boolean = false,
    val type: Int = 0,
    val roleType: Int = 0
)
