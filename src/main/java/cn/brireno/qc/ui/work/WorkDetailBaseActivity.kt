/*
 * Loads a project stage and the offline data one inspection category needs, then signals
 * offlineListener when that data is current. loadStage either keeps the current project or
 * rebuilds the local project table from the org tree; the rebuild path then runs
 * CheckTestCoroutine, and loadCategoryData sends each category to a batch, design or check loader.
 * Stale data is fetched with OkDownloadUtil into the app's external downloads folder and handed to
 * listener classes, which build local data from it on the IO dispatcher. currentProjectBean is
 * shared state: lookups and file names take its proStageCode, so it must be set before the loaders
 * run. Failures end in showErrorDialog, whose only button closes the activity.
 */
package cn.brireno.qc.ui.work

import analysis.AloneDataStore
import analysis.AnalysisUtil
import analysis.DatabaseProvider
import android.os.Environment
import android.view.View
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import app.data.ResultManager
import app.dialog.HintDialog
import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.DownListener
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.CityBean
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.utils.QcCategory
import com.brireno.librarydb.bean.NetProjectBean
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.batches.BatchesBean
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.design.DesignBaseBean
import com.liulishuo.okdownload.DownloadTask
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offline.OfflineDataCallback

/**
 * Base for screens that need offline stage data; subclasses start with loadStage and
 * loadCategoryData, and every coroutine here is started with the activity's own launch.
 */
abstract class WorkDetailBaseActivity : AppBaseActivity() {
    /**
     * Receives onOfflineDataOver when a loader finds no update or finishes handling one; most
     * error paths show the dialog instead of calling it.
     */
    internal var offlineListener: OfflineDataCallback? = null
    /**
     * Stage code asked for by the last loadStage call; refresh matches projects against it.
     */
    private var stageCode = ""
    /**
     * Copy of ProjectFactory.projects taken in refresh; its lists are searched in the map's
     * iteration order.
     */
    private var projects: HashMap<String, List<ProjectBean>>? = null
    /**
     * Category passed to loadStage, handed to checkStageThenLoad after the project table is
     * rebuilt.
     */
    internal var changeCategory = ""
    /**
     * Project whose proStageCode keys queries and download file names; starts as ProjectFactory's
     * current project and is replaced by applyProject. It may be null, but downloadBatchData and
     * downloadBatchVersionData require it and its stage code to be set.
     */
    internal var currentProjectBean = ProjectFactory.getCurrentProjectBean()
    /**
     * Passed to getNetDatas as the batch id, where it is only logged.
     */
    private var batchId: String = ""
    /**
     * Shows the loading dialog, records stage and category, and keeps the current project only
     * when its proStageCode equals stageCode; e.g. current "S1" with request "S1" goes to
     * loadCurrentProject, while "S2" or no current project rebuilds the project list.
     */
    protected fun loadStage(stageCode: String, category: String) {
        showLoadingDialog()
        this.stageCode = stageCode
        this.changeCategory = category
        if (currentProjectBean != null && stageCode == currentProjectBean!!.proStageCode) {
            //使用当前项目
            loadCurrentProject()
        } else {
            //切换项目
            getProjectList()
        }
    }

    /**
     * 按阶段编码查找项目并切换
     */
    fun refresh() {
        // Returns at the first project whose proStageCode matches, so with duplicates across lists
        // the map's iteration order decides which wins; with no match or no cached map nothing
        // changes.
        projects = ProjectFactory.projects
        if (projects != null) {
            for (mapKey in projects!!.keys) {
                val list = projects!![mapKey]
                if (list != null) {
                    for (projectBean in list) {
                        if (projectBean.proStageCode == stageCode) {
                            applyProject(projectBean)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换项目
     */
    private fun applyProject(projectBean: ProjectBean?) {
        // Set first, because loadCurrentProject at the end reads currentProjectBean.
        currentProjectBean = projectBean
        val orgcodes = StringBuffer()
        val orgnames = StringBuffer()
        val cityBeans = ProjectFactory.cities
        val totalSize = cityBeans?.values?.size ?: 0
        var index = 0
        cityBeans?.values?.let {
            it.forEach { home ->
                orgcodes.append(home.orgcode.toString())
                orgnames.append(home.orgname.toString())
                // A comma follows every entry but the last; e.g. three cities give "a,b,c".
                if (index != totalSize - 1) { //不是最后一个
                    orgcodes.append(",")
                    orgnames.append(",")
                }
                index++
            }
        }
        loadCurrentProject()
    }

    /**
     * 从本地或者从网络加载项目列表，处理数据
     */
    private fun getProjectList() {
            // Both ProjectFactory caches must be non-empty to use stored rows; if either is null
            // or empty the list comes from the org tree, or from the local table when offline.
            launch {
                try {
                    if (ProjectFactory.cities.isNullOrEmpty() || ProjectFactory.projects.isNullOrEmpty()) {
                        // Without a network the stored project rows are read and written back
                        // through handleProjectList; the check that follows still uses
                        // currentProjectBean, not these rows.
                        if (!AppUtils.isNetworkConnected(this@WorkDetailBaseActivity)) {
                            //网络问题，拉取本地数据
                            val stages= withContext(Dispatchers.IO){
                                AppDatabaseHolder.getInstance(this@WorkDetailBaseActivity).projectDao()
                                            .getAll()
                            }
                            handleProjectList(stages)
                            return@launch
                        }
                        //没有近期使用项目信息
                        val response = if (UserUtils.isSupplier()) {
                            // Suppliers get the tree for their company; a missing company id is
                            // sent as an empty string.
                            val companyId = UserUtils.getCurrentSupplier()?.companyId
                            DataManager.getInstance(this@WorkDetailBaseActivity)
                                .getProviderOrgTree(companyId ?: "")
                        } else {
                           DataManager.getInstance(this@WorkDetailBaseActivity).getProjectOrgTree()
                        }
                        // Only a passing result is converted and stored.
                        if (ResultManager.checkResult(response)) {
                            val arrayList = arrayListOf<ProjectBean>()
                            (response.body as List<NetProjectBean>?)?.forEach {
                                it.children?.forEach { second ->
                                    arrayList.add(
                                        ProjectBean(
                                            second.name
                                                ?: "", second.name, second.code ?: "", it.code,
                                            it.name ?: "", "", "", "", "", it.name
                                                ?: "", "", "", "1",
                                            0.0, 0.0, "", "", 0.0, 0.0, 0
                                        )
                                    )
                                    // Third-level entries take the second-level code when it is
                                    // non-null, else their own, and a name joined from both
                                    // levels; e.g. "Tower 1" and "Unit 2" give "Tower 1Unit 2".
                                    second.children?.forEach { third ->
                                        arrayList.add(
                                            ProjectBean(
                                                third.name
                                                    ?: "", third.name, second.code
                                                    ?: third.code ?: "", it.code, it.name
                                                    ?: "", "", second.code
                                                    ?: "", second.name + third.name, third.code ?: "", it.name
                                                    ?: "", "", "", "2",
                                                0.0, 0.0, "",
                                                "", 0.0, 0.0, 0
                                            )
                                        )
                                    }
                                }
                            }
                            handleProjectList(arrayList)
                        }
                    } else {
                        // With both caches present the stored rows are used and the caches are
                        // cleared, so the next call goes down the network or offline branch.
                        val stages= withContext(Dispatchers.IO){
                            AppDatabaseHolder.getInstance(this@WorkDetailBaseActivity).projectDao()
                                        .getAll()
                        }
                        ProjectFactory.cities = null
                        ProjectFactory.projects = null
                        handleProjectList(stages)
                    }
                } catch (e: Exception) {
                    // Failures here are logged and end in the error dialog.
                    e.printStackTrace()
                    showErrorDialog("数据获取失败，请稍后再试")
                }
            }

    }

    /**
     * Replaces the project table with the list, then checks the current project for the category
     * saved by loadStage; both steps share one coroutine, so the check starts only after the write
     * finishes.
     */
    private fun handleProjectList(arrayList: List<ProjectBean>) {
        launch {
            ConvertDataCoroutine(this@WorkDetailBaseActivity, arrayList)()
            checkStageThenLoad(currentProjectBean, changeCategory)
        }
    }

    /**
     * 检查网络后拉取项目阶段数据
     */
    private fun loadCurrentProject() {
        // Stops only when there is no network and auto download is off; e.g. offline with auto
        // download on still proceeds.
        if (!AppUtils.isNetworkConnected(this)      &&//网络不可用
            !SPHelper.getSP().autoDownload){  //未开启自动下载
            showErrorDialog("网络连接失败，请稍后再试。")
            return
        }
        loadStageProjects(currentProjectBean?.proStageCode)
    }

    /**
     * 修改项目后拉取项目数据
     */
    private fun loadStageProjects(proStageCode: String?) {
       // A null or empty stage code cannot key any query, so it ends in the error dialog.
       if (proStageCode.isNullOrEmpty()){
           showErrorDialog("项目数据错误")
           return
       }
        launch { projectDataCoroutine(proStageCode) }
    }
    /**
     * 检查项目是否需要刷新
     */
    private fun checkStageThenLoad(projectBean: ProjectBean?, category: String) {
        // Rejects a missing project or stage code before any network call.
        if (projectBean == null || projectBean.proStageCode.isNullOrEmpty()) {
            showErrorDialog("项目数据错误")
            return
        }
        // The category goes in as CheckTestCoroutine's third argument, the one that class names
        // batchId.
        launch { CheckTestCoroutine(this@WorkDetailBaseActivity, projectBean, category)() }
    }

    /**
     * 重用提示
     */
    fun showErrorDialog(hint: String) {
        // Showing a dialog on a finishing or destroyed activity fails, so the call is dropped.
        if (isFinishing || isDestroyed) return
        dismissLoadingDialog()
        val dialog = HintDialog(this@WorkDetailBaseActivity)
        dialog.show()
        dialog.setHint(hint)
        // With cancel hidden, the only button dismisses the dialog and finishes the activity, so
        // every error shown here ends the screen.
        dialog.setCancelVisible(false)
        dialog.setConfirmClickListener { v: View ->
            dialog.dismiss()
            finish()
        }
    }

    /**
     * 确认下载，根据wifi或者手机弹窗确认
     */
    fun confirmDownload(bean: BasicsBean, category: String){
        // Asks first only off Wi-Fi with auto download off; cancel finishes the activity, confirm
        // downloads. On Wi-Fi or with auto download on it downloads at once.
        if (!AppUtils.isWifi(this@WorkDetailBaseActivity)
            && !SPHelper.getSP().autoDownload){  //未开启自动下载
            val confirmDialog = ConfirmDialog.ConfirmDialogBuilder(this@WorkDetailBaseActivity)
                .setTitle("提示").setSubTitle("数据更新").setConfirmLabel("更新").setCancelLabel("取消")
                .setOnLeftAction {
                    finish()
                }.setOnRightAction {
                    down(bean, category)
                }.create()
            confirmDialog?.show()
        }else{
            down(bean,category)
        }
    }

    /**
     * 下载分户检验离线基础配置
     */
    private fun down(bean: BasicsBean, category: String) {
            //下载文件
            val fileDir = this@WorkDetailBaseActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            val downUtils = DownUtils.getInstance(this)
            // An existing "<stageCode>_Building.json" skips the download; e.g. stage "S1" looks
            // for "S1_Building.json".
            val fileExite =downUtils.hasFile(fileDir, "${bean.stageCode}_Building.json")
            if (!fileExite){ //文件不存在
                // Clears the leftover temp file before a fresh download into
                // "<stageCode>_Building.tmp"; the listener gets the folder, bean and category.
                downUtils.removeTmp(fileDir, "Building.tmp")
                OkDownloadUtil.downSingleTask(
                    1.0,
                    bean.url,
                    fileDir,
                    bean.stageCode+"_Building.tmp",
                    BasicsDownloadListener(this, bean, category, fileDir)
                )
            }else{ //执行文件拉取
                launch {
                    // The existing file is analysed in a coroutine, and the returned list goes to
                    // downImage.
                    val analysisBuilding = AnalysisUtil.analysisBuilding(
                        bean,
                        category,
                        fileDir.toString()+File.separator+bean.stageCode+"_Building.json",
                        applicationContext
                    )
                    downImage(1.0,analysisBuilding)
                }
            }
    }

    /**
     * 下载地址图片
     */
    fun downImage(
        process: Double,
        topos: java.util.ArrayList<MultipleData>?
    ){
        // Null or empty lists start no download.
        if (topos.isNullOrEmpty())return
        val downloadImages = arrayListOf<MultipleData>()
        topos.forEach {
            // Only entries whose url starts with "http" are fetched.
            if (it.url.startsWith("http")){
                downloadImages.add(it)
            }
        }
        OkDownloadUtil.downMultipleTask(process,downloadImages.toMutableList(),object :DownProgressListener{
            override fun allFinish(allFinish: Boolean) {
            }
            override fun onProgress(task: DownloadTask, progress: Double) {
            }
            // Each finished image records its local path against its url through urlDao; tasks
            // without a file are skipped, and progress, failure and completion are ignored.
            override fun onSuccess(task: DownloadTask) {
                if (task.file!=null){
                    launch{
                        DatabaseProvider.getInstance(this@WorkDetailBaseActivity).urlDao().updateUrl(task.file?.path?:"",
                            task.url)
                    }

                }
            }
            override fun onFailed(task: DownloadTask) {
            }
        })
    }

    /**
     * 下载人员信息离线数据
     */
    fun downloadEmployeeData(employeeData:AloneEmployeeMsgBean) {
            // Downloads to "<stageCode>_<version>.tmp"; EmployeeDownListener reads the same base
            // name with ".json", e.g. stage "S1" version "3" gives "S1_3.tmp" then "S1_3.json".
            val fileDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            OkDownloadUtil.downSingleTask(
                1.0,
                employeeData.url,
                fileDir,
                employeeData.stageCode+"_"+employeeData.version+".tmp",
                EmployeeDownListener(this, employeeData, fileDir)
            )
    }

    /**
     * 解析工程检查离线文件
     */
    fun downTest(
        bean: ProjectBean,
        category: String,
        id: String,
        name:String,
        file:File
    ) {
        // Parses the given file for the category and signals offlineListener only after
        // analysisTest returns.
        launch {
            // The stage code fills both the first and third fields, with "" for an absent first;
            // id and name come straight from the caller.
            val basicsBean = BatchesBean(
                bean.proStageCode?:"",
                bean.projname,
                bean.proStageCode,
                id,
                name,
                "",
                category
            )
            AnalysisUtil.analysisTest(basicsBean,category,file,applicationContext)
            L.i("工程检查更新完成")
            offlineListener?.onOfflineDataOver()
        }
    }

    /**
     * 处理批次的更新
     */
    suspend fun checkUpdate(category: String, aloneBatchesBean: List<AloneBatchesBean>?) {
        // Local batches for the current stage and category, read on the IO dispatcher.
        val data = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@WorkDetailBaseActivity).aloneBatchesDao()
                    .queryBatchesByKey(currentProjectBean?.proStageCode?:"", category)
        }
        //新数据的批次集合
        val saveList=arrayListOf<AloneBatchesBean>()
        //判断版本号是否一致
        data?.forEach {
            // Local batches missing from the new list are deleted; those present are saved again
            // when the version differs, when the local copy has isDisposeQst set, or when
            // providerVersion differs.
            val find = aloneBatchesBean?.find { f ->
                f.id == it.id
            }
            // A null new list matches nothing, so every local batch is deleted and none is saved.
            if (find == null){ //如果不在新版本中则删除
                DatabaseProvider.getInstance(this).aloneBatchesDao()
                        .deleteBatches(it.id)
            }else{ //批次在新版本中
                //批次是否有更新
                if (find.version != it.version) {
                    L.i("批次数据有更新")
                    //直接把新数据放进去
                    /**
                     * 这里默认批次更新时版本号会改变后期要注意
                     */
                    saveList.add(find)
                }else{
                    if (it.isDisposeQst){ //如果有问题数据直接更新数据
                        L.i("批次数据有更新")
                        saveList.add(find)
                    }else{ //看一下图片问题是否更新
                        if (find.providerVersion!= it.providerVersion){
                            saveList.add(find)
                            //重新覆盖图片信息
                        }
                    }
                }
            }
        }
       //对比下有没有没存进去的批次
        aloneBatchesBean?.forEach {
            // New batches with no local row are saved too; e.g. local {A v1, C} and new {A v2, D}
            // delete C and save A and D.
            val findIndex=data?.find { f->
                f.id == it.id
            }
            if (findIndex== null){
                L.i("批次数据有更新")
                saveList.add(it)
            }
        }
        // Nothing to save means the data is current, so the listener is signalled here instead of
        // by a download.
        if (saveList.isNullOrEmpty()){
            L.i("批次数据无更新")
           offlineListener?.onOfflineDataOver()
            return
        }
        //下载更新数据
        saveList.forEach {
            // Each saved batch starts two downloads: the provider file through BatchDownListener
            // and the version file through TasksDownListener, which signals the listener once per
            // batch.
            downloadBatchData(category,it)
            downloadBatchVersionData(category,it)
        }

    }

    /**
     * 下载设计文件离线配置
     */
    private fun downloadDesignData(designBean: DesignBaseBean) {
            // Downloads to "<stageCode>_design.tmp" and hands the bean to DesignDownloadListener.
            val fileDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            OkDownloadUtil.downSingleTask(
                1.0,
                designBean.url,
                fileDir,
                designBean.stageCode+"_design.tmp",
                //删除老数据，保存新数据
                DesignDownloadListener(this, designBean)
            )
    }

    /**
     * 下载批次离线数据
     */
    private fun downloadBatchData(category: String, bean: AloneBatchesBean) {
        // Stamps the batch with the category and current stage before download, since the listener
        // passes this bean on.
        bean.category = category
        bean.stageCode = currentProjectBean?.proStageCode!!
        val fileDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Fetches providerUrl into "<id>_<providerVersion>.tmp"; e.g. batch "b7" at provider
        // version "2" gives "b7_2.tmp".
        OkDownloadUtil.downSingleTask(
            1.0,
            bean.providerUrl,
            fileDir,
            bean.id+"_"+bean.providerVersion+".tmp",
            //保存数据
            BatchDownListener(this, bean, fileDir)
        )


    }

    /**
     * 下载实测实量离线文件
     */
    private fun prepareBatchData() {
        // Starts employeeMsgCoroutine in its own coroutine, so the caller goes on without waiting
        // for it.
        launch { employeeMsgCoroutine() }
    }

    /**
     * 下载检查项问题数据
     */
    private fun downloadBatchVersionData(category: String, bean: AloneBatchesBean) {
        // Sets the same values as downloadBatchData on the same bean, so the order of the two
        // calls does not change them.
        bean.category = category
        bean.stageCode = currentProjectBean?.proStageCode!!
        val fileDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Fetches url into "<id>_<version>.tmp"; TasksDownListener reads "<id>_<version>.json".
        OkDownloadUtil.downSingleTask(
            1.0,
            bean.url,
            fileDir,
            bean.id+"_"+bean.version+".tmp",
            //保存数据
            TasksDownListener(this, bean, fileDir)
        )
    }

    /**
     * 根据模块来加载数据
     */
    fun loadCategoryData(category: String) {
        // Dispatches by category code: the two batch categories go through getNetDatas, design
        // data through getDesignBaseBean, and the three check categories through
        // checkStageThenLoad; any other code does nothing.
        if (category == QcCategory.FHCY.code || category == QcCategory.CJCY.code) {
            getNetDatas(category,batchId)
        }else if (category == QcCategory.SJXJ.code){
            //请求服务器是否有设计文件更新
            getDesignBaseBean()
        }else if (category == QcCategory.GCJC.code || category == QcCategory.JGJC.code || category == QcCategory.ZSJC.code){
            //工程检查，结构检查，竣工检查
            checkStageThenLoad(currentProjectBean, category)
        }
    }

    /**
     * 加载远端数据
     */
    private fun getNetDatas(category: String,batchId:String) {
        // A network is required here whatever the auto download setting.
        if (!AppUtils.isNetworkConnected(this)){
            showErrorDialog("网络连接失败，请稍后再试。")
            return
        }
        launch {
            try {
                // Employee data is started first but not awaited.
                prepareBatchData()
                val batchesBean = withContext(Dispatchers.IO) {
                    DataManager.getInstance(this@WorkDetailBaseActivity)
                        .getCjcyBatchList(currentProjectBean?.proStageCode?:"", category)
                }
                if (ResultManager.checkResult(batchesBean)) {
                    L.i("批次id$batchId")
                    val list = batchesBean.body as List<AloneBatchesBean>?
                    checkUpdate(category,list)
                }else{
                    showErrorDialog("数据获取失败，请稍后再试")
                }
            } catch (e: Exception) {
                e.printStackTrace()
               showErrorDialog("数据获取失败，请稍后再试")
            }
        }

    }

    /**
     * 查询设计文件的离线配置
     */
    private fun getDesignBaseBean() {
        launch {
            try {
                // Local design row for the stage; when none exists the version compares as an
                // empty string.
                val stageLocalBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@WorkDetailBaseActivity).designDao()
                            .findByStageCode(currentProjectBean?.proStageCode?:"")
                }
                var design = ""
                stageLocalBean?.let {
                    design = stageLocalBean.version ?: ""
                }
                val response = DataManager.getInstance(this@WorkDetailBaseActivity).getDesignOffLineConfig(
                        currentProjectBean?.proStageCode?:""
                    )
                if (ResultManager.checkResult(response)) {
                    val designBaseBean = response.body
                    designBaseBean?.let {
                        // Equal versions mean no download and an immediate signal; e.g. local "5"
                        // and server "5" end here, while no local row and server "5" download. A
                        // null body does neither.
                        if (designBaseBean.version == design) {
                           //更新完成
                            offlineListener?.onOfflineDataOver()
                            return@launch
                        }
                        //不一致下载新文件
                        downloadDesignData(designBaseBean)
                    }
                }else{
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
     * Reads the employee message row for the activity's current stage, with "" when there is none.
     */
    internal suspend fun employeeMsgFetchJob(activity: WorkDetailBaseActivity) =
        DatabaseProvider.getInstance(activity).aloneEmployeeMsgDao()
            .findEmployeeMsg(activity.currentProjectBean?.proStageCode ?: "")

    /**
     * Writes the given row through updateEmployeeMsg.
     */
    internal suspend fun employeeMsgSaveJob(activity: WorkDetailBaseActivity, msg: AloneEmployeeMsgBean) {
        DatabaseProvider.getInstance(activity).aloneEmployeeMsgDao().updateEmployeeMsg(msg)
    }

    /**
     * Callback for a batch's provider file: on success it finishes the task and builds data from
     * "<id>_<providerVersion>.json" on the IO dispatcher; failure and progress are ignored and
     * offlineListener is not signalled.
     */
    class BatchDownListener(val activity: WorkDetailBaseActivity,val bean: AloneBatchesBean,val file: File): DownProgressListener{
        override fun onProgress(task: DownloadTask, downProgress: Double) {
        }

        override fun onSuccess(task: DownloadTask) {
            activity.launch{
                DownUtils.getInstance(activity).downFinish(task, true)
                withContext(Dispatchers.IO){
                    AloneDataStore.buildBuilder(activity, bean, "${file}${File.separator}${bean.id}_${bean.providerVersion}.json")
                }
            }
        }

        override fun onFailed(task: DownloadTask) {
        }

        override fun allFinish(finished: Boolean) {
        }
    }

    /**
     * Callback for employee data: on success it finishes the task and builds from
     * "<stageCode>_<version>.json" with buildEmployeeMsg on the IO dispatcher; other callbacks do
     * nothing.
     */
    class EmployeeDownListener(val activity: WorkDetailBaseActivity,val bean: AloneEmployeeMsgBean,val file: File): DownProgressListener{
        override fun onProgress(task: DownloadTask, downProgress: Double) {
        }

        override fun onSuccess(task: DownloadTask) {
            activity.launch{
                DownUtils.getInstance(activity).downFinish(task, true)
                withContext(Dispatchers.IO){
                    AloneDataStore.buildEmployeeMsg(activity,bean,"${file}${File.separator}${bean.stageCode}_${bean.version}.json")
                }
            }
        }

        override fun onFailed(task: DownloadTask) {
        }

        override fun allFinish(finished: Boolean) {
        }
    }

    // Signals the offline listener once the task download has been handled, whether it succeeded or failed
    class TasksDownListener(val activity: WorkDetailBaseActivity,val bean: AloneBatchesBean,val file: File): DownProgressListener{
        override fun onProgress(task: DownloadTask, downProgress: Double) {
        }

        /**
         * Signals only after buildAlone returns on the IO dispatcher.
         */
        override fun onSuccess(task: DownloadTask) {
            activity.launch{
                DownUtils.getInstance(activity).downFinish(task, true)
                withContext(Dispatchers.IO){
                    AloneDataStore.buildAlone(activity, bean, "${file}${File.separator}${bean.id}_${bean.version}.json")
                }
                L.i("分户查验更新完成")
                activity.offlineListener?.onOfflineDataOver()
            }
        }

        override fun onFailed(task: DownloadTask) {
            activity.offlineListener?.onOfflineDataOver()
        }

        override fun allFinish(finished: Boolean) {
        }
    }

    /**
     * Fetches check version data for the stage and batch id; invoke is an ordinary method, so
     * callers write .invoke().
     */
    class ProjectDataCoroutine(private val activity:WorkDetailBaseActivity, private val bean: ProjectBean, private val batchId:String) {
        suspend fun invoke() : ResponseModel<List<TestVersionData>> =
            DataManager.getInstance(activity)
                .syncCkUserProviders(
                    bean.proStageCode ?: "",
                    batchId
                )
    }

    /**
     * Reads the stored batch for the stage and batch id; null, when none exists, counts as
     * outdated in CheckTestCoroutine.
     */
    class ProStageDataCoroutine(private val activity: WorkDetailBaseActivity,private val bean: ProjectBean, private val batchId:String) {
        suspend fun invoke() : BatchesBean? =
            DatabaseProvider.getInstance(activity).batchesApi()
                .getBatch(
                    bean.proStageCode ?: "",
                    batchId
                )
    }

    /**
     * Rewrites the project table on the IO dispatcher; rows are deleted before the null check, so
     * a null list leaves the table empty.
     */
    class ConvertDataCoroutine(private val activity: WorkDetailBaseActivity,private val list: List<ProjectBean>?) {
        suspend operator fun invoke() = withContext(Dispatchers.IO) {
            val dao = AppDatabaseHolder.getInstance(activity).projectDao()
            dao.deleteAll()
            if (list == null) return@withContext
            AppDatabaseHolder.getInstance(activity).projectDao().insertAll(list)
        }
    }

    /**
     * Compares the server's check version with the stored batch and then signals no update, parses
     * an existing file or downloads a new one; any exception ends in the error dialog.
     */
    class CheckTestCoroutine(
        private val activity: WorkDetailBaseActivity,
        private val bean: ProjectBean,
        private val batchId: String
    ) {
        suspend operator fun invoke() {
            try {
                val model = withContext(Dispatchers.IO) {
                    ProjectDataCoroutine(activity, bean, batchId).invoke()
                }
                L.i("CheckItem:${model.body}")
                // Any code other than "0000" counts as failure.
                if (model.code != "0000") {
                    activity.showErrorDialog( "数据获取失败，请稍后再试")
                    return
                }

                if (model.body.isNullOrEmpty()) {
                    activity.showErrorDialog("数据获取失败，请稍后再试")
                    return
                }

                // Only the first returned version entry is used.
                val testData = model.body!![0]
                val data = withContext(Dispatchers.IO) {
                    ProStageDataCoroutine(activity, bean, batchId).invoke()
                }
                // Missing local data or a differing version means an update; e.g. server "4"
                // against stored "3" updates, while equal versions signal offlineListener.
                if (null == data || (data.version != testData.version)) {

                    val savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

                    // When "<stageCode>_Test.json" already exists it is parsed as is, with no new
                    // download.
                    if (!DownUtils.getInstance(activity).hasFile(
                            savePath,
                            (bean.proStageCode ?: "") + "_Test.json"
                        )
                    ) {
                        // Removes any stale temp file before downloading into
                        // "<stageCode>_Test.tmp".
                        DownUtils.getInstance(activity).removeTmp(savePath, "Test.tmp")
                        OkDownloadUtil.downSingleTask(
                            1.0,
                            testData.url,
                            savePath,
                            (bean.proStageCode ?: "") + "_Test.tmp",
                            TestDownloadCallback(testData)
                        )
                    } else
                        activity.downTest(bean, batchId, testData.version ?: "", testData.url ?: "", File(savePath.toString() + File.separator + (bean.proStageCode ?: "") + "_Test.json"))

                } else {
                    L.i("工程检查无需更新")
                    activity.offlineListener?.onOfflineDataOver()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                activity.showErrorDialog("数据获取失败，请稍后再试")
            }

        }

        /**
         * Inner so it can reach the enclosing activity, bean and batchId.
         */
        inner class TestDownloadCallback(private val testData: TestVersionData) : DownListener {
            override fun onFailed(task: DownloadTask) {
                activity.showErrorDialog("数据获取失败，请稍后再试")
            }

            override fun onSuccess(task: DownloadTask) {
                // The offline data is processed only when downFinish returns true. Otherwise the
                // error dialog is shown.
                if (DownUtils.getInstance(activity).downFinish(task, true)) {
                    // The parsed file is the downloaded path with ".tmp" replaced by ".json"; e.g.
                    // "S1_Test.tmp" becomes "S1_Test.json".
                    activity.downTest(bean, batchId, testData.version ?: "", testData.url ?: "", File(task.file?.path?.replace(".tmp", ".json")))
                } else {
                    activity.showErrorDialog("数据获取失败，请稍后再试")
                }
            }
        }
    }

    /**
     * Returns projcode as a sort key; usable wherever a (ProjectBean) -> Comparable<*>? function
     * is expected, such as compareBy.
     */
    object ProjCodeSelector : Function1<ProjectBean, Comparable<*>?> {
        override operator fun invoke(bean: ProjectBean): Comparable<*>? {
            return bean.projcode
        }
    }

    /**
     * Returns level as a sort key in the same way.
     */
    object LevelSelector : Function1<ProjectBean, Comparable<*>?> {
        override operator fun invoke(bean: ProjectBean): Comparable<*>? {
            return bean.level
        }
    }

    /**
     * Casts both arguments to CityBean, so it works only on CityBean values whatever T is.
     */
    class CityNameComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Sort key: first two pinyin letters, else the raw name; Chongqing always sorts as "cq"
            val firstChar1 = PYUtil.getInstance().getFirstChar2((o1 as CityBean).orgname)
            var s1 = o1.orgname
            // A one-letter or empty result keeps the full name as key, so such a city compares by
            // its raw text against two-letter keys.
            if (firstChar1.isNotEmpty() && firstChar1.length > 1) s1 = firstChar1.substring(0, 2)
            if (o1.orgname.contains("重庆"))
                s1 = "cq"
            val firstChar2 = PYUtil.getInstance().getFirstChar2((o2 as CityBean).orgname)
            var s2 = o2.orgname
            if (firstChar2.isNotEmpty() && firstChar2.length > 1) s2 = firstChar2.substring(0, 2)
            if (o2.orgname.contains("重庆"))
                s2 = "cq"
            // compareValues orders the keys as strings; e.g. keys "cq" and "bj" put "bj" first.
            return compareValues(s1, s2)
        }
    }
}
