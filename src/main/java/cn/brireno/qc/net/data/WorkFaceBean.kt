/*
 * Wraps a single immutable string value in a data class.
 */
package cn.brireno.qc.net.data

data class WorkFaceBean(val str:String)
