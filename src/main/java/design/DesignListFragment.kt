/*
 * Shows a paged list of design-disclosure questions, read from the local database for the current
 * project stage and filtered by the status in the fragment's arguments and by an optional search
 * keyword. loadQstBean and searchBean query one page at a time on the IO dispatcher and hand the
 * page to showList, which replaces or appends adapter data depending on pageIndex. Tapping the
 * sync view on a pending row runs startSync, then reviewOneData. That branches either into
 * uploading images and posting a new question (uploadImages, uploadDesignImage, getCall) or into
 * uploading a stored edit record (uploadOneData, updateQstData). The fields syncingId,
 * syncProgress, syncTotal and syncDone link those network callbacks to updateAdapterShow, which
 * polls once a second to redraw the row.
 */
package design

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.ImageSyncListener as OfflineDataCallback
import app.data.DataManager
import app.data.ResultManager
import analysis.DatabaseProvider
import app.support.AppUtils2
import app.support.ImageSyncTask
import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.design.DesignDetailActivity
import cn.brireno.qc.ui.work.design.adapter.DesignListAdapter
import com.google.gson.Gson
import com.brireno.librarydb.bean.design.DesignQstAddBean
import com.brireno.librarydb.bean.design.DesignQstAlterBean
import com.brireno.librarydb.bean.design.DesignQstBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * describe：设计交底列表
 */
class DesignListFragment : BaseFragment() {

    /**
     * Status filter read from the arguments in initView; 0 runs the unfiltered stage queries, and
     * 1 also prepends locally pending new questions on the first page.
     */
    private var status = 0

    /**
     * Filled only when the first page comes back empty, so the no-data text shows through the
     * adapter's empty view.
     */
    private var emptyTextView: TextView? = null

    /**
     * Notified on pull-to-refresh and after a new question is accepted; the fragment never reloads
     * itself there, and showList is the only place that finishes the refresh indicator.
     */
    var listener: OnStatusChangedListener? = null

    /**
     * Created on first use and shared by the query, paging, click and progress code, so every row
     * position refers to this one data list.
     */
    private val adapter: DesignListAdapter by lazy { DesignListAdapter() }

    /**
     * Zero-based page number; the query offset is pageIndex * PAGE_SIZE, so page 2 with a
     * PAGE_SIZE of 20 starts at row 40.
     */
    private var pageIndex = 0

    /**
     * Makes onResume load data only the first time; later loads come from load-more, search, clear
     * or reloadLocalData.
     */
    private var firstLoad = true

    companion object {

        /**
         * Stores status under the "status" key, which initView reads back, so instances must be
         * built here for the filter to apply.
         */
        fun newInstance(status: Int): DesignListFragment {
            val fragment = DesignListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun loadQstBean() {
        launch {
            // With no current project the queries run with an empty stage code rather than
            // failing.
            val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
            val list = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(requireContext()).designQstDao()
                if (status == 0) {
                    dao.getPageByStage(stageCode, PAGE_SIZE, pageIndex * PAGE_SIZE).toMutableList()
                } else {
                    dao.getPageByStageAndStatus(stageCode, status, PAGE_SIZE, pageIndex * PAGE_SIZE).toMutableList()
                }

            }
            // Change records for the stage; a question whose id matches any record's workId is
            // marked syncType 1, meaning an edit still waits to be uploaded.
            val changeList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).designCheckDao().findByStageCode(stageCode)
            }

            if (list != null) {
                for (bean in list) {
                    // If the change query returns null, each bean keeps the syncType it was loaded
                    // with.
                    if (changeList != null) {
                        val isChange = changeList.any { it.workId == bean.id }
                        bean.syncType = if (isChange) 1 else 0
                    }
                }
            }

            //第一页且状态为1时，加入本地待提交的新增问题
            if (status == 1 && pageIndex == 0) {
                val addBeans = withContext(Dispatchers.IO) {
                    val dao = DatabaseProvider.getDatabase(requireContext()).designQstAddDao()
                    val userId = UserUtils.mUserInfo?.user?.userId
                    dao.findByStageAndCreator(stageCode, userId ?: "", true)
                }
                // Each pending add record becomes a display bean, with qstId set to the record's
                // id so reviewOneData can find the record again, and syncType 1 so the row shows
                // as unsynced.
                val addBean = addBeans?.map {
                    DesignQstBean(
                        "",
                        it.proImgs ?: arrayListOf(),
                        false,
                        System.currentTimeMillis().toString(),
                        1,
                        it.orgCode,
                        it.orgName,
                        it.projectCode,
                        it.projectName,
                        it.stageCode,
                        it.stageName,
                        it.professionalId,
                        it.professional,
                        it.issueId,
                        it.issue,
                        it.issueReasonId,
                        it.issueReason,
                        "",
                        it.stageId,
                        it.stage,
                        it.ifStop,
                        it.stopPointsId,
                        it.stopPoints,
                        it.importance,
                        it.desImgs,
                        "",
                        "",
                        it.reviewUser,
                        it.reviewUserId,
                        arrayListOf(),
                        it.reviewUser,
                        it.reviewUserId,
                        "",
                        0,
                        "",
                        it.createUserId
                    ).apply {
                        qstId = it.id
                        syncType = 1
                    }
                } ?: arrayListOf()
                // Inserting at index 0 puts pending adds above stored questions; this runs only
                // for page 0 with status 1, so later pages are not shifted.
                list?.addAll(0, addBean)
            }

            if (list != null) {
                showList(list, adapter)
            }
        }
    }

    /**
     * Looks up a pending add record by qstId. If none exists, the row is a stored question with an
     * edit to upload. Otherwise it starts the progress poll in mode 1, which writes nothing to the
     * question table on success, and begins the image uploads.
     */
    private fun reviewOneData(bean: DesignQstBean, position: Int) {
        launch {
            val itemBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).designQstAddDao().findById(bean.qstId)
            }

            if (itemBean == null) { //不是待提交问题，同步修改记录
                uploadOneData(bean, position)
            } else { //说明该问题还未提交
                L.i("同步待提交问题")
                updateAdapterShow(bean, position, 1)
                uploadImages(itemBean)
            }
        }
    }

    //搜索
    private fun searchBean(s: String) {
        // Uses the same paging and status split as loadQstBean, but does not mark rows from change
        // records and never prepends pending adds.
        launch {
            val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
            val list = withContext(Dispatchers.IO) {
                val dao = DatabaseProvider.getDatabase(requireContext()).designQstDao()
                if (status == 0) {
                    dao.searchByStageAndKeyword(stageCode, s, PAGE_SIZE, pageIndex * PAGE_SIZE)
                } else {
                    dao.searchByStageStatusAndKeyword(stageCode, status, s, PAGE_SIZE, pageIndex * PAGE_SIZE)
                }
            }
            if (list != null) {
                showList(list, adapter)
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_design_list
    }

    override fun initView() {
        status = arguments?.getInt("status") ?: 0

        initRecyclerView()
        initSearchListener()
    }

    /**
     * The first load is deferred to onResume, after initView has set status and the adapter.
     */
    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            firstLoad = false
            loadQstBean()
        }
    }

    private fun initRecyclerView() {
        val rvDesign = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        rvDesign.layoutManager = LinearLayoutManager(context)
        rvDesign.adapter = adapter
        val viewEmpty = View.inflate(context, R.layout.layout_nodata, null)
        emptyTextView = viewEmpty.findViewById(R.id.tvNoData)
        adapter.setEmptyView(viewEmpty)

        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Pull-up loading is off on the refresh layout because the adapter's load-more module
        // drives paging instead.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            listener?.onStatusChanged(status)
        }
        // Increments pageIndex before querying and picks the query that matches the current
        // keyword, so appended pages follow the same filter as the first page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            pageIndex++
            val keyWorlds = requireView().findViewById<EditText>(R.id.edtSearchDesginList).text.toString()

            if (keyWorlds.isEmpty()) {
                loadQstBean()
            } else {
                searchBean(keyWorlds)
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as DesignQstBean

            // Rows still marked syncType 1 are not opened; only rows with a server id reach the
            // detail screen.
            if (bean.syncType == 1) {
                showToast("该问题暂未同步，请同步后查看")
                return@setOnItemClickListener
            }

            DesignDetailActivity.start(activity, bean.id)
        }
        // Registering the child view id is what lets the child click listener below receive taps
        // on tvSyncDesign.
        adapter.addChildClickViewIds(R.id.tvSyncDesign)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as DesignQstBean
            when (view.id) {
                R.id.tvSyncDesign ->
                    //若为待同步，则直接进行同步
                    if (bean.syncType == 1) {
                        startSync(bean, position)
                    } else {
                        // For rows not waiting to sync, setting the same bean again at its
                        // position only redraws the row.
                        this@DesignListFragment.adapter.setData(position, bean)
                    }
            }
        }
    }

    /**
     * Page 0 replaces the data, ends the refresh indicator and sets the no-data text if empty;
     * later pages append. A page shorter than PAGE_SIZE ends load-more: with a PAGE_SIZE of 20, 15
     * stored rows plus 3 prepended adds give 18, so load-more ends.
     */
    private fun showList(list: List<DesignQstBean>, adapter: DesignListAdapter) {
        if (pageIndex == 0) {
            adapter.setList(list)
            val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            refreshLayout?.finishRefresh()
            if (list.isEmpty()) {
                emptyTextView?.text = getString(R.string.tv_nodata)
            }
        } else {
            adapter.addData(list)
        }
        if (list.size < PAGE_SIZE) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * Searches only on the keyboard search action. An empty keyword shows a hint and returns
     * false; otherwise paging restarts at 0 before the search query runs.
     */
    private fun initSearchListener() {
        requireView().findViewById<EditText>(R.id.edtSearchDesginList).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyWorlds = requireView().findViewById<EditText>(R.id.edtSearchDesginList).text.toString()
                    if (keyWorlds.isEmpty()) {
                        showToast(getString(R.string.hint_input_design))
                        return false
                    }
                    AppUtils2.toggleKeyboard(requireContext())
                    pageIndex = 0
                    searchBean(keyWorlds)
                    return true
                }
                return false
            }
        })
        // Does nothing when the field is already empty; otherwise it clears the text, and
        // reloadLocalData then sees an empty keyword and runs the unfiltered query.
        requireView().findViewById<ImageView>(R.id.ivClearKey).setOnClickListenerWithTrigger {
            val keyWorlds = requireView().findViewById<EditText>(R.id.edtSearchDesginList).text.toString()
            if (keyWorlds.isEmpty()) {
                return@setOnClickListenerWithTrigger
            }
            requireView().findViewById<EditText>(R.id.edtSearchDesginList).setText("")
            reloadLocalData()
        }
    }

    private var syncingId = ""//记录当前在同步的id，为空时才可开启同步
    /**
     * Allows one sync at a time, checked through syncingId, and needs a network connection. It
     * marks the bean syncType 2 and resets the shared progress to 0 of 1, so the first poll tick
     * shows 0%.
     */
    private fun startSync(bean: DesignQstBean, position: Int) {
        if (syncingId.isEmpty()) {
            if (!AppUtils.isNetworkConnected(requireContext())) {
                showToast("当前网络不可用，请稍后再试")
                return
            }
            L.i("开始同步")
            bean.syncType = 2
            syncingId = bean.id
            syncProgress = 0
            syncTotal = 1
            syncDone = false
            reviewOneData(bean, position)
        } else {
            showToast("数据正在同步中，请稍后")
        }
    }

    private var syncProgress = 0//记录当前同步进度
    private var syncTotal = 1//记录总进度
    private var syncDone = false//服务器已接受提交

    /**
     * Polls once a second. The first 29 ticks redraw the row with the upload percentage. Tick 29,
     * about 30 seconds in, shows a failure toast, sets the row back to syncType 1 and frees
     * syncingId. If syncDone turns true first, the row is shown as syncType 3 and the loop stops.
     * The status parameter shadows the field, and only mode 2 writes the bean back to the question
     * table.
     */
    private fun updateAdapterShow(bean: DesignQstBean, position: Int, status: Int) {
        launch {
            for (i in 0 until 30) {
                delay(1000)
                //失败
                if (i == 29) {
                    showToast("同步失败，请稍后再试")
                    bean.syncType = 1
                    syncingId = ""
                    adapter.data[position] = bean
                    adapter.notifyItemChanged(position, 1)
                    return@launch
                }

                // Progress comes from the shared counters set by the upload callbacks; 3 of 4
                // images gives 3.0 / 4 * 100 = 75.
                bean.syncPro = (syncProgress.toDouble() / syncTotal * 100).toInt()
                adapter.data[position] = bean
                adapter.notifyItemChanged(position, 1)
                if (syncDone) {
                    //成功
                    L.i("task", "退出循环")
                    syncingId = ""
                    bean.syncType = 3
                    adapter.data[position] = bean
                    adapter.notifyItemChanged(position, 1)
                    // The in-memory bean is set back to 0 after the redraw is requested, so it
                    // counts as synced from then on.
                    bean.syncType = 0
                    if (status == 2) {
                        DatabaseProvider.getDatabase(requireContext()).designQstDao().update(bean)
                    }
                    break
                }
            }
        }
    }

    /**
     * Posts the edit record as JSON. Only a result that passes checkResult deletes the local
     * change record and sets syncDone. On an error syncDone stays false, so the poll loop runs out
     * and reports a failure.
     */
    private fun updateQstData(itemBean: DesignQstAlterBean) {
        launch {
            try {
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    Gson().toJson(itemBean)
                )
                val result = DataManager.getInstance(requireContext()).updateDesignQst(body)
                if (ResultManager.checkResult(result)) {
                    DatabaseProvider.getDatabase(requireContext()).designCheckDao().delete(itemBean)
                    syncDone = true
                }
            } catch (e: Exception) {
                ResultManager.handleError(e)
                e.printStackTrace()
            }
        }
    }
    /**
     * Second upload stage for a new question: uploads the desImgs paths, stores the returned URLs
     * in designImgs, then submits through getCall. A failed upload only shows a toast, so the poll
     * loop later reports the failure.
     */
    private fun uploadDesignImage(bean: DesignQstAddBean) {
        launch {
            try {
                val imgs = arrayListOf<String>()
                imgs.addAll(bean.desImgs!!)
                ImageSyncTask().startSync(imgs, object : OfflineDataCallback {
                    override fun onFailed() {
                        toast("数据上传失败！")
                    }

                    override fun onProgress(curCount: Long, totalCount: Long) {
                        L.i("onProgress:$curCount/$totalCount")
                    }

                    override fun onSuccess(urls: List<String>) {
                        bean.designImgs = urls
                        getCall(bean)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                L.i("--- loadImage $e")
            }
        }
    }

    /**
     * First upload stage for a new question. Its progress callbacks feed the shared counters that
     * the poll loop turns into a percentage. On success it stores productImgs and either submits
     * at once when there are no desImgs or uploads those first.
     */
    private fun uploadImages(bean: DesignQstAddBean) {
        launch {
            try {
                val imgs = arrayListOf<String>()
                imgs.addAll(bean.proImgs!!)
                ImageSyncTask().startSync(imgs, object : OfflineDataCallback {
                    override fun onFailed() {
                        toast("数据上传失败！")
                    }

                    override fun onProgress(curCount: Long, totalCount: Long) {
                        L.i("onProgress:$curCount/$totalCount")
                        syncProgress = curCount.toInt()
                        syncTotal = totalCount.toInt()
                    }

                    override fun onSuccess(urls: List<String>) {
                        bean.productImgs = urls
                        if (bean.desImgs.isNullOrEmpty()) {
                            getCall(bean)
                        } else {
                            uploadDesignImage(bean)
                        }
                    }
                })
            } catch (e: Exception) {
                ResultManager.handleError(e)
                e.printStackTrace()
                L.i("--- loadImage $e")
            }
        }
    }

    /**
     * Finds the change record by the question id. With none, the row is marked done right away and
     * no poll starts. With one, it uploads any images before updateQstData, and starts the mode-2
     * poll at once without waiting, since the upload finishes through callbacks.
     */
    private fun uploadOneData(bean: DesignQstBean, position: Int) {
        launch {
            val itemBean = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).designCheckDao().findByWorkId(bean.id)
            }

            if (itemBean == null) { //说明修改完成
                syncingId = ""
                bean.syncType = 3
                adapter.data[position] = bean
                adapter.notifyItemChanged(position, 1)
            }
            itemBean?.let {
                // A record without images skips the image upload and goes straight to the update
                // request.
                if (itemBean.imgs.isNullOrEmpty()) {
                    updateQstData(itemBean)
                } else {
                    ImageSyncTask().startSync(itemBean.imgs!!, object : OfflineDataCallback {
                        override fun onFailed() {
                            L.i("图片上传失败")
                        }

                        override fun onProgress(curCount: Long, totalCount: Long) {
                            L.i("图片上传onProgress:$curCount/$totalCount")
                            syncProgress = curCount.toInt()
                            syncTotal = totalCount.toInt()
                        }

                        override fun onSuccess(urls: List<String>) {
                            itemBean.imgs = urls.toMutableList()
                            L.i("图片上传成功")
                            updateQstData(itemBean)
                        }
                    })
                }

                updateAdapterShow(bean, position, 2)
            }
        }
    }

    /**
     * 提交新数据至服务器
     */
    private fun getCall(bean: DesignQstAddBean) {
        // Submits the new question. If checkResult fails it returns with syncDone still false, so
        // the poll loop times out. On success it deletes the local add record, sets syncDone, and
        // notifies the listener so the owner can refresh the list.
        launch {
            try {
                val json = Gson().toJson(bean)
                val body = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    json
                )
                L.i("body$json")
                val result = DataManager.getInstance(requireContext()).addDesignQst(body)
                if (!ResultManager.checkResult(result, true)) {
                    return@launch
                }
                DatabaseProvider.getDatabase(requireContext()).designQstAddDao().delete(bean)
                syncDone = true
                listener?.onStatusChanged(status)
            } catch (e: Exception) {
                ResultManager.handleError(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Public entry for reloading from page 0, used by the clear button and open to the fragment's
     * owner; it reruns the search when a keyword is present, otherwise the plain stage query.
     */
    fun reloadLocalData() {
        L.i("请求获取本地数据 $status")
        pageIndex = 0
        val keyWorlds = requireView().findViewById<EditText>(R.id.edtSearchDesginList).text.toString()

        if (keyWorlds.isEmpty()) {
            loadQstBean()
        } else {
            searchBean(keyWorlds)
        }
    }

    /**
     * Lets the owner react to a refresh request or an accepted new question; the fragment's status
     * is passed so the owner knows which list asked.
     */
    interface OnStatusChangedListener {
        fun onStatusChanged(status: Int)
    }

}
