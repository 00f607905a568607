/*
 * Holds a check item's guide, name, type codes, points and participants; TemplateCheckItem embeds
 * it as columns.
 */
package com.brireno.librarydb.bean.template

data class TemplateCheckInfo(
        val checkItemId: String,
        val guide: String?,
        val name: String,
        val templateType: String?,
        val type: List<Int>,
        val porint: List<TemplatePoint>?,
        val participants: List<Participant>? = null
)
