/*
 * Wraps a subclass's content view in a project-title layout, picks the current project stage and
 * keeps that stage's offline data up to date. On startup, loadProjectStage finds the stage in the
 * local database, then refreshProjectData compares the server's stage version with the stored one.
 * A mismatch goes through updateData and down to a JSON download and parse. A match goes straight
 * to fetching image URLs, and both paths then fetch images in downImage and report to dataListener
 * through onProjectDataOver. downloadCategory separately checks per-category test data and reports
 * to actionListener through onBuildDataOver.
 */
package cn.brireno.qc.ui.work

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binding.TitleProjectBinding
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import listener.ProjectDataListener
import listener.PushAppInfo
import analysis.AnalysisUtil
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.beans.MultipleData
import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.MathUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.HttpDownloader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.ProjectBean
import cn.brireno.qc.ui.project.ProjectListActivity
import com.brireno.librarydb.bean.batches.BatchesBean
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.building.UrlBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply their content through getContentViewBinding and can turn off base-data
 * downloads by overriding downloadProjectData.
 */
abstract class WorkTitleActivity<VB : ViewBinding> : BaseActivityV2<VB>() {
    /**
     * Set in initContentView and read by every download path to show or hide the proTvProject
     * progress text, so no download may start before initContentView has run.
     */
    private lateinit var workBinding: TitleProjectBinding
    private var dataListener: ProjectDataListener? = null
    private var actionListener: PushAppInfo? = null
    /**
     * Reset to zero only in down; the downImage methods take their own progress values instead of
     * reading this field.
     */
    private var progress = 0.000
    /**
     * Links the project-list launch in openProjectList to the result check in onActivityResult.
     */
    private val requestCode = 120
    /**
     * Read once when the activity is built; replaced when the project list returns RESULT_OK or
     * when setProject is called.
     */
    private var project: ProjectBean? = ProjectFactory.getCurrentProjectBean()

    /**
     * Uses a cached .json file if one exists; otherwise downloads to a .tmp path and then the
     * .json path. If the download fails it returns early and never calls onProjectDataOver.
     */
    private suspend fun down(basicsBean: BasicsBean, stageCode: String) {
        val downPath = baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
        val path = "$downPath/${basicsBean.stageCode}_Building.tmp"
        val destPath = "$downPath/${basicsBean.stageCode}_Building.json"
        // The cached file is parsed and kept, while a fresh download goes through downList, which
        // deletes the file after parsing.
        val multipleData = if (File(destPath).exists()) {
            val result =
                withContext(Dispatchers.IO) {
                    AnalysisUtil.analysisBuilding(
                        basicsBean,
                        stageCode,
                        destPath,
                        applicationContext
                    )
                }
            result
        } else {
            val success = HttpDownloader.execute(basicsBean.url, path, destPath)
            if (success) {
                withContext(Dispatchers.IO) {
                    downList(basicsBean, stageCode, destPath)
                }
            } else {
                return
            }
        }

        // A null or empty parse result skips image downloads, but onProjectDataOver is still
        // called after either branch.
        if (multipleData.isNullOrEmpty()) {
            progress = 0.000
            workBinding.proTvProject.visibility = View.GONE
            L.i("下载完成")
        } else {
            downImage(1.000, multipleData)
        }
        dataListener?.onProjectDataOver()
    }

    //下载图片
    private suspend fun downImage(
        progress: Double,
        multipleData: List<MultipleData>?
    ) {
        // Only entries whose url starts with "http" are fetched, and the progress text is shown
        // only when at least one such entry exists.
        if (multipleData.isNullOrEmpty())
            return
        val data = multipleData.filter {
            it.url.orEmpty().startsWith("http")
        }
        if (data.isNotEmpty()) {
            workBinding.proTvProject.visibility = View.VISIBLE
        }
        // Items download one after another, because each withContext call suspends until its
        // download ends.
        data.forEachIndexed { index, mData ->
            val file = File(mData.path)
            // The target directory comes from mData.path and is created before the file inside it
            // is written.
            if (!file.exists()) {
                file.mkdirs()
            }
            val fileDetail = File(mData.path, mData.fileName)
            //下载图片到本地

            val value: Boolean = withContext(Dispatchers.IO) {
                downImage(this, mData, fileDetail, index, data)
            }
            // A successful download is handed to DownloadImage. A failure only shows a toast, and
            // the loop moves on to the next item.
            if (value) {
                withContext(Dispatchers.IO) {
                    DownloadImage(
                        fileDetail,
                        mData,
                        this@WorkTitleActivity
                    ).execute()

                }
            } else {
                this@WorkTitleActivity.toast("下载图片失败")
            }
        }
        // Hidden after the loop whether or not every image succeeded.
        workBinding.proTvProject.visibility = View.GONE
    }


    //解析下载的文件，完成后删除该文件
    private suspend fun downTest(
        project: ProjectBean,
        url: String,
        versionNumber: String,
        versionName: String,
        file: File?
    ) {
        // proStageCode fills both the first and the third constructor argument, with an empty
        // string before the url.
        val batchesBean = BatchesBean(
            project.proStageCode.orEmpty(),
            project.projname,
            project.proStageCode,
            versionNumber,
            versionName,
            "",
            url
        )
        // Parses the file into the local store, then deletes it so the next run downloads it
        // again.
        AnalysisUtil.analysisTest(
            batchesBean, url, file,
            applicationContext
        )
        file?.delete()
    }

    fun getProject(): ProjectBean? {
        return project
    }

    /**
     * Does nothing for a missing project, an empty stage code or no network. In those cases
     * checkTest does not run, so onBuildDataOver is not called.
     */
    protected fun downloadCategory(bean: ProjectBean?, category: String) {
        if (bean == null || bean.proStageCode.isNullOrEmpty()) {
            return
        }
        if (AppUtils.isNetworkConnected(baseContext)) {
            launch {
                checkTest(bean, category)
            }
        }
    }

    protected fun getDataListener(): ProjectDataListener? {
        return dataListener
    }

    protected fun getWorkBinding(): TitleProjectBinding {
        return workBinding
    }

    /**
     * Returning false makes refreshProjectData skip the base-data download and report
     * onProjectDataOver straight away.
     */
    open fun downloadProjectData(): Boolean {
        return true
    }

    protected fun setDataListener(dataListener: ProjectDataListener?) {
        this.dataListener = dataListener
    }

    protected fun getActionListener(): PushAppInfo? {
        return actionListener
    }

    protected fun setActionListener(actionListener: PushAppInfo?) {
        this.actionListener = actionListener
    }

    protected fun setProject(project: ProjectBean?) {
        this.project = project
    }

    /**
     * Gets the server's stage version and the locally stored BasicsBean, both on the IO
     * dispatcher.
     */
    private suspend fun getProjectData(stageCode: String?) {
        if (stageCode.isNullOrEmpty()) return
        //获取阶段信息
        val stageVersion = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext)
                .getStageVersion(stageCode)
        }

        val data = withContext(Dispatchers.IO) {
            FetchLocalData(
                this@WorkTitleActivity,
                stageCode
            ).execute() as BasicsBean?
        }

        // A null server body ends the method without calling onProjectDataOver.
        val response = stageVersion.body ?: return
        //判断后台是否有更新
        if (data == null || response.version != data.version) {
            L.i("需要更新基础数据")
            updateData(response, stageCode)
        } else {
            L.i("不需要更新基础数据")
            val fetchUrl = withContext(Dispatchers.IO) {
                FetchUrlList(
                    response,
                    this@WorkTitleActivity,
                    data,
                    stageCode
                ).execute() as List<UrlBean>
            }
            L.i("--- ${fetchUrl.size}")
            var multipleData = mutableListOf<MultipleData>()
            // Images for a stage go under Downloads/house/<stageCode>/.
            val path = "${getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/house/${data.stageCode}/"
            // The file name is a timestamp plus the item index. For example, index 3 with a url
            // ending "png" gives "<millis>_3.png", and any other ending gives ".jpg".
            fetchUrl.forEachIndexed { index, urlBean ->
                multipleData.add(
                    MultipleData(
                        urlBean.url,
                        path,
                        "${System.currentTimeMillis()}_$index.${if (urlBean.url.orEmpty().endsWith("png")) "png" else "jpg"}"
                    )
                )
            }
            downImage(1.000, multipleData)
            dataListener?.onProjectDataOver()
        }
    }

    private fun openProjectList() {
        ProjectListActivity.startForResult(this, true, requestCode, false)
    }

    /**
     * Order matters here: the title layout is inflated into flContent, the subclass root is added
     * into titleProject, and only then does loadProjectStage run, since it needs workBinding.
     */
    override fun initContentView() {
        setContentView(baseBinding.root)
        initToolbar()
        workBinding =
            TitleProjectBinding.inflate(layoutInflater, baseBinding.flContent, true)
        contentBinding = getContentViewBinding()
        workBinding.titleProject.addView(contentBinding.root)
        // The cast needs titleProject to be a LinearLayout, so the added child carries
        // LinearLayout.LayoutParams.
        val layoutParams = contentBinding.root.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        contentBinding.root.layoutParams = layoutParams
        loadProjectStage()
    }

    override fun initToolbar() {
        super.initToolbar()
        // setCompoundDrawables draws nothing unless bounds are set, so they are set from the
        // drawable's minimum size.
        ContextCompat.getDrawable(baseContext, R.mipmap.ic_home_work_label)?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            toolbarBinding.tvToolbarTitle.setCompoundDrawables(null, null, it, null)
            toolbarBinding.tvToolbarTitle.compoundDrawablePadding =
                resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
        toolbarBinding.tvToolbarTitle.text = when (project) {
            null -> {
                "项目名称"
            }
            else -> {
                "${project?.parentName}-${project?.projshortname}"
            }
        }
        // Tapping the title is the way to switch project.
        toolbarBinding.tvToolbarTitle.setOnClickListenerWithTrigger {
            openProjectList()
        }
    }

    private fun loadProjectStage() {
        // Falls back to the stage code saved in SPHelper when no current project bean exists.
        val stageCode = project?.proStageCode ?: SPHelper.getSP().currentStageCode
        // Without any stage code the user is sent straight to the project list.
        if (stageCode.isNullOrEmpty()) {
            openProjectList()
            return
        }

        // On failure, the catch block still signals onProjectDataOver so listeners are not left
        // waiting.
        withLoadingDialog(tryBlock = {
            val any = withContext(Dispatchers.IO) {
                AppDatabaseHolder.getDatabase(baseContext).projectDao().getById(stageCode)
            }
            if (any != null) {
                if (any.parentName.isNullOrEmpty()) {
                    setToolbarTitle("项目名称")
                } else {
                    setToolbarTitle("${any.parentName}-${any.projshortname}")
                }
                refreshProjectData()
            } else {
                openProjectList()
            }
        }, catchBlock = {
            dataListener?.onProjectDataOver()
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from this class's own request are handled. Any result other than RESULT_OK
        // closes the activity.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                project = ProjectFactory.getCurrentProjectBean()
                val title = toolbarBinding.tvToolbarTitle
                project?.let {
                    title.text = "${it.parentName}-${it.projshortname}"
                }
                withLoadingDialog(tryBlock = {
                    refreshProjectData()
                }, catchBlock = {
                    dataListener?.onProjectDataOver()
                })
            } else {
                finish()
            }
        }
    }

    private suspend fun refreshProjectData() {
        // The chosen stage is saved first because getProjectData reads the stage code back from
        // SPHelper.
        project?.proStageCode?.let { SPHelper.getSP().currentStageCode = it }
        // Base data is fetched only when the network is up, auto-download is on and the subclass
        // allows it.
        if (AppUtils.isNetworkConnected(baseContext) && SPHelper.getSP().autoDownload && downloadProjectData()) {
            //获取阶段基础数据
            getProjectData(SPHelper.getSP().currentStageCode)
        } else {
            //网络未连接、不允许自动下载或不允许下载基础数据
            dataListener?.onProjectDataOver()
        }
    }


    /**
     * Public entry point for downloading a stage's base data behind the loading dialog.
     */
    fun updateBasics(bean: BasicsBean, stageCode: String) = withLoadingDialog { down(bean, stageCode) }

    private suspend fun updateData(stageVersion: BasicsBean, stageCode: String) {
        // With no Wi-Fi and auto-download off, the user must confirm in a dialog. Otherwise the
        // download starts at once.
        if (!AppUtils.isWifi(baseContext) && !SPHelper.getSP().autoDownload) {
            ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitle("提示")
                .setSubTitle("基础数据更新")
                .setConfirmLabel("更新")
                .setCancelLabel("取消")
                .setOnRightAction(LoadingClickListener(this, stageVersion, stageCode))
                .create()
                .show()
        } else {
            down(stageVersion, stageCode)
        }
    }

    /**
     * Errors from the query or download are caught and printed, and finally always calls
     * onBuildDataOver, so callers get one signal per check.
     */
    private suspend fun checkTest(project: ProjectBean, tag: String) {

        try {
            var model =
                    withContext(Dispatchers.IO) { queryResult(project, tag) }
            // Only the first entry of the server's list is compared with the local batch.
            if (model.succeed == true && model.body != null && model.body.isNotEmpty()) {

                var testVersionData = model.body[0]
                var localVersion = withContext(Dispatchers.IO) {
                    localVersion(project, tag)
                }
                // A missing local batch or any version difference triggers downloadTestData.
                if (localVersion == null || localVersion.version != testVersionData.version) {
                    L.i("$tag  版本离线数据有更新")
                    withContext(Dispatchers.IO) {
                        downloadTestData(project, tag, testVersionData)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            actionListener?.onBuildDataOver()
        }


    }

    private suspend fun downloadTestData(
        project: ProjectBean,
        tag: String,
        testVersionData: TestVersionData
    ) {

        // Files are named <proStageCode>_<tag> under the app's external Downloads directory.
        var basePath = "${baseContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}"
        // Paths are keyed by proStageCode and tag, so each project stage and category keeps its own file.
        var tempPath =
                "${basePath}${project.proStageCode}_${tag}.tmp"
        var savedFilePath =
                "${basePath}${project.proStageCode}_${tag}" +
                        ".json"
        // A .json file already on disk is parsed without downloading again.
        if (File(savedFilePath).exists()) {
            downTest(project, tag, testVersionData.version ?: "", testVersionData.url ?: "", File(savedFilePath))
            return
        }

        // A null url ends the method before anything is downloaded.
        var downLoad = HttpDownloader.execute(
            testVersionData.url ?: return,
            tempPath,
            savedFilePath
        )
        if (downLoad) {
            downTest(project, tag, testVersionData.version ?: "", testVersionData.url ?: "", File(savedFilePath))
        }

    }

    private suspend fun localVersion(project: ProjectBean, tag: String): BatchesBean? {
        var version =
                DatabaseProvider.getDatabase(baseContext).batchesApi()
                        .getBatch(project.proStageCode!!, tag)
        return version
    }

    private suspend fun queryResult(project: ProjectBean, tag: String): ResponseModel<List<TestVersionData>> {

        // A null stage code is sent as an empty string.
        var result = DataManager.getInstance(baseContext).syncCkUserProviders(
            project.proStageCode ?: "", tag
        )

        return result
    }

    private suspend fun downList(building: BasicsBean, tag: String, filePath: String): ArrayList<MultipleData>? {
        // The JSON is deleted right after parsing, so a later down call downloads it again.
        var list = AnalysisUtil.analysisBuilding(building, tag, filePath, applicationContext)
        File(filePath).delete()

        return list
    }

    /**
     * Returns HttpDownloader's result for one image, while its progress callback updates the
     * shared progress text.
     */
    private suspend fun downImage(
        scope: CoroutineScope,
        imageBean: MultipleData,
        parentPath: File,
        index: Int,
        list: List<*>
    ): Boolean {


            return HttpDownloader.execute(imageBean.url, parentPath.absolutePath, object :
                HttpDownloader.OnProcessChangeListener {
                override fun onProcessChange(progress: Int) {

                    // The callback relaunches into the given scope and switches to Main, because
                    // it updates a view.
                    scope.launch {
                        withContext(Dispatchers.Main) {
                            // overall percentage from the item index plus the current file's share
                            val decimals = MathUtils.decimals((index * 100 + progress) / list.size)
                            workBinding.proTvProject.text = "正在下载数据…$decimals%"
                        }
                    }
                }

                override fun onProcessStart() {

                }

                override fun onProcessFinished() {

                }
            })




    }
}
