/*
 * Holds app version info: build number, URL, instructions, update date and lowest build.
 */
package cn.brireno.qc.net.data

data class CheckAppData(
    var version: String,
    var id: String,
    var build: Long,
    var url: String,
    var instructions: String,
    var updateDate: String,
    var lowestBuild: Int
)
