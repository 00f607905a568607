/*
 * Loads pile check types and their description points from a JSON file into the database,
 * replacing all earlier rows. parseFile reads the first line with readFile and decodes a
 * PileCheckItem with Gson. It then clears both tables, inserts whichever lists are present, stores
 * the version url in shared preferences and deletes the file.
 */
package analysis

import android.content.Context
import cn.brireno.librarycommon.utils.SPHelper
import com.google.gson.Gson
import com.brireno.librarydb.bean.pile.PileCheckItem
import com.brireno.librarydb.bean.pile.PileCheckItemVersion
import pile.dao.PileTypeDao
import pile.dao.PileTypePointDao
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

object AnalysisPileUtils {

    // Reads only the first line of the file
    private fun readFile(filePath: String?): String? {
        val file = File(filePath)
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

    suspend fun parseFile(context: Context, pileVersion: PileCheckItemVersion, filePath: String) {

        val file = File(filePath)
        if (!file.exists()) {
            return
        }

        val content = readFile(filePath)
        try {
            if (!content.isNullOrEmpty()) {
                val item = Gson().fromJson(content, PileCheckItem::class.java)

                val typeDao: PileTypeDao = DatabaseProvider.getInstance(context).pileTypeDao()//类型
                // Both tables are cleared whatever the version, so after the import only the rows
                // from this file remain.
                typeDao.deleteAllTypes()
                val typePointDao: PileTypePointDao =
                    DatabaseProvider.getInstance(context).pileTypePointDao()//类型描述点
                typePointDao.deleteAllTypePoints()

                // A null list leaves its table empty, because the clear above has already run.
                item.pileType?.let { DatabaseProvider.getInstance(context).pileTypeDao().insertTypes(it) }
                item.typePoint?.let { DatabaseProvider.getInstance(context).pileTypePointDao().insertTypePoints(it) }

                // The url is stored only after the inserts succeed. An exception skips both this
                // and the file delete.
                SPHelper.getSP().pileUrl=pileVersion.url;
            }
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
