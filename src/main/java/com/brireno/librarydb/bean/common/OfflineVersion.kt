/*
 * Describes one downloadable offline resource version and its permission resource.
 */
package com.brireno.librarydb.bean.common

data class OfflineVersion(
    val version: String, // 当前版本号
    val url: String?, //资源下载地址
    val permissionUrl: String?, //权限资源的下载地址
    var category: String?, // 功能类型
    val id: Int = 0
)
