/*
 * Holds user contact details in which every field is nullable and only avatar can be reassigned.
 */
package cn.brireno.librarycommon.beans.user

data class User(
    var avatar: String?,
    val email: String?,
    val mail: String?,
    val name: String?,
    val oaId: String?,
    val oldUserId: String?,
    val phone: String?,
    val pinYin: String?,
    val source: String?,
    val sourceCode: String?,
    val userId: String?,
    val username: String?
)
