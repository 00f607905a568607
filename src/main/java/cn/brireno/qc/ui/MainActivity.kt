/*
 * Main tabbed screen: hosts five lazily created tab fragments, binds BasicDataService, and once
 * that binding arrives refreshes the profile, settles the current supplier and then loads settings
 * and the app-version check. A local broadcast carries material notifications, which may first
 * switch the current supplier and then open a material web page chosen by category and build mode.
 * Push intents and stored push messages are routed to detail screens. Version checks can start an
 * APK download whose progress comes back through a main-looper handler into a download dialog.
 */
package cn.brireno.qc.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.RadioGroup
import androidx.fragment.app.FragmentTransaction
import app.binding.ActivityMainBinding
import app.data.DataManager
import app.data.ResultManager
import app.dao3.AppDatabaseHolder
import app.navigation.ProblemDetailRouter
import app.notice.NoticeFragment
import app.support.BroadcastHelper
import app.support.NotificationRouter
import app.taskhome.TaskHomeFragment
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.bindService
import cn.brireno.librarycommon.extension.startActivity
import cn.brireno.librarycommon.extension.startService
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.push.MessageType
import cn.brireno.librarycommon.push.PushUtil
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.qc.R
import cn.brireno.qc.net.data.NotificationUpdate
import cn.brireno.qc.net.data.setting.AppVersionData
import cn.brireno.qc.service.BasicDataService
import cn.brireno.qc.service.BuriedPointService
import cn.brireno.qc.ui.dialog.DownDialog
import cn.brireno.qc.ui.dialog.SupplierDialog
import cn.brireno.qc.ui.login.LoginActivity
import cn.brireno.qc.ui.mine.ProfileFragment
import cn.brireno.qc.ui.statement.SummaryFragment
import cn.brireno.qc.utils.QcCategory
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.google.gson.Gson
import dialogs.WorkNewFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description: 首页
 */
class MainActivity : BaseActivityV2<ActivityMainBinding>(), RadioGroup.OnCheckedChangeListener {

    /**
     * Each tab fragment stays null until its tab is first selected; after that showFragment only
     * hides and shows the same instance.
     */
    private var mTaskHomeFragment: TaskHomeFragment? = null
    private var mSummaryFragment: SummaryFragment? = null
    private var mNoticeFragment: NoticeFragment? = null
    private var mWorkFragment: WorkNewFragment? = null
    private var mProfileFragment: ProfileFragment? = null

    /**
     * Progress dialog for a mandatory download; created on the first handler message with what 1
     * and never recreated while non-null.
     */
    private var downDialog: DownDialog? = null
    /**
     * Name of the APK being downloaded; downloadApk sets it, and the dialog cancel actions pass it
     * to downRemoveId to drop that download.
     */
    private var fileName = ""
    private var lastBackPressTime = 0L // 上次按下返回键的时间

    //本地是否有数据
    private var existLocaleData = false

    /**
     * Supplies the view binding that BaseActivityV2 inflates and exposes as contentBinding.
     */
    override fun getContentViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }
    /**
     * Startup order: the tab listener is attached before check() so the initial selection runs
     * through onCheckedChanged and shows the work tab; profile loading waits for the service
     * binding made here.
     */
    override fun init() {
        updateToolbarVisibility(false)
        contentBinding.tabRG.setOnCheckedChangeListener(this)
        // Because the listener is already set, this call triggers showFragment(2) and creates
        // WorkNewFragment.
        contentBinding.tabRG.check(R.id.tab_work)
        startService(BuriedPointService::class.java)
        bindService(BasicDataService::class.java, conn)
        existLocaleData()
        SPHelper.getSP().judge = ""
        registerNotificationReceiver()
        // On first launch the push target is opened after TARGET_TASK_DETAIL_DELAY_MILLIS (1000
        // ms); onNewIntent uses no delay.
        jumpToTaskDetail(intent, TARGET_TASK_DETAIL_DELAY_MILLIS)
        checkDB()
    }

    /**
     * On every start, empties the pile-check notes, process checks and process problems tables on
     * the IO dispatcher; the question query result is not used.
     */
    private fun checkDB(){
        launch {
            withContext(Dispatchers.IO) {
                val db = DatabaseProvider.getDatabase(baseContext)
                db.pileCheckNoteDao().clearNotes()
                db.aloneQuestionDao().queryAllQuestions()
                db.processCheckDao().clearAllChecks()
                db.processProblemDao().clearProblems()
            }
        }
    }

    //切换当前供应商
    private fun choiceProvider(){
        launch {
            try {
                // An absent current supplier is sent as an empty id; any failure is only printed,
                // so callers are not told the switch failed.
                DataManager.getInstance(baseContext).chooseProvider(UserUtils.getCurrentSupplier()?.id?:"")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    //切换当前供应商后跳转物料页面
    private fun choiceProviderForUpdate(updateData: NotificationUpdate){
        launch {
            // Unlike choiceProvider, a failure here returns before jumping, so the material page
            // opens only after the supplier switch succeeds.
            try {
                DataManager.getInstance(baseContext).chooseProvider(UserUtils.getCurrentSupplier()?.id?:"")
            }catch (e:Exception){
                e.printStackTrace()
                return@launch
            }
            try {
                jumpToMaterialOrder(updateData)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    //判断是否本地缓存有需要上传的数据
    private fun existLocaleData() {
        // Sums pending-upload rows across the draft, input, patrol, measure, check-item, template
        // and pile-note tables; any positive total sets existLocaleData, which checkAppVersion
        // uses to warn before updating.
        launch {
            try {
                var count = 0
                withContext(Dispatchers.IO) {
                    val database = DatabaseProvider.getDatabase(baseContext)
                    count += database.draftQuestionDao().count(SPHelper.getSP().userName ?: "")
                    count += database.aloneInputQstDao().countAllInputQsts()
                    val userId = SPHelper.getSP().userId ?: ""
                    count += database.patrolProblemDetailDao().countActiveByOwner(userId)
                    count += database.measureApi().countMeasures(userId)
                    count += database.checkItemDao().countCheckItems(userId)
                    count += database.templateProblemDetailDao().countPendingByOwner(userId)
                    count += database.templateDraftDao().countByOwner(userId)
                    var userId1 = SPHelper.getSP().userId ?: ""
                    count += database.pileCheckNoteDao().countNotes(userId1)
                }
                // Set only after the IO block finishes, so a version dialog built earlier will not
                // show the offline-data warning; exceptions leave the flag false.
                existLocaleData = count > 0
            } catch (_: Exception) {
            }
        }
    }

    //获取用户信息
    private fun getProfileData() {
        // Runs once the service is bound: refreshes basic data and store through the binder
        // (skipped if it is null), updates the watermark and profile, then checks the supplier,
        // registers push and handles any stored push message, in that order.
        launch {
            dataBinder?.refreshBasicData()
            dataBinder?.refreshStore()
            updateWaterView()
            mProfileFragment?.refreshUserInfo()
            checkSupplier()
            initPush()
            handlePushMessage()
        }
    }

    //获取供应商项目后再查询配置项
    private fun getProviderProjects() {
        // Only a supplier account with a chosen supplier fetches projects; everyone else goes
        // straight to the settings request.
        if (UserUtils.isSupplier() && UserUtils.getCurrentSupplier() != null) {
            launch {
                try {
                    var phone = UserUtils.mUserInfo?.userJob?.phone ?: ""
                    val response = DataManager.getInstance(baseContext).getProviderProjects(phone)
                    withContext(Dispatchers.IO) {
                        val db = AppDatabaseHolder.getDatabase(baseContext)
                        val dao = db.providerProjectDao()
                        // The table is cleared before the null check, so a response with no body
                        // leaves it empty rather than keeping older rows.
                        dao.deleteAll()
                        val list = response.body ?: return@withContext
                        dao.insertAll(list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // In finally so that settings, role lookup and supplier switch run even when
                    // the project request or the database write fails.
                    getSetting()
                    getIdentityCall()
                    choiceProvider()
                }
            }
        } else {
            getSetting()
        }
    }

    /**
     * Notification variant of getProviderProjects: same table refresh, but it skips the supplier
     * check and settings and continues to choiceProviderForUpdate so the pending page can open.
     */
    private fun getProviderProjectsForUpdate(updateData: NotificationUpdate) {
        launch {
            try {
                var phone = UserUtils.mUserInfo?.userJob?.phone ?: ""
                val response = DataManager.getInstance(baseContext).getProviderProjects(phone)
                withContext(Dispatchers.IO) {
                    val db = AppDatabaseHolder.getDatabase(baseContext)
                    val dao = db.providerProjectDao()
                    dao.deleteAll()
                    val list = response.body ?: return@withContext
                    dao.insertAll(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                choiceProviderForUpdate(updateData)
            }
        }
    }

    /**
     * Binding callback; the bound binder triggers getProfileData, so profile and supplier setup
     * always waits for BasicDataService.
     */
    private val conn = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            L.d("onServiceConnected dataBinder")
            // The cast assumes the service returns its DataBinder; on disconnect the field is
            // cleared and later binder calls in getProfileData are skipped.
            dataBinder = service as BasicDataService.DataBinder
            getProfileData()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            L.d("onServiceDisconnected dataBinder")
            dataBinder = null
        }
    }

    /**
     * Makes the status bar transparent over the drawer layout and switches it to light mode.
     */
    override fun setStatusBar() {
        contentBinding.drawer.let {
            StatusBarUtils.setTransparentForDrawerLayout(this, it)
            StatusBarUtils.setLightMode(this)
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // Maps each radio button to a fragment index; ids not listed are ignored.
            R.id.tab_task -> showFragment(0)
            R.id.tab_statement -> showFragment(1)
            R.id.tab_work -> showFragment(2)
            R.id.tab_notice -> showFragment(3)
            R.id.tab_profile -> showFragment(4)
        }
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms are needed: a press at 10000 ms shows the toast and stores
        // 10000; a press at 11500 ms differs by 1500 and sends the task to the background. Because
        // the field starts at 0, the first press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            toast("再次点击退出程序")
            lastBackPressTime = System.currentTimeMillis()
        } else {
            // Moves the task to the background instead of finishing, so the activity and its bound
            // service stay alive.
            this@MainActivity.moveTaskToBack(true)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val msgType = intent?.getStringExtra("msgType")
        // A logout push replaces this screen with the login screen; any other intent is treated as
        // a possible task-detail jump.
        if (msgType == MessageType.LOGOUT.code) {
            startActivity(LoginActivity::class.java)
            finish()
        } else {
            // The activity already exists, so the detail opens without the startup delay.
            jumpToTaskDetail(intent, 0L)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.i("页面回调$requestCode")
        // Results are forwarded to the work fragment only; the other tabs never receive them.
        mWorkFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun unInit() {
        // Undoes init: drops every receiver registered through BroadcastHelper, including the
        // notification one, and unbinds the data service.
        BroadcastHelper.getInstance(baseContext).unregisterAll()
        unbindService(conn)
        super.unInit()
    }

    /**
     * Hides every tab fragment that has been created, so the one added or shown afterwards is the
     * only visible tab.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        mTaskHomeFragment?.let { transaction.hide(it) }
        mSummaryFragment?.let { transaction.hide(it) }
        mWorkFragment?.let { transaction.hide(it) }
        mNoticeFragment?.let { transaction.hide(it) }
        mProfileFragment?.let { transaction.hide(it) }
    }

    /**
     * Listens for NOTIFACTION_UPDATE_BROADCAST; its "data" extra holds a JSON NotificationUpdate
     * that is parsed with Gson and handed to handleNotificationUpdate.
     */
    private fun registerNotificationReceiver() {
        BroadcastHelper.getInstance(baseContext).registerReceiver(
            NOTIFACTION_UPDATE_BROADCAST,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    val notificationUpdateData = Gson().fromJson(
                        intent?.getStringExtra("data"),
                        NotificationUpdate::class.java
                    )
                    handleNotificationUpdate(notificationUpdateData)
                }
            }
        )
    }

    /**
     * Registers the device for push with the user name, user id and push device id from the cloud
     * push service; blanks stand in for missing values and request errors are only printed.
     */
    private fun initPush() {
        val cPs = PushServiceFactory.getCloudPushService()
        val map = HashMap<String, Any>()
        map["userCode"] = SPHelper.getSP().userName ?: ""
        map["userId"] = SPHelper.getSP().userId ?: ""
        map["deviceToken"] = cPs.deviceId ?: ""
        map["pushPlatform"] = 3
        launch {
            try {
                DataManager.getInstance(baseContext).registerPush(map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Supplier accounts open the page directly when the notification's provider matches the
     * current supplier; otherwise the supplier is switched first. Non-supplier accounts use the
     * fixed identity "AGENT".
     */
    private fun handleNotificationUpdate(updateData: NotificationUpdate) {
        if (UserUtils.isSupplier()) {
            // An empty providerGuid never counts as a match, even if the current supplier id is
            // also empty.
            if (updateData.providerGuid.isNotEmpty() && updateData.providerGuid == UserUtils.getCurrentSupplier()?.id) {
                jumpToMaterialOrder(updateData)
            } else {
                checkSupplierForUpdate(updateData)
            }
        } else {
            updateData.providerGuid = "AGENT"
            jumpToMaterialOrder(updateData)
        }
    }

    /**
     * The category picks the page (order, send, check or return) and the build mode picks the
     * host; an unknown category or mode opens nothing.
     */
    private fun jumpToMaterialOrder(updateData: NotificationUpdate) {
        when (updateData.category) {
            QcCategory.CLDH.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> jumpToWeb(PRODUCT_MATERIAL_ORDER_URL, updateData)
                    BuildConfigHelper.MODE_DEBUG -> jumpToWeb(DEMO_MATERIAL_ORDER_URL, updateData)
                    BuildConfigHelper.MODE_UAT -> jumpToWeb(TEST_MATERIAL_ORDER_URL, updateData)
                }
            }
            QcCategory.CLFH.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> jumpToWeb(PRODUCT_MATERIAL_SEND_URL, updateData)
                    BuildConfigHelper.MODE_DEBUG -> jumpToWeb(DEMO_MATERIAL_SEND_URL, updateData)
                    BuildConfigHelper.MODE_UAT -> jumpToWeb(TEST_MATERIAL_SEND_URL, updateData)
                }
            }
            QcCategory.CLYS.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> jumpToWeb(PRODUCT_MATERIAL_CHECK_URL, updateData)
                    BuildConfigHelper.MODE_DEBUG -> jumpToWeb(DEMO_MATERIAL_CHECK_URL, updateData)
                    BuildConfigHelper.MODE_UAT -> jumpToWeb(TEST_MATERIAL_CHECK_URL, updateData)
                }
            }
            QcCategory.CLTH.code -> {
                when (BuildConfigHelper.getMode()) {
                    BuildConfigHelper.MODE_RELEASE -> jumpToWeb(PRODUCT_MATERIAL_RETURN_URL, updateData)
                    BuildConfigHelper.MODE_DEBUG -> jumpToWeb(DEMO_MATERIAL_RETURN_URL, updateData)
                    BuildConfigHelper.MODE_UAT -> jumpToWeb(TEST_MATERIAL_RETURN_URL, updateData)
                }
            }

        }
    }

    /**
     * 从推送消息跳转到任务详情页
     * @param intent 启动 Intent
     * @param delayMillis 跳转延迟时间（毫秒）
     */
    private fun jumpToTaskDetail(intent: Intent?, delayMillis: Long) {
        // Missing extras become empty strings; only targetCategory decides whether to jump, so
        // stage code and task id may be empty.
        val targetCategory = intent?.getStringExtra("targetCategory") ?: ""
        val targetTaskId = intent?.getStringExtra("targetTaskId") ?: ""
        val targetStageCode = intent?.getStringExtra("targetStageCode") ?: ""

        if (targetCategory.isNotEmpty()) {
            launch {
                // 延迟跳转
                delay(delayMillis)
                // Runs after the delay inside the coroutine, so the router receives this activity
                // as its context.
                val router = ProblemDetailRouter()
                router.openProblemDetail(this@MainActivity, targetStageCode, targetCategory, targetTaskId)
            }
        }
    }

    /**
     * Handles a push message stored by PushUtil before the activity was ready; it is consumed only
     * when it holds an "ext" entry.
     */
    private fun handlePushMessage() {
        val map = PushUtil.getMsgMap()
        if (map != null) {
            try {
                // The cast assumes "ext" is a String; a wrong type is caught and logged, and the
                // map is then left in place.
                if (map.containsKey("ext")) {
                    val ext = map["ext"] as String
                    // 使用 NotificationRouter 处理推送消息
                    NotificationRouter.instance.handleNotificationClick(this, ext)
                    // Cleared after routing so the same message is not handled again on a later
                    // profile load.
                    PushUtil.setMsgMap(null)
                }
            } catch (e: Exception) {
                L.i(e.toString())
                e.printStackTrace()
            }
        }
    }

    /**
     * Index 0 to 4 maps to task, summary, work, notice and profile; the matching fragment is added
     * to container_fragment on first use and shown afterwards, and all others are hidden in the
     * same transaction.
     */
    private fun showFragment(msg: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        hideFragments(transaction)
        when (msg) {
            0 -> {
                mTaskHomeFragment.let { ft ->
                    if (ft == null) {
                        mTaskHomeFragment = TaskHomeFragment()
                        mTaskHomeFragment?.let {
                            transaction.add(R.id.container_fragment, it)
                        }
                    } else {
                        transaction.show(ft)
                    }
                }
            }

            1 -> {
                mSummaryFragment.let { ft ->
                    if (ft == null) {
                        mSummaryFragment = SummaryFragment()
                        mSummaryFragment?.let {
                            transaction.add(R.id.container_fragment, it)
                        }
                    } else {
                        transaction.show(ft)
                    }
                }
            }

            2 -> {
                mWorkFragment.let { ft ->
                    if (ft == null) {
                        mWorkFragment = WorkNewFragment.newInstance()
                        mWorkFragment?.let {
                            transaction.add(R.id.container_fragment, it)
                        }
                    } else {
                        transaction.show(ft)
                    }
                }
            }

            3 -> {
                mNoticeFragment.let { ft ->
                    if (ft == null) {
                        mNoticeFragment = NoticeFragment()
                        mNoticeFragment?.let {
                            transaction.add(R.id.container_fragment, it)
                        }
                    } else {
                        transaction.show(ft)
                    }
                }
            }

            4 -> {
                mProfileFragment.let { ft ->
                    if (ft == null) {
                        mProfileFragment = ProfileFragment()
                        mProfileFragment?.let {
                            transaction.add(R.id.container_fragment, it)
                        }
                    } else {
                        transaction.show(ft)
                    }
                }
            }
        }
        // A single commit applies the hides plus the add or show together; an index outside 0 to 4
        // only hides every tab.
        transaction.commit()
    }

    /**
     * Resets the current supplier, then restores it from the "userName,supplierId" preference,
     * asks via SupplierDialog when there are several suppliers, or picks the only one;
     * non-suppliers only check the login flag and load settings.
     */
    private fun checkSupplier() {
        UserUtils.setCurrentSupplier(null)
        val userInfo = UserUtils.mUserInfo
        if (UserUtils.isSupplier()) {
            val suppliers = userInfo?.userInfo?.suppliers
            if (suppliers != null) {
                val supplier = SPHelper.getSP().supplier
                if (supplier != null && supplier.isNotEmpty()) {
                    if (supplier.contains(",")) {
                        // The stored pair is used only when its first part equals the current user
                        // name; for example "u1,s9" for user u1 selects the supplier with id s9,
                        // if present in the list.
                        if (supplier.split(",")[0] == SPHelper.getSP().userName) {
                            val id = supplier.split(",")[1]
                            for (s in suppliers) {
                                if (s.id == id) {
                                    UserUtils.setCurrentSupplier(s)
                                }
                            }
                        }
                        //获取供应商项目
                        getProviderProjects()
                    }
                }
                // Runs even after a stored pair was read, so a stale or foreign id still falls
                // through to the dialog or single-supplier choice.
                if (UserUtils.getCurrentSupplier() == null) {
                    // With several suppliers, projects load after the dialog closes; with none, no
                    // supplier is set and neither settings nor projects are requested here.
                    if (suppliers.size > 1) {
                        val supplierDialog = SupplierDialog(this)
                        supplierDialog.show()
                        supplierDialog.setOnDismissListener {
                            // 获取供应商项目
                            getProviderProjects()
                        }
                    } else if (suppliers.size == 1) {
                        // The single supplier is stored in the same "userName,id" form that the
                        // branch above reads back.
                        UserUtils.setCurrentSupplier(suppliers[0])
                        SPHelper.getSP().supplier =
                            SPHelper.getSP().userName + "," + suppliers[0].id
                        getProviderProjects()
                    }
                }
            }
        } else {
            if (SPHelper.getSP().isLogin) {
                getUserPut()
            }
            getSetting()
        }
    }

    /**
     * Sets as current the supplier whose id matches the notification's providerGuid, then
     * refreshes projects and continues to the page jump; without a match the current supplier
     * stays null.
     */
    private fun checkSupplierForUpdate(updateData: NotificationUpdate) {
        UserUtils.setCurrentSupplier(null)
        val userInfo = UserUtils.mUserInfo
        if (UserUtils.isSupplier()) {
            val suppliers = userInfo?.userInfo?.suppliers
            if (suppliers != null) {
                for (s in suppliers) {
                    if (s.id == updateData.providerGuid) {
                        UserUtils.setCurrentSupplier(s)
                    }
                }
                // 获取供应商项目
                getProviderProjectsForUpdate(updateData)
            }
        } else {
            if (SPHelper.getSP().isLogin) {
                getUserPut()
            }
            getSetting()
        }
    }

    private fun jumpToWeb(url: String, updateData: NotificationUpdate) {
        // Each base URL ends with "identity=", so the provider id becomes that parameter; for
        // example providerGuid "AGENT" and orderNo "123" add "AGENT&searchNo=123". The title
        // argument is empty.
        webProvider.jumpToWeb(
            this,
            "",
            url + updateData.providerGuid + "&searchNo=" + updateData.orderNo
        )
    }

    /**
     * mandatory decides whether downHandler receives progress; without it the download runs with
     * no progress dialog.
     */
    private fun downloadApk(url: String, version: String, mandatory: Boolean) {
        // The name is built as "<app name>-<version>.apk"; an empty version still yields a name
        // ending in "-.apk".
        fileName = resources.getString(R.string.app_name) + "-" + version + ".apk"

        // 删除旧的安装包
        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let {
            // Deletes every APK in the app's download folder except ones ending with the new file
            // name, so a previously downloaded copy of this version is kept.
            it.list()?.forEach { name ->
                if (name.endsWith(".apk")) {
                    if (!name.endsWith(fileName)) {
                        val file = File(it, name)
                        file.delete()
                    }
                }
            }
        }

        // On WiFi the download starts at once; otherwise the user confirms in a dialog first.
        if (AppUtils.isWifi(this)) {
            DownUtils.getInstance(this).down(
                fileName,
                url,
                resources.getString(R.string.app_name),
                "正在下载。。。", true,
                if (mandatory) downHandler else null
            )
        } else {
            val cdb = ConfirmDialog.ConfirmDialogBuilder(this)
            cdb.setTitle("提示")
            cdb.setSubTitle("当前网络为非WiFi环境，是否继续更新？")
            cdb.setOnRightAction {
                DownUtils.getInstance(this).down(
                    fileName,
                    url,
                    resources.getString(R.string.app_name),
                    "正在下载。。。", true,
                    if (mandatory) downHandler else null
                )
            }
            cdb.setConfirmLabel("立即更新")
            cdb.setCancelLabel("稍后更新")
            // Only an optional update gets a cancel action, which drops the pending download id
            // and closes the activity.
            if (!mandatory) {
                cdb.setOnLeftAction {
                    DownUtils.getInstance(this).downRemoveId(fileName)
                    finish()
                }
            }
            cdb.create().show()
        }
    }

    //检查更新
    private fun checkAppVersion(appVersion: AppVersionData?) {
        // Only statuses 0, 2 and 3 are handled; any other status or a null object skips the check.
        if (appVersion == null || (appVersion.status != 2 && appVersion.status != 3 && appVersion.status != 0))
            return

        // A missing newBuild counts as 0, so no dialog appears; for example newBuild "105" against
        // installed code 104 shows the dialog.
        val newBuild = appVersion.newBuild?.toLong() ?: 0L
        if (newBuild > AppUtils.getAppVersionCode(this)) {
            if (appVersion.url.isNullOrEmpty())
                return

            val cdb = ConfirmDialog.ConfirmDialogBuilder(this)
            cdb.setSubTitle(appVersion.instructions ?: "")
            cdb.setOnRightAction {
                val version = appVersion.newVersion
                // Statuses 3 and 0 are passed on as mandatory, which attaches the progress handler
                // to the download.
                downloadApk(appVersion.url, version ?: "", appVersion.status == 3||appVersion.status == 0)
            }
            cdb.setConfirmLabel("立即更新")
            // Adds a warning line when existLocaleData found unsent offline records.
            if (existLocaleData) {
                cdb.setDesc("*本地存在待上传的离线数据，请谨慎更新，或者上传后再更新！")
            }
            // For the mandatory statuses the cancel button closes the activity, so the screen
            // cannot be used without updating.
            if (appVersion.status == 3 || appVersion.status == 0) {
                cdb.setTitle("强制更新")
                cdb.setCancelLabel("稍后更新")
                cdb.setOnLeftAction {
                    finish()
                }
            } else {
                // Status 2 is optional: no left action is set, so cancelling only dismisses the
                // dialog.
                cdb.setTitle("系统更新")
                cdb.setCancelLabel("稍后更新")
            }
            cdb.create().show()
        }
    }

    /**
     * Binder from BasicDataService; non-null only between onServiceConnected and
     * onServiceDisconnected.
     */
    private var dataBinder: BasicDataService.DataBinder? = null

    /**
     * Runs on the main looper so DownUtils can report from any thread while dialog calls stay on
     * the UI thread.
     */
    private val downHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        when (it.what) {
            1 -> {
                // Message what 1 creates and shows a non-cancelable progress dialog once; its
                // cancel button removes the download by fileName and closes the activity.
                if (downDialog == null) {
                    downDialog = DownDialog.DownDialogBuilder(this)
                        .setCancelListener {
                            DownUtils.getInstance(this).downRemoveId(fileName)
                            finish()
                        }
                        .build()
                    downDialog?.setCancelable(false)
                    downDialog?.show()
                }
            }

            2 -> {
                // Message what 2 carries a Bundle with "all" (shown with an "M" suffix), "now" and
                // "progress"; missing keys read as 0.
                val bundle = it.obj as Bundle
                downDialog?.setTotalSize(bundle.getInt("all", 0).toString() + "M")
                downDialog?.setNowSize(bundle.getInt("now", 0).toString())
                downDialog?.setProgress(bundle.getInt("progress", 0))
            }
            // Message what 16 closes the progress dialog; other codes are ignored.
            16 -> {
                downDialog?.dismiss()
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    })

    /**
     * Loads the user's roles for the current supplier's company and hands them to the work
     * fragment as one comma-separated string; a null work fragment skips that step.
     */
    fun getIdentityCall() {
        launch {
            try {
                val phone = UserUtils.mUserInfo?.userJob?.phone ?: ""
                val companyId = UserUtils.getCurrentSupplier()?.companyId ?: ""
                val identityCall =
                    DataManager.getInstance(baseContext)
                        .getUserRolesV2(phone, companyId)
                if (ResultManager.checkResult(identityCall)) {
                    // Each code is followed by a comma and the last one is cut off: roles A and B
                    // build "A,B," and pass "A,B".
                    val sb = StringBuilder()
                    identityCall.body?.forEach {
                        sb.append(it.roleCode)
                        sb.append(",")
                    }
                    mWorkFragment?.setUserType(sb.substring(0, sb.length - 1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the user list; a true status clears the stored login flag. Failures are only
     * printed.
     */
    private fun getUserPut() {
        launch {
            try {
                val data = DataManager.getInstance(baseContext).getAllPodmUsers()
                if (data.status) {
                    SPHelper.getSP().isLogin = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests system settings; the version check runs only when the code is "0000" and the body
     * holds data.
     */
    fun getSetting() {
        launch {
            try {
                val data = DataManager.getInstance(baseContext).getSystemSetting()
                if (data.code == "0000") {
                    if (data.body != null) {
                        val appVersion = data.body?.appVersion
                        //检测更新
                        checkAppVersion(appVersion)
                    }
                }
                // The result is passed to ResultManager whether or not the version check ran; any
                // exception is swallowed.
                ResultManager.checkResult(data)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Action name for the local notification broadcast, one set of material page bases per build
     * mode, and the startup delay for push jumps.
     */
    companion object {
        private const val NOTIFACTION_UPDATE_BROADCAST = "material.Notifaction.update"
        // PRODUCT 环境配置
        private const val PRODUCT_MATERIAL_ORDER_URL = "http://h5.app.example/#/material-management/order?identity="
        private const val PRODUCT_MATERIAL_SEND_URL = "http://h5.app.example/#/material-management/send?identity="
        private const val PRODUCT_MATERIAL_CHECK_URL = "http://h5.app.example/#/material-management/check?identity="
        private const val PRODUCT_MATERIAL_RETURN_URL = "http://h5.app.example/#/material-management/return?identity="
        // DEMO 环境配置
        private const val DEMO_MATERIAL_ORDER_URL = "http://h5.demo.example/#/material-management/order?identity="
        private const val DEMO_MATERIAL_SEND_URL = "http://h5.demo.example/#/material-management/send?identity="
        private const val DEMO_MATERIAL_CHECK_URL = "http://h5.demo.example/#/material-management/check?identity="
        private const val DEMO_MATERIAL_RETURN_URL = "http://h5.demo.example/#/material-management/return?identity="
        // ALPHA 环境配置
        private const val TEST_MATERIAL_ORDER_URL = "http://uat.h5.app.example/#/material-management/order?identity="
        private const val TEST_MATERIAL_SEND_URL = "http://uat.h5.app.example/#/material-management/send?identity="
        private const val TEST_MATERIAL_CHECK_URL = "http://uat.h5.app.example/#/material-management/check?identity="
        private const val TEST_MATERIAL_RETURN_URL = "http://uat.h5.app.example/#/material-management/return?identity="
        /**
         * Delay in milliseconds used only by the jump made from init.
         */
        private const val TARGET_TASK_DETAIL_DELAY_MILLIS = 1000L
    }
}
