/*
 * Carries one mutable pushAble flag for a setting.
 */
package cn.brireno.qc.net.data

data class SettingBean(
    var pushAble: Boolean
)
