/*
 * Loads a JSON template file into the database, replacing the previously stored template records.
 * parseFile drives the flow: readFileText gets the text, parseTemplateItems turns it into a tree
 * of TemplateCheckItem, the record repository is cleared, and insert tags and stores every node.
 * The offline version entry for the category is then deleted and rewritten. The source file is
 * deleted after success or when its text is empty, but it remains if any step throws.
 */
package analysis

import android.content.Context
import cn.brireno.librarycommon.utils.L
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.common.OfflineVersion
import com.brireno.librarydb.bean.template.TemplateCheckItem
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

object AnalysisTemplateUtils {

    /**
     * Walks the tree in pre-order, adding each node's templateType and then a comma, so a null
     * type still leaves a comma; root "A" with child "B" gives "A,B,".
     */
    private fun appendTypes(item: TemplateCheckItem, sb: StringBuilder) {
        val cur = item.checkInfo?.templateType
        if (cur != null) sb.append(cur)
        sb.append(",")
        item.children?.forEach { appendTypes(it, sb) }
    }

    /**
     * Empty text yields an empty list; malformed or null JSON throws.
     */
    private fun parseTemplateItems(json: String): List<TemplateCheckItem> {
        if (json.isEmpty()) return ArrayList()
        return try {
            val type = object : TypeToken<List<TemplateCheckItem>>() {}.type
            Gson().fromJson<List<TemplateCheckItem>>(json, type)
                ?: throw IllegalStateException("Empty template data")
        } catch (e: Exception) {
            L.i("111:$e")
            throw e
        }
    }

    private fun readFileText(filePath: String): String? {
        val file = File(filePath)
        if (!file.exists()) return null
        val sb = StringBuffer()
        var inputStream: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        try {
            inputStream = FileInputStream(file)
            isr = InputStreamReader(inputStream)
            br = BufferedReader(isr)
            // Only the first line is kept, so the JSON must sit on one line; an empty file gives
            // an empty string.
            sb.append(br.readLine() ?: "")
            br.close()
            isr.close()
            inputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                br?.close()
                isr?.close()
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * Each level is handled recursively, and child levels are written before their parent level,
     * each in its own insertAll call.
     */
    private suspend fun insert(context: Context, list: List<TemplateCheckItem>) {
        list.forEach { item ->
            // Comma-separated template types of the item and all of its descendants
            val type = StringBuilder().apply {
                // This leading comma, together with appendTypes' trailing commas, gives ",A,B,",
                // which puts every type between two commas.
                append(",")
                appendTypes(item, this)
            }.toString()
            item.types = type
            val children = item.children
            if (!children.isNullOrEmpty()) {
                insert(context, children)
            }
        }
        DatabaseProvider.getInstance(context)
            .recordRepository()
            .insertAll(list)
    }

    suspend fun parseFile(context: Context, offline: OfflineVersion, file: String) {
        val f = File(file)
        if (!f.exists()) return
        val text = readFileText(file)
        try {
            if (!text.isNullOrEmpty()) {
                val items = parseTemplateItems(text)
                // Parsing has already succeeded here, so malformed JSON throws before anything is
                // cleared and the old records stay.
                DatabaseProvider.getInstance(context).recordRepository().clear()
                insert(context, items)
                DatabaseProvider.getInstance(context).offlineDao()
                    .deleteByCategory(offline.category ?: "")
                DatabaseProvider.getInstance(context).offlineDao()
                    .updateVersion(offline)
            }
            f.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("AnalysisTemplateUtils:$e")
        }
    }
}
