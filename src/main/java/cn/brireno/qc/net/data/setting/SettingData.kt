/*
 * Wraps an optional AppVersionData, which is null when no version data is present.
 */
package cn.brireno.qc.net.data.setting

data class SettingData(
    val appVersion: AppVersionData?
)
