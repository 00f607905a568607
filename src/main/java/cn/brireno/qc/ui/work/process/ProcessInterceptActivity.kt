/*
 * Routes a deep link or notification to a process screen by way of a bare loading dialog. It
 * checks the network and the detail id, then binds BasicDataService. When the service connects, it
 * refreshes undertake data and fetches the record as an issue (type 2) or an acceptance check
 * (other types), caching the check locally. It then makes sure the stage's sections are cached,
 * pages in the stage's data through a PageLoader, and opens the matching screen. Control runs
 * onCreate, serviceConnection, applyProcess, getSection, showApplyDialog or showProblemDialog,
 * then openTarget, and any failure finishes the activity.
 */
package cn.brireno.qc.ui.work.process

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import pagination.PageLoader
import pagination.PageLoadListener
import cn.brireno.librarycommon.base.loading.LoadingHelper
import cn.brireno.librarycommon.base.loading.LoadingHelperImpl
import cn.brireno.librarycommon.extension.bindService
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.service.BasicDataService
import com.brireno.librarydb.bean.process.ProcessCheckBean
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import process.helper.ProcessPageHelper
import process.helper.ProcessProblemPageHelper
import project.engine.ProjectEngine
import app.data.DataManager
import analysis.DatabaseProvider
import process.dao.ProcessSectionDao
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates

/**
 * Acts as its own CoroutineScope on a MainScope, so every bare launch below runs on the main
 * thread and is cancelled together in onDestroy. LoadingHelper calls are forwarded to
 * loadingHelper.
 */
class ProcessInterceptActivity : AppCompatActivity(), LoadingHelper, CoroutineScope {

    /**
     * The getter reads scope only when it is accessed, so declaring scope below it is fine at
     * construction time.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()

    private var dataBinder: BasicDataService.DataBinder? = null
    private val loadingHelper = LoadingHelperImpl()

    /**
     * Set only after bindService runs in onCreate, so onDestroy unbinds only a connection that was
     * actually made.
     */
    private var serviceBound = false

    /**
     * Delegates.notNull throws if it is read before onCreate assigns it; only the service callback
     * reads it, and that runs after binding.
     */
    private var type: Int by Delegates.notNull()
    private lateinit var detailId: String

    private lateinit var stageCode: String

    /**
     * checkResult serves non-issue types and problemResult serves type 2; the loading dialog's
     * cancel action cancels both.
     */
    private val checkResult = PageLoader<ProcessCheckBean>()
    private val problemResult = PageLoader<ProcessProblemDetail>()

    /**
     * Runs in its own coroutine on the main scope and switches to IO only for the network fetch.
     * The branch taken depends on type, and every failure path, whether a blank id, an
     * unsuccessful response or an exception, ends in finish().
     */
    private fun applyProcess(stageCode: String, id: String, type: Int) {
        launch {
            try {
                if (id.isBlank()) {
                    finish()
                    return@launch
                }
                var checkCode = stageCode
                val em = withContext(Dispatchers.IO) {
                    val instance = DataManager.getInstance(baseContext)
                    if (type == 2) {
                        instance.getProcessIssueDetail(id)
                    } else {
                        instance.getProcessAcceptanceDetail(id)
                    }
                }

                // succeed is compared with true, so a null flag counts as a failure too.
                if (em.succeed != true) {
                    finish()
                    return@launch
                }
                if (type == 2) {
                    // A body of another class throws ClassCastException, which the catch below
                    // turns into finish().
                    val detail = em.body as ProcessProblemDetail

                    checkCode = detail.stageCode ?: ""
                } else {
                    val bean = em.body as ProcessCheckBean
                    // Rows for this id and owner are deleted before the insert, so refetching
                    // replaces the cached check and its flows instead of duplicating them.
                    bean.owner = SPHelper.getSP().userId ?: ""
                    DatabaseProvider.getDatabase(baseContext).processCheckDao()
                        .deleteChecks(bean.id, bean.owner!!)
                    DatabaseProvider.getDatabase(baseContext).processCheckFlowDao()
                        .deleteFlows(bean.id, bean.owner!!)
                    // deleted checks are neither stored nor get their flows stored
                    if (bean.delFlag != true) {
                        // A blank nodeId such as "  " is stored as "".
                        if (bean.nodeId.isBlank()) {
                            bean.nodeId = ""
                        }
                        DatabaseProvider.getDatabase(baseContext).processCheckDao()
                            .insertCheck(bean)
                        // Each flow is tied to the parent check by owner and checkBeanId before it
                        // is inserted.
                        bean.checkFlows?.forEach {
                            it.owner = bean.owner
                            it.checkBeanId = bean.id
                            DatabaseProvider.getDatabase(baseContext).processCheckFlowDao()
                                .insertFlow(it)
                        }
                    }

                    // The check item, section and building are looked up in the local database and
                    // handed to ProcessFlowHelper, together with the part, for the target screen
                    // to use.
                    val checkItem = DatabaseProvider.getDatabase(baseContext).processCheckItemDao()
                        .findItem(bean.checkId)

                    checkItem?.path = bean.checkPathName

                    val checkSection =
                        DatabaseProvider.getDatabase(baseContext).processSectionDao()
                            .findSection(bean.sectionId)
                    val building =
                        DatabaseProvider.getDatabase(baseContext).buildingDao()
                            .queryBuilding(bean.banCode)

                    ProcessFlowHelper.setContext(checkItem, checkSection, building)

                    ProcessFlowHelper
                        .setPart(bean.partCode, bean.partName, bean.checkPart)

                    checkCode = bean.stageCode ?: ""
                }
                // Section caching is skipped when no stage code is known.
                if (checkCode.isNotBlank()) {
                    getSection(checkCode)
                }

                // The loaders and the target screen get the stage code from the intent, or the
                // code read from the record when the intent has none.
                val targetCode = if (stageCode.isNotBlank()) stageCode else checkCode
                // Any type other than 2 pages in checks; type 2 pages in problems.
                if (type != 2) {
                    showApplyDialog(targetCode, id, type)
                } else {
                    showProblemDialog(targetCode, id, type)
                }
            } catch (e: Exception) {
                finish()
            }
        }

    }

    /**
     * Binds a ProcessPageHelper for this stage and user to checkResult. Completion opens the
     * target and an error finishes; progress and page changes are ignored.
     */
    private fun showApplyDialog(
        stageCode: String,
        id: String,
        type: Int
    ) {
        checkResult.bind(
            ProcessPageHelper(
                baseContext,
                stageCode,
                SPHelper.getSP().userId ?: ""
            ), object : PageLoadListener {
                override fun onProgress(progress: Int) {
                }

                override fun onComplete() {
                    openTarget(stageCode, id, type)
                }

                override fun onPageChanged(page: Int, totalPage: Int) {
                }

                override fun onError() {
                    finish()
                }
            })
    }

    /**
     * Same as showApplyDialog, but it loads problem details through problemResult.
     */
    private fun showProblemDialog(
        stageCode: String,
        id: String,
        type: Int
    ) {
        problemResult.bind(
            ProcessProblemPageHelper(
                baseContext,
                stageCode,
                SPHelper.getSP().userId ?: ""
            ), object : PageLoadListener {
                override fun onProgress(progress: Int) {
                }

                override fun onComplete() {
                    openTarget(stageCode, id, type)
                }

                override fun onPageChanged(page: Int, totalPage: Int) {
                }

                override fun onError() {
                    finish()
                }
            })
    }

    /**
     * Looks up the project for the stage code. If it is missing, the project list is fetched from
     * the network and the lookup is retried once; if it is still missing, a toast is shown and the
     * activity finishes.
     */
    private fun openTarget(
        stageCode: String,
        id: String,
        type: Int
    ) {
        launch {
            try {
                var project = ProjectFactory.getTargetProject(stageCode)
                if (project == null) {
                    val projectEngine = ProjectEngine()
                    projectEngine.fetchProjectFromNet(baseContext)
                    project = ProjectFactory.getTargetProject(stageCode)
                }
                if (project == null) {
                    toast("未找到该项目信息")
                    finish()
                    return@launch
                }
                // For example, type 1 opens ProcessHomeActivity with detailId and type 3 opens
                // ProcessRecordActivity. Type 2, or any other value, opens
                // ProcessProblemDetailActivity with the id passed under "problemId".
                val intent: Intent = when (type) {
                    1 -> {
                        Intent(baseContext, ProcessHomeActivity::class.java)
                            .putExtra("stageCode", stageCode)
                            .putExtra("detailId", id)
                    }
                    3 -> {
                        Intent(baseContext, ProcessRecordActivity::class.java)
                            .putExtra("stageCode", stageCode)
                            .putExtra("detailId", id)
                    }
                    else -> {
                        Intent(baseContext, ProcessProblemDetailActivity::class.java)
                            .putExtra("stageCode", stageCode)
                            .putExtra("problemId", id)
                    }
                }
                startActivity(intent)
                // Finishing removes this routing screen from the back stack, so Back returns past
                // it.
                finish()
            } catch (e: Exception) {
                finish()
            }
        }
    }

    /**
     * Fetches sections from the network only when none are stored for the stage. Exceptions are
     * swallowed, so a failure here never stops the routing.
     */
    private suspend fun getSection(stageCode: String) {
        try {
            val flag = withContext(Dispatchers.IO) {
                val sectionCount = DatabaseProvider.getDatabase(baseContext)
                    .processSectionDao().countSections(stageCode)
                return@withContext sectionCount > 0
            }
            if (flag) {
                return
            }
            withContext(Dispatchers.IO) {

                val instance = DataManager.getInstance(baseContext)
                val response = instance.getProcessSectionList(stageCode)
                // Any response code except "0000" leaves the stored sections as they are.
                if (response.code != "0000") {
                    return@withContext
                }
                val dao: ProcessSectionDao =
                    DatabaseProvider.getDatabase(baseContext)
                        .processSectionDao()
                // Old rows are deleted first; a null body therefore leaves the stage with no
                // sections.
                dao.deleteSections(stageCode)
                if (response.body != null) {
                    dao.insertSections(
                        response.body!!
                    )
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // API level 26 gets an unspecified orientation and every other level is locked to
        // portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // Returning here skips bindService, which leaves serviceBound false for onDestroy.
        if (!AppUtils.isNetworkConnected(this)) {
            toast("当前网络不可用，请检查后重试")
            finish()
            return
        }
        //初始化loadingHelper
        initLoadingHelper(supportFragmentManager)

        // A missing "type" extra defaults to 1, which opens the home screen.
        type = intent.getIntExtra("type", 1)

        detailId = intent.getStringExtra("detailId") ?: ""
        // An absent stage code becomes "", and applyProcess then uses the record's own stage code.
        stageCode = intent.getStringExtra("stageCode") ?: ""

        if (detailId.isEmpty()) {
            finish()
            return
        }

        // Dismissing the loading dialog cancels both loaders and finishes, which abandons the
        // routing.
        showLoadingDialog(this) {
            checkResult.cancelAll()
            problemResult.cancelAll()
            finish()
        }
        // Nothing more happens here; the whole flow starts in serviceConnection once the service
        // connects.
        bindService(BasicDataService::class.java, serviceConnection)
        serviceBound = true
    }

    companion object {
        @JvmStatic
        fun start(context: Context, detailId: String, stageCode: String?, type: Int) {
            val intent = Intent(context, ProcessInterceptActivity::class.java)
                .putExtra("detailId", detailId)
                .putExtra("type", type)
            if (!stageCode.isNullOrEmpty()){
                intent.putExtra("stageCode", stageCode)
            }
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // the service is not bound when onCreate returned early
        if (serviceBound) {
            unbindService(serviceConnection)
        }
        dismissLoadingDialog()
        // Cancels the MainScope, stopping any pending fetch or open coroutine.
        cancel()
        super.onDestroy()
    }

    override fun dismissLoadingDialog() {
        loadingHelper.dismissLoadingDialog()
    }

    override fun initLoadingHelper(manager: FragmentManager) {
        loadingHelper.initLoadingHelper(manager)
    }

    override fun showLoadingDialog(title: String) {
        loadingHelper.showLoadingDialog(title)
    }

    override fun showLoadingDialog(block: () -> Unit, title: String) {
        loadingHelper.showLoadingDialog(block, title)
    }

    override fun showLoadingDialog(scope: CoroutineScope, title: String) {
        loadingHelper.showLoadingDialog(scope, title)
    }

    override fun showLoadingDialog(
        scope: CoroutineScope,
        title: String,
        block: () -> Unit
    ) {
        loadingHelper.showLoadingDialog(scope, title, block)
    }

    /**
     * On connection, undertake data for the stage is refreshed before applyProcess starts, all
     * within one coroutine on this activity's scope.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            L.d("onServiceConnected dataBinder")
            dataBinder = iBinder as BasicDataService.DataBinder?
            launch {
                dataBinder?.refreshUndertakeData(stageCode)
                applyProcess(stageCode, detailId, type)
            }
        }

        // Clearing the binder does not restart or stop a routing already in progress.
        override fun onServiceDisconnected(componentName: ComponentName?) {
            L.d("onServiceDisconnected dataBinder")
            dataBinder = null
        }
    }
}
