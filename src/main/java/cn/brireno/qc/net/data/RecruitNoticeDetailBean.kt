package cn.brireno.qc.net.data

/**
@param releaseDate 发布日期
@param registerEndDate 截止日期
@param status 状态
 **/

data class RecruitNoticeDetailBean(
    val recruitGuid: String, val xRecruitmentplanname: String, val openRegRegions: String, val openregistRegion: String,
    val xProvidertype: String,
    val releaseDate: String, val registerEndDate: String,
    val xRemark: String, val status: Int, val providerTypes: List<ProviderType>?
)
