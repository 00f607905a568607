/*
 * Generic response envelope holding code, message, status flags and a typed body.
 */
package cn.brireno.librarycommon.net

data class ResponseModel<T>(
    var code: String,
    var message: String,
    var status: Boolean,
    var body: T,
    var succeed: Boolean? = true
)
