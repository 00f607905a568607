package cn.brireno.librarycommon.beans.user

/**
 * 人员任职信息
 */
data class UserPersonnelData(
    val postionDirectionCode: String? ,
    val businessUnit: String? ,
    val indexId: String,
    val grade: String,
    val selfPositionId: String? ,
    val positionName: String
)
