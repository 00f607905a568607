/*
 * Mutable pair binding an LTPA token string to the host it belongs to.
 */
package cn.brireno.librarycommon.beans.token

data class LtpaToken(
    var host: String,
    var ltpaToken: String
)
