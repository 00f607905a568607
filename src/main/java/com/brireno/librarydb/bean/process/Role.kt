/*
 * Describes a role and maps its numeric type to a display name.
 */
package com.brireno.librarydb.bean.process

data class Role(
    val id:String,
    val ifAppoint:Boolean,
    val roleType:Int
){
    val typeName:String
       get() {
           // Types outside 1 to 4 yield an empty string.
           return when(roleType){
               1->"施工"
               2->"监理"
               3->"项目甲方"
               4->"城市平台"
               else -> ""
           }
       }
}
