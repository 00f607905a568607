/*
 * Carries one person's profile, with every field reassignable after construction.
 */
package cn.brireno.librarycommon.beans.user

/**
 * Fields typed without a question mark, such as cityCompany and isHz, cannot be null.
 */
data class PersonInfo(
    var avatar: String,
    var email: String?,
    var id: String,
    var name: String?,
    var cityCompany: List<String>,
    var orgPath: String?,
    var orgPathName: String?,
    var organizationId: String?,
    var organizationName: String?,
    var phone: String?,
    var positionId: String,
    var positionName: String?,
    var remark: String, //备注
    var userSig: String,
    var username: String,
    var isHz:Boolean
)
