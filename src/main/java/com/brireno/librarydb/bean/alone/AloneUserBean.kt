/*
 * Holds user, org and role fields; every parameter has a default, so no arguments are required.
 */
package com.brireno.librarydb.bean.alone

data class AloneUserBean(
    val orgId: String? = "",
    val orgName: String? = "",
    val providerGuid: String? = "",
    val realName: String? = "",
    val userId: String? = "",
    val userCode: String? = "",
    var roleType: Int? = 0,
    var batchId: String? = "",
    var id: Long = 0L,
)
