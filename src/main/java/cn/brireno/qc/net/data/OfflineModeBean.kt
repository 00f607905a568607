package cn.brireno.qc.net.data

import cn.brireno.librarycommon.beans.permission.PermissionData
import cn.brireno.librarycommon.beans.token.Token
import cn.brireno.librarycommon.beans.user.UserProfile

//离线模式缓存用户信息
data class OfflineModeBean(
    var userId: String,
    var user: UserProfile?,
    var token: Token?,
    var permissionData: PermissionData?,
    val id:Int = 0
)
