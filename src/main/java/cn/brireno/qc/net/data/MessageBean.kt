/*
 * Holds immutable message fields; the body's isChecked flag stays outside equals, hashCode and
 * copy.
 */
package cn.brireno.qc.net.data

data class MessageBean(
    val id: String,
    val categoryName: String,
    val categoryCode: String,
    val content: String,
    val readingStatus: Boolean,
    val timeStr: String
) {
    var isChecked = false
}
