package cn.brireno.qc.net.data

/**
@param releaseDate 发布日期
@param registerEndDate 截止日期
@param status 状态
 */

data class RecruitNoticeBean(
    val recruitGuid: String,
    val releaseDate: String, val registerEndDate: String,val xRecruitmentplanname: String,
    val xRemark: String,
    val openRegRegions: String, val status: Int)
