/*
 * Loads a list of template permissions from a JSON file into the database, then deletes the file.
 * parseFile checks that the file exists and reads its first line with readFileText. It parses that
 * text with Gson through parseTemplatePermissions, then calls deleteAll and insertAll on the
 * apiService DAO from DatabaseProvider. A parse or database error is printed and logged rather
 * than rethrown, and the file is then left in place.
 */
package analysis

import android.content.Context

import cn.brireno.librarycommon.utils.L

import com.brireno.librarydb.bean.template.TemplatePermission

import com.google.gson.Gson

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object AnalysisTemplatePermissionUtils {

    /**
     * Empty input returns an empty list; malformed or null JSON throws.
     */
    private fun parseTemplatePermissions(value: String): List<TemplatePermission> {
        if (value.isEmpty()) {
            return arrayListOf()
        }
        return try {
            // The anonymous TypeToken subclass keeps the generic List element type at runtime, so
            // Gson builds TemplatePermission objects instead of plain maps.
            val listType = object :
                com.google.gson.reflect.TypeToken<List<TemplatePermission>>() {}.type
            Gson().fromJson<List<TemplatePermission>>(value, listType)
                ?: throw IOException("No permission list in data")
        } catch (e: Exception) {
            // Rethrowing hands the error to the catch in parseFile, which logs it and skips the
            // file deletion.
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
            // A read error after opening leaves result empty, so parseFile sees an empty string,
            // skips the database and still deletes the file.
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

    suspend fun parseFile(
        context: Context,
        path: String
    ) {
        val file = File(path)
        if (!file.exists()) {
            return
        }
        val text = readFileText(path)
        try {
            // readFileText returns null only for a missing file, which the check above already
            // excludes, so this mainly skips empty text.
            if (!text.isNullOrEmpty()) {
                val items = parseTemplatePermissions(text)
                val dao = DatabaseProvider.getInstance(context).apiService()
                // Clears before inserting so the table holds only this file's permissions; a
                // parse failure throws before anything is cleared.
                dao.deleteAll()
                dao.insertAll(items)
            }
            // Also runs when the text was empty, so such a file is removed without touching the
            // table.
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            L.i("AnalysisTemplateUtils:" + e)
        }
    }
}
