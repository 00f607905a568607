/*
 * Record linking a section and owner to one pile type id.
 */
package com.brireno.librarydb.bean.pile

/**
 * Data class equality compares all three fields together.
 */
data class PileFinishRecorder(
    //标段Id
    val sectionId: String,
    val ownerId: String,
    val id: String //桩类型Id
)
