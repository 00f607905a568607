/*
 * Holds a patrol section's companies, managers and scopes; stageCode and batchId stay writable,
 * and the body-declared isChecked is left out of equals, hashCode and copy.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolSection(
        val id: String,
        val name: String,
        val type: String,
        val supervisor: Company? = null,
        val contractor: Company? = null,
        val constructions: List<Company>? = null,
        val flyCheck:List<Company>? = null,
        val mgrUsers: List<SectionUser>? = null,
        val scopes: List<Scope>? = null,
        var stageCode: String? = null,
        var batchId: String = "",
        val sectionId:Int = 0
) {
    var isChecked = false

    val code: String? = null
}
