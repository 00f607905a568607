/*
 * Pairs a project site id and name with a mutable number defaulting to 1.
 */
package cn.brireno.qc.net.data

data class PlaceListBean(
    val projectSiteId: String,
    val projectSiteName: String,
    var number: Int = 1
)
