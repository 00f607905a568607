/*
 * Data class whose five fields are all nullable, so absent values stay null.
 */
package cn.brireno.librarycommon.beans

data class TestVersionData(val category: String?, val checkBatchId: String?, val stageCode: String?,
                           val version: String?, val url: String?)
