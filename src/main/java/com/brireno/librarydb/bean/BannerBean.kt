/*
 * Holds one banner record; url and extFile may be null, and adType defaults to 0.
 */
package com.brireno.librarydb.bean

data class BannerBean(
    var title: String,
    var image: String,
    var url: String?,
    var appType: Int,
    var bannerType: String,
    var extFile: String?,
    var adType: Int = 0
)
