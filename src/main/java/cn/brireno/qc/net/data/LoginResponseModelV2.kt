/*
 * Carries four mutable, non-nullable string fields: two tokens and two user fields.
 */
package cn.brireno.qc.net.data

data class LoginResponseModelV2(
    var access_token: String,
    var refresh_token: String,
    var userName: String,
    var userId: String
)
