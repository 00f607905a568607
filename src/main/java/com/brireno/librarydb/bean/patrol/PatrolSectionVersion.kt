/*
 * Pairs a batch id with a version and optional url.
 */
package com.brireno.librarydb.bean.patrol

data class PatrolSectionVersion(val batchId:String, val version:String,val url:String?)
