/*
 * Keeps local undertake check data in step with the server: check templates, part A batches, part
 * B employee data, per-room check item status and issue lists. Each download goes through
 * HttpDownloader into the app's external downloads directory, first to a ".temp" path and then to
 * a ".json" path. Both paths are named by id (or stage code) and version, so each version gets its
 * own file. Parsed results are upserted into DatabaseProvider repositories or handed to
 * AloneDataStore. Database and network work runs on Dispatchers.IO, and listener callbacks run on
 * Dispatchers.Main.
 */
package undertake.helper

import android.content.Context
import android.os.Environment
import analysis.AloneDataStore
import analysis.DatabaseProvider
import app.data.DataManager
import app.support.BroadcastHelper
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.SingletonHolder
import cn.brireno.librarycommon.utils.down.HttpDownloader
import cn.brireno.qc.ui.work.undertake.helper.UndertakeProblemHelper
import cn.brireno.qc.utils.QcCategory
import com.google.gson.reflect.TypeToken
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.alone.AloneJsonBean
import com.brireno.librarydb.bean.undertake.UndertakeCheckItem
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemStatus
import com.brireno.librarydb.bean.undertake.UndertakeCheckItemVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync.UndertakeSyncListener
import java.io.File

/**
 * Instances come only from the companion's SingletonHolder, which builds one from a Context; only
 * that context's application context is kept.
 */
class UndertakeCheckHelper private constructor(context: Context) {
    /**
     * The application context is kept so the long-lived shared instance holds no Activity.
     */
    private val appContext: Context = context.applicationContext
    /**
     * Category code passed to every batch download started from comparePartABatchData.
     */
    private val cjcyCode by lazy { QcCategory.CJCY.code }

    companion object : SingletonHolder<UndertakeCheckHelper, Context>(::UndertakeCheckHelper)

    /**
     * Upsert keyed by batchId and roomCode: a count above zero updates the row, otherwise it
     * inserts. Returns true unless an exception is thrown; any exception is printed and gives
     * false. downloadCheckTemplateData calls this once for each parsed item.
     */
    suspend fun updateCheckTemplateData(item: UndertakeCheckItem): Boolean {
        try {
            val dao = DatabaseProvider.getInstance(appContext).checkRepository()
            withContext(Dispatchers.IO) {
                if (dao.count(item.batchId, item.roomCode) > 0) {
                    dao.update(item)
                } else {
                    dao.insert(item)
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Same upsert pattern, but keyed by batchId alone, so each batch keeps a single version row.
     */
    suspend fun updateCheckTemplateVersionData(version: UndertakeCheckItemVersion): Boolean {
        try {
            val dao = DatabaseProvider.getInstance(appContext).taskRepository()
            withContext(Dispatchers.IO) {
                if (dao.count(version.batchId) > 0) {
                    dao.update(version)
                } else {
                    dao.insert(version)
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Downloads the template file, reads it back and parses it as a map of maps of item lists,
     * then upserts every leaf item. For example, batchId "b1" with version 3 is stored as
     * "b1_3.json". Returns true when the download succeeded, even if parsing yields null or some
     * upserts return false. A failed download or any exception gives false.
     */
    suspend fun downloadCheckTemplateData(version: UndertakeCheckItemVersion): Boolean {
        try {
            val downloadPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            val tmpPath = downloadPath.toString() + File.separator + "${version.batchId}_${version.version}.temp"
            val storePath = downloadPath.toString() + File.separator + "${version.batchId}_${version.version}.json"
            val success = withContext(Dispatchers.IO) {
                HttpDownloader.execute(version.url, tmpPath, storePath)
            }
            if (success) {
                val json = FileUtils.getStringFromFile(storePath)
                val type = object : TypeToken<Map<String, Map<String, List<UndertakeCheckItem>>>>() {}.type
                val dataObj: Map<String, Map<String, List<UndertakeCheckItem>>>? = GsonUtil.fromJson(json, type)
                // The keys of both map levels are ignored; only the leaf item lists are stored.
                dataObj?.also { objMap ->
                    objMap.values.forEach { mapVal ->
                        mapVal.values.forEach { listVal ->
                            listVal.forEach {
                                updateCheckTemplateData(it)
                            }
                        }
                    }
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Both the local query and the remote request filter by stageCode and the CJCY category. When
     * offline, or when the response reports succeed == false, the local list is returned.
     * Otherwise the local batches are reconciled against the remote ones and the remote list is
     * returned.
     */
    suspend fun fetchPartABasicData(stageCode: String): List<AloneBatchesBean> {
        return withContext(Dispatchers.IO) {
            val localBatchList = DatabaseProvider.getInstance(appContext).aloneBatchesDao().queryBatchesByKey(stageCode, QcCategory.CJCY.code)
            if (!AppUtils.isNetworkConnected(appContext))
                return@withContext localBatchList
            val batchListResponse = DataManager.getInstance(appContext).getCjcyBatchList(stageCode, QcCategory.CJCY.code)
            if (batchListResponse.succeed == false)
                return@withContext localBatchList
            // Reconciliation finishes inside the IO context before the remote list is returned, so
            // callers get that list only after all resulting downloads have run.
            comparePartABatchData(stageCode, localBatchList, batchListResponse.body!!)
            batchListResponse.body!!
        }
    }

    /**
     * Returns without changes when the remote body is null. With no local record, the remote team
     * data is downloaded. With equal versions, it stops. Otherwise the local record is written
     * back and the remote data is downloaded.
     */
    suspend fun fetchPartBBasicData(employeeId: String) {
        val remoteEmployee = withContext(Dispatchers.IO) {
            val employeeMsgResponse = DataManager.getInstance(appContext).getEmployeeMsg(employeeId)
            employeeMsgResponse.body
        } ?: return
        val localEmployee = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(appContext).aloneEmployeeMsgDao().findEmployeeMsg(employeeId)
        }
        if (localEmployee == null) {
            downloadPartBTeamData(remoteEmployee)
            return
        }
        if (localEmployee.version == remoteEmployee.version) {
            return
        }
        DatabaseProvider.getInstance(appContext).aloneEmployeeMsgDao().updateEmployeeMsg(localEmployee)
        downloadPartBTeamData(remoteEmployee)
    }

    /**
     * newList starts as a copy of the remote list. Each local batch with no remote batch of the
     * same id is deleted. A matched batch is downloaded again when its version differs or
     * local.isDisposeQst is true, and in both cases it is dropped from newList. The batches left
     * in newList exist only remotely and are downloaded. Example: local {1,2} and remote {2,3}
     * delete 1, reload 2 only if it changed, and download 3.
     */
    internal suspend fun comparePartABatchData(stageCode: String, localBatchList: List<AloneBatchesBean>?, remoteBatchList: List<AloneBatchesBean>) {
        val dao = DatabaseProvider.getInstance(appContext).aloneBatchesDao()
        val newList = ArrayList<AloneBatchesBean>()
        newList.addAll(remoteBatchList)
        localBatchList?.forEach { local ->
            val remote = remoteBatchList.find { item -> item.id == local.id }
            if (remote == null) {
                dao.deleteBatches(local.id)
            } else {
                if (remote.version != local.version || local.isDisposeQst) {
                    downloadPartABatchData(remote, stageCode, cjcyCode)
                }
            }
            if (remote != null) {
                newList.remove(remote)
            }
        }
        newList.forEach {
            downloadPartABatchData(it, stageCode, cjcyCode)
        }
    }

    /**
     * Sets stageCode and category on the bean before building, so the stored record carries them.
     * On a successful download it builds the record through AloneDataStore and broadcasts the
     * batch id; on failure it returns null and sends nothing.
     */
    internal suspend fun downloadPartABatchData(batcheBean: AloneBatchesBean, stageCode: String, category: String): AloneJsonBean? {
        batcheBean.stageCode = stageCode
        batcheBean.category = category
        val downloadPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val tmpPath = downloadPath.toString() + File.separator + "${batcheBean.id}_${batcheBean.version}.temp"
        val storePath = downloadPath.toString() + File.separator + "${batcheBean.id}_${batcheBean.version}.json"
        val success = HttpDownloader.execute(batcheBean.url, tmpPath, storePath)
        if (success) {
            return AloneDataStore.buildAlone(appContext, batcheBean, storePath).apply {
                BroadcastHelper.getInstance(appContext).sendText("cn.brireno.qc.alone.update", batcheBean.id)
            }
        }
        return null
    }

    /**
     * The file name uses stageCode and version. When the download fails, nothing is stored and
     * nothing is reported.
     */
    suspend fun downloadPartBTeamData(employee: AloneEmployeeMsgBean) {
        val downloadPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val tmpPath = downloadPath.toString() + File.separator + "${employee.stageCode}_${employee.version}.temp"
        val storePath = downloadPath.toString() + File.separator + "${employee.stageCode}_${employee.version}.json"
        val success = HttpDownloader.execute(employee.url, tmpPath, storePath)
        if (success) {
            withContext(Dispatchers.IO) {
                AloneDataStore.buildEmployeeMsg(appContext, employee, storePath)
            }
        }
    }

    /**
     * A null response body returns null and leaves local data untouched. With checkSync true, each
     * status is matched by batchId and roomCode: unknown ones are inserted, and known ones get
     * only roomStatus copied and are then updated. With checkSync false or null, every status is
     * inserted. Returns the remote list.
     */
    suspend fun getUndertakeCheckItemStatus(stageCode: String, batchId: String? = null, roomCode: String? = null, checkSync: Boolean? = null): List<UndertakeCheckItemStatus>? {
        return withContext(Dispatchers.IO) {
            val undertakeCheckItemStatusBody = DataManager.getInstance(appContext).getRoomCheckItemStatus(stageCode, batchId, roomCode, checkSync).body
            if (undertakeCheckItemStatusBody == null)
                return@withContext null
            val roomCheckItemStatusRepository = DatabaseProvider.getInstance(appContext).checkItemListRepository()
            undertakeCheckItemStatusBody.forEach {
                if (checkSync == true) {
                    val localStatus = roomCheckItemStatusRepository.find(it.batchId, it.roomCode)
                    if (localStatus == null) {
                        roomCheckItemStatusRepository.insert(it)
                    } else {
                        localStatus.roomStatus = it.roomStatus
                        roomCheckItemStatusRepository.update(localStatus)
                    }
                } else {
                    roomCheckItemStatusRepository.insert(it)
                }
            }
            return@withContext undertakeCheckItemStatusBody
        }
    }

    /**
     * The count from the problem helper picks the branch: zero reports success, a negative value
     * reports failure with a fixed message, and a positive value reports progress 0 of that count
     * before the download. The download receives the listener for later progress. Callbacks run on
     * Main and are skipped when the listener is null.
     */
    suspend fun syncPartAUndertakeIssueList(stageCode: String, batchId: String, roomCode: String, questionDao: UndertakeSyncListener?) {
        val problemHelper = UndertakeProblemHelper(appContext)
        val needDownloadCount = problemHelper.needDownloadPartAIssueList(stageCode, batchId, roomCode)
        if (needDownloadCount <= 0) {
            if (needDownloadCount == 0) {
                withContext(Dispatchers.Main) {
                    questionDao?.onSucceed()
                }
            } else {
                withContext(Dispatchers.Main) {
                    questionDao?.onFailed("查询问题列表失败")
                }
            }
            return
        }
        withContext(Dispatchers.Main) {
            questionDao?.onProgress(0, needDownloadCount)
        }
        problemHelper.downloadPartAIssueList(stageCode, batchId, roomCode, needDownloadCount, questionDao)
    }

    /**
     * Same flow as the part A sync, but scoped by stageCode only.
     */
    suspend fun syncPartBUndertakeIssueList(stageCode: String, questionDao: UndertakeSyncListener?) {
        val problemHelper = UndertakeProblemHelper(appContext)
        val needDownloadCount = problemHelper.needDownloadPartBIssueList(stageCode)
        if (needDownloadCount <= 0) {
            if (needDownloadCount == 0) {
                withContext(Dispatchers.Main) {
                    questionDao?.onSucceed()
                }
            } else {
                withContext(Dispatchers.Main) {
                    questionDao?.onFailed("查询问题列表失败")
                }
            }
            return
        }
        withContext(Dispatchers.Main) {
            questionDao?.onProgress(0, needDownloadCount)
        }
        problemHelper.downloadPartBIssueList(stageCode, needDownloadCount, questionDao)
    }
}
