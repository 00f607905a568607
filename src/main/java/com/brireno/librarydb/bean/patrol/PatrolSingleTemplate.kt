/*
 * Names a weighted single template; isChecked stays outside equals and copy.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolSingleTemplate(val singleTemplateId:String, val singleTemplateName:String,
val type:String, val weight:Double){
    var isChecked = false
}
