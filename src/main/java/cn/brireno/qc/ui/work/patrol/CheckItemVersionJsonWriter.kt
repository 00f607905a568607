/*
 * Works out the JSON path for a check item version and has the parser write it on the IO
 * dispatcher, so file work stays off the caller's thread.
 */
package cn.brireno.qc.ui.work.patrol

import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import analysis.AnalysisPatrolCheckItemUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 写入检查版本 JSON 文件
 */
suspend fun PatrolListActivity.writeCheckItemVersionJson(
    version: PatrolCheckItemVersion,
    jsonFile: File?
) {
    withContext(Dispatchers.IO) {
        // For batchId "B1" the path is the given directory, the separator, then
        // "B1_PatrolCheckItemVersion.json".
        val jsonPath = "${jsonFile}${File.separator}${version.batchId}_PatrolCheckItemVersion.json"
        AnalysisPatrolCheckItemUtils.parseFile(baseContext, version, jsonPath)
    }
}
