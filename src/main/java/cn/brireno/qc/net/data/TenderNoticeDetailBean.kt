/*
 * Holds a tender notice with manager, phone and mobile added; unlike the summary bean, every
 * property including releaseDate is non-null.
 */
package cn.brireno.qc.net.data

data class TenderNoticeDetailBean(
    val tenderingGuid: String,
    val bidnoticetitle: String,
    val releaseDate: String,
    val signupendtime: String,
    val theirCompany: String,
    val projname: String,
    val bidnoticecontent: String,
    val manager: String,
    val phone: String,
    val mobile: String,
    val status: Int
)
