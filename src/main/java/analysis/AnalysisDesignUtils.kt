/*
 * Imports a design-inspection JSON file into the local database. The file text is parsed with Gson
 * into a DesignJsonBean. Its config list, its user list and the passed DesignBaseBean replace the
 * stored rows. The file is deleted once the import runs without an exception.
 */
package analysis

import android.content.Context
import cn.brireno.librarycommon.utils.L
import com.google.gson.Gson
import com.brireno.librarydb.bean.design.DesignBaseBean
import com.brireno.librarydb.bean.design.DesignJsonBean
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

object AnalysisDesignUtils {

    /**
     * Returns null when the file does not exist. Otherwise it returns the text collected in the
     * buffer, which stays empty if the file is empty or reading throws an IOException.
     */
    private fun readFileText(path: String): String? {
        val file = File(path)
        if (!file.exists())
            return null
        val str = StringBuffer()
        try {
            file.inputStream().use {
                InputStreamReader(it).use {
                    BufferedReader(it).use {
                        // readLine is called once, so only the first line of the file is appended.
                        str.append(it.readLine() ?: "")
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return str.toString()
    }

    /**
     * 构建基础数据
     */
    suspend fun buildDesign(context: Context, designBean: DesignBaseBean, path: String) {
        val file = File(path)
        if (!file.exists())
            return
        var text: String? = readFileText(path)
        try {
            // When the text is null or empty, nothing is parsed or stored, but the file is still
            // deleted below.
            if (!text.isNullOrEmpty()) {
                val jsonBean = Gson()
                    .fromJson(text, DesignJsonBean::class.java)
                //存储config
                val configList = jsonBean.config
                // Config rows are cleared for every stage before inserting. User rows and base
                // rows are cleared only for designBean.stageCode, so other stages' user and base
                // data survive.
                DatabaseProvider.getDatabase(context).designFormDao().deleteAll()
                DatabaseProvider.getDatabase(context).designFormDao().insert(configList)
                //存储用户数据
                val userList = jsonBean.user
                val designUserDao = DatabaseProvider.getDatabase(context).designUserDao()
                designUserDao.deleteByStage(designBean.stageCode)
                designUserDao.insert(userList)
                //存储基础数据
                val designDao = DatabaseProvider.getDatabase(context).designDao()
                designDao.deleteByStageCode(designBean.stageCode)
                designDao.insert(designBean)
                L.i("设计巡检-存储完成")
            }
            // Any exception while parsing or storing jumps past this delete, so the file stays on
            // disk.
            file.delete()
        } catch (e: Exception) {
            // Turns a null text into the string "null" so the log call always gets a non-null
            // value.
            text = text.toString()
            L.i("基础数据", text)
            e.printStackTrace()
        }
    }

}
