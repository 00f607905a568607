/*
 * Immutable holder for an app version response: an integer status, a required id, and nullable
 * version, build, url, date and instructions text.
 */
package cn.brireno.qc.net.data.setting

data class AppVersionData (
    val status: Int,
    val newVersion: String?,
    val id: String,
    val url: String?,
    val newBuild: String?,
    val updateDate: String?,
    val instructions: String?
)
