/*
 * Loads a downloaded patrol check-item file into the database. parseFile drives the flow:
 * readFileText returns the file's first line, parseFiles turns it into PatrolCheckItemFile
 * objects, and for each one the old rows for that file id are deleted. insertChildren then writes
 * each item's descendants, and the top-level items are inserted last. The version row for the
 * batch is replaced only when parsing yields at least one file. The source file is deleted after
 * an empty read or a finished run, but kept when an exception is caught.
 */
package analysis

import android.content.Context
import cn.brireno.librarycommon.utils.L
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolCheckItemFile
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

object AnalysisPatrolCheckItemUtils {

    /**
     *  转化成对象
     */
    private fun parseFiles(content: String): List<PatrolCheckItemFile> {
        // Empty text returns an empty list without calling Gson.
        if (content.isEmpty()) return ArrayList()
        try {
            // The TypeToken keeps the generic element type, so Gson builds PatrolCheckItemFile
            // objects for the list.
            val objectListType = object : TypeToken<List<PatrolCheckItemFile>>() {}.type
            return Gson().fromJson(content, objectListType)
        } catch (tr: Exception) {
            // Malformed JSON is only logged and treated as no data, so parseFile deletes the file
            // without touching the database.
            L.i("111:$tr")
            return ArrayList()
        }
    }

    /**
     * Returns null only when the file is missing; a read error leaves the buffer empty and yields
     * "".
     */
    private fun readFileText(path: String): String? {
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        var inputStream: FileInputStream? = null
        var isr: InputStreamReader? = null
        val result = StringBuffer()
        var reader: BufferedReader? = null
        try {
            inputStream = FileInputStream(file)
            isr = InputStreamReader(inputStream)
            reader = BufferedReader(isr)
            // Only the first line of the file is read
            result.append(reader!!.readLine() ?: "")
            reader.close()
            isr.close()
            inputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // A second close on streams that are already closed does nothing.
            try {
                reader?.close()
                isr?.close()
                inputStream?.close()
            } catch (el: IOException) {
                el.printStackTrace()
            }
        }
        return result.toString()
    }

    /**
     *   解析子节点
     */
    suspend fun insertChildren(context: Context, checkItem: PatrolCheckItem) {
        // Each child takes its parent's templateId and is inserted before its own children, so
        // parents are written before their descendants.
        checkItem.children?.let {
            if (it.isEmpty()) {
                return
            }
            it.forEach {
                it.templateId = checkItem.templateId
            }
            DatabaseProvider.getDatabase(context).patrolCheckItemDao().insertAll(it)
            it.forEach {
                insertChildren(context, it)
            }
            // Clearing children after the subtree is stored makes a later call on the same item
            // return without inserting it again.
            checkItem.children = null
        }
    }

    /**
     *  解析专项巡检文件数据 入库
     *  version 版本父亲
     */
    suspend fun parseFile(
        context: Context,
        version: PatrolCheckItemVersion,
        filePath: String
    ) {
        val file = File(filePath)
        if (!file.exists()) {
            return
        }
        val content = readFileText(filePath)
        try {
            // An empty first line removes the file with no database change.
            if (content.isNullOrEmpty()) {
                file.delete()
                return
            }
            // 解析数据
            var builds = parseFiles(content)
            if (builds.isNotEmpty()) {
                // Rows for this file id are cleared first, so parsing the same file again replaces
                // its items.
                builds.forEach { itemFile ->
                    // 先删除一遍
                    DatabaseProvider.getDatabase(context).patrolCheckItemDao()
                        .deleteFileItems(itemFile.id)
                    val checkItems = itemFile.checkItems
                    if (checkItems != null) {
                        checkItems.forEach {
                            // The file id is set before recursion, so every descendant inherits it
                            // as its templateId.
                            it.templateId = itemFile.id
                            insertChildren(context, it)
                        }
                        // By this point the top-level items have had their children set to null.
                        DatabaseProvider.getDatabase(context).patrolCheckItemDao()
                            .insertAll(checkItems)
                    }
                }
                // 成功后 删除 老版本
                DatabaseProvider.getDatabase(context).patrolInspectionDao()
                    .deleteByBatchId(version.batchId)
                // The version is stored only after every item file has been written.
                DatabaseProvider.getDatabase(context).patrolInspectionDao()
                    .insert(version)
            }
            // The count is logged even when it is zero.
            L.i("专项巡检批次-存储完成：" + builds.size)
            file.delete()
        } catch (e: Exception) {
            // Exceptions skip the delete, so the file stays on disk.
            e.printStackTrace()
            L.i("专项巡检批次:$e")
        }
    }
}
