/*
 * Represents a header or item row whose id, name and header flag are fixed, while status, both
 * flags and partCode stay mutable.
 */
package cn.brireno.qc.net.data.process

data class ProcessItemBean(
    val id: String,
    val name: String,
    val isHeader: Boolean,
    val parentCode: String? = null,
    val parentName: String? = null,
    var status: Int = 0,
    var hasDraftData: Boolean = false,
    var hasModifyIssue: Boolean = false,
    var partCode: String = ""
)
