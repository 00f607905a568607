/*
 * Carries one banner's image, name and position; the ad URL may be null.
 */
package cn.brireno.qc.net.data

data class BannerBean(
    val id: String,
    val position: Int,
    val name: String,
    val adwareUrl: String?,
    val image: String
)
