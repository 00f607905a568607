/*
 * Carries an all-count with an optional first-check list and a second-check string.
 */
package cn.brireno.qc.net.data

data class ProblemQueryBean(val allCount: Int, val firstChecks: ArrayList<String>?, val secChecks: String?)
