/*
 * A bound and started Android service that refreshes the app's basic login data (token, user
 * detail and permissions) and then reloads project, process and unit-project data. Android calls
 * onCreate first, which builds the DataBinder; onBind hands that binder to clients, and
 * onStartCommand launches a full refresh on the service's main scope. The binder keeps the live
 * values in AuthUtils and UserUtils fields and treats each one as fresh for 10 seconds after a
 * successful online fetch. It falls back to the stored offline row when there is no network, and
 * refreshBasicData writes the three values back into that row.
 */
package cn.brireno.qc.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import cn.brireno.librarycommon.beans.permission.PermissionData
import cn.brireno.librarycommon.beans.token.Token
import cn.brireno.librarycommon.beans.user.UserProfile
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.AuthUtils
import cn.brireno.qc.net.data.OfflineModeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import process.helper.ProcessCheckHelper
import project.engine.ProjectEngine
import undertake.helper.UndertakeCheckHelper

/**
 * 获取基础数据的Service
 */
class BasicDataService : Service(), CoroutineScope by MainScope() {

    /**
     * Set in onCreate, which Android runs before onBind or onStartCommand, so both can read it
     * without a null check.
     */
    private lateinit var binder: DataBinder

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        binder = DataBinder(applicationContext)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on MainScope's main dispatcher; the binder moves its database and network work to
        // IO itself. Every start command launches another full refresh.
        launch {
            binder.refreshAllData()
        }
        // The system will not recreate the service to repeat the refresh if it is killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Cancels the MainScope job, stopping refreshes launched by onStartCommand; calls a client
        // makes on the binder from its own coroutines are not tied to this scope.
        cancel()
        super.onDestroy()
    }

    /**
     * 数据DataBinder
     */
    class DataBinder(private val context: Context) : Binder() {
        /**
         * Times in milliseconds of the last successful online fetch; 0 marks the value as stale so
         * the next connected call fetches again.
         */
        private var tokenTime: Long = 0
        private var userTime: Long = 0
        private var permissionTime: Long = 0
        /**
         * For example, with a fetch at t=1000, a call at t=9000 sees 8000 < 10000 and reuses
         * memory, while a call at t=12000 goes to the server.
         */
        private val cacheTimeout = 10 * 1000L

        /**
         * Lazy so each helper is built only when a refresh method first needs it.
         */
        private val secondaryStoreLazy = lazy { ProjectEngine() }
        private val primaryStoreLazy = lazy { ProcessCheckHelper() }
        private val remoteApiLazy = lazy { UndertakeCheckHelper.getInstance(context) }

        /**
         * 是否使用缓存
         */
        suspend fun getPermission(isCache: Boolean = true): PermissionData? {
            // With isCache false and a value already in memory, that value is returned without
            // checking its age or the network. The age and network checks below run only when
            // isCache is true or memory is empty.
            if (!isCache && AuthUtils.mPermissionData != null) {
                return AuthUtils.mPermissionData
            }
            var offlinePermission: PermissionData? = null
            try {
                val connected = AppUtils.isNetworkConnected(context)
                val now = System.currentTimeMillis()
                // Memory is reused while it is fresh, or at any age when offline, because then the
                // server cannot be reached.
                if (AuthUtils.mPermissionData != null
                    && (now - permissionTime < cacheTimeout || !connected)
                ) {
                    return AuthUtils.mPermissionData
                }

                // The block's result replaces the in-memory value, so on the offline path memory
                // becomes whatever the stored row holds, possibly null.
                AuthUtils.mPermissionData = withContext(Dispatchers.IO) {
                    val offlineData =
                        async { AppDatabaseHolder.getInstance(context).offlineModeDao().getOfflineMode() }
                    val onlineData =
                        async(start = CoroutineStart.LAZY) {
                            DataManager.getInstance(context).getPermission()
                        }
                    var permission = offlineData.await()?.permissionData
                    offlinePermission = permission
                    if (!connected) {
                        // 未启动的在线任务需取消，否则作用域会一直等待它结束
                        onlineData.cancel()
                        return@withContext permission
                    }
                    onlineData.start()
                    val result = onlineData.await()
                    // On an unsuccessful reply the stored value is kept and permissionTime is left
                    // unchanged, so the next call tries the server again.
                    if (result.succeed == true) {
                        AuthUtils.init(result.body)
                        // now was taken before the request, so the 10-second window counts from
                        // the start of the call.
                        permissionTime = now
                        // Uses the value left in mPermissionData by init, not the raw response
                        // body.
                        permission = AuthUtils.mPermissionData
                    }
                    return@withContext permission
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // On an exception the in-memory value is returned, or the stored offline value when
            // there is none in memory; either may be null.
            return AuthUtils.mPermissionData ?: offlinePermission
        }

        suspend fun getToken(isCache: Boolean = true): Token? {
            if (!isCache && UserUtils.mToken != null) {
                return UserUtils.mToken
            }
            var offlineToken: Token? = null
            try {
                val connected = AppUtils.isNetworkConnected(context)
                val now = System.currentTimeMillis()
                if (UserUtils.mToken != null
                    && (now - tokenTime < cacheTimeout || !connected)
                ) {
                    return UserUtils.mToken
                }

                UserUtils.mToken = withContext(Dispatchers.IO) {
                    val offlineData =
                        async { AppDatabaseHolder.getInstance(context).offlineModeDao().getOfflineMode() }
                    val onlineData =
                        async(start = CoroutineStart.LAZY) { DataManager.getInstance(context).getTokens() }
                    var token = offlineData.await()?.token
                    offlineToken = token
                    if (!connected) {
                        // 未启动的在线任务需取消，否则作用域会一直等待它结束
                        onlineData.cancel()
                        return@withContext token
                    }
                    onlineData.start()
                    val result = onlineData.await()
                    if (result.succeed == true) {
                        // Zeroing the user and permission times makes the next connected
                        // getUserDetail and getPermission refetch under the new token.
                        tokenTime = now
                        userTime = 0
                        permissionTime = 0
                        token = result.body
                    }
                    return@withContext token
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // On an exception the in-memory token is returned, or the stored offline token when
            // there is none in memory; either may be null.
            return UserUtils.mToken ?: offlineToken
        }

        /**
         * 是否使用缓存
         */
        suspend fun getUserDetail(isCache: Boolean = true): UserProfile? {
            // Same isCache rule as getPermission: with false, any value in memory is returned as
            // is.
            if (!isCache && UserUtils.mUserInfo != null) {
                return UserUtils.mUserInfo
            }
            try {
                val connected = AppUtils.isNetworkConnected(context)
                val now = System.currentTimeMillis()
                if (UserUtils.mUserInfo != null
                    && (now - userTime < cacheTimeout || !connected)
                ) {
                    return UserUtils.mUserInfo
                }
                // Unlike token and permission, the stored row is read only when offline. An
                // unsuccessful online reply leaves the previous in-memory user unchanged.
                if (connected) {
                    withContext(Dispatchers.IO) {
                        // An empty id is sent when none is stored.
                        val userId = SPHelper.getSP().userId ?: ""
                        val result =
                            DataManager.getInstance(context)
                                .getUserDetail(
                                    userId, "user,userJob,userInfo"
                                )
                        if (result.succeed == true) {
                            UserUtils.mUserInfo = result.body
                            if (UserUtils.isSupplier()) {
                                val mutableList =
                                    DataManager.getInstance(context).getSupplierUserInfo(userId)
                                // Each supplier becomes an object with companyId, name and id, and
                                // the whole array is stored as a string on userInfo.supplier.
                                val array = JSONArray()
                                mutableList.body?.supplierList?.forEach {
                                    val jsonObject = JSONObject()
                                    jsonObject.put("companyId", it.companyId)
                                    jsonObject.put("name", it.companyName)
                                    jsonObject.put("id", it.providerGuid)
                                    array.put(jsonObject)
                                }
                                UserUtils.mUserInfo?.userInfo?.supplier = array.toString()

                                // The stored value is expected as "userName,supplierId". For
                                // "u1,S9", split gives ["u1","S9"]. If "u1" equals the stored
                                // userName, the supplier whose id is "S9" becomes currentSupplier;
                                // otherwise currentSupplier is left as it was.
                                val currentSupplier = SPHelper.getSP().supplier
                                UserUtils.mUserInfo?.userInfo?.suppliers?.let {
                                    if (!currentSupplier.isNullOrEmpty() && currentSupplier.contains(
                                            ","
                                        )
                                    ) {
                                        val split = currentSupplier.split(",")
                                        if (split[0] == SPHelper.getSP().userName) {
                                            it.forEach { jfSupplier ->
                                                if (jfSupplier.id == split[1]) {
                                                    UserUtils.currentSupplier = jfSupplier
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Only a successful reply resets the time. Zeroing permissionTime
                            // forces permissions to be reloaded after the user detail changes.
                            userTime = now
                            permissionTime = 0
                        }
                    }

                } else {
                    val detail =
                        withContext(Dispatchers.IO) {
                            AppDatabaseHolder.getInstance(context)
                                .offlineModeDao()
                                .getOfflineMode()
                        }
                    // A missing row leaves the in-memory user unchanged rather than clearing it.
                    if (detail != null) {
                        UserUtils.mUserInfo = detail.user
                    }
                }
                return UserUtils.mUserInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return UserUtils.mUserInfo
        }

        /**
         * 从服务器中重新获取所有基础数据并保存
         */
        suspend fun refreshAllData() {
            // Basic data is loaded first, then the project list. The stored stage code serves as
            // the project id, and an empty code makes the last two calls return early. The final
            // call passes false because refreshProcessData has already fetched the project basic
            // data with its default true.
            refreshBasicData()
            refreshStore()
            refreshProcessData(SPHelper.getSP().currentStageCode ?: "")
            refreshUndertakeData(SPHelper.getSP().currentStageCode ?: "", false)
        }

        /**
         * 从服务器中重新获取基础数据并保存，userInfo permission token
         */
        suspend fun refreshBasicData() {
            withContext(Dispatchers.IO) {
                // The three lookups run concurrently on IO. All three results are saved together,
                // including any that came back null.
                val mToken = async { getToken() }
                val userInfo = async { getUserDetail() }
                val permission = async { getPermission() }
                val tokens: Token? = mToken.await()
                val userDetail = userInfo.await()
                val permissionData = permission.await()
                // Replaces the stored offline row with this snapshot, which the getters read when
                // the device is offline.
                saveBasicData2Database(tokens, userDetail, permissionData)
            }
        }

        /**
         * 重新装载流程配置数据，版本及批次
         */
        suspend fun refreshProcessData(projectId: String?, isCache: Boolean = true) {
            // Does nothing offline. When isCache is true it also reloads the project's basic data
            // before the version and batch calls.
            if (!AppUtils.isNetworkConnected(context)) {
                return
            }
            if (projectId.isNullOrEmpty()) return
            if (isCache) {
                secondaryStore.fetchProjectBasicData(context, projectId)
            }
            primaryStore.getCheckProcessVersion(context)
            primaryStore.getCustomizeBatch(context, projectId)
        }

        /**
         * 重新装载项目数据
         */
        suspend fun refreshStore() {
            // Runs whether or not the network is connected.
            secondaryStore.loadProjects(context)
        }

        /**
         * 重新装载单位工程数据
         */
        suspend fun refreshUndertakeData(projectId: String?, isCache: Boolean = true) {
            if (!AppUtils.isNetworkConnected(context)) {
                return
            }
            if (projectId.isNullOrEmpty()) return
            if (isCache) {
                secondaryStore.fetchProjectBasicData(context, projectId)
            }
            // Party A users get the A-side data; every other user gets the B-side data.
            if (UserUtils.isPartA()) {
                remoteApi.fetchPartABasicData(projectId)
            } else {
                remoteApi.fetchPartBBasicData(projectId)
            }
        }

        /**
         * 保存基础数据到数据库
         */
        private suspend fun saveBasicData2Database(
            token: Token?,
            userDetail: UserProfile?,
            permission: PermissionData?
        ) {
            try {
                withContext(Dispatchers.IO) {
                    // Deleting before inserting leaves only the latest snapshot in the table.
                    AppDatabaseHolder.getInstance(context).offlineModeDao().deleteAll()
                    val offlineModeBean = OfflineModeBean(
                        SPHelper.getSP().userId ?: "",
                        userDetail,
                        token,
                        permission
                    )
                    AppDatabaseHolder.getInstance(context).offlineModeDao().insert(offlineModeBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Each getter creates its helper on first access through the matching lazy and reuses it
         * afterwards.
         */
        private val primaryStore get() = primaryStoreLazy.value

        private val secondaryStore get() = secondaryStoreLazy.value

        private val remoteApi get() = remoteApiLazy.value
    }
}
