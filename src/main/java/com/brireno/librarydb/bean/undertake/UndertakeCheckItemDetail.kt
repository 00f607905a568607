/*
 * Plain record of one check item's detail whose fields are all non-null and which has no Parcel
 * support.
 */
package com.brireno.librarydb.bean.undertake

data class UndertakeCheckItemDetail(val attachments: String,
                                    val content: String,
                                    val inspectionPhase: Int,
                                    val qualifiedStatus: Int,
                                    val questionType: String,
                                    val writeOffDays: Int)
