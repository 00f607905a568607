/*
 * Hosts a seven-page ViewPager2 of DesignListFragment pages whose tabs show per-status counts read
 * from the local database, and runs a two-way sync for the current project stage. A sync starts
 * from the sync-all click or the update broadcast. It first pushes locally queued new questions,
 * one at a time and uploading their images first, together with queued alterations, and counts
 * each server acceptance in loadedCount. It then waits until that count covers both queues or 30
 * seconds pass, and pulls server records page by page into the database. The syncing flag stops a
 * second sync from starting while one runs.
 */
package cn.brireno.qc.ui.work.design

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.utils.QcCategory

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.brireno.librarydb.bean.design.DesignQstAddBean
import com.brireno.librarydb.bean.design.DesignQstAlterBean
import com.brireno.librarydb.bean.design.DesignQstBean

import design.DesignListFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import analysis.DatabaseProvider
import app.data.DataManager
import app.data.ResultManager
import app.support.BroadcastHelper
import app.support.ImageSyncTask
import listener.ImageSyncListener as UploadCallback

class DesignFragment : BaseFragment(), DesignListFragment.OnStatusChangedListener {
    /**
     * Page whose list is reloaded when a pull ends or fails; set by onStatusChanged and by the
     * update broadcast.
     */
    private var selectedPage = 0
    /**
     * Set true when a sync starts and cleared only when the wait loop in syncAlterList ends.
     */
    private var syncing = false
    /**
     * Number of queued adds and alterations the server accepted in the current sync; reset to 0 at
     * each start and compared with the queue sizes.
     */
    private var loadedCount = 0
    /**
     * Kept so setupTabs can detach the previous mediator before it attaches a new one on each
     * count reload.
     */
    private var tabMediator: TabLayoutMediator? = null

    private var picSetJson: String? = null
    /**
     * Image-preload setting whose category matches QcCategory.SJXJ; stays null when nothing is
     * stored or nothing matches, and then preloadImages does nothing.
     */
    private var picSet: PicSetBean? = null

    /**
     * Pages by position, added when the adapter creates them; a page not yet created has no entry,
     * so reload calls for it are skipped.
     */
    private val fragmentCache = hashMapOf<Int, DesignListFragment>()

    /**
     * One count per tab, in the same order as tabTitles; filled by loadTabCounts and shown in
     * brackets by setupTabs.
     */
    private val tabCounts = Array<Int>(7) { 0 }

    private val tabTitles = arrayOf(
        "全部", "待分配", "待确认", "待整改", "待复验", "正常关闭",
        "非正常关闭"
    )

    /**
     * Snapshot of the local add queue for the current sync; uploadImages and submitQstAdd walk it
     * by index.
     */
    private var addQstList = ArrayList<DesignQstAddBean>()

    /**
     * Runs once from initView, so a preload setting saved later is not seen until the view is
     * created again.
     */
    private fun loadPicSet() {
        picSetJson = SPHelper.getSP().picSet
        if (!picSetJson.isNullOrEmpty()) {
            picSet = Gson().fromJson(picSetJson, PicSetListBean::class.java)
                .picList.find { p -> p.category == QcCategory.SJXJ.code }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupTabs() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPagerDesignList)

        // Every count reload rebuilds all tabs so the new numbers show, and the old mediator is
        // detached first so two mediators do not drive the same TabLayout.
        tabMediator?.detach()
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.task_tab_design_layout)
            val title = tab.customView?.findViewById<TextView>(R.id.titleTv)
            val count = tab.customView?.findViewById<TextView>(R.id.countTv)
            title?.text = tabTitles[position]
            count?.text = "(${tabCounts[position]})"

            // The current page's tab starts with the selected style. Later selection changes are
            // styled by TabStyleListener.
            if (position == viewPager.currentItem) {
                title?.setTextColor(Color.parseColor("#0D9869"))
                count?.setTextColor(Color.parseColor("#0D9869"))
                title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            } else {
                title?.setTextColor(Color.parseColor("#848D8A"))
                count?.setTextColor(Color.parseColor("#848D8A"))
                title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            }
        }.also { tabMediator = it }.attach()
        // With the limit equal to the page count, ViewPager2 keeps created pages alive instead of
        // releasing off-screen ones, so the cached fragments stay usable.
        viewPager.offscreenPageLimit = tabTitles.size
    }

    private fun setupViewPager() {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Added once here and not in setupTabs, which runs on every count reload and would stack
        // duplicate listeners.
        tabLayout.addOnTabSelectedListener(TabStyleListener())

        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPagerDesignList)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabTitles.size
            }

            override fun createFragment(position: Int): Fragment {
                // Each new page is cached by position and reports status changes back through
                // onStatusChanged.
                val fragment = DesignListFragment.newInstance(position)
                fragmentCache[position] = fragment
                fragment.listener = this@DesignFragment
                return fragment
            }
        }
    }

    /**
     * Preloads a record's product and design images into Glide per picSet: isOpenAll gates records
     * whose status is neither 5 nor 6, and isOpenFinish gates those in 5 or 6. For example, status
     * 5 with isOpenFinish false returns at once, while status 2 with isOpenAll true preloads every
     * image.
     */
    private fun preloadImages(bean: DesignQstBean) {
        if (picSet == null) return
        // statuses 5 and 6 are the closed ones
        if (!picSet!!.isOpenAll && bean.status != 5 && bean.status != 6) {
            return
        }
        if (!picSet!!.isOpenFinish && (bean.status == 5 || bean.status == 6)) {
            return
        }
        bean.productImgs.forEach {
            GlideImageLoader.preloadImage(requireContext(), it)
        }
        bean.designImgs?.forEach {
            GlideImageLoader.preloadImage(requireContext(), it)
        }
    }

    /**
     * First stage of a sync: loads the current user's queued adds and all queued alterations for
     * this stage, then starts both pushes. These run alongside the wait loop below rather than
     * before it.
     */
    private fun syncAlterList() {
        launch {
            val addList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).designQstAddDao()
                    .findByStageAndCreator(projectStageCode, UserUtils.mUserInfo?.user?.userId ?: "", true)
            }
            addQstList.clear()
            if (addList != null) {
                addQstList.addAll(addList)
                if (addList.size > 0) {
                    // Only index 0 is started here; submitQstAdd starts the next index after each
                    // acceptance, so adds go to the server in list order.
                    uploadImages(0)
                }
            }
            val alterList = withContext(Dispatchers.IO) {
                DatabaseProvider.getDatabase(requireContext()).designCheckDao().findByStageCode(projectStageCode)
            }
            alterList?.forEach { bean ->
                try {
                    if (bean.imgs.isNullOrEmpty()) {
                        commitQstAlterData(bean)
                    } else {
                        // On success the local image paths are replaced by the returned urls
                        // before the commit; on failure the alteration stays queued and is not
                        // counted.
                        ImageSyncTask().startSync(bean.imgs!!, object : UploadCallback {
                            override fun onSuccess(urls: List<String>) {
                                bean.imgs = urls.toMutableList()
                                L.i("图片上传成功")
                                commitQstAlterData(bean)
                            }

                            override fun onFailed() {
                                L.i("图片上传失败")
                            }

                            override fun onProgress(progress: Long, total: Long) {
                                L.i("图片上传onProgress:$progress/$total")
                            }
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // wait up to 30 seconds for the uploads before syncing the question list
            for (index in 0 until 30) {
                delay(1000)
                // Example: with 3 adds and 2 alterations the loop stops at the first one-second
                // check where loadedCount reaches 5, and otherwise at the 30th check (index 29)
                // whatever the count. The pull then starts.
                if (index == 29 || loadedCount >= addList?.size!! + alterList?.size!!) {
                    syncing = false
                    syncQstList()
                    return@launch
                }
            }
        }
    }

    /**
     * Pulls one page of up to 200 records changed since lastShowTime, where null becomes 0, and
     * calls itself with the next page until a page comes back empty.
     */
    private fun syncQst(projectId: String, page: Int, lastShowTime: Long?) {
        launch {
            try {
                val result =
                    DataManager.getInstance(requireContext()).getDesignQstPage(page, 200, lastShowTime ?: 0, projectId)
                // A rejected result ends the chain without reloading counts or lists.
                if (!ResultManager.checkResult(result)) {
                    dismissLoadingDialog()
                    L.i("同步出错")
                    return@launch
                }
                val record = result.body?.records?.filterNotNull()
                // An empty page ends the pull. The stage's latest record gets lastShowTime set
                // from its updateDateTime, and syncQstList reads that field as the start time of
                // the next pull.
                if (record.isNullOrEmpty()) {
                    L.i("同步完成 ${selectedPage}")
                    dismissLoadingDialog()
                    var lastShow =
                        withContext(Dispatchers.IO) {
                            DatabaseProvider.getDatabase(requireContext()).designQstDao().getLatestByStage(projectStageCode)
                        }
                    if (lastShow != null) {
                        lastShow.lastShowTime = lastShow.updateDateTime
                        DatabaseProvider.getDatabase(requireContext()).designQstDao().update(lastShow)
                    }
                    //获取统计数量
                    loadTabCounts()
                    fragmentCache[selectedPage]?.reloadLocalData()
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    // Ids of the page are deleted before the records are inserted, so records sent
                    // again replace local copies instead of being duplicated.
                    val deleteIds = ArrayList<String>()
                    for (i in record) {
                        preloadImages(i)
                        deleteIds.add(i.id)
                    }
                    val designQstDao = DatabaseProvider.getDatabase(requireContext()).designQstDao()
                    designQstDao.deleteByIds(deleteIds)
                    designQstDao.insertAll(record)
                }
                // The stage code goes in as the project id, the same value syncQstList passes.
                syncQst(projectStageCode, page + 1, lastShowTime)
            } catch (e: Exception) {
                // Any exception stops the pull; pages already stored stay in the database and the
                // selected list reloads from them.
                dismissLoadingDialog()
                fragmentCache[selectedPage]?.reloadLocalData()
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts a pull from page 1, using lastShowTime of the record getLastShownByStage returns;
     * when there is none, the time is null and syncQst asks from 0.
     */
    private fun syncQstList() {
        launch {
            try {
                L.i("同步问题列表")
                val questionBean = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(requireContext()).designQstDao().getLastShownByStage(projectStageCode)
                }
                val time = questionBean?.lastShowTime
                syncQst(projectStageCode, 1, time)
            } catch (e: Exception) {
                dismissLoadingDialog()
                e.printStackTrace()
            }
        }
    }

    /**
     * Uploads the product images of the queued add at position. On success the design images go
     * next if there are any; otherwise the add is submitted. On failure a toast shows and the
     * chain stops, so later adds wait for the next sync.
     */
    private fun uploadImages(position: Int) {
        val itemData = addQstList[position]
        launch {
            L.i("上传图片$itemData")
            try {
                val loadImages = ArrayList<String>()
                itemData.proImgs!!.let { loadImages.addAll(it) }
                ImageSyncTask().startSync(loadImages, object : UploadCallback {
                    override fun onSuccess(urls: List<String>) {
                        itemData.productImgs = urls
                        if (itemData.desImgs.isNullOrEmpty()) {
                            submitQstAdd(itemData, position)
                        } else {
                            uploadDesignImage(itemData, position)
                        }
                    }

                    override fun onFailed() {
                        toast("数据上传失败！")
                    }

                    override fun onProgress(progress: Long, total: Long) {
                        L.i("onProgress:$progress/$total")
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
     * Second upload leg of an add: stores the returned design image urls, then submits.
     */
    private fun uploadDesignImage(itemData: DesignQstAddBean, position: Int) {
        launch {
            try {
                val loadImages = ArrayList<String>()
                itemData.desImgs!!.let { loadImages.addAll(it) }
                ImageSyncTask().startSync(loadImages, object : UploadCallback {
                    override fun onSuccess(urls: List<String>) {
                        itemData.designImgs = urls
                        submitQstAdd(itemData, position)
                    }

                    override fun onFailed() {
                        toast("数据上传失败！")
                    }

                    override fun onProgress(progress: Long, total: Long) {
                        L.i("onProgress:$progress/$total")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                L.i("--- loadImage $e")
            }
        }
    }

    /**
     * Posts the alteration as JSON through operateDesign; a rejected result leaves it queued and
     * uncounted.
     */
    private fun commitQstAlterData(itemData: DesignQstAlterBean) {
        launch {
            try {
                val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
                val json: String = Gson().toJson(itemData)
                val body = RequestBody.create(mediaType, json)
                val responseModel = DataManager.getInstance(requireContext()).operateDesign(body)
                if (!ResultManager.checkResult(responseModel)) {
                    return@launch
                }
                // Removed from the local queue only after the server accepted the alteration.
                DatabaseProvider.getDatabase(requireContext()).designCheckDao().delete(itemData)
                loadedCount++
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts the add as JSON through saveDesign. On acceptance it removes the add from the queue,
     * counts it and moves on to the next index. With 3 queued, pos 2 is the last one because size
     * 3 is not greater than 3.
     */
    private fun submitQstAdd(itemData: DesignQstAddBean, pos: Int) {
        launch {
            try {
                val json: String = Gson().toJson(itemData)
                val mediaType = "application/json;charset=UTF-8".toMediaTypeOrNull()
                val body = RequestBody.create(mediaType, json)
                L.i("提交本地数据" + itemData.id)
                val responseModel = DataManager.getInstance(requireContext()).saveDesign(body)
                if (!ResultManager.checkResult(responseModel, true)) {
                    return@launch
                }
                // Removed from the local queue only after the server accepted the add.
                DatabaseProvider.getDatabase(requireContext()).designQstAddDao().delete(itemData)
                loadedCount++
                if (addQstList.size > pos + 1) {
                    uploadImages(pos + 1)
                }
            } catch (e: Exception) {
                ResultManager.handleError(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Counts tabs one after another on the IO dispatcher. Tab 0 counts every record of the stage,
     * and tabs 1 to 6 count records whose status equals the tab index as a string. setupTabs then
     * rebuilds the tabs with the new numbers.
     */
    private fun loadTabCounts() {
        launch {
            val proStage = projectStageCode
            for (type in 0 until 7) {
                val count = withContext(Dispatchers.IO) {
                    // only the first two tabs also count the locally added questions
                    if (type == 0 || type == 1) {
                        val count = if (type == 0) {
                            DatabaseProvider.getDatabase(requireContext()).designQstDao().countByStageCode(proStage)
                        } else {
                            DatabaseProvider.getDatabase(requireContext()).designQstDao().countByStatusAndStageCode(type.toString(), proStage)
                        }
                        val userId = UserUtils.mUserInfo?.user?.userId ?: ""
                        val addCount = DatabaseProvider.getDatabase(requireContext()).designQstAddDao()
                            .findByStageAndCreator(projectStageCode, userId, true)?.size!!
                        // Example: 10 stored records and 2 queued adds give tab 0 the label (12).
                        count + addCount
                    } else {
                        DatabaseProvider.getDatabase(requireContext()).designQstDao().countByStatusAndStageCode(type.toString(), proStage)
                    }
                }
                tabCounts[type] = count
            }
            setupTabs()
        }
    }

    /**
     * A page reports a status change: it becomes the selected page and a pull starts, without
     * pushing the queues or setting syncing.
     */
    override fun onStatusChanged(position: Int) {
        selectedPage = position
        syncQstList()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_design
    }

    /**
     * The adapter is set first because setupTabs, run at the end of loadTabCounts, attaches a
     * TabLayoutMediator, and that needs an adapter on the ViewPager2.
     */
    override fun initView() {
        setupViewPager()
        loadPicSet()
        registerUpdateReceiver()
        loadTabCounts()
    }

    /**
     * Acts only when the intent's data extra equals the current stage code. It jumps to the first
     * tab, and it starts a full sync only on Wi-Fi or when autoDownload is on.
     */
    private fun registerUpdateReceiver() {
        BroadcastHelper.getInstance(requireContext()).registerReceiver("cn.brireno.qc.design.update", object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val projectId = intent?.getStringExtra("data")
                if (projectId == projectStageCode) {
                    val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPagerDesignList)
                    viewPager.currentItem = 0
                    selectedPage = 0

                    if (AppUtils.isWifi(requireContext()) || SPHelper.getSP().autoDownload) {
                        if (syncing) {
                            showToast("数据同步中...")
                            return
                        }
                        showLoadingDialog("数据同步中")
                        syncing = true
                        loadedCount = 0
                        syncAlterList()
                    }
                }
            }
        })
    }

    /**
     * Unregisters by the same action string used when registering.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BroadcastHelper.getInstance(requireContext()).unregisterReceiver("cn.brireno.qc.design.update")
    }

    /**
     * Sync-all button: refused while a sync runs or when offline; otherwise it starts the same
     * push-then-pull sequence as the broadcast.
     */
    override fun initOnClicker() {
        super.initOnClicker()
        requireView().findViewById<TextView>(R.id.syncAllTv).setOnClickListenerWithTrigger {
            L.i("点击全部同步")
            if (syncing) {
                this.showToast("数据同步中...")
                return@setOnClickListenerWithTrigger
            }
            if (!AppUtils.isNetworkConnected(requireContext())) {
                showToast("当前网络不可用，请稍后再试")
                return@setOnClickListenerWithTrigger
            }
            showLoadingDialog("数据同步中")
            syncing = true
            this.loadedCount = 0
            syncAlterList()
        }

    }

    /**
     * Read again on every access, so each sync step uses the project that is current at that
     * moment; it falls back to an empty code when no project is current.
     */
    private val projectStageCode: String
        get() {
            val bean = ProjectFactory.getCurrentProjectBean()
            return bean?.proStageCode ?: ""
        }

    /**
     * Recounts the tabs and reloads the page on screen, if that page has been created.
     */
    fun refresh() {
        loadTabCounts()
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPagerDesignList)
        fragmentCache[viewPager.currentItem]?.reloadLocalData()
    }

    /**
     * Lets callers outside read and reset the accepted-upload counter that the wait loop in
     * syncAlterList checks.
     */
    fun getLoadedCount(): Int {
        return loadedCount
    }

    fun setLoadedCount(count: Int) {
        this.loadedCount = count
    }

    /**
     * Switches to page idx, recounts the tabs and reloads that page if it has been created.
     */
    fun selectPage(idx: Int) {

        L.i("更新页面" + idx)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPagerDesignList)
        viewPager.currentItem = idx

        loadTabCounts()
        fragmentCache[idx]?.reloadLocalData()
    }

    /**
     * Restyles tabs on selection changes to match the styling setupTabs gives at creation;
     * reselecting a tab changes nothing.
     */
    private class TabStyleListener : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val title = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            val count = tab?.customView?.findViewById<TextView>(R.id.countTv)
            title?.setTextColor(Color.parseColor("#0D9869"))
            count?.setTextColor(Color.parseColor("#0D9869"))
            title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val title = tab?.customView?.findViewById<TextView>(R.id.titleTv)
            val count = tab?.customView?.findViewById<TextView>(R.id.countTv)
            title?.setTextColor(Color.parseColor("#848D8A"))
            count?.setTextColor(Color.parseColor("#848D8A"))
            title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        }
    }
}
