/*
 * Pairs a deduction count string with a nullable list of DeductRules.
 */
package com.brireno.librarydb.bean.patrol

data class AwardDeductRule(
    val deductNums: String?,
    val deductRules: List<DeductRules>?
)
