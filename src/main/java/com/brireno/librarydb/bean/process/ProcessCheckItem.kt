/*
 * Names a check item; children and path sit in the body, so equals, hashCode and copy ignore them.
 */
package com.brireno.librarydb.bean.process

data class ProcessCheckItem(
    val ifLast: Boolean,
    val name: String,
    val parentId: String?,
    val checkInfo: ProcessCheckInfo?,
    val id: String,

) {
    var  children:List<ProcessCheckItem>? = null
    var  path:String? = null
}
