package analysis

import android.content.Context

import cn.brireno.librarycommon.utils.L

import com.brireno.librarydb.bean.process.ProcessCheckItem
import com.brireno.librarydb.bean.process.ProcessVersion

import com.google.gson.Gson

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object AnalysisProcessUtils {


    /**
     * Empty input gives an empty list; malformed or null JSON throws, so a bad file is not taken
     * for an empty one.
     */
    private fun parseCheckItems(value: String): List<ProcessCheckItem> {
        if (value.isEmpty()) {
            return arrayListOf()
        }
        return try {
            val listType = object :
                com.google.gson.reflect.TypeToken<List<ProcessCheckItem>>() {}.type
            Gson().fromJson<List<ProcessCheckItem>>(value, listType)
                ?: throw IllegalStateException("No process check items")
        } catch (e: Exception) {
            L.i("111:" + e)
            throw e
        }
    }

    // Reads only the first line of the file.
    private fun readFileText(
        path: String
    ): String? {
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        val result = StringBuffer()
        var stream: FileInputStream? = null
        var streamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            stream = FileInputStream(file)
            streamReader = InputStreamReader(stream)
            bufferedReader = BufferedReader(streamReader)
            // On an empty file readLine returns null, which is appended as an empty string.
            result.append(bufferedReader.readLine() ?: "")
            bufferedReader.close()
            streamReader.close()
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
                streamReader?.close()
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result.toString()
    }


    /**
     * Inserts each level before recursing into its children, so parents are stored before their
     * descendants.
     */
    private suspend fun insert(
        context: Context,
        items: List<ProcessCheckItem>
    ) {
        val dao = DatabaseProvider.getInstance(context).processCheckItemDao()
        dao.insertItems(items)
        items.forEach {
            val childItems = it.children
            if (!childItems.isNullOrEmpty()) {
                insert(context, childItems)
            }
        }
    }

    suspend fun parseFile(
        context: Context,
        processVersion: ProcessVersion,
        path: String
    ) {
        val file = File(path)
        if (!file.exists()) {
            return
        }
        val text = readFileText(path)
        try {
            if (!text.isNullOrEmpty()) {
                val items = parseCheckItems(text)
                // Malformed JSON throws before this point, so stored items are kept.
                DatabaseProvider.getInstance(context).processCheckItemDao().clearItems()
                insert(context, items)
                val versionDao = DatabaseProvider
                    .getInstance(context).processVersionDao()
                // The version is replaced only after every item insert succeeds; an exception
                // keeps the old version row.
                versionDao.clearVersions()
                versionDao.insertVersion(processVersion)
            }
            // Deletes the file even when its text was empty or could not be read; a thrown
            // parse or database error skips this.
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
