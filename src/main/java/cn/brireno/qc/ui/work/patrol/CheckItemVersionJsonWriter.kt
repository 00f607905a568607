package cn.brireno.qc.ui.work.patrol

import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import database.FileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 写入检查版本 JSON 文件
 */
suspend fun PatrolListActivity.writeCheckItemVersionJson(
    version: PatrolCheckItemVersion,
    jsonFile: Ref.ObjectRef<File>
) {
    withContext(Dispatchers.IO) {
        // For batch b1 the file is b1_PatrolCheckItemVersion.json inside the directory held by
        // jsonFile.
        val jsonPath = "${jsonFile.element}${File.separator}${version.batchId}_PatrolCheckItemVersion.json"
        FileHelper.parseFile(baseContext, version, jsonPath)
    }
}
