/*
 * Records one operation on an order by an operator; getters turn the raw attachment string and
 * type code into an image list and label.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolProblemLog(
        val createDate: String,
        val attachments: String?,
        val content: String?,
        val id: String,
        val operatorCode: String,
        val operatorId: String,
        val operatorName: String,
        val orderId: String,
        val orderType: String
) {
    // attachments holds image paths separated by commas
    fun getImages(): List<String> {
        val temp = arrayListOf<String>()
        // Null or empty attachments give an empty list rather than one blank entry; "a.jpg,b.jpg"
        // splits into two paths.
        if (attachments != null && attachments.isNotEmpty()) {
            temp.addAll(attachments.split(","))
        }
        return temp
    }

    // display label for the log's order type code
    fun getType() = when (orderType) {
        "01" -> "创建问题"
        "02" -> "二次派单"
        "03" -> "完成整改"
        "04" -> "重新整改"
        "05" -> "正常关闭"
        "06" -> "非正常关闭"
        "07" -> "撤回问题"
        "08" -> "作废问题"
        "09" -> "重新提交"
        else -> ""
    }
}
