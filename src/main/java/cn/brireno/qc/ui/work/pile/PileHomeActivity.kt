/*
 * Shows the pile sections for the current stage and downloads each section's check notes for
 * offline use. After the base class reports that project data is ready, `getSections` fills the
 * shared `sections` list, either page by page from the network or from the local database. It then
 * flags the sections that still need a download, and the adapter renders that list.
 * `fetchCheckList` runs one paged download per section through a `PageLoader`, and `downloadAll`
 * chains these downloads one section at a time. Separately, the check-item definition file is
 * downloaded and parsed whenever its URL differs from the one stored in preferences.
 */
package cn.brireno.qc.ui.work.pile

import android.annotation.SuppressLint
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.base.CommonAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.ResponseModelPage
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import cn.brireno.librarycommon.utils.down.OkDownloadUtil
import cn.brireno.qc.ui.work.WorkTitleActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.pile.PileCheckItemVersion
import com.brireno.librarydb.bean.pile.PileCheckNote
import com.brireno.librarydb.bean.pile.PileSection
import com.brireno.librarydb.bean.pile.PileSectionUser
import cn.brireno.qc.R
import app.binding.PileHomeBinding as ActivityPileHomeBinding
import listener.ProjectDataListener as DataListener
import app.dialog.HintDialog
import pagination.PageLoader
import pagination.PageLoadListener
import pile.PilePageHelper
import dialog.ProgressDialog2
import cc.shinichi.library.tool.file.FileUtil
import image.ImageSaver
import cc.shinichi.library.glide.FileTarget
import analysis.AnalysisPileUtils
import analysis.DatabaseProvider
import app.data.DataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PileHomeActivity : WorkTitleActivity<ActivityPileHomeBinding>(), DataListener {


    /**
     * Adapter bound to `sections`, so every change to that list must be followed by
     * `notifyDataSetChanged`.
     */
    private lateinit var patrolListAdapter: CommonAdapter<PileSection>

    /**
     * True when at least one fetched section needs a download; it decides whether the toolbar
     * shows the download-all text.
     */
    private var downloadEnable = false

    /**
     * True while any section download is running; pull-to-refresh checks it so that `getSections`
     * never clears `sections` in the middle of a download.
     */
    var downloading = false
    override fun getContentViewBinding() = ActivityPileHomeBinding.inflate(layoutInflater)

    override fun downloadProjectData() = false

    var progressDialog: ProgressDialog2? = null

    /**
     * Every loader created by `fetchCheckList` is kept here so that `onDestroy` can cancel all of
     * them; entries are never removed.
     */
    private var dispatchers = mutableListOf<PageLoader<PileCheckNote>>()

    /**
     * Backing list shared with the adapter; `getSections` clears it and refills it in place.
     */
    val sections = mutableListOf<PileSection>()

    override fun init() {
        // Registers this activity to receive `onProjectDataOver`, which triggers the first section
        // load.
        setDataListener(this)

        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        toolbarBinding.tvToolbarRightMain.setTextColor(ContextCompat.getColor(this, R.color.color_0D9869))
        toolbarBinding.tvToolbarRightMain.setOnClickListenerWithTrigger {
            downloadAll()
        }


        patrolListAdapter = CommonAdapter(
            this,
            sections,
            R.layout.item_pile_list,
            object : CommonAdapter.BaseAdapter<PileSection>() {
                override fun convertView(view: View, bean: PileSection, position: Int) {
                    val data = bean
                    val nameTv = view.findViewById<TextView>(R.id.nameTv)
                    val downloadTv = view.findViewById<TextView>(R.id.downloadTv)
                    val resetTv = view.findViewById<TextView>(R.id.resetTv)
                    nameTv.text = data.name
                    // A row opens the panel only when it is neither downloading nor flagged with
                    // `downloadEnable`, because that flag means the offline notes are missing or
                    // out of date.
                    view.setOnClickListenerWithTrigger {
                        if (data.isDownloading) {
                            toast("正在下载离线数据，请稍后")
                        } else if (data.downloadEnable) {
                            toast("请先下载离线数据")
                        } else {
                            PilePanelActivity.start(this@PileHomeActivity, data.id, data.name)
                        }
                    }
                    downloadTv.setOnClickListenerWithTrigger {
                        if (!AppUtils.isNetworkConnected(this@PileHomeActivity)) {
                            toast("当前网络不可用，无法下载")
                            return@setOnClickListenerWithTrigger
                        }
                        // Marks the row busy before the download starts, so a tap on the row
                        // during the download only shows a toast.
                        data.isDownloading = true
                        fetchCheckList(data)
                    }
                    resetTv.setOnClickListenerWithTrigger {
                        if (!AppUtils.isNetworkConnected(this@PileHomeActivity)) {
                            toast("当前网络不可用，无法下载")
                            return@setOnClickListenerWithTrigger
                        }
                        if (data.isDownloading) {
                            toast("正在下载离线数据，请稍后")
                            return@setOnClickListenerWithTrigger
                        }
                        // Reset asks for confirmation first, because `fetchCheckList` with `reset`
                        // deletes the section's stored notes before it downloads them again.
                        confirmResetSection(data)
                    }
                    downloadTv.visibility = if (data.downloadEnable) View.VISIBLE else View.GONE
                }
            }
        )
        contentBinding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.mRecyclerView.adapter = patrolListAdapter

        /**
         * 是否开启下拉加载更多功能
         */
        contentBinding.smartRefreshLayout.setEnableLoadMore(false)
        contentBinding.smartRefreshLayout.setOnRefreshListener {
            // The refresh indicator closes after a fixed delay, whatever the load's result.
            contentBinding.smartRefreshLayout.finishRefresh(1000)
            if (!downloading) {
                getSections()
            }
        }
        // The check-item version check runs at startup, independent of the section list.
        getCheckItemVersion()
    }


    private fun confirmResetSection(section: PileSection) {
        val dialog = HintDialog(this)
        dialog.show()
        dialog.setHint("该操作将删除已下载的数据并重新下载，是否确认重置数据？")
        dialog.setConfirmClickListener {
            dialog.dismiss()
            fetchCheckList(section, reset = true)
        }
    }

    /**
     * Downloads the check-item file into the app's external downloads directory. Any leftover temp
     * file of the same name is removed first. When `downFinish` returns true, the file with the
     * `.json` name in that directory is parsed on the IO dispatcher. Progress, failure and
     * all-finished callbacks do nothing.
     */
    private fun downloadCheckItemFile(item: PileCheckItemVersion) {
        val file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        DownUtils.getInstance(this).removeTmp(file, "FenriRixItemVersion.tmp")
        OkDownloadUtil.downSingleTask(1.0, item.url, file, "FenriRixItemVersion.tmp", object : DownProgressListener {
            @SuppressLint("SetTextI18n")
            override fun onProgress(task: DownloadTask, progress: Double) {
            }

            override fun onFailed(task: DownloadTask) {
            }

            override fun onSuccess(task: DownloadTask) {
                launch {
                    if (DownUtils.getInstance(this@PileHomeActivity).downFinish(task, true)) {
                        withContext(Dispatchers.IO) {
                            AnalysisPileUtils.parseFile(this@PileHomeActivity, item, file.toString() + File.separator + "FenriRixItemVersion.json")
                        }
                    }
                }
            }

            override fun allFinish(allFinish: Boolean) {
            }
        })
    }

    /**
     * Starts with the first flagged section in list order. Each successful download calls this
     * again through `refreshAfterDownIfNeedMore`, so with A, B and C flagged it runs A, then B,
     * then C, and stops once no flag is left. An error ends the chain and leaves that section
     * flagged.
     */
    fun downloadAll() {
        findDownloadableSection()?.let { fetchCheckList(it, refreshAfterDownIfNeedMore = true) }
    }


    /**
     * Downloads one section's notes. With `reset`, the section is flagged again and its notes are
     * deleted by section id on the IO dispatcher before the download begins.
     */
    private fun fetchCheckList(section: PileSection, reset: Boolean = false, refreshAfterDownIfNeedMore: Boolean = false) {
        launch {
            downloading = true
            if (reset) {
                section.downloadEnable = true
                withContext(Dispatchers.IO) {
                    val sectionUserDao = DatabaseProvider.getInstance(this@PileHomeActivity).pileCheckNoteDao()
                    sectionUserDao.deleteNotesByCode(section.id)
                }
            }

            val loader = PageLoader<PileCheckNote>()
            // Registered so that `onDestroy` cancels it; the progress dialog's cancel listener is
            // replaced with each call and so always cancels the newest loader.
            dispatchers.add(loader)
            val helper = PilePageHelper(this@PileHomeActivity, section.id, SPHelper.getSP().userId ?: "")
            if (progressDialog == null) {
                progressDialog = ProgressDialog2(this@PileHomeActivity)
            }
            progressDialog?.setOnCancelListener {
                loader.cancelAll()
                section.isDownloading = false
                this@PileHomeActivity.downloading = false
                patrolListAdapter.notifyDataSetChanged()
            }
            progressDialog?.setMax(100)
            progressDialog?.show()
            // Moves the progress bar off zero straight away, before the first page reports
            // progress.
            progressDialog?.advanceProgress(1)
            loader.bind(helper, object : PageLoadListener {
                override fun onProgress(i: Int) {
                    progressDialog?.advanceProgress(i)
                }

                override fun onError() {
                    section.isDownloading = false
                    // A failed section stays flagged, so the row keeps its download button and
                    // can't be opened.
                    section.downloadEnable = true
                    patrolListAdapter.notifyDataSetChanged()
                    progressDialog?.dismiss()
                    this@PileHomeActivity.downloading = false
                    toast("下载失败，请重试")
                }

                override fun onComplete() {
                    section.isDownloading = false
                    // Success clears the flag, which hides the download button and lets the row
                    // open the panel.
                    section.downloadEnable = false
                    patrolListAdapter.notifyDataSetChanged()
                    this@PileHomeActivity.downloading = false
                    if (refreshAfterDownIfNeedMore) {
                        downloadAll()
                    }
                }

                override fun onPageChanged(i: Int, i1: Int) {

                }
            })
        }
    }

    /**
     * Returns the first section whose `downloadEnable` is set, or null when none is flagged or the
     * list is empty.
     */
    private fun findDownloadableSection(): PileSection? {
        for (note in sections) {
            if (note.downloadEnable) {
                return note
            }
        }
        return null
    }


    override fun onDestroy() {
        super.onDestroy()
        dispatchers.forEach { it.cancelAll() }
    }

    /**
     * 工程基础数据下载完成后回调
     */
    override fun onProjectDataOver() {
        getSections()
        getManager()
    }

    /**
     * 获取部位管理员数据
     */
    private fun getManager() {
        // Does nothing when offline, which keeps the stored manager list unchanged.
        if (!AppUtils.isNetworkConnected(this)) {
            return
        }
        launch {
            try {
                val stageCode = SPHelper.getSP().currentStageCode ?: ""
                val model = DataManager.getInstance(this@PileHomeActivity).getPileManagerPersons(stageCode)
                // The stored users are replaced only for this exact response code; any exception
                // is swallowed.
                if (model.code == "0000") {
                    withContext(Dispatchers.IO) {
                        val users = model.body as List<PileSectionUser>?
                        users?.forEach {
                            it.stageCode = stageCode
                        }
                        val sectionUserDao = DatabaseProvider.getInstance(this@PileHomeActivity).pileSectionUserDao()
                        // Deleting before inserting replaces the stage's users; a null body
                        // therefore leaves the stage with no stored users.
                        sectionUserDao.deleteSectionUsers(stageCode)
                        if (users != null) {
                            sectionUserDao.insertSectionUsers(users)
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 为缺少 banCode 的草稿补全所在部位的第一张图纸信息
     */
    private suspend fun updateDeprecatedDraft() {
        withContext(Dispatchers.IO) {
            val homeDao = DatabaseProvider.getInstance(this@PileHomeActivity).pileCheckNoteDao()
            // Loads the current user's notes and keeps only those whose `banCode` is null or
            // empty.
            val draft = homeDao.findNotesByPile(SPHelper.getSP().userId ?: "")
            val deprecatedDraft = draft.filter { it.banCode.isNullOrEmpty() }
            for (note in deprecatedDraft) {
                val pile = DatabaseProvider.getInstance(this@PileHomeActivity).pileSectionDao().findSection(note.sectionId)
                val banCode = pile?.pilepictures
                // Notes whose section is missing or has no pictures are left unchanged; the others
                // take the values from the first picture and are saved with `delFlag` false.
                if (banCode != null && banCode.isNotEmpty()) {
                    val data = banCode[0]
                    note.banCode = data.banCode
                    note.banName = data.banName
                    note.drawing = data.drawing
                    note.delFlag = false
                    DatabaseProvider.getInstance(this@PileHomeActivity).pileCheckNoteDao().updateNote(note)
                }
            }
        }
    }


    /**
     * 获取部位
     */
    private fun getSections() {
        launch {
            showLoadingDialog(this)
            // Clearing here means the list is empty until the load finishes, which is why refresh
            // is blocked while `downloading` is set.
            sections.clear()
            downloadEnable = false
            if (AppUtils.isNetworkConnected(this@PileHomeActivity)) {
                try {
                    // Network errors are only logged. Drafts are still repaired afterwards, and
                    // the list then holds whatever pages arrived before the error.
                    getSectionsFromNet(1)
                } catch (e: Exception) {
                    L.i(e.toString())
                }
                updateDeprecatedDraft()
            } else {
                // Offline, the download-all text is cleared, and sections are read from the cache
                // for the current user and stage without computing download flags.
                toolbarBinding.tvToolbarRightMain.text = ""
                val sectionList = withContext(Dispatchers.IO) {
                    val userId = SPHelper.getSP().userId ?: ""
                    val stageCode = SPHelper.getSP().currentStageCode ?: ""
                    DatabaseProvider.getInstance(this@PileHomeActivity).pileSectionDao().findSectionsByPile(userId, stageCode)
                }
                sectionList?.let { sections.addAll(it) }
                patrolListAdapter.notifyDataSetChanged()
            }
            dismissLoadingDialog()
        }
    }

    /**
     * Fetches pages of 50 and calls itself for the next page until `sections.size` equals `total`,
     * or a page is empty. With a total of 120, pages 1 to 3 give 50, 100 and 120 items. Only the
     * call that reaches the total runs the processing below. A response code other than the
     * expected one returns without notifying the adapter.
     */
    private suspend fun getSectionsFromNet(index: Int) {
        val stageCode = SPHelper.getSP().currentStageCode ?: ""
        val userId = UserUtils.currentSupplier?.id ?: ""
        val model = DataManager.getInstance(this@PileHomeActivity).getPileSectionPage(stageCode, userId, index, 50)
        if (model.code != "0000") return
        val list = (model.body as ResponseModelPage<PileSection>?)?.records
        if (list == null || list.isEmpty()) {
            patrolListAdapter.notifyDataSetChanged()
            return
        } else {
            sections.addAll(list)
            val needContinue = sections.size != (model.body as ResponseModelPage<PileSection>?)?.total && model.body != null
            if (needContinue) {
                getSectionsFromNet(index + 1)
                return
            }
            // This user id from preferences shadows the supplier id used for the request; the
            // cache delete below uses this one.
            val userId = SPHelper.getSP().userId ?: ""
            val stageCode = SPHelper.getSP().currentStageCode ?: ""
            sections.forEach {
                it.ownerId = userId
                it.stageCode = stageCode
                try {
                    //缓存图片 pileDrawing
                    val pics = it.pilepictures
                    pics?.forEach { pileDrawing ->
                        val split = pileDrawing.drawing.split(",")
                        split.forEach { sp ->
                            cacheImage(sp)
                        }
                    }
                } catch (ignored: Exception) {

                }
                val note = withContext(Dispatchers.IO) {
                    val noteDao = DatabaseProvider.getInstance(this@PileHomeActivity).pileCheckNoteDao()
                    noteDao.findNote(it.id, SPHelper.getSP().userId ?: "")
                }
                // A section is flagged when its update stamp is non-zero and the stored note is
                // missing, older, or has no `banCode`. With an update stamp of 200, a note created
                // at 150 is flagged, while one created at 250 with a `banCode` is not. A missing
                // note counts as created at 0.
                if (it.updateTimeStamp != 0L && ((note?.createTimeStamp
                        ?: 0L) < it.updateTimeStamp || note?.banCode == null)
                ) {
                    it.downloadEnable = true
                    downloadEnable = true
                }
            }
            if (downloadEnable) {
                toolbarBinding.tvToolbarRightMain.text = "全部下载"
            }
            patrolListAdapter.notifyDataSetChanged()
            withContext(Dispatchers.IO) {
                val sectionDao = DatabaseProvider.getInstance(this@PileHomeActivity).pileSectionDao()
                // Replaces the cached sections of this user with the freshly fetched list, so the
                // offline path sees the same data.
                sectionDao.deleteSections(userId)
                sectionDao.insertSections(sections)
            }
        }
    }

    /**
     * 获取检查项的版本
     */
    private fun getCheckItemVersion() {
        launch {
            try {
                if (!AppUtils.isNetworkConnected(this@PileHomeActivity)) return@launch
                val model = DataManager.getInstance(this@PileHomeActivity).downloadPileCheckItemVersion()
                // A download runs only when the response has a URL and that URL differs from
                // `pileUrl` in preferences; errors are ignored.
                if (model.body?.url != null && SPHelper.getSP().pileUrl != model.body?.url) {
                    downloadCheckItemFile(model.body!!)
                }
            } catch (ignored: Exception) {

            }
        }
    }


    private fun cacheImage(url: String) {
        // Only URLs that start with "http" are prefetched; all other values are skipped.
        if (!url.startsWith("http")) {
            return
        }
        val preloadTarget = PreloadTarget()
        Glide.with(this)
            .downloadOnly()
            .load(url)
            .listener(object : RequestListener<File?> {
                // When Glide fails, a background thread saves the image through `ImageSaver` into
                // the cache "image/" directory under a timestamp name. Returning true keeps Glide
                // from passing the failure to the target.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File?>?, isFirstResource: Boolean): Boolean {
                    Thread(Runnable {
                        val time = System.currentTimeMillis().toString()
                        val dir = FileUtil.getAvailableCacheDir(this@PileHomeActivity).absolutePath + File.separator + "image/"
                        ImageSaver.save(url, time, dir)
                    }).start()
                    return true
                }

                // Returning true consumes the result, so the target is not called with the
                // downloaded file.
                override fun onResourceReady(resource: File?, model: Any, target: Target<File?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    return true
                }
            })
            .into(preloadTarget)
    }

    /**
     * Empty subclass of `FileTarget`; it only gives `cacheImage` a target to load into.
     */
    private class PreloadTarget() : FileTarget()
}
