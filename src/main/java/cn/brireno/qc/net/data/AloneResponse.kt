/*
 * Immutable response holding a checkSign value and a code string.
 */
package cn.brireno.qc.net.data

data class AloneResponse(
    val checkSign: String,
    val code: String
)
