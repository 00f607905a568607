/*
 * Shows a tree of template check items for the current project stage, narrowed by template level,
 * type and section, and keeps its statuses in step with local and server data. Choosing all three
 * filters goes through saveFilterState, which stores them and loads the children of the matching
 * root into allItems. displayItems is the flattened list of visible rows: toggleItem expands it,
 * and applyFilter rebuilds it, using statusFilters through hasMatching. refreshItemStatus reads
 * each leaf's status and draft flag from local records. onProjectDataOver starts the paged record
 * and problem downloads, the offline template and permission files, and the section download
 * before it restores the filter.
 */
package cn.brireno.qc.ui.work.template

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import analysis.AnalysisTemplatePermissionUtils
import analysis.AnalysisTemplateUtils
import analysis.DatabaseProvider
import app.binding.ActivityTemplateHomeBinding
import app.dialog.HintDialog
import app.data.DataManager
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkTitleActivity
import cn.brireno.qc.utils.QcCategory
import com.lzy.okgo.model.Progress
import com.brireno.librarydb.bean.common.OfflineVersion
import com.brireno.librarydb.bean.process.ProcessSection
import com.brireno.librarydb.bean.template.TemplateCheckDetail
import com.brireno.librarydb.bean.template.TemplateCheckItem
import com.brireno.librarydb.bean.template.TemplateProblemDetail
import com.brireno.librarydb.bean.template.TemplateRecordDraftBean
import dialog.ProgressDialog2
import filter.SectionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import templatecheck.TemplateCheckAdapter
import listener.ProjectDataListener
import androidx.appcompat.widget.AppCompatImageView
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter

class TemplateHomeActivity : WorkTitleActivity<ActivityTemplateHomeBinding>(),ProjectDataListener {
    /**
     * Registered in init and unregistered in onDestroy. The two update actions run
     * UpdateViewContinuation in a coroutine; the plain template update then also rebuilds the
     * visible rows. update_ui only rereads the statuses.
     */
    private val mReceiver=object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // an online submit (a problem or its handling, a record or its review): the stage's records and
                // problems are fetched first, so that the statuses, the tips and the record's problem list (reloaded
                // once the problems are in) show it
                "cn.brireno.qc.process.template.update" -> launch { UpdateViewContinuation(this@TemplateHomeActivity, false).run() }
                "cn.brireno.qc.template.update" -> launch { UpdateViewContinuation(this@TemplateHomeActivity, false).run(); applyFilter() }
                "cn.brireno.qc.template.update_ui" -> refreshStatus()
            }
        }
    }
    val dateFormat=SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * Top-level rows of the selected tree: the children of the matched root, or the root itself
     * when it has none. Deeper levels hang off each item's children list.
     */
    val allItems=ArrayList<TemplateCheckItem>()
    /**
     * The adapter is built with this same list, so it is changed in place and each change is
     * followed by notifyDataSetChanged. It holds the same objects as allItems, plus expanded
     * children placed right after their parent.
     */
    private val displayItems=ArrayList<TemplateCheckItem>()
    /**
     * When empty, every row passes the filter. Any other value is compared with a leaf's status,
     * except "0", which matches leaves that have a draft.
     */
    val statusFilters=ArrayList<String>()
    private var adapter: TemplateCheckAdapter?=null
    val templateNames=ArrayList<String>()
    val typeNames=ArrayList<String>()
    /**
     * -1 means nothing is chosen. Elsewhere the index plus one is used as a code, so the first
     * name in templateNames or typeNames maps to 1.
     */
    var templateIndex=-1
    var typeIndex=-1
    /**
     * Its id is the third part of the stored filter string and the section key for the draft
     * lookups in queryChild.
     */
    var processSection:ProcessSection?=null
    //要进行详情的记录id
    var detailId:String?=null
    /**
     * Holds the progress dialog shown by loadProcessData, so it can be dismissed once the section
     * query returns.
     */
    var tempFilterDialog:ProgressDialog2?=null
    override fun getContentViewBinding(): ActivityTemplateHomeBinding =ActivityTemplateHomeBinding.inflate(layoutInflater)
    /**
     * setDataListener registers this activity as the ProjectDataListener. The toolbar's main icon
     * opens the status filter and the sub icon asks to reset the downloaded data.
     */
    override fun init() {
        detailId=intent?.getStringExtra("detailId")
        toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.patrol_filter)
        toolbarBinding.ivToolbarRightSub.setImageResource(R.mipmap.ic_reset)
        toolbarBinding.ivToolbarRightMain.visibility=View.VISIBLE
        toolbarBinding.ivToolbarRightSub.visibility=View.VISIBLE
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
            refreshFilter()
        }
        toolbarBinding.ivToolbarRightSub.setOnClickListenerWithTrigger {
            confirmReset()
        }
        setDataListener(this)
        // The order here fixes each index stored in the filter string and each 1-based code sent
        // to loadTemplateItems and to the section query.
        templateNames.add("一级样板")
        templateNames.add("二级样板")
        typeNames.add("工程")
        typeNames.add("装饰")
        typeNames.add("景观")
        contentBinding.templateLt.setOnClickListenerWithTrigger {
            AlertDialog.Builder(this)
                    .setItems(templateNames.toTypedArray()) { _, index ->
                        templateIndex = index
                        contentBinding.templateTv.text = templateNames[index]
                        // A level chosen alone loads nothing: saveFilterState clears the list
                        // until level, type and section are all set.
                        saveFilterState()
                    }
                    .show()
        }
        contentBinding.typeLt.setOnClickListenerWithTrigger {
            AlertDialog.Builder(this)
                    .setItems(typeNames.toTypedArray()) { _, index ->
                        typeIndex = index
                        contentBinding.typeTv.text = typeNames[index]
                        saveFilterState()
                    }
                    .show()
        }
        // The sections offered depend on the current type, so picking a type first changes this
        // list.
        contentBinding.sectionLt.setOnClickListenerWithTrigger {
            loadProcessData()
        }
        adapter=TemplateCheckAdapter(this,displayItems).apply {
            setItemClickListener(object : TemplateCheckAdapter.OnItemClickListener{
                override fun onItemClick(position: Int, data: TemplateCheckItem) {
                    if(data==null){
                        return
                    }
                    // A row without children is a leaf and opens the record page. It passes the
                    // section id ("" when none is chosen) and the type label's text. A row with
                    // children expands or collapses in place.
                    if(data.children.isNullOrEmpty()){
                        TemplateRecordActivity.start(this@TemplateHomeActivity,data,processSection?.id?:"",contentBinding.typeTv.text.toString())
                    }else {
                        toggleItem(data)
                    }
                }
            })
        }
        contentBinding.mRecyclerView.layoutManager= LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter=adapter
        //刷新
        contentBinding.tipsTv.setOnClickListenerWithTrigger {
            // Passing true downloads changed records before the draft and change counts are
            // recounted.
            updateData(true)
        }
        registerUpdateReceiver()
    }

    private fun registerUpdateReceiver(){
        val filter=IntentFilter()
        filter.addAction("cn.brireno.qc.process.template.update")
        filter.addAction("cn.brireno.qc.template.update")
        filter.addAction("cn.brireno.qc.template.update_ui")
        registerReceiver(mReceiver,filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a failure here is ignored.
        try {
            unregisterReceiver(mReceiver)
        }catch (e:Exception){

        }
    }

    /**
     * Clears the chosen level, type and section and their labels, reads the new detailId, then
     * reruns the project-data flow. That flow restores the filter, either from the stored string
     * or from the record named by detailId.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        templateIndex=-1
        typeIndex=-1
        processSection=null
        contentBinding.templateTv.text=""
        contentBinding.typeTv.text=""
        contentBinding.sectionTv.text=""
        detailId=intent?.getStringExtra("detailId")
        onProjectDataOver()
    }

    fun confirmReset(){
        // Network is checked first because fetchData does nothing offline, and the deleted rows
        // would then not come back.
        if (!AppUtils.isNetworkConnected(this)) {
            toast("当前网络不可用")
            return
        }
        val dialog = HintDialog(this)
        dialog.show()
        dialog.setHint("该操作将删除已下载的数据并重新下载，是否确认重置数据？")
        dialog.setConfirmClickListener {
            dialog.dismiss()
            // The stage's downloaded records and problems are deleted (the local drafts stay), so
            // fetchData downloads them all again.
            launch {
                val userId = SPHelper.getSP().getUserId() ?: ""
                val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@TemplateHomeActivity).checkDetailRepository().deleteStage(stageCode, userId)
                    DatabaseProvider.getInstance(this@TemplateHomeActivity).templateProblemDetailDao().deleteDownloadedByStageAndOwner(stageCode, userId)
                }
                fetchData()
            }
        }
    }

    /**
     * Removes the item's children from displayItems, then recurses into each child so rows
     * expanded below it go too. Example: with A open over B, and B open over C, the rows [A, B, C]
     * become [A], and A and B are marked closed.
     */
    private fun collapseItem(item:TemplateCheckItem){
        item.isOpen=false
        if (item.children.isNullOrEmpty()) {
            return
        }
        displayItems.removeAll(item.children!!)
        for(i in item.children!!){
            collapseItem(i)
        }
    }

    //恢复筛选状态
    private fun restoreFilterState(){
        //恢复样板，类型
            if(detailId.isNullOrEmpty()){
                // The string has the form "template,type,sectionId", as written by
                // saveFilterState. For example, "1,0,s7" restores the second level, the first type
                // and the section s7. When no section was saved, the third part is the text null.
                val mSP=SPHelper.getSP()
                val mStr=mSP.templateFilterData
                val mValue=mStr?.split(",")
                if(!mValue.isNullOrEmpty()) {
                    if(mValue.size>0){
                        // A part that is not a number gives -1. An index outside the names list is
                        // kept, but its label is left unchanged.
                        templateIndex=try {
                            mValue[0].toInt()
                        }catch (e:Exception){
                            -1
                        }
                        if(templateIndex!=-1&&templateIndex<templateNames.size){
                            contentBinding.templateTv.text=templateNames[templateIndex]
                        }
                    }
                    if(mValue.size>1){
                        typeIndex=try {
                            mValue[1].toInt()
                        }catch (e:Exception){
                            -1
                        }
                        if(typeIndex!=-1&&typeIndex<typeNames.size){
                            contentBinding.typeTv.text=typeNames[typeIndex]
                        }
                    }
                    if(mValue.size>2){
                        val sectionId=try {
                            mValue[2]
                        }catch (e:Exception){
                            null
                        }
                        if (sectionId != null) {
                            // The tree is only loaded from here: saveFilterState runs only once
                            // the stored section is found in the database. Without that section,
                            // the level and type are restored but no rows appear.
                            launch {
                                val section=withContext(Dispatchers.IO){
                                    DatabaseProvider.getInstance(this@TemplateHomeActivity).processSectionDao().findSection(sectionId)
                                }
                                if(section!=null){
                                    processSection=section
                                    contentBinding.sectionTv.text=section.name
                                    saveFilterState()
                                }
                            }
                        }
                    }
                }

            }else{
                // With a detailId the stored filter is ignored: the section is taken from that
                // record, then resetFilterDetails takes level, type and section from the stored
                // record, reloads the list and opens the record page.
                launch {
                    // A missing record, or a record without a sectionId, leaves section null, so
                    // the section label keeps its current text.
                    val section=withContext(Dispatchers.IO){
                        DatabaseProvider.getInstance(this@TemplateHomeActivity).checkDetailRepository()
                                .findByDetailId(detailId, SPHelper.getSP().getUserId() ?: "")?.sectionId
                                ?.let { DatabaseProvider.getInstance(this@TemplateHomeActivity).processSectionDao().findSection(it) }
                    }
                    if(section!=null){
                        processSection=section
                        contentBinding.sectionTv.text=section.name
                    }
                    resetFilterDetails()
                }

            }

    }

    /**
     * Runs when project data is ready, and from onNewIntent. The section is cleared so that no
     * stale section is used while the stage's data loads. The launched coroutines run
     * independently of one another; only the steps inside each one are ordered.
     */
    override fun onProjectDataOver() {
        processSection=null
        contentBinding.sectionTv.text=""
        fetchData()
        loadSectionStatus()
        downloadCategory(ProjectFactory.currentProjectBean, QcCategory.GCJC.code)
        // the filter's section is looked up once the stage's sections are downloaded (their download
        // deletes and inserts them again)
        launch { getSections(); restoreFilterState() }
        // Without refresh, this only recounts the pending items and sets the tips bar.
        updateData()
    }

    /**
     * Does nothing when offline. Records are synced before problems, in the same coroutine.
     */
    private fun fetchData(){
        if (!AppUtils.isNetworkConnected(this)) {
            return
        }
        launch {
            syncCheckDetail()
            syncProblemDetail()
        }
    }

    fun loadProcessData(){
        launch {
            val mTempDialog = ProgressDialog2(this@TemplateHomeActivity)
            mTempDialog.show()
            tempFilterDialog=mTempDialog
            // Sections are matched on the stage code and typeIndex + 1, so with no type chosen the
            // value 0 is passed.
            val list = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateHomeActivity).processSectionDao().findSectionsByPile(
                        ProjectFactory.currentProjectBean?.proStageCode ?: "", typeIndex + 1).filterNotNull()
            }
            tempFilterDialog?.dismiss()
            // When no section matches, the progress dialog closes and no picker appears.
            if (list.isNullOrEmpty()) {
                return@launch
            }
            AlertDialog.Builder(this@TemplateHomeActivity)
                    .setItems(list.map { it.name.orEmpty() }.toTypedArray()) { _, index ->
                        processSection = list[index]
                        contentBinding.sectionTv.text = list[index].name
                        saveFilterState()
                    }
                    .show()
        }
    }

    /**
     * Statuses are reread first, so the filter and the dialog shown afterwards work on current
     * data.
     */
    fun refreshFilter(){
        launch {
            refreshItemStatus()
            applyFilter()
            showFilterDialog()
        }
    }

    /**
     * The bar appears on the first update and hides once progress equals its max. For example,
     * with max 100, a call with 100 sets it to GONE.
     */
    fun updateProgress(progress:Int){
        if(contentBinding.progressBar.visibility!=View.VISIBLE){
            contentBinding.progressBar.visibility=View.VISIBLE

        }
        contentBinding.progressBar.progress=progress
        if(contentBinding.progressBar.max==progress){
            contentBinding.progressBar.visibility=View.GONE
        }
    }

    /**
     * An open item is collapsed with its whole subtree. A closed item gets its direct children
     * inserted right after it; with a status filter, only children whose subtree holds a matching
     * leaf are inserted. Example: with filter "2", a leaf child with status "2" is shown and one
     * with "1" is not. An item with null children is marked open, but no rows are added.
     */
    fun toggleItem(item:TemplateCheckItem){
        if(item.isOpen){
            collapseItem(item)
            adapter?.notifyDataSetChanged()
        }else{
            item.isOpen=true
            item.children?.let {
                val index=displayItems.indexOf(item)
                if (statusFilters.isEmpty()) {
                    displayItems.addAll(index + 1, it)
                }else{
                    val list=ArrayList<TemplateCheckItem>()
                    it.map {
                        var isContain=false
                        statusFilters.forEach { str ->
                            if(hasMatching(it,str)){
                                isContain=true
                            }
                        }
                        if(isContain){
                            list.add(it)
                        }
                    }
                    displayItems.addAll(index + 1, list)
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A row with a null or empty children list counts as a leaf and is compared directly. Any
     * other row matches when at least one descendant leaf matches.
     */
    private fun hasMatching(item:TemplateCheckItem,status:String):Boolean{
        var count=false
        if(item.children.isNullOrEmpty()){
            count = if(status=="0") item.hasDraft else item.status == status
            return count
        }
        item.children?.forEach {
            if (hasMatching(it, status)) {
                count=true
            }
        }
        return count
    }


    /**
     * Counts the matching leaves in the subtree. Example: a parent with leaves of status "2", "2"
     * and "1" gives 2 for filter "2" and 0 for filter "0" when none has a draft.
     */
    fun countMatching(item:TemplateCheckItem,status:String):Int{
        var count=0
        if(item.children.isNullOrEmpty()){
            // With filter "0", a leaf counts when it has a draft, as in hasMatching.
            if(if(status=="0") item.hasDraft else item.status==status){
                count++
            }
        }else{
            item.children?.forEach {
                count+=countMatching(it,status)
            }
        }
        return count
    }

    /**
     * Rebuilds the rows from the top-level items only, so children expanded earlier are not put
     * back.
     */
    fun applyFilter(){
        displayItems.clear()
        if(statusFilters.isEmpty()){
            displayItems.addAll(allItems)
            adapter?.notifyDataSetChanged()
        }else{
            allItems.forEach { item ->
                var isContain=false
                statusFilters.forEach {
                    if(hasMatching(item,it)){
                        isContain=true
                        return@forEach
                    }
                }
                if(isContain){
                    displayItems.add(item)
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }
    fun refreshStatus(){
        launch {
            refreshItemStatus()
        }
    }

    fun updateData(refresh: Boolean = false) {
        launch {
            if (refresh) {
                syncCheckDetail()
            }
            checkUpdateTips()
        }
    }

    fun refreshTips(){
        launch {
            checkUpdateTips()
        }
    }

    /**
     * Reloads every top-level item's subtree from the database, which replaces their children
     * objects. It then rereads the statuses when refresh is set and rebuilds the visible rows.
     */
    fun reloadItems(showLoading: Boolean, refresh: Boolean){
        launch {
            if (showLoading) {
                showLoadingDialog()
            }
            allItems.forEach {
                loadChildItemsSuspend(it, templateIndex + 1)
            }
            if (refresh) {
                refreshItemStatus()
            }
            applyFilter()
            if (showLoading) {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Statuses are reread only when refresh is true; the rows are rebuilt in either case.
     */
    fun refreshList(fromUser: Boolean = false, refresh: Boolean = false){
        launch {
            if (refresh) {
                refreshItemStatus()
            }
            applyFilter()
        }
    }

    /**
     * Depth first: each child gets level = parent.level + 1 before its own children are loaded.
     * The parent's children list is replaced by a new list, so any earlier child objects, with
     * their status and open state, are dropped.
     */
    suspend fun loadChildItemsSuspend(parent:TemplateCheckItem,level:Int){
        val children=DatabaseProvider.getInstance(this).recordRepository().getChildItems(parent.id).toMutableList()
        children.forEach {
            it.level=parent.level+1
            loadChildItemsSuspend(it,level)
        }
        parent.children=children
    }

    // 末级项的状态和草稿标记取自本地记录，非末级项递归处理子项
    suspend fun queryChild(item:TemplateCheckItem,userId:String,stageCode:String,sectionId:String){
        if(!item.children.isNullOrEmpty()){
            item.children?.forEach {
                queryChild(it,userId,stageCode,sectionId)
            }
            return
        }
        // The draft is looked up by the sectionId argument, while the record uses SectionHolder's
        // section, which saveFilterState sets to processSection. hasDraft is true only for
        // draftType 1, and status becomes "" when no record exists.
        val draft: TemplateRecordDraftBean? = DatabaseProvider.getInstance(this).templateDraftDao()
                .findByKeys(userId, stageCode, item.id, sectionId)
        val section = SectionHolder.section
        val detail: TemplateCheckDetail? = DatabaseProvider.getInstance(this).checkDetailRepository()
                .findByStageAndSectionAndCheck(stageCode, section?.id ?: "", item.id, userId)
        item.status = detail?.status ?: ""
        item.hasDraft = draft != null && draft.draftType == 1
    }

    suspend fun refreshItemStatus(){
        val userId = SPHelper.getSP().getUserId() ?: ""
        val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
        val sectionId = processSection?.id ?: ""
        // The loop on the IO dispatcher walks a snapshot, so clearing or refilling allItems on the
        // main thread in the meantime does not change what it iterates. The children lists are
        // still shared.
        val items=ArrayList(allItems)
        withContext(Dispatchers.IO){
            items.forEach {
                queryChild(it, userId, stageCode, sectionId)
            }
        }
        syncDisplayStatus()
    }

    private fun syncDisplayStatus(){
        // Rows are the same objects as the tree's, so queryChild has already set their fields. The
        // copy here only applies to leaf rows whose id matches a top-level item; the list is then
        // redrawn.
        for (item in displayItems) {
            if (item.children.isNullOrEmpty()) {
                for (source in allItems) {
                    if (item.id == source.id) {
                        item.status = source.status
                        item.hasDraft = source.hasDraft
                    }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    suspend fun syncCheckDetail(){
        try {
            val userId = SPHelper.getSP().getUserId() ?: ""
            val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
            // The newest stored updateDate makes the download incremental. With no stored record,
            // 0 is passed and every page is requested.
            val detail: TemplateCheckDetail? = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateHomeActivity).checkDetailRepository().findLatestStage(stageCode, userId)
            }
            // Any exception from the lookup or the requests is only logged, so callers go on to
            // their next step.
            requestCheckDetail(userId, stageCode, detail?.updateDate ?: 0L, 1)
        } catch (e: Exception) {
            L.i(e.toString())
        }
    }

    suspend fun syncProblemDetail(){
        try {
            val userId = SPHelper.getSP().getUserId() ?: ""
            val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
            // Uses the latest completed problem's updateDate, with 0 when none is stored, as the
            // lower bound for the download.
            val detail: TemplateProblemDetail? = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateHomeActivity).templateProblemDetailDao().findLatestCompletedByStage(stageCode, userId)
            }
            requestProblemDetail(userId, stageCode, detail?.updateDate ?: 0L, 1)
        } catch (e: Exception) {
            L.i(e.toString())
        }
    }

    // 逐页请求，直到某页没有记录为止
    suspend fun requestCheckDetail(userId:String,stageCode:String,updateDate:Long,page:Int){
        // Requests page after page, recursing until a page has no records or the code is not
        // "0000". Example: pages 1 and 2 have records and page 3 is empty, so three requests are
        // made and the recursion is three calls deep.
        val response = DataManager.getInstance(this).getTemplateCheckDetailList(stageCode, page, updateDate)
        if (response.code != "0000") {
            return
        }
        withContext(Dispatchers.IO) {
            response.body?.records?.let {
                // Stored rows of the same records are replaced by the fetched ones.
                it.forEach { detail -> detail.owner = userId }
                val dao = DatabaseProvider.getInstance(this@TemplateHomeActivity).checkDetailRepository()
                // Deleting by detailId and owner before inserting keeps only one stored row per
                // record for this user.
                dao.deleteByIds(it.map { detail -> detail.detailId }, userId)
                dao.insertAll(it)
            }
        }
        if (!response.body?.records.isNullOrEmpty()) {
            requestCheckDetail(userId, stageCode, updateDate, page + 1)
        }
    }

    // 逐页请求，全部完成后发送广播
    suspend fun requestProblemDetail(userId:String,stageCode:String,updateDate:Long,page:Int){
        // The finish broadcast is sent only when an empty or null page is reached. A response with
        // another code returns without sending it.
        val response = DataManager.getInstance(this).getTemplateProblemDetailList(stageCode, page, updateDate)
        if (response.code != "0000") {
            return
        }
        withContext(Dispatchers.IO) {
            response.body?.records?.let {
                val dao = DatabaseProvider.getInstance(this@TemplateHomeActivity).templateProblemDetailDao()
                it.forEach { detail ->
                    // A stored row of the same problem keeps its keyID and is updated.
                    detail.dataOwner = userId
                    val stored = dao.findByOwnerAndIdSync(userId, detail.id)
                    // The fetched object takes the stored keyID before the update, so the update
                    // is applied to the existing row.
                    if (stored == null) dao.insertDetail(detail) else dao.updateDetail(detail.also { d -> d.keyID = stored.keyID })
                }
            }
        }
        if (!response.body?.records.isNullOrEmpty()) {
            requestProblemDetail(userId, stageCode, updateDate, page + 1)
        } else {
            val intent = Intent()
            intent.action = "cn.brireno.qc.template.question.update.finish"
            sendBroadcast(intent)
        }
    }

    /**
     * Four local counts drive the tips bar, which is hidden only when all four are zero or less.
     * For example, one draft with the other counts at zero shows it.
     */
    suspend fun checkUpdateTips(){
        val userId = SPHelper.getSP().getUserId() ?: ""
        val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
        val checkCount = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@TemplateHomeActivity).templateOperationDraftStore().countByOwnerAndStage(userId, stageCode)
        }
        val problemCount = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@TemplateHomeActivity).templateProblemDetailDao().countDoneByStageAndOwner(userId, stageCode)
        }
        val draftCount = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@TemplateHomeActivity).templateDraftDao().countByOwnerAndStage(userId, stageCode)
        }
        val updateCount = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@TemplateHomeActivity).templateModifyDao().countModified(userId, stageCode)
        }
        contentBinding.tipsTv.visibility =
                if (checkCount <= 0 && problemCount <= 0 && draftCount <= 0 && updateCount <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Stores the version as text under the YBYS category, with both URL fields null.
     */
    suspend fun saveVersionNum(version:Int){
        withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@TemplateHomeActivity).offlineDao().updateVersion(OfflineVersion(version.toString(), null, null, QcCategory.YBYS.code))
        }
    }

    /**
     * Stores the three filters, hands 1-based codes to SectionHolder (0 when nothing is chosen),
     * then loads the tree only when level, type and section are all set; otherwise it empties the
     * list. Example: indexes 1 and 2 with section s1 store "1,2,s1" and load division 2 with type
     * 3.
     */
    fun saveFilterState(){
        //保存数据到sp
        SPHelper.getSP().templateFilterData="${templateIndex},${typeIndex},${processSection?.id}"
        SectionHolder.setState(templateIndex+1, typeIndex+1, processSection)
        if(templateIndex==-1||typeIndex==-1||processSection==null){
            allItems.clear()
            displayItems.clear()
            adapter?.notifyDataSetChanged()
        }else{
            loadTemplateItems(templateIndex+1, typeIndex+1)
        }

    }

    /**
     * Picks the first root whose division equals templateType and whose types text contains
     * ",recordType,". The delimiters stop partial matches: ",3,13," matches 3, but ",13," does
     * not.
     */
    private fun loadTemplateItems(templateType:Int,recordType:Int){
        launch {
            val item = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateHomeActivity).recordRepository().getRootItems()
                        .firstOrNull { it.division == templateType && it.types?.contains(",$recordType,") == true }
            }
            allItems.clear()
            if(item!=null){
                loadChildItemsSuspend(item, templateType)
                if(item.children.isNullOrEmpty()){
                    allItems.add(item)
                }else{
                    allItems.addAll(item.children!!)
                }
            }
            // The tree is shown first and the statuses are filled in afterwards; a status filter is
            // applied again once the statuses are read.
            applyFilter()
            refreshItemStatus()
            if (statusFilters.isNotEmpty()) applyFilter()
        }
    }

    /**
     * After checkVersion, the stored YBYS offline version, if any, starts the template file
     * download. The tips are recounted without waiting for that download.
     */
    private fun loadSectionStatus(){
        launch {
            checkVersion()
            val offlineVersion = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@TemplateHomeActivity).offlineDao()
                        .findByCategory(QcCategory.YBYS.code)
            }
            if (offlineVersion != null) {
                downloadVersion(offlineVersion)
            }
            checkUpdateTips()
        }
    }
    /**
     * Any leftover temp file is removed first. Start, error, progress and remove events are
     * ignored, so the permission download starts only after a successful one.
     */
    fun downloadVersion(offlineVersion: OfflineVersion){
        // 定义文件临时存放路径
        val externalFilesDir: File? = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // 文件名称
        val filename = "OfflineVersion.tmp"
        DownUtils.getInstance(this).removeTmp(externalFilesDir,filename)
        OkDownloadUtil.downSingleTask(
            1.0,
            offlineVersion.url,
            externalFilesDir,
            filename,
            object : OkDownloadUtil.DownSingleListener {
                override fun onStart(progress: Progress?) {

                }

                override fun onError(progress: Progress?) {

                }

                override fun onSuccess(`object`: File?) {
                    if (`object` != null) {
                        // The file holds the check-item tree, which replaces the stored items and
                        // records the version; a file holding a single integer only saves that
                        // version. The permission download follows either way.
                        val version = `object`.readText().trim().toIntOrNull()
                        launch {
                            if (version != null) {
                                saveVersionNum(version)
                            } else {
                                withContext(Dispatchers.IO) {
                                    AnalysisTemplateUtils.parseFile(this@TemplateHomeActivity, offlineVersion, `object`.path)
                                }
                            }
                            DownUtils.getInstance(this@TemplateHomeActivity).removeTmp(externalFilesDir, filename)
                            downloadPermission(offlineVersion)
                        }
                    }
                }

                override fun onProgress(progress: Progress?) {

                }

                override fun onRemove(progress: Progress?) {

                }

            })
    }


    /**
     * Follows a successful template download. The permission file is parsed on the IO dispatcher,
     * then its temp file is removed.
     */
    fun downloadPermission(offlineVersion: OfflineVersion){
        // 定义文件临时存放路径
        val externalFilesDir: File? = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // 文件名称
        val filename = "TemplatePermission.tmp"
        DownUtils.getInstance(this).removeTmp(externalFilesDir,filename)

        OkDownloadUtil.downSingleTask(
            1.0,
            offlineVersion.permissionUrl,
            externalFilesDir,
            filename,
            object : OkDownloadUtil.DownSingleListener {
                override fun onStart(progress: Progress?) {

                }

                override fun onError(progress: Progress?) {

                }

                override fun onSuccess(`object`: File?) {
                    if (`object` != null) {
                        launch {
                            withContext(Dispatchers.IO) {
                                AnalysisTemplatePermissionUtils.parseFile(this@TemplateHomeActivity, `object`.path)
                            }
                            DownUtils.getInstance(this@TemplateHomeActivity).removeTmp(externalFilesDir, filename)
                        }
                    }
                }

                override fun onProgress(progress: Progress?) {

                }

                override fun onRemove(progress: Progress?) {

                }

            })

    }

    private suspend fun getFirstLeveItems(engineerProjectId:Int,checkItemClassesId: Int){
        val items=withContext(Dispatchers.IO){ DatabaseProvider.getInstance(this@TemplateHomeActivity).recordRepository().getCheckItems()}
        withContext(Dispatchers.IO){
            items.forEach {item->
                item.level=1
                loadChildItemsSuspend(item,checkItemClassesId)
            }

        }
        allItems.clear()
        allItems.addAll(items)
        refreshItemStatus()
        applyFilter()
    }
    /**
     * The stage's sections are deleted and the downloaded list is inserted only when the code is
     * "0000". Exceptions are swallowed, so restoreFilterState still runs afterwards against
     * whatever sections are stored.
     */
    private suspend fun getSections(){
        try {
            var project=ProjectFactory.getCurrentProjectBean()
            var proStageCode=project?.proStageCode ?: ""
            var ret= DataManager.getInstance(this).getTemplateDetailSectionList(proStageCode)
            if(ret.code== "0000"){
                withContext(Dispatchers.IO){
                    DatabaseProvider.getInstance(this@TemplateHomeActivity).processSectionDao().deleteSections(proStageCode)
                    return@withContext ret.body?.let {  DatabaseProvider.getInstance(this@TemplateHomeActivity).processSectionDao().insertSections(it)}
                }
            }
        }catch (e:Exception){}
    }
    private suspend fun getProcessCheckTarget(lineCode:String,lineItemCode:String): TemplateCheckDetail? {
        return withContext(Dispatchers.IO){ DatabaseProvider.getInstance(this@TemplateHomeActivity).checkDetailRepository().findByDetailId(lineCode,lineItemCode)}
    }
    private suspend fun getProcessProblemTarget(lineCode:String,lineItemCode:String): List<TemplateProblemDetail>{
        return withContext(Dispatchers.IO){ DatabaseProvider.getInstance(this@TemplateHomeActivity).templateProblemDetailDao().findDoneByStageAndOwner(lineItemCode,lineCode)}
    }
    /**
     * Routes an image-view click to the reset confirmation.
     */
    inner class ResetClickHandler: (AppCompatImageView)->Unit{
        override fun invoke(view: AppCompatImageView){
            confirmReset()
        }
    }

    /**
     * Routes an image-view click to the section picker.
     */
    inner class ProcessClickHandler: (AppCompatImageView)->Unit{
        override fun invoke(view: AppCompatImageView){
            loadProcessData()
        }
    }

    inner class HeaderPopupHandler{

        inner class TemplateItemSelectedListener: CategoryWindowAdapter.OnItemSelectedListener{
            /**
             * Choosing a level here also clears the type and section. saveFilterState therefore
             * empties the list until both are chosen again.
             */
            override fun onItemSelected(position: Int){
                templateIndex=position
                contentBinding.templateTv.text= templateNames[position]
                typeIndex=-1
                contentBinding.typeTv.text = ""
                contentBinding.sectionTv.text=""
                processSection=null
                saveFilterState()
            }
        }
    }
}
