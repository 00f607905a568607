/*
 * Groups organisation, stage and project names and codes with a version string and a URL.
 */
package cn.brireno.qc.net.data

data class StageVersion(
    val orgName: String,
    val orgCode: String,
    val stageName: String,
    val stageCode: String,
    val projectName: String,
    val projectCode: String,
    val version: String,
    val url: String,
)
