/*
 * Pairs an id with a nullable list of check items.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolCheckItemFile(val id:String, val checkItems:List<PatrolCheckItem>?)
