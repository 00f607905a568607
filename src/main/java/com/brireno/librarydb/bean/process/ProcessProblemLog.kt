/*
 * Holds one logged action on a problem, with helpers that split its picture field and label its
 * status code.
 */
package com.brireno.librarydb.bean.process

data class ProcessProblemLog(
        val id: String,
        val userId: String,
        val realName: String,
        val submitTime: String,
        val picture: String?,
        val remark: String?,
        val status: String
) {
    fun getImages(): List<String> {
        val list = ArrayList<String>()
        // A null or empty picture yields an empty list, while "a,b" yields [a, b].
        if (!picture.isNullOrEmpty()) list.addAll(picture.split(","))
        return list
    }

    fun getType(): String {
        // Codes outside "01" to "06" give an empty label.
        return when (status) {
            "01" -> "创建问题"
            "02" -> "二次派单"
            "03" -> "重新整改"
            "04" -> "完成整改"
            "05" -> "非正常关闭"
            "06" -> "正常关闭"
            else -> ""
        }
    }
}
