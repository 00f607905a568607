/*
 * Holds the values of one record as a Kotlin data class: string ids paired with names, a stop
 * flag, and four nullable lists of image strings, with extra mutable state kept in the class body.
 */
package com.brireno.librarydb.bean.design

data class DesignQstAddBean(
    var productImgs: List<String>?,
    var designImgs: List<String>?,
    var professionalId: String,
    var professional: String,
    var stageId: String,
    var stage: String,
    var ifStop: Boolean,
    var stopPointsId: String,
    var stopPoints: String,
    var issueId: String,
    var issue: String,
    var issueReasonId: String,
    var issueReason: String,
    var importance: String,
    var reviewUserId: String,
    var reviewUser: String,
    var extensions: String,
    var orgCode: String,
    var orgName: String,
    var projectCode: String,
    var projectName: String,
    var stageCode: String,
    var stageName: String,
    var createUserId: String,
    var reviewUserCode: String,
    var proImgs: MutableList<String>?,
    var desImgs: MutableList<String>?
) {
    /**
     * Properties declared in the body stay out of the generated equals, hashCode, toString and
     * copy, so two beans that differ only here compare equal.
     */
    var id: Long = 0L
    var isUpdate: Boolean = false
    var clientId: String = ""

    /**
     * The no-argument constructor fills every string with an empty string, sets the flag to false
     * and gives each list its own new empty mutable list, so no list starts null.
     */
    constructor() : this(
        mutableListOf(),
        mutableListOf(),
        "",
        "",
        "",
        "",
        false,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        mutableListOf(),
        mutableListOf()
    )
}
