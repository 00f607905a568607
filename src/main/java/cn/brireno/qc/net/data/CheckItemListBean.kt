/*
 * Check item record whose isChoose selection flag can change after creation.
 */
package cn.brireno.qc.net.data

data class CheckItemListBean(
    val attachments: String,
    val banLocation: String,
    val location: String,
    val ticketId: String,
    val providerGuid: String,
    val isAssign: Boolean,
    val assignName: String,
    var isChoose: Boolean
) {

    /**
     * Returns the first non-empty entry of the comma-separated attachments. For example,
     * ",a.jpg,b.jpg" gives "a.jpg"; if there is none, it returns an empty string.
     */
    fun getAvatar(): String {
        if (attachments.isEmpty()) return ""
        attachments.split(",").forEach {
            if (it.isNotEmpty()) return it
        }
        return ""
    }
}
