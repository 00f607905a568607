/*
 * Holds a tender notice summary in which only releaseDate may be null and status is an integer.
 */
package cn.brireno.qc.net.data

data class TenderNoticeBean(
    val tenderingGuid: String,
    val releaseDate: String?,
    val signupendtime: String,
    val bidnoticetitle: String,
    val bidnoticecontent: String,
    val theirCompany: String,
    val projname: String,
    val status: Int
)
