/*
 * Pairs each push message type label with the code matched against the "msgType" field.
 */
package cn.brireno.librarycommon.push

enum class MessageType(val type: String,val code: String){
    WEB("网页","0001"),
    LOGOUT("异地登录","0002")
}
