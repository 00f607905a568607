package com.brireno.librarydb.bean.undertake

/**
 * 承接工程端提交的问题
 */
data class UndertakeRequestSubmitProblem(
    /**
     * 检查批次id
     */
    val checkBatchId: String,
    /**
     * BanCode
     */
    val banCode: String,
    /**
     * UnitName
     */
    val unit: String,
    /**
     * RoomCode
     */
    val roomCode: String,
    /**
     * 一级巡检id
     */
    val ckOneId: String,
    /**
     * 一级巡检名
     */
    val ckOneName: String,
    /**
     * 二级巡检id
     */
    val ckTwoId: String,
    /**
     * 二级巡检名
     */
    val ckTwoName: String,
    /**
     * 巡检项id
     */
    val ckItemId: String,
    /**
     * 巡检项目名称
     */
    val ckItemName: String,
    /**
     * 添加时间
     */
    val addTime: String,
    /**
     *  问题类型
     */
    val bearingType: String,
    /**
     * 是否签字
     */
    val checkSign: String,
    /**
     * 描述名称
     */
    val ckDescName: String,
    /**
     * 问题描述
     */
    val content: String,
    /**
     * 供应商标识
     */
    val providerGuid: String,
    /**
     * 供应商名字
     */
    val providerName: String,
    /**
     * 与问题有关的人的id
     */
    val dutyUserId: String,
    /**
     * 与问题有关的人的code
     */
    val dutyUserCode: String,
    /**
     * 与问题有关的人的name
     */
    val dutyUserName: String,
    /**
     * 图片集合
     */
    var imgs: List<String>,
    /**
     * 重要程度
     */
    val importance: String,
    /**
     * 是否通知相关第三方
     */
    val isInform: Boolean,
    /**
     * 截止日期
     */
    val offDate: String,
    /**
     * id
     */
    var id: Int? = null

)
