/*
 * Data holder describing the client device and app build, with deviceType defaulting to "1".
 */
package cn.brireno.librarycommon.net

data class DeviceInfo(
    var os: String,
    var osVersion: String,
    var deviceId: String?,
    var version: String,
    var versionCode: Long,
    var deviceMode: String,
    var deviceType: String = "1",
)
