/*
 * Shows the questions of one room, batch and category from the local database, filters them in
 * memory, and lets a pull-to-refresh pull newer records from the server into that database. init
 * reads the intent extras, then updateFilterData loads every matching row, applies the tab, state,
 * place, check-item and filter-screen criteria held in fields, and hands the result to showData.
 * The state, place and check-item pop-ups and the tabs only change those fields and rerun
 * updateFilterData. A refresh runs syncQuestion, which requests pages one after another, replaces
 * each record in the database, and rebuilds the list when a later page comes back empty.
 */
package cn.brireno.qc.ui.work.alone

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.dialog.HeaderPopupWindow
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.net.data.PlaceListBean
import cn.brireno.qc.net.data.PopCheckChildBean
import cn.brireno.qc.net.data.PopCheckOneBean
import cn.brireno.qc.net.data.QstFiltrateBean
import cn.brireno.qc.ui.dialog.AloneCheckOnePopWindow
import cn.brireno.qc.ui.work.alone.adapter.AloneQstAdapter
import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson
import com.brireno.librarydb.bean.alone.AloneQuestionBean
import analysis.DatabaseProvider
import app.binding.AloneQstListBinding as ActivityAloneQstListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.DataManager
import app.data.ResultManager
import app.support.AppUtils2
import java.util.Collections

class AloneQstListActivity : BaseActivityV2<ActivityAloneQstListBinding>(), View.OnClickListener {
    /**
     * Selected tab: 0 shows all questions, 1 keeps only status "50", and 2 marks that criteria
     * from the filter screen are in use; setTabSelected uses it to pick which tab view to
     * highlight.
     */
    private var chooseOne: Int = 0
    /**
     * Zero-based page for showList and getData; the DAO offset is pageIndex * pageSize, so page 2
     * with 20 rows starts at row 40.
     */
    private var pageIndex = 0
    /**
     * showTime of the last row that got a date header; each next row is compared with it so only
     * the first row of a run with the same date shows the header.
     */
    private var timeShow = ""
    private var emptyTextView: TextView? = null
    /**
     * Criteria sent to and returned from the filter screen; its qstTime and checkDeps drive the
     * time and provider filters in updateFilterData.
     */
    private var qstFiltrateBean: QstFiltrateBean? = null
    private var stateIndex: Int = 0
    private var placeIndex: Int = 0
    private var roomName = ""
    private var roomCode = ""
    private var batchId: String = ""
    private var banCode: String = ""
    private var category: String = ""
    /**
     * Status code chosen in the state pop-up; an empty value means no status filter.
     */
    private var stateCode: String = ""
    /**
     * Site chosen in the place pop-up; an empty value, as set by the leading "all" entry, means no
     * site filter.
     */
    private var projectSiteId: String = ""
    /**
     * Built from questionList on the first opening of the place pop-up and reused on later
     * openings without rebuilding.
     */
    private var placeChooseList = arrayListOf<PlaceListBean>()
    /**
     * Count of all rows loaded for this room, shown on the "all" entries of the place and
     * check-item pop-ups.
     */
    private var allNumber = 0
    /**
     * Unfiltered rows from the last database load; the pop-ups derive their choices and counts
     * from it.
     */
    private var questionList = listOf<AloneQuestionBean>()
    private var checkAll = true
    /**
     * Parts with their check items as picked in the check-item pop-up; it is emptied when "all" is
     * confirmed, which turns the item filter off.
     */
    var checkList: MutableList<PopCheckOneBean> = ArrayList()

    /**
     * Refreshes questionList and allNumber through loadQstList, then loads one page from the
     * database for tab 0 or tab 1 and passes it to showList; tab 1 asks queryQuestionsPage for
     * status "50". Tab 2 loads no page here.
     */
    private fun getData() {
        launch {
            loadQstList()
            if (chooseOne == 0) {
                val list = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@AloneQstListActivity).aloneQuestionDao()
                        .queryQuestionsByFilter(
                            batchId, category, roomCode, pageSize, pageIndex * pageSize
                        )
                }
                showList(list)
            } else if (chooseOne == 1) {
                val list = withContext(Dispatchers.IO) {
                    DatabaseProvider.getInstance(this@AloneQstListActivity).aloneQuestionDao()
                        .queryQuestionsPage(
                            batchId, category, roomCode, "50", pageSize, pageIndex * pageSize
                        )
                }
                showList(list)
            }
        }
    }

    /**
     * Reloads the unfiltered rows for the current batch, category and room on the IO dispatcher
     * and sets allNumber from their count.
     */
    suspend fun loadQstList() {
        questionList = withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@AloneQstListActivity).aloneQuestionDao()
                .queryQuestionsByBatch(
                    batchId, category, roomCode
                )
        }
        allNumber = questionList.size
    }

    /**
     * Missing extras become empty strings. qstFiltrateBean starts with no time or provider
     * criteria and carries the batch, category and room to the filter screen. loadPicSet runs
     * before any refresh can start, so preloadImages sees the picture settings during a sync.
     */
    override fun init() {
        roomName = intent.getStringExtra("roomName") ?: ""
        roomCode = intent.getStringExtra("roomCode") ?: ""
        batchId = intent.getStringExtra("batchId") ?: ""
        banCode = intent.getStringExtra("banCode") ?: ""
        category = intent.getStringExtra("category") ?: ""
        setToolbarTitle(roomName)
        qstFiltrateBean = QstFiltrateBean(arrayListOf(), 0, 0, 0, batchId, category, roomCode)
        loadPicSet()
        setAdapter()
        // The first list comes from the local database. syncQuestion runs only from the callback
        // passed to refreshLayout.setOnRefreshListener.
        setTabSelected(true)
        updateFilterData()
        findViewById<TextView>(R.id.tvStateAloneRoom).setOnClickListenerWithTrigger {
            showStatePopWindow()
        }
        findViewById<TextView>(R.id.tvPlaceAloneRoom).setOnClickListenerWithTrigger {
            showPlacePopWindow()
        }
        findViewById<TextView>(R.id.tvCheckOneAloneRoom).setOnClickListenerWithTrigger {
            showCheckOnePopWindow()
        }
        // Load-more is off: updateFilterData shows the whole filtered result at once, and new rows
        // arrive only through the refresh listener.
        contentBinding.refreshLayout.setEnableLoadMore(false)
        contentBinding.refreshLayout.setEnableAutoLoadMore(false)
        contentBinding.tvAllQstList.setOnClickListenerWithTrigger(this)
        contentBinding.tvBackLogQstList.setOnClickListenerWithTrigger(this)
        contentBinding.tvFiltrateQstList.setOnClickListenerWithTrigger(this)
    }

    override fun getContentViewBinding(): ActivityAloneQstListBinding {
        return ActivityAloneQstListBinding.inflate(layoutInflater)
    }

    /**
     * Sets the highlight of the tab for the current chooseOne; callers clear it, change chooseOne,
     * then set it again, so only one tab stays highlighted.
     */
    private fun setTabSelected(select: Boolean) {
        when (chooseOne) {
            0 -> {
                contentBinding.tvAllQstList.isSelected = select
            }

            1 -> {
                contentBinding.tvBackLogQstList.isSelected = select
            }

            2 -> {
                contentBinding.tvFiltrateQstList.isSelected = select
            }
        }
    }

    /**
     * Raw picture-settings JSON read from SharedPreferences.
     */
    private var picSetJson: String? = null
    /**
     * Settings entry for this screen's category; null when nothing is stored or no entry matches.
     */
    private var picSetBean: PicSetBean? = null

    /**
     * Parses the stored settings and keeps the entry whose category equals this screen's category;
     * with a null or empty value picSetBean stays null.
     */
    private fun loadPicSet() {
        picSetJson = SPHelper.getSP().picSet
        if (picSetJson.isNullOrEmpty().not()) {
            picSetBean = Gson().fromJson(picSetJson, PicSetListBean::class.java).picList
                .find { it.category == category }
        }
    }

    /**
     * The check image is preloaded for every record. Ticket and log images follow only when the
     * category has picture settings that allow the record's status: isOpenFinish governs statuses
     * "51" and "52", and isOpenAll governs all other statuses. Example: a status "50" record with
     * isOpenAll false preloads just its check image.
     */
    fun preloadImages(bean: AloneQuestionBean) {
        GlideImageLoader.preloadImage(this, bean.checkDetails.checkImageUrl)
        val set = picSetBean ?: return
        if (set.isOpenAll.not() && bean.status != "51" && bean.status != "52") {
            return
        }
        if (set.isOpenFinish.not() && (bean.status == "51" || bean.status == "52")) {
            return
        }
        bean.ticketImg?.forEach { GlideImageLoader.preloadImage(this, it) }
        bean.ticketLogs?.forEach {
            it.dealImgs.forEach { log -> GlideImageLoader.preloadImage(this, log) }
        }
    }

    /**
     * Wires the RecyclerView, the empty view, item clicks, and the pull-to-refresh that resets
     * paging and date headers before calling syncQuestion with this screen's category.
     */
    private fun setAdapter() {
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        val emptyView = View.inflate(this, R.layout.layout_nodata, null)
        emptyTextView = emptyView.findViewById(R.id.tvNoData)
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as AloneQuestionBean
            // Rows with id "-1" are not opened; the toast says the question is not yet synced and
            // asks the user to sync first.
            if (bean.id == "-1") {
                showToast(this, "该问题暂未同步，请同步后查看")
                return@setOnItemClickListener
            }
            // The detail screen is opened for a result under refreshCode, so onActivityResult can
            // re-filter after changes made there.
            AloneQstDetailActivity.launch(
                this, bean.id,
                0, refreshCode
            )
        }
        contentBinding.refreshLayout.setOnRefreshListener {
            launch {
                pageIndex = 0
                timeShow = ""
                syncQuestion(category)
            }
        }
    }

    /**
     * Reads the stored detail record for the project's stage, the given code and banCode, then
     * starts the paged sync from page 1 using its lastShowTime, or 0 when no record exists. The
     * project's proStageCode goes in as the first argument and the given stageCode as the
     * category. A null project throws at the !! operator and, like any other exception here, only
     * ends the refresh animation.
     */
    suspend fun syncQuestion(stageCode: String) {
        try {
            val detail = DatabaseProvider.getInstance(this).aloneQuestionDao().findQuestionDetail(
                ProjectFactory.getCurrentProjectBean()?.proStageCode!!,
                stageCode,
                banCode
            )
            L.i("detail:$detail")
            val lastShowTime = detail?.lastShowTime ?: 0L
            L.i("lastShowTime:$lastShowTime")
            syncQuestion(
                ProjectFactory.getCurrentProjectBean()?.proStageCode!!,
                stageCode,
                1,
                lastShowTime
            )
        } catch (e: java.lang.Exception) {
            contentBinding.refreshLayout.finishRefresh()
            e.printStackTrace()
        }
    }

    /**
     * Fetches one page of records changed since time, stores them, then calls itself with page +
     * 1, so pages are requested strictly in sequence until one comes back empty. Example: pages 1
     * and 2 return 20 and 7 records and page 3 returns none, so three requests are made and the
     * list reloads once. Any exception ends the refresh animation.
     */
    suspend fun syncQuestion(
        stageCode: String,
        category: String,
        page: Int,
        time: Long
    ) {
        try {
            val models =
                DataManager.Companion.getInstance(this).syncFhcyTicketList(
                    stageCode,
                    time,
                    page,
                    pageSize,
                    category, banCode
                )
            if (ResultManager.checkResult(models)) {
                val body: ResponseModelPage<AloneQuestionBean>? =
                    models.body
                val data = body?.records
                // An empty or null page ends the recursion. On page 1 only the refresh animation
                // stops; on a later page the caller gets RESULT_OK and the list is rebuilt from
                // the database.
                if (data.isNullOrEmpty()) {
                    if (page == 1) {
                        contentBinding.refreshLayout.finishRefresh()
                    } else {
                        setResult(RESULT_OK)
                        updateFilterData()
                    }
                    // The detail record is re-read and its lastShowTime set to its lastUpdateTime,
                    // which the next refresh sends as its start time.
                    val bean = DatabaseProvider.getInstance(this).aloneQuestionDao().findQuestionDetail(
                        ProjectFactory.getCurrentProjectBean()?.proStageCode!!,
                        category,
                        banCode
                    )
                    if (bean != null) {
                        bean.lastShowTime = bean.lastUpdateTime
                        DatabaseProvider.getInstance(this).aloneQuestionDao().saveQuestion(bean)
                    }
                    return
                }
                // Records are processed on the IO dispatcher; a failure on one record is logged
                // with its JSON, and the loop goes on with the next record.
                withContext(Dispatchers.IO) {
                    data.forEach { bean ->
                        preloadImages(bean)
                        // Each record gets this screen's category, and showTime is formatted from
                        // updateTime as a year-month-day date, which showData compares to group
                        // rows under date headers.
                        bean.category = category
                        bean.showTime =
                            AppUtils2.formatTime(bean.updateTime, "yyyy年MM月dd日")
                        try {
                            val syncDao =
                                DatabaseProvider.getInstance(this@AloneQstListActivity).aloneSyncQstDao()
                            // A pending sync entry for the record is dropped when the server
                            // status differs from the status stored with that entry.
                            val findSyncQst = syncDao.findSyncQst(bean.id)
                            if (findSyncQst != null) {
                                if (bean.status != findSyncQst.status) {
                                    syncDao.deleteSyncQsts(bean.id)
                                }
                            }
                            // Deleting and then inserting replaces any stored copy of the record
                            // with the server version.
                            DatabaseProvider.getInstance(this@AloneQstListActivity)
                                .aloneQuestionDao()
                                .deleteQuestions(bean.id)
                            DatabaseProvider.getInstance(this@AloneQstListActivity)
                                .aloneQuestionDao()
                                .insertQuestion(bean)
                        } catch (e: java.lang.Exception) {
                            L.i("问题同步失败：${Gson().toJson(bean)}")
                            L.i("Exception：$e")
                            e.printStackTrace()
                        }
                    }
                }
                // Recursion depth grows by one for each non-empty page.
                syncQuestion(stageCode, category, page + 1, time)

            }
        } catch (e: java.lang.Exception) {
            contentBinding.refreshLayout.finishRefresh()
            e.printStackTrace()
        }
    }

    /**
     * Shows the loading dialog, reloads every row for the batch, category and room, and narrows
     * them in memory by each criterion in turn. An empty criterion lets every row through.
     * showData dismisses the dialog at the end.
     */
    private fun updateFilterData() {
        launch {
            showLoadingDialog()
            questionList = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@AloneQstListActivity).aloneQuestionDao()
                    .queryQuestionsByBatch(batchId, category, roomCode)
            }
            allNumber = questionList.size
            val timeType = qstFiltrateBean?.qstTime ?: 0
            val checkDep = qstFiltrateBean?.checkDeps ?: ""
            val checkItemIds = mutableListOf<String>()
            // A part whose choosePos is 0 contributes all its children's ids; otherwise only
            // children marked isChoose count. Rows are then kept when their itemId is among these
            // ids.
            checkList.forEach { item1 ->
                item1.child.forEach { item2 ->
                    if (item1.choosePos == 0 || item2.isChoose) {
                        checkItemIds.add(item2.id)
                    }
                }
            }
            val checkDeps = mutableListOf<String>()
            // checkDep holds JSON whose body is a list of provider names; rows are kept when their
            // providerName is in it.
            if (checkDep.isNotEmpty()) {
                // If checkDep is non-empty but its parsed body is null or empty, checkDeps stays
                // empty and the provider filter drops every row.
                val model = Gson().fromJson<ResponseModel<List<String>>>(checkDep)
                model.body?.let { checkDeps.addAll(it) }
            }
            var list = questionList.filter {
                stateCode.isEmpty() || it.status == stateCode
            }
            list = list.filter {
                projectSiteId.isEmpty() || it.projectSiteId == projectSiteId
            }
            list = list.filter {
                checkItemIds.isEmpty() || checkItemIds.contains(it.checkDetails.itemId)
            }
            list = list.filter {
                checkDep.isEmpty() || checkDeps.contains(it.providerName)
            }
            // Time type 1 keeps non-expired rows, types 2 and 3 keep expired rows, and any other
            // value keeps all rows.
            list = list.filter {
                when (timeType) {
                    1 -> {
                        !it.ifExpire
                    }

                    2, 3 -> {
                        it.ifExpire
                    }

                    else -> {
                        true
                    }
                }
            }
            // The status "50" restriction applies only on tab 1.
            list = list.filter {
                chooseOne != 1 || it.status == "50"
            }
            // Type 3 also reverses the order of the rows.
            if (timeType == 3) {
                Collections.reverse(list)
            }
            showData(list.toList())
        }
    }

    /**
     * Created on first access, which is setAdapter during init.
     */
    private val adapter by lazy { AloneQstAdapter() }
    /**
     * Rows per page, used both for the database pages and for each server sync request.
     */
    private val pageSize = 20

    /**
     * Unlike showData, this keeps timeShow from earlier pages, so a date header is not repeated
     * when a page continues the previous page's date. Page 0 replaces the adapter's rows and ends
     * the refresh; later pages are appended. A page shorter than pageSize marks the end of
     * loading.
     */
    private fun showList(list: List<AloneQuestionBean>) {
        list.forEach {
            if (it.showTime == timeShow) {
                it.isShowTime = false
            } else {
                it.isShowTime = true
                timeShow = it.showTime
            }
        }
        if (pageIndex == 0) {
            adapter.setList(list)
            contentBinding.refreshLayout.finishRefresh(1000)
            if (list.isEmpty()) {
                emptyTextView?.text = getString(R.string.tv_nodata)
            }
        } else {
            adapter.addData(list)
        }
        if (list.size < pageSize) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    companion object {
        /**
         * Request code for the filter screen, handled in onActivityResult.
         */
        val FILTRATE_CODE = 101
        /**
         * Request code for the detail screen; a RESULT_OK under it triggers a re-filter and is
         * passed on to this screen's caller.
         */
        val refreshCode = 102

        /**
         * Starts this screen for a result under requestCode; a null room name or code arrives as a
         * missing extra and becomes an empty string in init.
         */
        @JvmStatic
        fun launch(
            context: Activity,
            roomName: String?,
            roomCode: String?,
            batchId: String,
            banCode: String,
            category: String,
            requestCode: Int
        ) {
            val intent = Intent(context, AloneQstListActivity::class.java)
                .putExtra("roomName", roomName)
                .putExtra("roomCode", roomCode)
                .putExtra("batchId", batchId)
                .putExtra("banCode", banCode)
                .putExtra("category", category)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK from the detail screen is passed on to this screen's caller with the same
        // data, then paging and headers are reset and the list is re-filtered from the database.
        if (requestCode == refreshCode) {
            if (resultCode == RESULT_OK) {
                setResult(
                    RESULT_OK, data
                )
                timeShow = ""
                pageIndex = 0
                updateFilterData()
            }
        } else if (requestCode == FILTRATE_CODE) {
            if (resultCode == RESULT_OK) {
                val qstTime = data?.getIntExtra("qstTime", 0) ?: 0
                val qstDep = data?.getIntExtra("qstDep", 0) ?: 0
                // Provider names are kept only when qstDep is 1; otherwise checkDeps is cleared
                // and the provider filter is off.
                val checkDeps = if (qstDep == 1) data?.getStringExtra("checkDeps") ?: "" else ""
                setTabSelected(false)
                chooseOne = 2
                setTabSelected(true)
                contentBinding.refreshLayout.setEnableLoadMore(false)
                qstFiltrateBean?.qstTime = qstTime
                qstFiltrateBean?.qstDep = qstDep
                qstFiltrateBean?.checkDeps = checkDeps
                updateFilterData()
            }

        }

    }

    /**
     * A click on the tab that is already selected does nothing; switching tabs resets paging and
     * date headers before re-filtering.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tvAllQstList -> {
                if (chooseOne == 0) return
                setTabSelected(false)
                chooseOne = 0
                pageIndex = 0
                timeShow = ""
                setTabSelected(true)
                updateFilterData()
            }

            R.id.tvBackLogQstList -> {
                if (chooseOne == 1) return
                setTabSelected(false)
                chooseOne = 1
                pageIndex = 0
                timeShow = ""
                setTabSelected(true)
                updateFilterData()
            }

            R.id.tvFiltrateQstList -> {
                // The current criteria go to the filter screen as JSON, or as an empty string if
                // serialization throws; the result arrives under FILTRATE_CODE.
                val json = try {
                    Gson().toJson(qstFiltrateBean)
                } catch (e: java.lang.Exception) {
                    ""
                }
                AloneFiltrateActivity.launch(this, json, FILTRATE_CODE)
            }
        }
    }

    /**
     * The confirm callback takes the window's selection; confirming "all" empties checkList, so
     * the item filter is off and the next opening rebuilds the tree from questionList.
     */
    private fun showCheckOnePopWindow() {
        val window = AloneCheckOnePopWindow(this)
        window.listener = (object : AloneCheckOnePopWindow.OnSureListener {
            override fun onSure() {
                findViewById<TextView>(R.id.tvCheckOneAloneRoom).isSelected = false
                checkList = window.data2
                checkAll = window.chooseAll2
                if (checkAll) {
                    checkList.clear()
                    findViewById<TextView>(R.id.tvCheckOneAloneRoom).text = getString(R.string.tv_all)
                } else {
                    findViewById<TextView>(R.id.tvCheckOneAloneRoom).text =
                        getString(R.string.tv_choose_more)
                }
                updateFilterData()
            }
        })
        window.toggleDropDown(findViewById(R.id.tvCheckOneAloneRoom))
        findViewById<TextView>(R.id.tvCheckOneAloneRoom).isSelected = true
        launch {
            // On first use, or after "all" was confirmed, checkList is built from questionList: a
            // leading "all" entry with allNumber, then one entry per partId, each holding an "all"
            // child first and one child per itemId.
            if (checkList.isEmpty()) {
                checkList.add(
                    PopCheckOneBean(
                        "-1", "全部", allNumber
                    )
                )
                questionList.forEach {
                    var index = checkList.indexOfFirst { item ->
                        item.id == it.checkDetails.partId
                    }
                    if (index == -1) {
                        val item = PopCheckOneBean(
                            it.checkDetails.partId,
                            it.checkDetails.partName
                        )
                        item.child = arrayListOf()
                        item.child.add(PopCheckChildBean("-1", "全部", 0, true))
                        checkList.add(item)
                        index = checkList.size - 1
                    }
                    val item1 = checkList[index]
                    val itemIndex = item1.child.indexOfFirst { item ->
                        item.id == it.checkDetails.itemId
                    }
                    if (itemIndex == -1) {
                        item1.child.add(
                            PopCheckChildBean(
                                it.checkDetails.itemId,
                                it.checkDetails.itemName
                            )
                        )
                        checkList[index] = item1
                    } else {
                        // An existing item child rises once for each further question with that
                        // item.
                        item1.child[itemIndex].number++
                    }
                    // child[0] and the part counter rise once per question of the part; for
                    // example, two questions with the same part raise child[0] from 0 to 2.
                    item1.child[0].number++
                    item1.number++
                }
                window.setCheckList(checkList)
            } else {
                window.setCheckList(checkList)
            }
        }
    }

    /**
     * On the first opening, collects the distinct non-empty projectSiteIds from questionList,
     * counting repeats, sorts them by site name and puts an "all" entry with an empty id first.
     * list holds the names in the same order, so the selected index points into both lists.
     */
    private fun showPlacePopWindow() {
        val list = arrayListOf<String>()
        if (placeChooseList.isEmpty()) {
            questionList.forEach {
                val index = placeChooseList.indexOfFirst { item ->
                    item.projectSiteId == it.projectSiteId
                }
                if (index == -1) {
                    if (it.projectSiteId.isNullOrEmpty().not()) {
                        placeChooseList.add(
                            PlaceListBean(
                                it.projectSiteId ?: "",
                                it.projectSiteName ?: ""
                            )
                        )
                    }
                } else {
                    placeChooseList[index].number++
                }
            }
            placeChooseList.sortBy { it.projectSiteName }
            placeChooseList.add(0, PlaceListBean("", "全部", allNumber))
            placeChooseList.forEach {
                list.add(it.projectSiteName)
            }
        } else {
            placeChooseList.forEach {
                list.add(it.projectSiteName)
            }
        }

        val window = HeaderPopupWindow(this, list, placeIndex)
        window.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(selectItem: Int) {
                placeIndex = selectItem
                // Picking entry 0 sets an empty projectSiteId, which turns the site filter off.
                projectSiteId = placeChooseList[placeIndex].projectSiteId
                findViewById<TextView>(R.id.tvPlaceAloneRoom).text = list[placeIndex]
                updateFilterData()
            }
        })
        window.setOnDismissListener(PopupWindow.OnDismissListener {
            findViewById<TextView>(R.id.tvPlaceAloneRoom).isSelected = false
        })
        window.showDialog(findViewById(R.id.tvStateAloneRoom))
        findViewById<TextView>(R.id.tvPlaceAloneRoom).isSelected = true
    }

    /**
     * Each menu position maps to a status code, and stateIndex indexes both the labels and the
     * when branches, so their order must match. Position 0 clears stateCode, so every status
     * passes.
     */
    private fun showStatePopWindow() {
        val list = listOf(
            getString(R.string.tv_type_all_alone),
            getString(R.string.tv_type_pending_alone),
            getString(R.string.tv_type_wait_alone),
            getString(R.string.tv_type_over_alone),
            getString(R.string.tv_type_pass_alone),
            getString(R.string.tv_type_invalid_alone)
        )
        val window = HeaderPopupWindow(this, list, stateIndex)
        window.setOnItemSelectedListener(object : CategoryWindowAdapter.OnItemSelectedListener {
            override fun onItemSelected(selectItem: Int) {
                stateIndex = selectItem
                when (stateIndex) {
                    0 -> {
                        stateCode = ""
                    }

                    1 -> {
                        stateCode = "5400"
                    }

                    2 -> {
                        stateCode = "50"
                    }

                    3 -> {
                        stateCode = "53"
                    }

                    4 -> {
                        stateCode = "51"
                    }

                    5 -> {
                        stateCode = "52"
                    }
                }
                findViewById<TextView>(R.id.tvStateAloneRoom).text = list[stateIndex]
                updateFilterData()
            }
        })
        window.setOnDismissListener(PopupWindow.OnDismissListener {
            findViewById<TextView>(R.id.tvStateAloneRoom).isSelected = false
        })
        window.showDialog(findViewById(R.id.tvStateAloneRoom))
        findViewById<TextView>(R.id.tvStateAloneRoom).isSelected = true
    }

    /**
     * Resets timeShow so headers restart for the whole list, then marks the first row of each run
     * of equal showTime; for example, dates A, A, B, A give true, false, true, true. The refresh
     * indicator finishes after 1000 ms, and load-more is ended because the full list is already
     * shown.
     */
    private fun showData(list: List<AloneQuestionBean>?) {
        timeShow = ""
        list?.forEach {
            if (it.showTime == timeShow) {
                it.isShowTime = false
            } else {
                it.isShowTime = true
                timeShow = it.showTime
            }
        }
        dismissLoadingDialog()
        contentBinding.refreshLayout.finishRefresh(1000)
        L.i("showData", list.toString())
        adapter.setList(list)
        if (list.isNullOrEmpty()) {
            emptyTextView?.text = getString(R.string.tv_nodata)
        }
        adapter.loadMoreModule.loadMoreEnd()
        L.i("完成刷新")
    }


}
