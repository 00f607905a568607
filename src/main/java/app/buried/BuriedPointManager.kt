/*
 * Records user actions as points in a local database table and later sends them to a server in
 * batches. insertPoint writes one row for each action when the stored user name and ID are
 * present. uploadPoints reads every stored row, posts the rows as JSON in slices, and deletes each
 * slice only after the server result passes checkResult. Both functions use the single dao and
 * date format held by the object, which are created when the object is first accessed.
 */
package app.buried

import android.content.Context
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import app.data.ResultManager
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.base.App
import cn.brireno.qc.net.data.request.BuriedPoint
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object BuriedPointManager {

    private var dao = AppDatabaseHolder.getInstance(App.application).buriedPointDao()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    suspend fun insertPoint(pointName: String) {
        var point: BuriedPoint? = null
        // A point is stored only when both user name and user ID are non-empty; otherwise nothing
        // is written and the log shows a null point. The report time is also the point's key.
        if (!SPHelper.getSP().userName.isNullOrEmpty() && !SPHelper.getSP().userId.isNullOrEmpty()) {
            // One timestamp feeds both the key and the handle time, so the two always describe
            // the same instant.
            val time = System.currentTimeMillis()
            point = BuriedPoint(
                pointId = time,
                handleType = pointName,
                handleTime = dateFormat.format(Date(time)),
                source = "1",
                creator = UserUtils.getName(),
                creatorId = SPHelper.getSP().userId!!,
                phone = UserUtils.getPhone(),
                createUser = SPHelper.getSP().userName!!
            )
            // The insert runs on the IO dispatcher, so the caller's coroutine is not blocked on
            // the database write.
            withContext(Dispatchers.IO) {
                dao.insert(point)
            }
            L.i("BuriedPoint", "insertPoint success: $point")
        } else {
            L.i("BuriedPoint", "insertPoint error: $point")
        }
    }

    suspend fun uploadPoints(context: Context) {
        try {
            val points = dao.getAll()
            if (!points.isNullOrEmpty()) {
                withContext(Dispatchers.IO) {
                    // Upload in batches of 10, stopping at the first rejected batch
                    var index = 0
                    while (index < points.size) {
                        // The end is clamped to the list size, so 23 points are sent as the slices
                        // [0,10), [10,20) and [20,23).
                        var endIndex = index + 10
                        if (endIndex > points.size) {
                            endIndex = points.size
                        }
                        val subPoints = points.subList(index, endIndex)
                        L.i(
                            "BuriedPoint",
                            "uploadPoints index: $index subPoints: ${
                                Gson().toJson(
                                    subPoints
                                )
                            }"
                        )
                        val requestBody =
                            Gson().toJson(subPoints).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                        val kt = DataManager.getInstance(context).saveUserHandleLog(requestBody)
                        if (ResultManager.checkResult(kt)) {
                            // Rows are removed only after a passing result, so a rejected slice
                            // and every slice after it stay stored and are sent again on the next
                            // call.
                            dao.deleteAll(subPoints)
                            L.i("BuriedPoint", "uploadPoints succeed subPoints: $subPoints")
                        } else {
                            // This exits only the withContext block, so the summary log after it
                            // still runs.
                            return@withContext
                        }
                        index = endIndex
                    }
                }
            }
            L.i("BuriedPoint", "uploadPoints points: $points")
        } catch (e: Exception) {
            // Any exception, whether from the request or the DAO, is logged and not passed to the
            // caller; slices already deleted stay deleted.
            e.printStackTrace()
            L.w("BuriedPoint", "uploadPoints error: ${e.message}")
        }
    }
}
