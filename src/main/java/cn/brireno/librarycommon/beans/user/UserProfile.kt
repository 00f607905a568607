/*
 * Groups four user records in one value; only userInfo is nullable.
 */
package cn.brireno.librarycommon.beans.user

data class UserProfile(
    var userJob: PersonInfo,      //员工信息
    val user: User,
    val userInfo: UserInfoBean?,        //用户基本信息
    val userPersonnel: List<UserPersonnelData>,
)
