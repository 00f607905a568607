/*
 * Plain holder of three strings; not a data class, so instances compare by reference.
 */
package com.brireno.librarydb.bean.alone

class AloneEmployeeMsgBean (
    val version:String,
    val stageCode:String,
    val url:String
)
