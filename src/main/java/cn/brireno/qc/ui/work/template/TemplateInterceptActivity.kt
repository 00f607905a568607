/*
 * Turns a detail id into an opened check or problem screen, showing a loading dialog while data is
 * prepared and closing itself when done or on failure. onCreate picks one of two paths from the
 * type extra. Each path finds the stage code, fetching it from the detail when none was passed,
 * and caches that stage's sections locally. It then binds a page loader, and when that completes
 * fetchProject looks up the project for the stage in ProjectFactory. On a miss it rebuilds
 * ProjectFactory from the org tree through getProjectList and convertData. All coroutines run in
 * the MainScope held here and are cancelled in onDestroy.
 */
package cn.brireno.qc.ui.work.template

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import analysis.DatabaseProvider
import app.dao3.AppDatabaseHolder
import app.data.DataManager
import app.data.ResultManager
import cn.brireno.librarycommon.base.loading.LoadingHelper
import cn.brireno.librarycommon.base.loading.LoadingHelperImpl
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.PYUtil
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.CityBean
import cn.brireno.qc.net.data.ProjectBean
import com.brireno.librarydb.bean.NetProjectBean
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pagination.PageLoadListener
import pagination.PageLoader
import template.helper.TemplatePageHelper
import template.helper.TemplateProblemPageHelper

/**
 * 跳转中转页：根据类型加载核查或问题所需数据后，跳转到对应的详情页
 */
class TemplateInterceptActivity : AppCompatActivity(), LoadingHelper, CoroutineScope {

    companion object {
        /**
         * Always puts detailId and type, but adds stageCode only when it is non-empty, so onCreate
         * sees an empty stage code and the activity looks it up from the detail instead.
         */
        fun launch(context: Context,detailId: String,sCode: String?,type: Int){
            val intent = Intent(context,TemplateInterceptActivity::class.java)
                .putExtra("detailId",detailId)
                .putExtra("type",type)
            if (sCode.isNullOrEmpty().not())
                intent.putExtra("stageCode",sCode)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context,detailId: String,sCode: String?,type: Int){
            launch(context,detailId,sCode,type)
        }
    }

    /**
     * Every LoadingHelper method at the end of the class forwards to this instance.
     */
    private val loadingHelper = LoadingHelperImpl()
    /**
     * Coroutines started here use the main dispatcher by default. They are cancelled together in
     * onDestroy, so work still pending when the screen closes does not continue.
     */
    private val coroutineScope = MainScope()
    /**
     * Filled from the stageCode extra in onCreate, or left empty when the extra is absent.
     */
    private var stageCode = ""
    /**
     * Both page loaders are cancelled from the loading dialog block in onCreate.
     */
    private val checkDetailEvent = PageLoader<TemplateCheckDetail>()
    private val problemDetailEvent = PageLoader<TemplateProblemDetail>()


    /**
     * Exposing MainScope's context makes the bare launch calls in this class run in that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext


    /**
     * 待整改（问题） => 处理跳转
     */
    private fun applyProcessIssue(detailId:String,sCode: String){
        //未传工序编码时，先通过问题详情获取工序编码
        launch {
            // Only a failure of the detail request lands in this catch, because getSection
            // swallows its own errors; the screen then closes.
            try {
                var stage = sCode
                if (stage.isEmpty()){
                    val model = DataManager.getInstance(this@TemplateInterceptActivity).getTemplateQuestionInfo(detailId)
                    // A null body or null stageCode gives an empty stage. Section caching is then
                    // skipped, but the problem loader is still bound with that empty stage.
                    stage = (model.body as TemplateProblemDetail?)?.stageCode ?: ""
                }
                if (stage.isNotEmpty())
                    getSection(stage)
                // This runs after getSection has returned, because getSection suspends; the
                // section rows are therefore already stored before the helper is built.
                showProblemDialog(stage,detailId)
            }catch (e:Exception){
                finish()
            }
        }
    }

    /**
     * 待核查 => 处理跳转
     */
    private fun applyProcessCheck(detailId: String,sCode: String){
        launch {
            try {
                var stage = sCode
                if (stage.isEmpty()){
                    // Same lookup as the problem path, but it uses the check detail's basic info.
                    val model = DataManager.getInstance(this@TemplateInterceptActivity).getTemplateDetailBasicInfo(detailId)
                    stage = (model.body as TemplateCheckDetail?)?.stageCode ?: ""
                }
                if (stage.isNotEmpty())
                    getSection(stage)
                showCheckDialog(stage,detailId)
            }catch (e:Exception){
                finish()
            }
        }
    }

    /**
     * 显示问题dialog
     */
    private fun showProblemDialog(stageCode: String,detailId: String){
        // onComplete moves on to fetchProject in problem mode and onError closes the screen. The
        // progress and page callbacks are left empty.
        val helper = TemplateProblemPageHelper(this,stageCode)
        problemDetailEvent.bind(helper,callback = object : PageLoadListener{
            override fun onProgress(progress: Int) {
            }

            override fun onComplete() {
                fetchProject(stageCode, detailId,false)
            }

            override fun onError() {
                finish()
            }

            override fun onPageChanged(whatOdd: Int, lastPage: Int) {
            }
        })

    }

    /**
     * 显示检查dialog
     */
    private fun showCheckDialog(stageCode: String,detailId:String){
        // Mirrors showProblemDialog, except that completion opens the check screen, because
        // isCheckModel is true.
        val helper = TemplatePageHelper(this,stageCode)
        checkDetailEvent.bind(helper,callback = object : PageLoadListener{
            override fun onProgress(progress: Int) {
            }

            override fun onComplete() {
                fetchProject(stageCode,detailId,true)
            }

            override fun onError() {
                finish()
            }

            override fun onPageChanged(whatOdd: Int, lastPage: Int) {
            }
        })
    }

    /**
     * Tries the cached ProjectFactory data first. Only on a miss does it refresh the org tree over
     * the network, and it then retries the lookup once. If the project is still missing, the user
     * gets a toast instead of a new screen.
     */
    private fun fetchProject(sCode: String,detailId: String,isCheckModel: Boolean){
        launch {
            try {
                var project = findProjectByStageCode(sCode)
                if (project == null){
                    getProjectList()
                    project = findProjectByStageCode(sCode)
                }
                if (project == null){
                    toast("未找到该项目信息")
                }else{
                    // Check mode passes the id as detailId to TemplateHomeActivity; problem mode
                    // passes it as problemId to TemplateProblemDetailActivity.
                    val intent = if (isCheckModel)
                        Intent(this@TemplateInterceptActivity,TemplateHomeActivity::class.java)
                            .putExtra("detailId",detailId)
                    else Intent(this@TemplateInterceptActivity,TemplateProblemDetailActivity::class.java)
                        .putExtra("problemId",detailId)
                    startActivity(intent)
                }
            }catch (e:Exception){
            } finally {
                // Runs after success, after the toast and after any exception, so this intercept
                // screen never stays open once the lookup ends.
                finish()
            }
        }
    }

    /**
     * Scans every grouped list in turn and returns the first project whose proStageCode equals
     * sCode. It returns null when the project map has not been loaded yet.
     */
    private fun findProjectByStageCode(sCode: String): ProjectBean?{
        val projects = ProjectFactory.projects ?: return null
        projects.forEach {
            it.value.forEach { project ->
                if (project.proStageCode == sCode)
                    return project
            }
        }
        return null
    }

    /**
     * Rebuilds all project caches from a flat list. It replaces the local project table, groups
     * projects by orgcode into CityBean totals, sorts the cities, drops level-1 entries that have
     * no children, and removes cities without level-2 projects before publishing to
     * ProjectFactory.
     */
    private suspend fun convertData(projectList: List<ProjectBean>?){
        //先更新本地项目表
        withContext(Dispatchers.IO){
            // The table is cleared before the insert, so a null list leaves it empty.
            val dao = AppDatabaseHolder.getInstance(this@TemplateInterceptActivity).projectDao()
            dao.deleteAll()
            if (projectList != null)
                dao.insertAll(projectList)
        }
        // cities and projects are both keyed by orgcode, and the two maps get their entries
        // together in the else branch.
        val cities = HashMap<String,CityBean>()
        val projects = HashMap<String,MutableList<ProjectBean>>()
        withContext(Dispatchers.Default){
            projectList?.forEach { bean ->
                if (cities.containsKey(bean.orgcode!!)){
                    //原键存在
                    val city = cities[bean.orgcode!!]
                    city?.run {
                        // A later project with the same orgcode adds its yesterday amounts to the
                        // city, with null counted as zero, and raises projectCount by one.
                        this.signamount += (bean.yesterdaysignamount ?: 0.0)
                        this.projectCount ++
                        this.signhouses += (bean.yesterdaysignhouses ?: 0)
                        // Coordinates are taken from the current project whenever either value is
                        // still null. A city therefore keeps the first project's values only if
                        // both were set.
                        if (this.lat == null || this.lng == null){
                            this.lat = bean.lat
                            this.lng = bean.lng
                        }
                        //项目列表中添加数据
                        val list = projects[this.orgcode] ?: ArrayList()
                        // Appends to the group list created when this orgcode was first seen.
                        list.add(bean)
                    }
                }else {
                    //原键不存在
                    val city = CityBean(
                            bean.orgcode!!,
                            bean.orgname,
                            bean.city ?: "",
                            bean.data_date,
                            bean.lng,
                            bean.lat,
                            bean.yesterdaysignamount ?: 0.0,
                            bean.yesterdaysignhouses ?: 0,
                            1
                    )
                    // The final 1 in the CityBean constructor starts the project count that the
                    // branch above increments.
                    val list = arrayListOf(bean)
                    cities[bean.orgcode!!] = city
                    projects[city.orgcode] = list
                }
            }
            // The comparator sorts by a two-character key taken from PYUtil's getFirstChar2 when
            // that result is longer than one character. Otherwise the key is the whole orgname,
            // and any name containing 重庆 is forced to "cq". Keys are compared with
            // String.compareTo.
            val cityList = ArrayList(cities.values)
            if (cityList.size > 1){
                //排序
                cityList.sortWith(kotlin.Comparator { o1, o2 ->
                    val startLetter = PYUtil.getInstance().getFirstChar2(o1.orgname)
                    var prefix = if (startLetter.length > 1)
                        startLetter.substring(0,2)
                    else o1.orgname
                    //重庆按cq排序
                    if (o1.orgname.contains("重庆"))
                        prefix = "cq"
                    val startLetter2 = PYUtil.getInstance().getFirstChar2(o2.orgname)
                    var next = if (startLetter2.length > 1)
                        startLetter2.substring(0,2) else o2.orgname
                    if (o2.orgname.contains("重庆"))
                        next = "cq"
                    prefix.compareTo(next)
                })
            }
            //对含有关联关系的项目进行二次处理
            projects.values.forEach { list ->
                list.sortWith(compareBy( {it.projcode},{it.level} ))
                // Example: after sorting [A(level 1), a1 whose parentCode is A, B(level 1),
                // C(level 1)], A is kept. B goes into temp because C's parentCode is not B, and C
                // goes into temp because it is last.
                val temp = ArrayList<ProjectBean>()
                //一次遍历：分离无子级的项目
                list.forEachIndexed { index, bean ->
                    if (bean.level == "1"){
                        if (index != list.size -1){
                            //非最后一个元素：下一个元素不是其子级时移除
                            if (list[index+1].parentCode != bean.projcode){
                                temp.add(bean)
                            }
                        }else {
                            //是最后一个元素
                            temp.add(bean)
                        }
                    }
                }
                //二次遍历，删除temp中的项目
                list.removeAll(temp)
            }
            //去除没有section的城市
            val iterator = cityList.iterator()
            while (iterator.hasNext()){
                val project = iterator.next()
                val value = projects[project.orgcode]
                if (value == null || value.none { it.level == "2" })
                    iterator.remove()
            }
            // cityList is published inside the Default block, while cities and projects are
            // assigned after it returns.
            ProjectFactory.cityList = cityList
        }
        ProjectFactory.cities = cities
        // Copies the grouped lists into a new map typed with read-only lists.
        ProjectFactory.projects = HashMap<String, List<ProjectBean>>(projects)
    }


    /**
     * 获取项目组织树并转换为项目列表
     */
    private suspend fun getProjectList(){
        try {
            if (AppUtils.isNetworkConnected(this@TemplateInterceptActivity)){
                val dataModel = DataManager.getInstance(this@TemplateInterceptActivity).run {
                    if (UserUtils.isSupplier())
                         getProviderOrgTree(UserUtils.getCurrentSupplier()?.companyId ?: "")
                    else getProjectOrgTree()
                }
                if (ResultManager.checkResult(dataModel)){
                    //请求数据成功
                    val list = ArrayList<ProjectBean>()
                    // Unchecked cast of the response body. A null body produces an empty list,
                    // which convertData then writes over the cache.
                    val netProjectList = dataModel.body as List<NetProjectBean>?
                    netProjectList?.forEach { data ->
                        val sections = data.children
                        sections?.forEach { section ->
                            list.add(
                                    ProjectBean(
                                            section.name ?: "",
                                            section.name,
                                            section.code ?: "",
                                            data.code,
                                            data.name ?: "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            data.name ?: "",
                                            "",
                                            "",
                                            "1",
                                            0.0,
                                            0.0,
                                            "",
                                            "",
                                            0.0,
                                            0.0,
                                            0
                                    )
                            )
                            val projects = section.children
                            projects?.forEach { project ->
                                list.add(
                                        ProjectBean(
                                                project.name ?: "",
                                                project.name,
                                                section.code ?: project.code ?: "",
                                                data.code,
                                                data.name ?: "",
                                                "",
                                                section.code ?: "",
                                                section.name,
                                                project.code ?: "",
                                                data.name ?: "",
                                                "",
                                                "",
                                                "2",
                                                0.0,
                                                0.0,
                                                "",
                                                "",
                                                0.0,
                                                0.0,
                                                0
                                        )
                                )
                            }
                        }
                    }
                    //转换为城市、项目数据
                    convertData(list)
                }
            }
        }catch (e:Exception){
            //可能网络问题，可能请求接口失败
            e.printStackTrace()
            // Closes the screen on any error, including one from convertData. fetchProject's
            // finally block will call finish again afterwards.
            finish()
        }
    }

    /**
     * 获取当前项目的section列表
     */
    private suspend fun getSection(sCode: String){

        // Skips the network entirely when the local table already has sections for this stage. Any
        // error is swallowed so that the caller still binds its page loader.
        try {
            val sectionCount =withContext(Dispatchers.IO){ DatabaseProvider.getInstance(this@TemplateInterceptActivity)
                    .processSectionDao().countSections(sCode) }
            if (sectionCount > 0)
                return
            val data = DataManager.getInstance(this@TemplateInterceptActivity)
                    .getTemplateDetailSectionList(sCode)
            // Only a "0000" response is stored. Existing rows for the stage are deleted first, and
            // the body is inserted only when it is non-null.
            if (data.code == "0000"){
                withContext(Dispatchers.IO){
                    DatabaseProvider.getInstance(this@TemplateInterceptActivity)
                            .processSectionDao()
                            .deleteSections(sCode)

                    data.body?.run {
                            DatabaseProvider.getInstance(this@TemplateInterceptActivity)
                                    .processSectionDao()
                                    .insertSections(this)
                        }
                }
            }
        }catch (e:Exception){
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only API 26 gets an unspecified orientation; every other version is locked to portrait.
        // This is set before super.onCreate.
        requestedOrientation = if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }else{
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // With no network the screen closes at once, before the loading helper is set up or any
        // request starts.
        if (!AppUtils.isNetworkConnected(this)){
            toast("当前网络不可用，请检查后重试")
            finish()
            return
        }
        // Must run before showLoadingDialog below, because the delegate uses this FragmentManager.
        initLoadingHelper(supportFragmentManager)
        //获取数据
        val type = intent.getIntExtra("type",1)
        val detailId = intent.getStringExtra("detailId") ?: ""
        stageCode = intent.getStringExtra("stageCode") ?: ""
        // Without a detail id neither path can run, so the screen closes before any loading dialog
        // is shown.
        if (detailId.isEmpty()){
            // 缺失详情内容，直接退出
            finish()
            return
        }
        // The block cancels both page loaders and closes the screen. When the block is invoked is
        // decided by the loading helper.
        showLoadingDialog(this){
            checkDetailEvent.cancelAll()
            problemDetailEvent.cancelAll()
            finish()
        }
        if (type == 1){
            applyProcessCheck(detailId,stageCode)
        }else {
            applyProcessIssue(detailId,stageCode)
        }
    }

    /**
     * Dismisses the dialog and cancels MainScope, which also stops any in-flight launch started by
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        cancel()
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

    override fun showLoadingDialog(scope: CoroutineScope, title: String, block: () -> Unit) {
        loadingHelper.showLoadingDialog(scope, title, block)
    }


}
