/*
 * Pairs a check item id and room relation with a mutable qualified status.
 */
package com.brireno.librarydb.bean.undertake

data class UndertakeCheckItemChildStatus(val id: String,
                                         var qualifiedStatus: Int?,
                                         val roomRelationCheckId: String)
