/*
 * Response envelope without a body, holding only code, message and status.
 */
package cn.brireno.librarycommon.net

data class ResponseModelUnit(
    var code: String,
    var message: String,
    var status: Boolean
)
