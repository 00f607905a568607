/*
 * Holds a plan image's project, organization, category, version and URL.
 */
package com.brireno.librarydb.bean.alone

// 平图
class AlonePlaceBean(val projectCode: String, val orgCode: String, val category: String,
                     val version:String, val url: String) {
    /**
     * Starts at zero and is the only field settable after construction.
     */
    var placeId = 0L
}
