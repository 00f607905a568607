/*
 * Groups two nullable banner lists returned together with a bannerId.
 */
package com.brireno.librarydb.bean

data class BannerResponse(
    var APP_HP_QD: List<BannerBean>?,
    var APP_HP_SYHD: List<BannerBean>?,
    var bannerId: Int
)
