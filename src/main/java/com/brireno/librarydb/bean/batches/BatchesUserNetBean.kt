/*
 * Serializable user record linked to a provider by providerGuid, holding identity, role,
 * organization, position and category; every field is nullable and defaults to null.
 */
package com.brireno.librarydb.bean.batches

import java.io.Serializable

data class BatchesUserNetBean(
    var providerGuid: String? = null,
    var realName: String? = null,
    var roleType: Int? = null,
    var userCode: String? = null,
    var userId: String? = null,
    var orgId: String? = null,
    var orgName: String? = null,
    var position: String? = null,
    var category:String?=null
): Serializable
