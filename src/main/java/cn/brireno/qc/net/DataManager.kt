/*
 * Wraps the service built by createService(ApiService::class.java) in a class that implements
 * ApiService itself, so callers can hold one object and call any endpoint on it. Every override
 * passes its arguments unchanged to getService(), which builds the service once on first use and
 * reuses it afterwards. A process-wide instance lives in the companion object: getOrCreate builds
 * it on demand under a lock, setInstance replaces it, and clearInstance empties it so the next
 * getOrCreate makes a fresh one. No method here catches exceptions, caches results or changes
 * them, so callers see exactly what the underlying service returns or throws.
 */
package cn.brireno.qc.net

import android.content.Context

import cn.brireno.librarycommon.beans.TestVersionData
import cn.brireno.librarycommon.beans.permission.PermissionData
import cn.brireno.librarycommon.beans.token.Token
import cn.brireno.librarycommon.beans.user.UserProfile
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.net.ResponseModelUnit
import cn.brireno.librarycommon.net.RetrofitRequestImpl
import cn.brireno.librarycommon.utils.BuildConfigHelper
import cn.brireno.qc.net.data.AloneResponse
import cn.brireno.qc.net.data.BannerBean
import cn.brireno.qc.net.data.BatchBean
import cn.brireno.qc.net.data.CheckItemListBean
import cn.brireno.qc.net.data.LoginResponseModel
import cn.brireno.qc.net.data.LoginResponseModelV2
import cn.brireno.qc.net.data.MessageBean
import cn.brireno.qc.net.data.MessageTotalData
import cn.brireno.qc.net.data.NoticeCompany
import cn.brireno.qc.net.data.ProjectDetail
import cn.brireno.qc.net.data.ProviderProject
import cn.brireno.qc.net.data.RecruitNoticeBean
import cn.brireno.qc.net.data.RecruitNoticeDetailBean
import cn.brireno.qc.net.data.RoleInfos
import cn.brireno.qc.net.data.SettingBean
import cn.brireno.qc.net.data.SupplierBean
import cn.brireno.qc.net.data.SystemNoticeBean
import cn.brireno.qc.net.data.TaskListBean
import cn.brireno.qc.net.data.TenderNoticeBean
import cn.brireno.qc.net.data.TenderNoticeDetailBean
import cn.brireno.qc.net.data.TicketCountBean
import cn.brireno.qc.net.data.TransferBean
import cn.brireno.qc.net.data.TransferListBean
import cn.brireno.qc.net.data.WorkFaceDetailBean
import cn.brireno.qc.net.data.patrol.PatrolAction
import cn.brireno.qc.net.data.patrol.PatrolScore
import cn.brireno.qc.net.data.patrol.PatrolTemplateScore
import cn.brireno.qc.net.data.setting.SettingData
import cn.brireno.qc.net.data.task.TaskCategory

import com.brireno.librarydb.bean.NetProjectBean
import com.brireno.librarydb.bean.alone.AloneBatchesBean
import com.brireno.librarydb.bean.alone.AloneCollectionBean
import com.brireno.librarydb.bean.alone.AloneEmployeeMsgBean
import com.brireno.librarydb.bean.alone.AlonePlaceBean
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import com.brireno.librarydb.bean.alone.HousePartBean
import com.brireno.librarydb.bean.building.BasicsBean
import com.brireno.librarydb.bean.check.QuestionDetail
import com.brireno.librarydb.bean.common.OfflineVersion
import com.brireno.librarydb.bean.design.DesignBaseBean
import com.brireno.librarydb.bean.design.DesignQstBean
import com.brireno.librarydb.bean.patrol.PatrolBatch
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolCheckItemVersion
import com.brireno.librarydb.bean.patrol.PatrolCheckType
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail
import com.brireno.librarydb.bean.patrol.PatrolSection
import com.brireno.librarydb.bean.patrol.PatrolSectionVersion
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.brireno.librarydb.bean.pile.PileCheckItemVersion
import com.brireno.librarydb.bean.pile.PileCheckNote
import com.brireno.librarydb.bean.pile.PileSection
import com.brireno.librarydb.bean.pile.PileSectionUser
import com.brireno.librarydb.bean.process.ProcessCheckBean
import com.brireno.librarydb.bean.process.ProcessCustomizeBatch
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import com.brireno.librarydb.bean.process.ProcessSection
import com.brireno.librarydb.bean.process.ProcessVersion
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import com.brireno.librarydb.bean.template.TemplateProblemDetail

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body

import java.util.HashMap

/**
 * Takes on the base behaviour of RetrofitRequestImpl, which is given the Context. It also
 * implements ApiService, so every interface method must be overridden here and forward to the
 * built service. Adding an endpoint to ApiService means adding a matching override here, or this
 * class will not compile.
 */
class DataManager(context: Context) : RetrofitRequestImpl(context), ApiService {
    /**
     * Kotlin's default lazy is synchronized, so createService runs at most once per DataManager
     * even when several coroutines first call getService() at the same time. Because it runs only
     * once, any change getUrl() would report after the first call does not reach this instance's
     * service.
     */
    private val service by lazy {
        createService(ApiService::class.java)
    }

    /**
     * When BuildConfigHelper.getUrl() returns null, the elvis operator turns it into "", so the
     * override never returns null. Whatever uses this value gets an empty string, not a null, in
     * that case.
     */
    override fun getUrl(): String {
        return BuildConfigHelper.getUrl() ?: ""
    }

    /**
     * Forces the lazy service to be built on the first call; every forwarding method below goes
     * through here rather than reading the field directly.
     */
    fun getService(): ApiService {
        return service
    }

    companion object {
        @Volatile
        private var sInstance: DataManager? = null

        /**
         * Returns the shared instance, or null before getOrCreate or setInstance has stored one,
         * or after clearInstance.
         */
        fun getInstance(): DataManager? {
            return sInstance
        }

        /**
         * Writes without taking the lock that getOrCreate uses, so a call here can replace or null
         * out an instance built concurrently. Passing null has the same effect as clearInstance.
         */
        fun setInstance(dataManager: DataManager?) {
            sInstance = dataManager
        }

        /**
         * Double-checked creation: the first read skips the lock once an instance exists, and the
         * second read inside the lock stops a second DataManager from being built. Example:
         * threads A and B both read null; A takes the lock, builds and stores an instance; B then
         * takes the lock, re-reads and finds A's instance, so B builds nothing.
         */
        fun getOrCreate(context: Context): DataManager {
            var mInstance: DataManager? = getInstance()
            if (mInstance == null) {
                // Locks on the companion object, so only callers of getOrCreate are serialised;
                // getInstance and setInstance do not take this lock.
                synchronized(this) {
                    // Re-reading inside the lock is what prevents a duplicate: another thread may
                    // have stored an instance between the first check and getting the lock.
                    mInstance = getInstance()
                    if (mInstance == null) {
                        // Stores the application context, not the one passed in, so the shared
                        // instance does not keep a shorter-lived Context such as an Activity
                        // reachable.
                        mInstance = DataManager(context.applicationContext)
                        setInstance(mInstance)
                    }
                }
            }
            // mInstance is a local variable that is non-null at this point on every path: it was
            // either read non-null or just assigned a new object. A later setInstance(null) from
            // another thread cannot make this assertion fail.
            return mInstance!!
        }
    }

    /**
     * Although it is an instance method, it clears the shared companion slot, not only this
     * object. Code still holding a reference to the old DataManager can keep using it. The next
     * getOrCreate builds a new instance, and that instance builds its own service again.
     */
    fun clearInstance() {
        sInstance = null
    }

    /**
     * Returns whatever the service reports as ResponseModel<Boolean>. Any failure of the call
     * itself is not caught here and reaches the caller.
     */
    override suspend fun checkServiceReachable(): ResponseModel<Boolean> = getService().checkServiceReachable()

    override suspend fun getPermissions(): ResponseModel<PermissionData> = getService().getPermissions()

    override suspend fun getToken(): ResponseModel<Token> = getService().getToken()

    /**
     * Both identifiers are nullable and are forwarded even when null; this layer does not require
     * either one to be set.
     */
    override suspend fun getUserProfile(employeeId: String?, phone: String?): ResponseModel<UserProfile> =
        getService().getUserProfile(employeeId, phone)

    /**
     * Takes no arguments, so the result depends only on the service's own request state.
     */
    override suspend fun getTaskCategories(): ResponseModel<List<TaskCategory>> = getService().getTaskCategories()

    // the page size is not forwarded; the service's default applies
    override suspend fun getTaskList(employeeId: String?, companyId: Int?, projectId: Int, size: Int): ResponseModel<TaskListBean> =
        getService().getTaskList(employeeId, companyId, projectId)

    // the page size is not forwarded; the service's default applies
    override suspend fun getTaskListFiltered(employeeId: String?, companyId: Int?, projectId: Int, size: Int): ResponseModel<TaskListBean> =
        getService().getTaskListFiltered(employeeId, companyId, projectId)

    // the page size is not forwarded; the service's default applies
    override suspend fun getTaskListPaged(employeeId: String?, companyId: Int?, projectId: Int, size: Int): ResponseModel<TaskListBean> =
        getService().getTaskListPaged(employeeId, companyId, projectId)

    // the page size is not forwarded; the service's default applies
    override suspend fun getTaskListSorted(employeeId: String?, companyId: Int?, projectId: Int, size: Int): ResponseModel<TaskListBean> =
        getService().getTaskListSorted(employeeId, companyId, projectId)

    /**
     * The three String ids are passed on in the order workareaId, batchId, projectId. Reordering
     * them here would send each value into the wrong parameter of the service method.
     */
    override suspend fun getAlonePlace(
        workareaId: String?,
        batchId: String?,
        projectId: String?
    ): ResponseModel<AlonePlaceBean> = getService().getAlonePlace(workareaId, batchId, projectId)

    override suspend fun getAloneQuestion(placeId: String?): ResponseModel<AloneQuestionBean> =
        getService().getAloneQuestion(placeId)

    override suspend fun getAloneBatches(projectId: String?, placeId: String?): ResponseModel<List<AloneBatchesBean>> =
        getService().getAloneBatches(projectId, placeId)

    /**
     * Takes a ready-built RequestBody; serialising the previous responses is the caller's job, and
     * a null body is passed on as-is.
     */
    override suspend fun getAloneResponses(previousResJson: RequestBody?): ResponseModel<List<AloneResponse>> =
        getService().getAloneResponses(previousResJson)

    override suspend fun getProcessVersion(): ResponseModel<ProcessVersion> = getService().getProcessVersion()

    /**
     * Same argument shape and result type as getProcessSectionList below, but each calls a
     * different service method. Switching one for the other changes which endpoint is hit.
     */
    override suspend fun getProcessSections(
        id: String?
    ): ResponseModel<List<ProcessSection>> =
        getService().getProcessSections(id)

    override suspend fun getProcessSectionList(id: String?): ResponseModel<List<ProcessSection>> {
        return getService().getProcessSectionList(id)
    }

    override suspend fun getBasics(id: String?): ResponseModel<BasicsBean> {
        return getService().getBasics(id)
    }

    /**
     * Returns a list of HousePartBean for the given house id; a null id is forwarded unchanged.
     */
    override suspend fun getHouseParts(houseId: String?): ResponseModel<List<HousePartBean>> {
        return getService().getHouseParts(houseId)
    }
    override suspend fun getDesignBase(id: String?): ResponseModel<DesignBaseBean> {
        return getService().getDesignBase(id)
    }
    override suspend fun getDesignQst(id: String?): ResponseModel<DesignQstBean> {
        return getService().getDesignQst(id)
    }
    /**
     * The arguments are forwarded in the order page, size, id, keyword. The id is a Long here,
     * unlike the String ids of getDesignBase and getDesignQst.
     */
    override suspend fun getDesignQstPage(
        page: Int,
        size: Int,
        id: Long,
        keyword: String?
    ): ResponseModel<ResponseModelPage<DesignQstBean>> {
        return getService().getDesignQstPage(page, size, id, keyword)
    }

    /**
     * The payload is typed Any, so the caller must check or convert the data before using it. The
     * same holds for fetchObjectByPair, fetchObjectByPairAlt and the submitObject and commitObject
     * methods.
     */
    override suspend fun fetchObjectById(id: String?): ResponseModel<Any> {
        return getService().fetchObjectById(id)
    }

    override suspend fun getTemplateProblemDetail(id: String?): ResponseModel<TemplateProblemDetail> {
        return getService().getTemplateProblemDetail(id)
    }

    /**
     * The body decides which page of check items is returned; this method does not add page
     * arguments to it.
     */
    override suspend fun getCheckItemPage(body: RequestBody?): ResponseModel<ResponseModelPage<CheckItemListBean>> =
        getService().getCheckItemPage(body)

    /**
     * The map is handed to the service exactly as given, including null, so its keys and value
     * types must already be what the service expects.
     */
    override suspend fun getRecruitNoticePage(params: HashMap<String, Any>?): ResponseModel<ResponseModelPage<RecruitNoticeBean>> {
        return getService().getRecruitNoticePage(params)
    }

    override suspend fun getRecruitNoticeDetail(id: String?): ResponseModel<RecruitNoticeDetailBean> {
        return getService().getRecruitNoticeDetail(id)
    }
    override suspend fun getTenderNoticePage(params: HashMap<String, Any>?): ResponseModel<ResponseModelPage<TenderNoticeBean>> {
        return getService().getTenderNoticePage(params)
    }

    override suspend fun getTenderNoticeDetail(id: String?): ResponseModel<TenderNoticeDetailBean> {
        return getService().getTenderNoticeDetail(id)
    }

    /**
     * Returns the banner list with no arguments, so every caller gets the same request.
     */
    override suspend fun getBanners(): ResponseModel<List<BannerBean>> {
        return getService().getBanners()
    }

    override suspend fun getMessagePage(params: HashMap<String, Any>?): ResponseModel<ResponseModelPage<MessageBean>> {
        return getService().getMessagePage(params)
    }

    /**
     * Takes a nullable mobile string and forwards it unchanged.
     */
    override suspend fun getMessageTotal(mobile: String?): ResponseModel<MessageTotalData> {
        return getService().getMessageTotal(mobile)
    }

    override suspend fun getTestVersions(doTypeCode: String?, batchId: String?): ResponseModel<List<TestVersionData>> {
        return getService().getTestVersions(doTypeCode, batchId)
    }
    /**
     * Page position and size go in as page and rows, in that order, then the bulletin type.
     */
    override suspend fun getSystemNoticePage(page: Int, rows: Int, bulletinType: String?): ResponseModel<ResponseModelPage<SystemNoticeBean>> {
        return getService().getSystemNoticePage(page, rows, bulletinType)
    }

    /**
     * The three nullable strings go through in the order webDomain, mobile, deviceCode.
     */
    override suspend fun getTicketCount(webDomain: String?, mobile: String?, deviceCode: String?): ResponseModel<TicketCountBean> {
        return getService().getTicketCount(webDomain, mobile, deviceCode)
    }
    /**
     * Same signature as fetchObjectByPair below, but forwards to a different service method; keep
     * the pairing when editing either.
     */
    override suspend fun fetchObjectByPairAlt(key: String?, value: String?): ResponseModel<Any> = getService().fetchObjectByPairAlt(key, value)

    override suspend fun fetchObjectByPair(key: String?, value: String?): ResponseModel<Any> = getService().fetchObjectByPair(key, value)

    override suspend fun getSupplier(id: String?): ResponseModel<SupplierBean> {
        return getService().getSupplier(id)
    }

    /**
     * The result is a nested generic, TransferBean holding TransferListBean, and is passed through
     * unchanged.
     */
    override suspend fun getTransfer(businessId: String?): ResponseModel<TransferBean<TransferListBean>> {
        return getService().getTransfer(businessId)
    }
    override suspend fun getNoticeCompanies(name: String?): ResponseModel<List<NoticeCompany>> {
        return getService().getNoticeCompanies(name)
    }

    /**
     * Takes a Long id, unlike the nullable String ids of most lookups here, so a missing id cannot
     * be passed as null.
     */
    override suspend fun getQuestionDetail(id: Long): ResponseModel<QuestionDetail> =
        getService().getQuestionDetail(id)

    /**
     * Forwarded in the order recPackId, part, id, templateId; part is a plain Int, not a page
     * index.
     */
    override suspend fun getQuestionDetailPage(
        recPackId: String?,
        part: Int,
        id: Long,
        templateId: String?
    ): ResponseModel<ResponseModelPage<QuestionDetail>> =
        getService().getQuestionDetailPage(recPackId, part, id, templateId)

    /**
     * The page and size come after the two ids here, the reverse of getDesignQstPage, so check the
     * order when copying calls between them.
     */
    override suspend fun getTemplateCheckPage(
        templateBatchId: String?,
        templateId: Long,
        page: Int,
        size: Int
    ): ResponseModel<ResponseModelPage<TemplateCheckDetail>> {
        return getService().getTemplateCheckPage(templateBatchId, templateId, page, size)
    }

    override suspend fun getTemplateCheckDetail(id: String?): ResponseModel<TemplateCheckDetail> =
        getService().getTemplateCheckDetail(id)

    /**
     * Same argument order as getTemplateCheckPage: batch id, template id, page, size.
     */
    override suspend fun getTemplateProblemPage(
        templateBatchId: String?,
        templateId: Long,
        page: Int,
        size: Int
    ): ResponseModel<ResponseModelPage<TemplateProblemDetail>> =
        getService().getTemplateProblemPage(templateBatchId, templateId, page, size)

    /**
     * Takes no arguments and returns the whole template list in one response.
     */
    override suspend fun getPatrolTemplates(): ResponseModel<List<PatrolTemplate>> =
        getService().getPatrolTemplates()

    /**
     * Forwarded in the order checkGroupId, projectId.
     */
    override suspend fun getPatrolSections(
        checkGroupId: String?,
        projectId: String?
    ): ResponseModel<List<PatrolSection>> {
        return getService().getPatrolSections(checkGroupId, projectId)
    }

    override suspend fun getPatrolSection(id: String?): ResponseModel<PatrolSection> {
        return getService().getPatrolSection(id)
    }

    /**
     * The order string is forwarded as given; this method does not check its value.
     */
    override suspend fun getPatrolCheckItems(
        sectionId: String?,
        order: String?
    ): ResponseModel<List<PatrolCheckItem>> {
        return getService().getPatrolCheckItems(sectionId, order)
    }

    /**
     * The batch query, including any page settings, travels entirely in the request body.
     */
    override suspend fun getPatrolBatchPage(@Body body: RequestBody?): ResponseModel<ResponseModelPage<PatrolBatch>> {
        return getService().getPatrolBatchPage(body)
    }

    override suspend fun getPatrolBatch(id: String?): ResponseModel<PatrolBatch> {
        return getService().getPatrolBatch(id)
    }

    /**
     * Takes one flag string, forwarded as given; getPatrolSectionVersion below has the same shape.
     */
    override suspend fun getPatrolCheckItemVersion(
        flag: String?
    ): ResponseModel<PatrolCheckItemVersion> = getService().getPatrolCheckItemVersion(flag)

    override suspend fun getPatrolSectionVersion(flag: String?): ResponseModel<PatrolSectionVersion> =
        getService().getPatrolSectionVersion(flag)

    /**
     * Both the filter and the page settings go inside the map, not in separate arguments.
     */
    override suspend fun getPatrolProblemPage(params: HashMap<String, Any>?): ResponseModel<ResponseModelPage<PatrolProblemDetail>> {
        return getService().getPatrolProblemPage(params)
    }

    override suspend fun getPatrolProblemDetail(id: String?): ResponseModel<PatrolProblemDetail> {
        return getService().getPatrolProblemDetail(id)
    }

    /**
     * getSettingData takes no input, while getSetting below takes a parameter map and returns a
     * different type.
     */
    override suspend fun getSettingData(): ResponseModel<SettingData> {
        return getService().getSettingData()
    }

    override suspend fun getSetting(params: HashMap<String, Any>?): ResponseModel<SettingBean> {
        return getService().getSetting(params)
    }
    override suspend fun getPatrolAction(checkTypeId: String?): ResponseModel<PatrolAction> {
        return getService().getPatrolAction(checkTypeId)
    }

    /**
     * The three ids go through in the order checkTypeId, checkId, sectionScoreId.
     */
    override suspend fun getPatrolScore(
        checkTypeId: String?,
        checkId: String?,
        sectionScoreId: String?
    ): ResponseModel<PatrolScore> {
        return getService().getPatrolScore(checkTypeId, checkId, sectionScoreId)
    }

    /**
     * Forwarded in the order checkingGroupId, planId.
     */
    override suspend fun getPatrolTemplateScores(
        checkingGroupId: String?,
        planId: String?
    ): ResponseModel<List<PatrolTemplateScore>> {
        return getService().getPatrolTemplateScores(checkingGroupId, planId)
    }

    override suspend fun getPatrolCheckTypes(): ResponseModel<List<PatrolCheckType>> {
        return getService().getPatrolCheckTypes()
    }

    /**
     * Returns one project's detail for the given id; a null id is forwarded unchanged.
     */
    override suspend fun getProjectDetail(id: String?): ResponseModel<ProjectDetail> =
        getService().getProjectDetail(id)

    /**
     * getAllNetProjects takes no employee, while getNetProjects below filters by employeeId; both
     * return NetProjectBean lists.
     */
    override suspend fun getAllNetProjects(): ResponseModel<List<NetProjectBean>> =
        getService().getAllNetProjects()

    override suspend fun getProviderProjects(employeeId: String?): ResponseModel<List<ProviderProject>> =
        getService().getProviderProjects(employeeId)

    override suspend fun getNetProjects(employeeId: String?): ResponseModel<List<NetProjectBean>> = getService().getNetProjects(employeeId)

    /**
     * Forwarded in the order employeeId, projectId.
     */
    override suspend fun getRoleInfos(employeeId: String?, projectId: String?): ResponseModel<List<RoleInfos>> =
        getService().getRoleInfos(employeeId, projectId)

    /**
     * Takes no arguments; the result is the OfflineVersion type from the database library.
     */
    override suspend fun getOfflineVersion(): ResponseModel<OfflineVersion> = getService().getOfflineVersion()

    /**
     * Forwarded in the order projectId, checkGroupId, page, size.
     */
    override suspend fun getPileSectionPage(projectId: String?, checkGroupId: String?, page: Int, size: Int): ResponseModel<ResponseModelPage<PileSection>> =
        getService().getPileSectionPage(projectId, checkGroupId, page, size)

    override suspend fun getPileSectionUsers(sectionId: String?): ResponseModel<List<PileSectionUser>> =
        getService().getPileSectionUsers(sectionId)

    override suspend fun getPileCheckItemVersion(): ResponseModel<PileCheckItemVersion> = getService().getPileCheckItemVersion()

    /**
     * Stage is a Long placed between the detail id and the page arguments.
     */
    override suspend fun getPileCheckNotePage(pileDetailId: String?, stage: Long, page: Int, size: Int): ResponseModel<ResponseModelPage<PileCheckNote>> =
        getService().getPileCheckNotePage(pileDetailId, stage, page, size)

    /**
     * pageIndex and pageSize are forwarded as given; this method does not check their ranges.
     */
    override suspend fun getProcessCheckPage(
        templateId: String?,
        batchId: Long,
        pageIndex: Int,
        pageSize: Int
    ): ResponseModel<ResponseModelPage<ProcessCheckBean>> {
        return getService().getProcessCheckPage(templateId, batchId, pageIndex, pageSize)
    }

    override suspend fun getProcessCheck(id: String?): ResponseModel<ProcessCheckBean> =
        getService().getProcessCheck(id)

    /**
     * The three "ByKey" page methods here share one argument shape: a check-items id, a current
     * page index and a Long id, in that order.
     */
    override suspend fun getProcessCheckPageByKey(checkItemsId: String?, currentPageIndex: Int, id: Long): ResponseModel<ResponseModelPage<ProcessCheckBean>> =
        getService().getProcessCheckPageByKey(checkItemsId, currentPageIndex, id)

    override suspend fun getTemplateCheckPageByKey(checkItemsId: String?, currentPageIndex: Int, id: Long): ResponseModel<ResponseModelPage<TemplateCheckDetail>> =
        getService().getTemplateCheckPageByKey(checkItemsId, currentPageIndex, id)

    override suspend fun getTemplateProblemPageByKey(checkItemsId: String?, currentPageIndex: Int, id: Long): ResponseModel<ResponseModelPage<TemplateProblemDetail>> =
        getService().getTemplateProblemPageByKey(checkItemsId, currentPageIndex, id)

    /**
     * Takes a page size but no page index; the arguments go through as batId, pageSize, id.
     */
    override suspend fun getProcessProblemPageByKey(
        batId: String?,
        pageSize: Int,
        id: Long
    ): ResponseModel<ResponseModelPage<ProcessProblemDetail>> {
        return getService().getProcessProblemPageByKey(batId, pageSize, id)
    }

    override suspend fun getProcessProblemDetail(detailId: String?): ResponseModel<ProcessProblemDetail> {
        return getService().getProcessProblemDetail(detailId)
    }

    /**
     * Forwarded in the order problemDetailsId, pageIndex, pageSize, id.
     */
    override suspend fun getProcessProblemPage(
        problemDetailsId: String?,
        pageIndex: Int,
        pageSize: Int,
        id: Long
    ): ResponseModel<ResponseModelPage<ProcessProblemDetail>> {
        return getService().getProcessProblemPage(problemDetailsId, pageIndex, pageSize, id)
    }

    /**
     * Sends a RequestBody and returns one ProcessCustomizeBatch; getProcessCustomizeBatches below
     * returns a list by template and place.
     */
    override suspend fun getProcessCustomizeBatch(body: RequestBody?): ResponseModel<ProcessCustomizeBatch> {
        return getService().getProcessCustomizeBatch(body)
    }

    override suspend fun getProcessCustomizeBatches(
        templateId: String?,
        placeId: Long
    ): ResponseModel<List<ProcessCustomizeBatch>> {
        return getService().getProcessCustomizeBatches(templateId, placeId)
    }

    /**
     * The name, password and token are passed through as given; this layer does not change them
     * before the call.
     */
    override suspend fun loginWithPassword(name: String?, pwd: String?, token: String?): ResponseModel<LoginResponseModel> {
        return getService().loginWithPassword(name, pwd, token)
    }

    /**
     * Logs in with a single nullable id and returns the same LoginResponseModel type as
     * loginWithPassword.
     */
    override suspend fun loginByKey(id: String?): ResponseModel<LoginResponseModel> {
        return getService().loginByKey(id)
    }


    /**
     * loginWithBody returns LoginResponseModel, while refreshLoginV2 and loginWithBodyV2 below
     * return LoginResponseModelV2. Callers must use the matching result type.
     */
    override suspend fun loginWithBody(body: RequestBody?): ResponseModel<LoginResponseModel> {
        return getService().loginWithBody(body)

    }

    override suspend fun refreshLoginV2(body: RequestBody?): ResponseModel<LoginResponseModelV2> {
        return getService().refreshLoginV2(body)

    }

    override suspend fun loginWithBodyV2(body: RequestBody?): ResponseModel<LoginResponseModelV2> {
        return getService().loginWithBodyV2(body)
    }
    /**
     * Returns a raw OkHttp ResponseBody, not a ResponseModel, so the caller reads the bytes
     * itself. An OkHttp ResponseBody must be closed after reading, or its connection is not
     * released.
     */
    override suspend fun downloadFile(value: String?, rename: String?, resType: Int, sign: String?): ResponseBody =
        getService().downloadFile(value, rename, resType, sign)

    /**
     * Also returns a raw ResponseBody that the caller must read and close; the arguments go
     * through as spec, value, type, sign.
     */
    override suspend fun downloadBySpec(spec: String?, value: String?, type: Int, sign: String?): ResponseBody {
        return getService().downloadBySpec(spec, value, type, sign)
    }

    /**
     * The methods from here on that return ResponseModelUnit take one RequestBody and forward it
     * unchanged. They differ only in which service method they call, so the method name is the
     * only thing that picks the endpoint.
     */
    override suspend fun pullUnit(body: RequestBody?): ResponseModelUnit{
        return getService().pullUnit(body)
    }

    override suspend fun pullUnitRecord(body: RequestBody?): ResponseModelUnit{
        return getService().pullUnitRecord(body)
    }

    override suspend fun uploadUnit(body: RequestBody?): ResponseModelUnit {
        return getService().uploadUnit(body)
    }
    override suspend fun uploadUnitRecord(body: RequestBody?): ResponseModelUnit {
        return getService().uploadUnitRecord(body)
    }
    /**
     * checkByKey and checkByName each forward one nullable string and return a Boolean
     * ResponseModel.
     */
    override suspend fun checkByKey(key: String?): ResponseModel<Boolean>{
        return getService().checkByKey(key)
    }
    override suspend fun checkByName(name: String?): ResponseModel<Boolean>{
        return getService().checkByName(name)
    }

    /**
     * Returns a ResponseModel of String for the given key; a null key is forwarded unchanged.
     */
    override suspend fun getStringByKey(key: String?): ResponseModel<String> {
        return getService().getStringByKey(key)
    }

    /**
     * countByBody, countRecords and countEntries all take a body and return a Long count, but each
     * calls its own service method.
     */
    override suspend fun countByBody(body: RequestBody?): ResponseModel<Long> {
        return getService().countByBody(body)
    }

    override suspend fun countRecords(body: RequestBody?): ResponseModel<Long> {
        return getService().countRecords(body)
    }

    override suspend fun pushUnit(body: RequestBody?): ResponseModelUnit{
        return getService().pushUnit(body)
    }
    override suspend fun pushUnitBody(body: RequestBody?): ResponseModelUnit{
        return getService().pushUnitBody(body)
    }
    override suspend fun pushUnitRecord(body: RequestBody?): ResponseModelUnit {
        return getService().pushUnitRecord(body)
    }

    /**
     * The one-line methods from here to clearUnitAll forward to separate service methods;
     * removeUnitByKey and deleteUnitByKey both take an id but do not share an endpoint.
     */
    override suspend fun uploadUnitBody(body: RequestBody?): ResponseModelUnit = getService().uploadUnitBody(body)

    override suspend fun saveUnitBody(body: RequestBody?): ResponseModelUnit = getService().saveUnitBody(body)

    override suspend fun updateUnitBody(body: RequestBody?): ResponseModelUnit = getService().updateUnitBody(body)

    override suspend fun removeUnitByKey(id: String?): ResponseModelUnit = getService().removeUnitByKey(id)

    override suspend fun deleteUnitByKey(id: String?): ResponseModelUnit = getService().deleteUnitByKey(id)

    /**
     * Takes no arguments, so it sends no body or id to say what to clear.
     */
    override suspend fun clearUnitAll(): ResponseModelUnit = getService().clearUnitAll()

    /**
     * Forwarded in the order recordId, batchId, page, size.
     */
    override suspend fun getWorkFaceDetailPage(
        recordId: String?,
        batchId: String?,
        page: Int,
        size: Int
    ): ResponseModel<ResponseModelPage<WorkFaceDetailBean>> =
        getService().getWorkFaceDetailPage(recordId, batchId, page, size)

    override suspend fun countEntries(body: RequestBody?): ResponseModel<Long>{
        return getService().countEntries(body)
    }

    override suspend fun resetUnitBody(body: RequestBody?): ResponseModelUnit{
        return getService().resetUnitBody(body)
    }

    override suspend fun syncUnit(body: RequestBody?): ResponseModelUnit{
        return getService().syncUnit(body)
    }

    override suspend fun commitUnit(body: RequestBody?): ResponseModelUnit{
        return getService().commitUnit(body)
    }
    override suspend fun syncUnitRecord(body: RequestBody?): ResponseModelUnit{
        return getService().syncUnitRecord(body)
    }

    /**
     * Returns the same list type as getAloneResponses but takes a general body, not a
     * previous-responses body.
     */
    override suspend fun getAloneResponsesByBody(body: RequestBody?): ResponseModel<List<AloneResponse>> = getService().getAloneResponsesByBody(body)

    /**
     * Each of the single-body unit actions here and below passes its body straight through and
     * returns the ResponseModelUnit the service produces.
     */
    override suspend fun reportUnit(body: RequestBody?): ResponseModelUnit{
        return getService().reportUnit(body)
    }
    override suspend fun rejectUnit(body: RequestBody?): ResponseModelUnit{
        return getService().rejectUnit(body)
    }
    override suspend fun validateUnitRecord(body: RequestBody?): ResponseModelUnit{
        return getService().validateUnitRecord(body)
    }
    override suspend fun confirmUnit(body: RequestBody?): ResponseModelUnit{
        return getService().confirmUnit(body)
    }

    override suspend fun revokeUnit(body: RequestBody?): ResponseModelUnit{
        return getService().revokeUnit(body)
    }
    override suspend fun deleteUnit(body: RequestBody?): ResponseModelUnit{
        return getService().deleteUnit(body)
    }
    override suspend fun applyUnit(body: RequestBody?): ResponseModelUnit{
        return getService().applyUnit(body)
    }
    override suspend fun submitUnit(body: RequestBody?): ResponseModelUnit{
        return getService().submitUnit(body)
    }

    override suspend fun approveUnit(body: RequestBody?): ResponseModelUnit{
        return getService().approveUnit(body)
    }

    /**
     * bindUnitBody sends a body, while unbindUnitById, unbindUnitPair and unbindUnitBody take an
     * id, a key-value pair and a String. Check which form the endpoint expects before switching.
     */
    override suspend fun bindUnitBody(body: RequestBody?): ResponseModelUnit = getService().bindUnitBody(body)

    override suspend fun unbindUnitById(id: String?): ResponseModelUnit{
        return getService().unbindUnitById(id)
    }
    override suspend fun unbindUnitPair(key: String?, value: String?): ResponseModelUnit{
        return getService().unbindUnitPair(key, value)
    }

    override suspend fun modifyUnitBody(body: RequestBody?): ResponseModelUnit{
        return getService().modifyUnitBody(body)
    }


    /**
     * verifyBodyFlag and checkBodyFlag share a signature but call different service methods.
     */
    override suspend fun verifyBodyFlag(body: RequestBody?): ResponseModel<Boolean>{
        return getService().verifyBodyFlag(body)
    }
    override suspend fun checkBodyFlag(body: RequestBody?): ResponseModel<Boolean>{
        return getService().checkBodyFlag(body)
    }

    /**
     * Takes the ids as one nullable String, not a list, so any joining of several ids happens
     * before this call.
     */
    override suspend fun getAloneCollections(ids: String?): ResponseModel<List<AloneCollectionBean>> = getService().getAloneCollections(ids)

    /**
     * Sends a RequestBody and returns a single AloneCollectionBean, unlike getAloneCollections
     * above, which returns a list.
     */
    override suspend fun getAloneCollection(params: RequestBody?): ResponseModel<AloneCollectionBean> = getService().getAloneCollection(params)

    /**
     * Six arguments forwarded in order: id, placeId, page, size, selectTxt, questionCategoryTxt.
     * The two text filters are nullable and passed even when null.
     */
    override suspend fun getAloneQuestionPage(id: String?, placeId: Long, page: Int, size: Int, selectTxt: String?, questionCategoryTxt: String?): ResponseModel<ResponseModelPage<AloneQuestionBean>> = getService().getAloneQuestionPage(id, placeId, page, size, selectTxt, questionCategoryTxt)

    override suspend fun getAloneEmployeeMsg(id: String?): ResponseModel<AloneEmployeeMsgBean> = getService().getAloneEmployeeMsg(id)

    override suspend fun sendUnit(body: RequestBody?): ResponseModelUnit = getService().sendUnit(body)

    override suspend fun sendUnitRecord(body: RequestBody?): ResponseModelUnit = getService().sendUnitRecord(body)

    /**
     * The submit and commit variants from here to commitObjectRecord all return
     * ResponseModel<Any>, so callers must interpret the payload.
     */
    override suspend fun submitObjectBody(body: RequestBody?): ResponseModel<Any> = getService().submitObjectBody(body)

    override suspend fun submitObjectForm(body: RequestBody?): ResponseModel<Any> = getService().submitObjectForm(body)

    /**
     * Sends a separate json string next to the body; both are forwarded, in the order json, param.
     */
    override suspend fun submitObjectWithKey(json: String?, param: RequestBody?): ResponseModel<Any> = getService().submitObjectWithKey(json, param)

    override suspend fun deleteUnitBody(body: RequestBody?): ResponseModelUnit{
        return getService().deleteUnitBody(body)
    }

    override suspend fun submitObjectRecord(body: RequestBody?): ResponseModel<Any> = getService().submitObjectRecord(body)

    override suspend fun submitObjectPlain(gsonJson: RequestBody?): ResponseModel<Any> = getService().submitObjectPlain(gsonJson)

    override suspend fun submitObjectData(body: RequestBody?): ResponseModel<Any> = getService().submitObjectData(body)

    override suspend fun commitObject(param: RequestBody?): ResponseModel<Any> = getService().commitObject(param)

    override suspend fun commitObjectBody(body: RequestBody?): ResponseModel<Any> = getService().commitObjectBody(body)

    override suspend fun commitObjectRecord(body: RequestBody?): ResponseModel<Any> = getService().commitObjectRecord(body)

    /**
     * Forwarded in the order companyId, memberId; both stay nullable.
     */
    override suspend fun getStringByKeys(companyId: String?, memberId: String?): ResponseModel<String>{
        return getService().getStringByKeys(companyId, memberId)
    }


    /**
     * checkSession and queryEnabledFlag take no arguments and return a Boolean ResponseModel.
     */
    override suspend fun checkSession(): ResponseModel<Boolean>{
        return getService().checkSession()
    }
    override suspend fun queryEnabledFlag(): ResponseModel<Boolean>{
        return getService().queryEnabledFlag()
    }
    override suspend fun applyUnitRecord(body: RequestBody?): ResponseModelUnit {
        return getService().applyUnitRecord(body)
    }
    override suspend fun submitUnitRecord(body: RequestBody?): ResponseModelUnit {
        return getService().submitUnitRecord(body)
    }

    override suspend fun validateUnit(body: RequestBody?): ResponseModelUnit {
        return getService().validateUnit(body)
    }

    override suspend fun approveUnitRecord(body: RequestBody?): ResponseModelUnit {
        return getService().approveUnitRecord(body)
    }
    override suspend fun revokeUnitByKey(id: String?): ResponseModelUnit {
        return getService().revokeUnitByKey(id)
    }
    override suspend fun confirmUnitRecord(body: RequestBody?): ResponseModelUnit {
        return getService().confirmUnitRecord(body)
    }

    override suspend fun deleteUnitById(id: String?): ResponseModelUnit {
        return getService().deleteUnitById(id)
    }

    /**
     * The two ids go through in the order id, id2; swapping them changes which value the service
     * receives first.
     */
    override suspend fun deleteUnitByPair(id: String?, id2: String?): ResponseModelUnit {
        return getService().deleteUnitByPair(id, id2)
    }

    /**
     * Takes a plain String, not a RequestBody, so the json text must already be built by the
     * caller.
     */
    override suspend fun unbindUnitBody(json: String?): ResponseModelUnit {
        return getService().unbindUnitBody(json)
    }

    override suspend fun createUnitRecord(body: RequestBody?): ResponseModelUnit {
        return getService().createUnitRecord(body)
    }

    override suspend fun storeUnit(body: RequestBody?): ResponseModelUnit {
        return getService().storeUnit(body)
    }

    override suspend fun saveUnitRecord(body: RequestBody?): ResponseModelUnit{
        return getService().saveUnitRecord(body)
    }

    override suspend fun updateUnitRecord(json: RequestBody?): ResponseModelUnit{
        return getService().updateUnitRecord(json)
    }

    override suspend fun archiveUnit(param: RequestBody?): ResponseModelUnit{
        return getService().archiveUnit(param)
    }

    /**
     * companyId is a non-null Int, while the other three filters may be null. The arguments are
     * forwarded in the order name, projectId, companyId, providerId.
     */
    override suspend fun getBatches(
        name: String?,
        projectId: String?,
        companyId: Int,
        providerId: String?
    ): ResponseModel<List<BatchBean>> {
        return getService().getBatches(name, projectId, companyId, providerId)
    }
}
