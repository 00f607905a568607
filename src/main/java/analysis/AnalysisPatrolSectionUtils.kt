/*
 * Imports one patrol section, stored as JSON on the first line of a file, into the database under
 * a version's batch id. parseFile reads the text with readFile, decodes it with Gson, swaps in the
 * new section and version rows for that batch, and then deletes the file.
 */
package analysis

import android.content.Context
import cn.brireno.librarycommon.utils.L
import com.google.gson.Gson
import com.brireno.librarydb.bean.patrol.PatrolSection
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion
import app.patrol.dao.PatrolSectionDao
import app.patrol.dao.PatrolSectionVersionDao
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

object AnalysisPatrolSectionUtils {

    // Reads only the first line of the file
    private fun readFile(filePath: String?): String? {
        val file = File(filePath)
        // A missing file gives null. A read failure is only printed, so the caller gets whatever
        // is in the buffer, which is empty if nothing was read.
        if (!file.exists()) return null
        val stringBuffer = StringBuffer()
        try {
            BufferedReader(
                    InputStreamReader(FileInputStream(file))
            ).use { bufferedReader ->
                stringBuffer.append(bufferedReader.readLine() ?: "")
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuffer.toString()
    }

    suspend fun parseFile(context: Context, version: PatrolSectionVersion, filePath: String) {

        val file = File(filePath)
        if (!file.exists()) {
            return
        }

        val content = readFile(filePath)
        L.i(content.toString())

        try {
            if (!content.isNullOrEmpty()) {
                val section = Gson().fromJson(content, PatrolSection::class.java)
                val batchId = version.batchId
                // The section takes the batch id of the version passed in, so both rows written
                // below share it.
                section.batchId = batchId
                val dao: PatrolSectionDao =
                        DatabaseProvider.getDatabase(context).patrolSectionDao()
                // Deleting this batch's sections before inserting leaves one section per batch
                // when the same batch is imported again.
                dao.deleteSectionsByBatchId(batchId)
                DatabaseProvider.getDatabase(context).patrolSectionDao().insertSection(section)

                val versiondao: PatrolSectionVersionDao =
                        DatabaseProvider.getDatabase(context).patrolSectionVersionDao()
                versiondao.deleteVersionByBatchId(batchId)
                DatabaseProvider.getDatabase(context).patrolSectionVersionDao().insertVersion(version)

                L.i("专项巡检标段-存储完成：$section")
            }
            // This also runs for an empty file. An exception thrown above skips this delete, so
            // the file stays on disk.
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("专项巡检标段:$e")
        }
    }
}
