/*
 * Bundles per-host LTPA tokens with a single YxtToken, and neither field is nullable.
 */
package cn.brireno.librarycommon.beans.token

data class Token(
    var ltpaTokens: List<LtpaToken>,
    var yxtToken: YxtToken
)
