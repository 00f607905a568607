/*
 * Loads a project stage's basic data by comparing the server's version with the stored record, and
 * sends a missing record or a version mismatch to confirmDownload. When the versions match, the
 * category data is loaded and every image URL stored for the stage is queued for downImage into
 * the app's downloads folder. Network and database reads run on the IO dispatcher.
 */
package cn.brireno.qc.ui.work

import android.os.Environment
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.building.UrlBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WorkDetailBaseActivity.projectDataCoroutine(code: String) {
    try {
        val response = withContext(Dispatchers.IO) {
            DataManager.getInstance(this@projectDataCoroutine).getBasicsData(code)
        }
        L.i("基础数据json", response.body.toString())
        var bean: BasicsBean? = null
        bean = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@projectDataCoroutine).basicsDao().queryBasics(code)
        }
        response.body?.let {
            // A null response body skips both branches, so nothing is loaded or downloaded.
            if (bean == null || it.version != bean?.version) {
                confirmDownload(it, code)
            } else {
                L.i("基础数据无需下载$changeCategory")
                loadCategoryData(changeCategory)
                var list = listOf<UrlBean>()
                list = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@projectDataCoroutine).urlDao().queryUrlList(it.stageCode)
                }
                var datas = ArrayList<MultipleData>()
                L.i("--- " + list.size)
                // File names come from the current millisecond plus the URL's position in the
                // list. Only URLs ending in "png" keep that
                // extension; all others are saved as ".jpg".
                for ((index, urlBean) in list.withIndex()) {
                    datas.add(
                        MultipleData(
                            urlBean.url,
                            "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()}/house/${bean!!.stageCode}/",
                            System.currentTimeMillis().toString() + "_" + index + "."+if(urlBean.url.endsWith("png")) "png" else "jpg"
                        )
                    )
                }
                downImage(1.0, datas)
            }
        }
    } catch (e: Exception) {
        // Errors are printed and end in the error dialog.
        e.printStackTrace()
        // The message reads "data fetch failed, please try again later".
        showErrorDialog("数据获取失败，请稍后再试")
    }
}
