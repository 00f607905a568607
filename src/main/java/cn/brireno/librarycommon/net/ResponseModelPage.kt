/*
 * Paged result holder: current page, page count, page size, total and nullable records.
 */
package cn.brireno.librarycommon.net

data class ResponseModelPage<T>(
    var current: Int,
    var pages: Int,
    var size: Int,
    var total: Int,
    var records: ArrayList<T>?
)
