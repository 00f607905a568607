/*
 * Groups token, user and host values as mutable, non-nullable properties, all strings except the
 * integer userFrom and the isAdmin flag.
 */
package cn.brireno.qc.net.data

data class LoginResponseModel(
    var access_token: String,
    var token_type: String,
    var refresh_token: String,
    var expires_in: String,
    var scope: String,
    var userFrom: Int,
    var oaToken: String,
    var appCode: String,
    var isAdmin: Boolean,
    var userName: String,
    var userId: String,
    var oaExpire: String,
    var appHost: String,
    var userCode: String,
    var LtpaToken: String,
    var jti: String
)
