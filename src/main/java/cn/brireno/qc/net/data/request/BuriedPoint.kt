/*
 * Carries one handling record; pointId defaults to 0 and source to "1", and only phone and
 * createUser accept null.
 */
package cn.brireno.qc.net.data.request

data class BuriedPoint(
    var pointId: Long = 0,
    var handleType: String,
    var handleTime: String,
    var source: String = "1",
    var creator: String,
    var creatorId: String,
    var phone: String?,
    var createUser: String?
){
}
