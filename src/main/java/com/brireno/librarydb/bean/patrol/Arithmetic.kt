/*
 * Groups scoring rule strings, each nullable, with an optional nested AwardDeductRule.
 */
package com.brireno.librarydb.bean.patrol

data class Arithmetic(
    val computeMode: String?,
    val weightRule: String?,
    val fullMarkRule: String?,
    val computeRule: String?,
    val totalArithmetic: String?,
    val awardDeductRule: AwardDeductRule?
)
