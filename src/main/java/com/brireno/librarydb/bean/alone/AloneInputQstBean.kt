package com.brireno.librarydb.bean.alone

/**
 * 用来存入库 给主键赋值
 */
data class AloneInputQstBean(
    val roomCode: String, // 楼栋id
    val checkPartId: String, // 部位
    val checkPartName: String,
    val checkItemId: String, // 内容id
    val checkItemName: String,
    val checkDescId: String, // 描述
    val checkDescName: String,
    val importance: String,// 重要性
    val notes: String,// 申诉
    var imgs: List<String>,// 问题图片

    val category: String, // 类型
    val pointX: Double ,// 平图图片点位坐标
    val pointY: Double,// 平图图片点位坐标
    val houseTypeId: String, // 户型ID
    val checkImageUrl: String, // 平面图
    val banCode: String, // 图代码
    val unit: String, // 点位名称
    val providerGuid: String, // 责任单位
    val providerName: String,// 责任单位
    val dutyUserId: String, // 责任人
    val dutyUserName: String,// 责任人
    val bearingType: String, // 被录入项id
    val projectSiteId: String, // 项目地图id
    val projectSiteName: String,// 项目地图名称
    val id: String? = null // 被录入项的服务器主键id
) {
    /**
     * Declared outside the constructor, so these fields are left out of equals, hashCode, toString
     * and copy(); a copy starts them at their defaults again.
     */
    var addTime: Long = 0 // 新建时间
    var checkBatchId: String = "" // 批次id
    var checkSign: String? = null
    /**
     * Defaults to 0, so a new bean has no database id until one is assigned.
     */
    var keyId: Long = 0 // 数据库的id

    var originalPaths: List<String>? = null // 原图地址
    var urls: List<String> = mutableListOf() // 上传后得到的链接

    var batchId: String = ""
    var clientId: String = ""
}
