/*
 * Data class, so equality compares all seven constructor values, including mutable key, type and
 * url.
 */
package cn.brireno.librarycommon.beans

data class ImgPointBean(val colorInt:Int,val pointX:Float,val pointY:Float,
                        var key:Any?=null,var type:Int=0,val strokeColorInt:Int?=null,var url:String?=null)
