package com.brireno.librarydb.bean.pile

/**
 * 测签记录实体类
 */
data class PileCheckNote(
    val id: String,
    val sectionId: String,
    val sectionName: String,
    val typeId: String,
    val typeName: String,
    val typePath: String?,
    val pileSn: String,
    val pointX: Float,
    val pointY: Float,
    val detailsPoint: List<PileTypePoint>,
    val acceptor: List<PileSectionUser>?,
    val ccor: List<PileSectionUser>?,
    var ownerId: String?,
    var type: Int = 0, //0正常保存 1暂存（测签）//0 已提交 1草稿 2垫层暂存（未提交） 3其它 4删除
    var commitType: Int? = 0,//单体传0，垫层传1
    var createTimeStamp: Long = 0,

    //垫层需要对应到图纸
    var projectName: String? = null,
    var stageName: String? = null,//阶段名称
    var stageCode: String? = null,//阶段code
    var banName: String? = null,//子项名称
    var banCode: String? = null, //子项code
    var drawing: String? = null,//图号
    var delFlag: Boolean? = false,
    var dataType: Int? = 0, //1 编辑图纸点类型

    var localId: Int = 0
) {
    // 未设置类型时按提交类型推算：垫层(1)为2，其余为3
    val localType: Int
        get() = if (type == 0) (if (commitType == 1) 2 else 3) else type
}
