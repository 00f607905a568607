/*
 * Mutable pair of a URL and the token string stored alongside it.
 */
package cn.brireno.librarycommon.beans.token

data class YxtToken(
    var url: String,
    var token: String
)
