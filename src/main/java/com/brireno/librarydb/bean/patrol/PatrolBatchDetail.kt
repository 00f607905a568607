/*
 * Carries one patrol batch's settings, its check users, an optional list of copy users, and the
 * creator's name, id and creation date, with dates kept as strings.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolBatchDetail(val block: String,
                             val inspectionWay: String,
                             val inspectionType: String,
                             val assessMonth: String,
                             val inspectionTemplate: String,
                             val batchName: String,
                             val checkUsers: List<PatrolPeople>,
                             val copyUsers: List<PatrolPeople>?,
                             val createUserName: String,
                             val createUserId: String,
                             val createDate: String
)
