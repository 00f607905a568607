/*
 * Refreshes the offline data a work-detail screen needs for one project stage and one inspection
 * category, fetching from the server only when versions differ. A subclass calls checkProject. The
 * stage's basics version is then compared with the local database: a mismatch leads through
 * confirmDownload, downloadBuilding and downloadImages, and a match goes to dispatchStage.
 * dispatchStage picks the batch, design or basics branch for the category. Finished work is
 * reported through dataListener.onOfflineDataOver, and failures through showErrorDialog, which
 * closes the activity. A bound BasicDataService supplies dataBinder between init and unInit.
 */
package cn.brireno.qc.ui.work

import analysis.AloneDataStore
import analysis.AnalysisDesignUtils
import analysis.AnalysisUtil
import analysis.DatabaseProvider
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Environment
import android.os.IBinder
import android.view.View
import androidx.viewbinding.ViewBinding
import app.data.DataManager
import app.dialog.HintDialog
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.bindService
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.batches.BatchesBean
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.design.DesignBaseBean
import com.liulishuo.okdownload.DownloadTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.OfflineDataCallback

/**
 * Subclasses supply the view binding and start the flow with checkProject after init has bound the
 * service.
 */
abstract class WorkDetailBaseActivityV2<VB : ViewBinding>:BaseActivityV2<VB>() {
    /**
     * Receives onOfflineDataOver when a branch decides its data is current or finishes rebuilding
     * it. On a failed tasks download it is called as well.
     */
    var dataListener:OfflineDataCallback? = null
    /**
     * Set by checkProject and read only by refresh, to find the matching project among those
     * ProjectFactory returns.
     */
    private var stageCode:String = ""
    /**
     * Stays null until onServiceConnected runs, so callers use it with ?. and silently skip work
     * if the service is not yet bound.
     */
    protected var dataBinder: BasicDataService.DataBinder? = null
    private var projects: HashMap<String, List<ProjectBean>>? = null
    /**
     * Set by checkProject and read later in getProjectData to choose the dispatchStage branch once
     * basics are up to date.
     */
    internal var changeCategory:String = ""
    /**
     * Taken from ProjectFactory when the activity is constructed and replaced by applyProject when
     * checkProject switches stages.
     */
    internal var currentProjectBean:ProjectBean? = ProjectFactory.getCurrentProjectBean()
    /**
     * Passed by dispatchStage to fetchNetData as commitCode, where it is only logged.
     */
    protected var batchId:String = ""
    /**
     * Passed to bindService in init and unbindService in unInit; it only stores or clears the
     * binder.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            L.d("onServiceConnected dataBinder")
            dataBinder = (service as BasicDataService.DataBinder?)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            L.d("onServiceDisconnected dataBinder")
            dataBinder = null
        }

    }
    /**
     * Only a project with a non-empty proStageCode proceeds; otherwise the error dialog ends the
     * screen.
     */
    private fun downloadBasics(bean: ProjectBean?, category: String) {
        if (bean == null || bean.proStageCode.isNullOrEmpty()) {
            showErrorDialog("项目数据错误")
        }else {
            // checkTestCoroutine is suspending, so it needs the activity's coroutine scope.
            launch {
                checkTestCoroutine(bean, category)
            }
        }
    }
    private fun applyProject(project: ProjectBean?) {
        // Becomes the project every later step reads its proStageCode from.
        currentProjectBean = project
        val cityCode = StringBuffer()
        val cityNames = StringBuffer()
        val cities = ProjectFactory.getCities()
        val count = cities?.values?.size?: 0
        var index = 0
        ProjectFactory.getCities()?.values?.forEach {
            cityCode.append(it.orgcode)
            cityNames.append(it.orgname)
            if (index != count - 1) {
                cityCode.append(",")
                cityNames.append(",")
            }
            index++
        }
        // Continues with the same network check and stage load as the same-project path of
        // checkProject.
        checkNetworkAndLoad()
    }

    /**
     * Parses a cached "<stageCode>_Building.json" if one exists; otherwise downloads to a .tmp
     * file and leaves parsing to BasicsDownListener.
     */
    private fun downloadBuilding(basics: BasicsBean, category: String) {
        val first = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (!DownUtils.getInstance(this).hasFile(
                first,
                basics.stageCode + "_Building.json"
            )
        ) {
            // 没有文件，走下载流程
            DownUtils.getInstance(this).removeTmp(first, "Building.tmp")
            // The leading 1.0 is the same first argument every download call here passes.
            OkDownloadUtil.downSingleTask(
                1.0,
                basics.url,
                first,
                basics.stageCode + "_Building.tmp",
                BasicsDownListener(this@WorkDetailBaseActivityV2, basics, category, first)
            )
        } else {
            //有文件，走解析流程
            launch {
                // This path must match the file name checked with hasFile above, or the cached
                // file would never be parsed.
                val path =
                    first.toString() + File.separator.toString() + basics.stageCode + "_Building.json"
                val datas =
                    AnalysisUtil.analysisBuilding(
                        basics,
                        category,
                        path,
                        baseContext.applicationContext
                    )
                // Starts fetching the remote images referenced by the parsed building data.
                downloadImages(1.0, datas)
            }
        }
    }

    /**
     * Returns at once on null or empty input. Only entries whose url starts with "http" are
     * downloaded, so paths that already point to local files are skipped.
     */
    fun downloadImages(d: Double, datas: java.util.ArrayList<MultipleData>?) {
        if (datas == null || datas.isEmpty()) {
            return
        }
        val urls = ArrayList<MultipleData>()
        datas.forEach {
            if (it.url.startsWith("http")) {
                urls.add(it)
            }
        }
        OkDownloadUtil.downMultipleTask(
            d,
            urls.toMutableList(),
            object : DownProgressListener {
                // Records where each finished image was saved by updating the url table entry
                // keyed by its remote url. A task without a file leaves the row unchanged.
                override fun onSuccess(task: DownloadTask) {
                    if (task.file != null) {
                        launch {
                            val urlDao = DatabaseProvider.getDatabase(baseContext).urlDao()
                            // An empty string is written if the file path turns null between the
                            // check and this line.
                            urlDao.updateUrl(task.file?.path ?: "", task.url)
                        }
                    }
                }

                override fun allFinish(isSuccess: Boolean) {

                }

                override fun onFailed(task: DownloadTask) {

                }

                override fun onProgress(
                    task: DownloadTask,
                    d: Double
                ) {

                }
            })
    }


    /**
     * Always downloads, because fetchDesignBaseBean calls it only after finding that the server
     * version differs from the local one.
     */
    private fun downloadDesignBase(designBase: DesignBaseBean) {
        val downloadFile = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val tmp_name = designBase.stageCode + "_design.tmp"
        OkDownloadUtil.downSingleTask(
            1.0,
            designBase.url,
            downloadFile,
            tmp_name,
            object : DownProgressListener {
                override fun onSuccess(task: DownloadTask) {
                    launch {
                        withContext(Dispatchers.IO) {
                            // downFinish yields the path of the finished file, which buildDesign
                            // reads on the IO dispatcher.
                            val path = DownUtils.getInstance(baseContext).downFinish(task)
                            AnalysisDesignUtils.buildDesign(baseContext, designBase, path)
                        }
                        // Runs after withContext returns, so listeners see the signal only once
                        // the design data has been built.
                        dataListener?.onOfflineDataOver()
                    }
                }

                override fun onProgress(task: DownloadTask, d: Double) {

                }

                override fun allFinish(isSuccess: Boolean) {

                }

                // A failed design download ends the screen through the error dialog.
                override fun onFailed(task: DownloadTask) {
                    launch {
                        showErrorDialog("数据获取失败，请稍后再试")
                    }
                }

            })
    }

    /**
     * Fetches a batch's provider file. Unlike downloadTasks it never signals dataListener, so
     * completion is reported only by the tasks download of the same batch.
     */
    private fun downloadBuilder(category: String, batch: AloneBatchesBean) {
        batch.category = category
        // The !! throws if there is no current project, so this must only run after a stage is
        // loaded.
        batch.stageCode = currentProjectBean?.proStageCode!!
        val down = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The temp name carries providerVersion, so a changed provider version gets its own file.
        // Example: id "b7" with providerVersion "3" gives "b7_3.tmp", and the JSON read later is
        // "b7_3.json".
        val tmp_name = batch.id + "_" + batch.providerVersion + ".tmp"
        OkDownloadUtil.downSingleTask(
            1.0,
            batch.providerUrl,
            down,
            tmp_name,
            object : DownProgressListener {
                override fun onSuccess(task: DownloadTask) {
                    launch {
                        DownUtils.getInstance(baseContext).downFinish(task, true)
                        withContext(Dispatchers.IO) {
                            val batcherFile =
                                down.toString() + File.separator + batch.id + "_" + batch.providerVersion + ".json"
                            // Reads the .json with the same base name as the temp file once
                            // downFinish has handled the task.
                            AloneDataStore.buildBuilder(baseContext, batch, batcherFile)
                        }
                    }
                }

                override fun onProgress(task: DownloadTask, d: Double) {

                }

                override fun allFinish(isSuccess: Boolean) {

                }

                override fun onFailed(task: DownloadTask) {

                }

            })
    }

    /**
     * Same download-then-parse pattern as downloadBuilder, keyed by stageCode and version. It
     * sends no completion signal.
     */
    fun downloadEmployeeMsg(employeeMsg: AloneEmployeeMsgBean) {
        val down = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // With stageCode "S1" and version "5", the temp name is "S1_5.tmp" and the parsed file is
        // "S1_5.json".
        val tmp_name = employeeMsg.stageCode + "_" + employeeMsg.version + ".tmp"
        OkDownloadUtil.downSingleTask(
            1.0,
            employeeMsg.url,
            down,
            tmp_name,
            object : DownProgressListener {
                override fun onSuccess(task: DownloadTask) {
                    launch {
                        DownUtils.getInstance(baseContext).downFinish(task, true)
                        withContext(Dispatchers.IO) {
                            val employeeMsgFile =
                                down.toString() + File.separator + employeeMsg.stageCode + "_" + employeeMsg.version + ".json"
                            AloneDataStore.buildEmployeeMsg(baseContext, employeeMsg, employeeMsgFile)
                        }
                    }
                }

                override fun onProgress(task: DownloadTask, d: Double) {

                }

                override fun allFinish(isSuccess: Boolean) {

                }

                override fun onFailed(task: DownloadTask) {

                }

            })
    }


    /**
     * Fetches a batch's task file using its version rather than its providerVersion. checkUpdate
     * calls it once per changed batch, so onOfflineDataOver can fire several times.
     */
    private fun downloadTasks(category: String, batch: AloneBatchesBean) {
        batch.category = category
        batch.stageCode = currentProjectBean?.proStageCode!!
        val down = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val tmp_name = batch.id + "_" + batch.version + ".tmp"
        OkDownloadUtil.downSingleTask(
            1.0,
            batch.url,
            down,
            tmp_name,
            object : DownProgressListener {
                override fun onSuccess(task: DownloadTask) {
                    launch {
                        DownUtils.getInstance(baseContext).downFinish(task, true)
                        withContext(Dispatchers.IO) {
                            val tasksFile =
                                down.toString() + File.separator + batch.id + "_" + batch.version + ".json"
                            // Builds the local batch records from the downloaded JSON on the IO
                            // dispatcher.
                            AloneDataStore.buildAlone(baseContext, batch, tasksFile)
                        }
                        L.i("分户查验更新完成")
                        // Signals only after buildAlone has completed.
                        dataListener?.onOfflineDataOver()
                    }
                }

                override fun onProgress(task: DownloadTask, d: Double) {

                }

                override fun allFinish(isSuccess: Boolean) {

                }

                override fun onFailed(task: DownloadTask) {
                    // A failure still signals completion, so a waiting screen is not left blocked.
                    dataListener?.onOfflineDataOver()
                }

            })
    }

    /**
     * Builds a BatchesBean from the project and commit values, then runs analysisTest on the given
     * file. Completion is signalled after that.
     */
    fun downloadTest(
        project: ProjectBean,
        category: String,
        commitId: String,
        commitName: String,
        downAll: File?
    ) {
        launch {
            val batch = BatchesBean(
                project.proStageCode ?: "",
                project.projname,
                project.proStageCode,
                commitId,
                commitName,
                "",
                category
            )
            // downAll may be null here; it is passed through unchanged.
            AnalysisUtil.analysisTest(batch, category, downAll, applicationContext)
            L.i("工程检查更新完成")
            dataListener?.onOfflineDataOver()
        }
    }

    /**
     * Compares the local design version for the stage with the server's. An absent local record
     * counts as version "", so any server version triggers a download.
     */
    private fun fetchDesignBaseBean() {
        launch {
            var version = ""
            try {
                val proStageCode = currentProjectBean?.proStageCode ?: ""
                val body = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).designDao()
                        .findByStageCode(proStageCode)
                }
                if (body != null) {
                    version = body.version ?: ""
                }
                val model = DataManager.getInstance(baseContext)
                    .getDesignOffLineConfig(proStageCode)
                // A null succeed is treated like false and shows the error dialog.
                if (model.succeed == true) {
                    val designBaseBean = model.body
                    // A successful response without a body ends the coroutine with no signal and
                    // no dialog.
                    if (designBaseBean == null) {
                        return@launch
                    }
                    // Example: local "4" and server "4" only signal completion, while server "5"
                    // starts downloadDesignBase.
                    if (designBaseBean.version == version) {
                        //目前已经是最新数据了
                        dataListener?.onOfflineDataOver()
                    } else {
                        downloadDesignBase(designBaseBean)
                    }
                } else {
                    L.i("获取服务器版本失败")
                    showErrorDialog("数据获取失败，请稍后再试")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                showErrorDialog("数据获取失败，请稍后再试")
            }
        }
    }

    /**
     * Routes by category code: FHCY and CJCY use the batch list, SJXJ uses the design data, and
     * GCJC, JGJC and ZSJC use the basics data. Any other code does nothing.
     */
    fun dispatchStage(category:String) {
        if (category == QcCategory.FHCY.code || category == QcCategory.CJCY.code) {
            fetchNetData(category,batchId)
        }else if (category == QcCategory.SJXJ.code) {
            fetchDesignBaseBean()
        } else if (category == QcCategory.GCJC.code || category == QcCategory.JGJC.code ||
                category == QcCategory.ZSJC.code) {
            downloadBasics(currentProjectBean,category)
        }
    }

    private fun loadLocalData() {
        getEmployeeMsg()
    }

    /**
     * Checks the network before launching, so offline use shows the error dialog and never reaches
     * the server call.
     */
    private fun fetchNetData(category: String, commitCode:String) {
        val isConnected = AppUtils.isNetworkConnected(this)
        if (!isConnected) {
            showErrorDialog("网络连接失败，请稍后再试。")
            return
        }
        launch {
            try {
                // getEmployeeMsg launches its own coroutine, so the employee data refresh runs
                // alongside the batch list request and is not awaited.
                loadLocalData()
                val model = withContext(Dispatchers.IO) {
                    return@withContext DataManager.getInstance(baseContext)
                        .getCjcyBatchList(currentProjectBean?.proStageCode ?: "", category)
                }
                if (model.succeed == true) {
                    L.i("批次id" + commitCode)
                    // Hands the server's batch list to checkUpdate, which diffs it against the
                    // local batches.
                    checkUpdate(category, model.body)
                } else {
                    showErrorDialog("数据获取失败，请稍后再试")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorDialog("数据获取失败，请稍后再试")
            }
        }
    }

    /**
     * A null or empty stage code ends the screen through the error dialog instead of querying the
     * server.
     */
    private fun loadStageData(stageCode: String?) {
        if (stageCode.isNullOrEmpty()) {
            showErrorDialog("项目数据错误")
            return
        }
        getProjectData(stageCode)
    }

    /**
     * Reloads the project map and applies the first project whose proStageCode equals stageCode.
     * If none matches, nothing further runs.
     */
    private fun refresh() {
        projects = ProjectFactory.getProjects()
        projects?.values?.forEach {
            it.forEach { item->
                if (item.proStageCode == stageCode) {
                    applyProject(item)
                    // forEach is inline, so this return leaves refresh itself after the first
                    // match.
                    return
                }
            }
        }
    }
    /**
     * Proceeds when the network is up or autoDownload is enabled; only the combination of offline
     * and autoDownload off stops the flow.
     */
    private fun checkNetworkAndLoad() {
        if (!AppUtils.isNetworkConnected(baseContext) && !SPHelper.getSP().autoDownload) {
            showErrorDialog("网络连接失败，请稍后再试。")
        }else {
            loadStageData(currentProjectBean?.proStageCode)
        }
    }

    /**
     * Every failure path in this class ends here, and confirming the dialog finishes the activity.
     */
    fun showErrorDialog(message:String) {
        // Showing a dialog on a finishing or destroyed activity would fail, so such calls are
        // ignored.
        if (!isFinishing && !isDestroyed) {
            dismissLoadingDialog()
            val hintDialog = HintDialog(this)
            hintDialog.show()
            hintDialog.setHint(message)
            hintDialog.setCancelVisible(false)
            // The cancel button is hidden, so confirming is the only way out and it always closes
            // the screen.
            hintDialog.setConfirmClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    hintDialog.dismiss()
                    finish()
                }
            })
        }
    }

    /**
     * Off Wi-Fi with autoDownload off, the user is asked first: cancel finishes the activity and
     * update downloads the basics. In every other case the download starts at once.
     */
    fun confirmDownload(basics:BasicsBean,category: String) {
        if (!AppUtils.isWifi(this) && !SPHelper.getSP().autoDownload) {
            ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitle("提示").setSubTitle("数据更新")
                .setConfirmLabel("更新").setCancelLabel("取消")
                .setOnLeftAction(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
                .setOnRightAction(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        downloadBuilding(basics, category)
                    }
                }).create().show()
        } else {
            downloadBuilding(basics, category)
        }
    }



    /**
     * Entry point for subclasses. It shows the loading dialog and records the stage and category.
     * It reloads directly when the stage is already current, otherwise it switches projects
     * through refresh.
     */
    protected fun checkProject(stageCode:String,category: String) {
        showLoadingDialog()
        this.stageCode = stageCode
        this.changeCategory = category
        // A null current project never matches, so the refresh path is taken.
        if (stageCode == currentProjectBean?.proStageCode) {
            checkNetworkAndLoad()
        }else {
            launch {
                // Skipped if the service is not yet connected.
                dataBinder?.refreshStore()
            }
            refresh()
        }
    }

    /**
     * Diffs local batches for the stage and category against the server list, deletes the local
     * ones the server no longer has, and downloads the rest that changed. Example: local A v1 and
     * B v1 with server A v2 and C v1 deletes B and queues A and C.
     */
    suspend fun checkUpdate(category: String, body: List<AloneBatchesBean>?) {
        val batchList = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).aloneBatchesDao()
                .queryBatchesByKey(
                    currentProjectBean?.proStageCode ?: "",
                    category
                )
        }
        val list: ArrayList<AloneBatchesBean> = ArrayList()
        batchList?.forEach {
            //获取到网络数据进行更新比较
            val netBatch = body?.find { c -> c.id == it.id }
            // The server no longer lists this batch, so its local copy is removed.
            if (netBatch == null) {
                //无数据删除本地缓存数据
                val de = DatabaseProvider.getDatabase(baseContext).aloneBatchesDao()
                de.deleteBatches(it.id)
            } else {
                // Any difference in version, a true isDisposeQst flag, or a differing
                // providerVersion queues the server's copy of the batch.
                if (netBatch.version != it.version) {
                    L.i("批次数据有更新")
                    list.add(netBatch)
                }else {
                    // A local batch flagged isDisposeQst is downloaded again even when the
                    // versions match.
                    if (it.isDisposeQst) {
                        L.i("批次数据有更新")
                        list.add(netBatch)
                    }else {
                        // A changed provider version alone also triggers a download.
                        if (it.providerVersion != netBatch.providerVersion) {
                            list.add(netBatch)
                        }
                    }

                }
            }
        }
        //进行新增比较
        body?.forEach {
            // Server batches with no local record are new and always queued.
            val localBatch = batchList?.find { c -> c.id == it.id }
            if (localBatch == null) {
                L.i("批次数据有更新")
                list.add(it)
            }
        }
        // No queued batch means everything is current, so completion is signalled at once.
        if (list.isEmpty()) {
            L.i("批次数据无更新")
            dataListener?.onOfflineDataOver()
        }else {
            // Each queued batch gets both its provider file and its task file downloaded.
            list.forEach {
                downloadBuilder(category,it)
                downloadTasks(category,it)
            }
        }
    }

    /**
     * Binding starts here; dataBinder becomes usable only after onServiceConnected runs.
     */
    override fun init() {
        bindService(BasicDataService::class.java, serviceConnection)
    }

    override fun unInit() {
        unbindService(serviceConnection)
        super.unInit()
    }

    /**
     * Downloads the stage's employee data when there is no local copy or the local version
     * differs. Exceptions are only printed, so a failure shows no dialog.
     */
    protected fun getEmployeeMsg(){
        launch {
            try {
                var proStageCode = currentProjectBean?.proStageCode ?: ""
                var response = DataManager.getInstance(baseContext).getEmployeeMsg(proStageCode)
                if(response.succeed == true && response.body != null){
                    var bean = response.body!!
                    val localMsg = withContext(Dispatchers.IO) {
                        employeeMsgCoroutine()
                    }
                    // No local record means a first-time download.
                    if(localMsg == null){
                        downloadEmployeeMsg(bean)
                    }else{
                        // Local copy is outdated: store it and fetch the new one
                        if(localMsg.version!=bean.version){
                            withContext(Dispatchers.IO) {
                                DatabaseProvider.getDatabase(baseContext)
                                    .aloneEmployeeMsgDao().updateEmployeeMsg(localMsg)
                            }
                            downloadEmployeeMsg(bean)
                        }
                    }

                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the server's basics version for the stage and compares it with the local basics row.
     * A missing row or a different version goes to confirmDownload; a match dispatches the
     * recorded category and queues the stored image urls.
     */
    protected fun getProjectData(stageCode: String){
        launch {
            try {
                var response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).getStageVersion(stageCode)
                }
                L.i("基础数据json", response.body.toString())
                val addressMsgBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).basicsDao().queryBasics(stageCode)
                }
                if(response.body!=null) {
                    // Example: local version "2" and server version "3" call confirmDownload,
                    // while both at "3" take the else branch.
                    if (addressMsgBean==null || response.body!!.version != addressMsgBean!!.version) {
                        confirmDownload(response.body!!,stageCode)
                    }else{
                            L.i("基础数据无需下载$changeCategory")
                            // The category branch is started before the image list is built, so
                            // image downloads run alongside it.
                            dispatchStage(changeCategory)
                        val datas =
                            withContext(Dispatchers.IO) {  DatabaseProvider.getDatabase(baseContext)
                                .urlDao().queryUrlList(response.body!!.stageCode)}

                        // Each stored url becomes an entry saved under the stage's house folder
                        // inside the app's downloads directory.
                        var dataLists = ArrayList<MultipleData>()
                        var imageIndex = 0
                        L.i("--- " + datas.size)
                        datas.forEach {
                            var filePath =
                                "${baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/house/${addressMsgBean.stageCode}/"
                            // Names are current millis, an index and an extension: a URL ending in "png"
                            // gives "<millis>_<n>.png", anything else "<millis>_<n>.jpg".
                            var filename = System.currentTimeMillis().toString() + "_" + imageIndex++ + "." +
                                    if (it.url.endsWith("png")) "png" else "jpg"
                            var bean = MultipleData(it.url, filePath, filename)
                            dataLists.add(bean)
                        }
                        downloadImages(1.0, dataLists)
                    }

                }
            }catch (e:Exception){
                e.printStackTrace()
                showErrorDialog("数据获取失败，请稍后再试")
            }
        }
    }
}
