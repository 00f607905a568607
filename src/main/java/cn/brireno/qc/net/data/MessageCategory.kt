/*
 * Pairs a category name with its code as an immutable value type.
 */
package cn.brireno.qc.net.data

data class MessageCategory(val categoryName: String, val categoryCode: String)
