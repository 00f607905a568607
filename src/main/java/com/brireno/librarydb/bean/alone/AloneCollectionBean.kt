/*
 * Data holder built from four required strings, with id defaulting to empty.
 */
package com.brireno.librarydb.bean.alone

//供应商listItem收藏
data class AloneCollectionBean (
    val checkId:String,
    //检查路径name
    val checkName:String,
    //阶段
    val stageCode:String,
    //用户
    val userId:String,
    val id:String = ""
){
    /**
     * Body property, so it is excluded from equality and copy and starts empty.
     */
    var pathName:String = ""
}
