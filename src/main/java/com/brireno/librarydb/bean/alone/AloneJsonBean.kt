package com.brireno.librarydb.bean.alone

import java.util.ArrayList

// 做单机版要下载的json数据
data class AloneJsonBean(
    val ckList: AloneCheckListBean?,
    val userList: ArrayList<AloneUserBean>?,
    val providerList: ArrayList<AloneProviderBean>?,
    val roomCodeList: ArrayList<RoomCodeListBean>?,
)
