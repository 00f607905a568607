/*
 * Shows a landscape question list with two tabs, local drafts and server questions, switched by a
 * radio group that hides and shows lazily created fragments in one container. The init method
 * reads the category from the intent, loads picture settings from shared preferences, registers a
 * receiver that refreshes the fragments on three broadcast actions, and registers the activity as
 * data and action listener. When project data finishes loading with a network, it pages through a
 * remote sync, saves each page into local tables, preloads images, records the sync time and
 * refreshes the server tab. Offline, or when build data finishes, it only decides whether the
 * record button is shown.
 */
package cn.brireno.qc.ui.work.landscape

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.FragmentTransaction
import app.binding.ActivityCheckQuestionListBinding
import app.data.DataManager
import app.data.ResultManager
import analysis.DatabaseProvider
import app.sync2.LspQuestionSyncManager
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.ui.work.WorkTitleActivity
import cn.brireno.qc.utils.QcCategory
import com.google.gson.Gson
import com.brireno.librarydb.bean.check.QuestionBean
import com.brireno.librarydb.bean.check.QuestionDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import listener.ProjectDataListener
import listener.PushAppInfo
import java.text.SimpleDateFormat
import java.util.Date

class LspQstListActivity: WorkTitleActivity<ActivityCheckQuestionListBinding>(),
    RadioGroup.OnCheckedChangeListener, ProjectDataListener, PushAppInfo {
    /**
     * Created on the first switch to index 0; until then every refresh call made through the safe
     * call does nothing.
     */
    private var mDraftQuestionFragment: DraftQuestionListFragment? = null
    var mQuestionFragment: LspQstFragment? = null

    private var checkReceiver: BroadcastReceiver? = null

    /**
     * picSetBean stays null when the stored JSON is empty or has no entry for the GCJC category,
     * and that skips all rectification image preloading.
     */
    private var picSetJson: String? = null
    private var picSetBean: PicSetBean? = null

    /**
     * Shared by saveQuestions to turn each item's epoch millis into text.
     */
    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Empty when the extra is missing; it becomes the draft fragment's planId, the server
     * fragment's keyword, and the filter in every database and sync query.
     */
    var category: String = ""

    override fun init() {
        category = intent.extras?.getString("category") ?: ""

        getToolbarBinding().ivToolbarRightMain.visibility = View.VISIBLE
        // The listener is attached before check, so the check call below triggers onCheckedChanged
        // and builds the server tab on open.
        contentBinding.questionRg.setOnCheckedChangeListener(this)
        contentBinding.questionRg.check(R.id.serverRb)
        loadPicSet()
        registerCheckReceiver()
        setDataListener(this)
        setActionListener(this)

        // Results of the record screen come back through onActivityResult, where the "type" extra
        // selects what to refresh.
        contentBinding.recordTv.setOnClickListenerWithTrigger {
            LspQstRecordActivity.start(this, 0, category, 100)
        }
    }

    // 隐藏已创建的Fragment
    private fun hideFragments(transaction: FragmentTransaction) {
        mDraftQuestionFragment?.let { transaction.hide(it) }
        mQuestionFragment?.let { transaction.hide(it) }
    }

    private fun loadPicSet() {
        picSetJson = SPHelper.getSP().picSet
        if (!picSetJson.isNullOrEmpty()) {
            val picList = Gson().fromJson(
                picSetJson,
                PicSetListBean::class.java
            ).picList
            // Only the first matching entry is used.
            picSetBean = picList.firstOrNull { it.category == QcCategory.GCJC.code }
        }
    }

    /**
     * The detail image is always preloaded, with an empty URL when it is null.
     */
    fun preloadImages(item: QuestionDetail) {
        //问题详情图片
        GlideImageLoader.preloadImage(this, item.checkDetails.checkImageUrl ?: "")

        //问题整改图片预加载
        picSetBean?.let {
            // Rectification images load when the status is "91" or "92" and isOpenFinish is set,
            // or for any other status when isOpenAll is set; for example isOpenAll true, status
            // "91", isOpenFinish false skips them.
            if (it.isOpenAll || (item.status == "91" || item.status == "92")) {
                if ((!it.isOpenFinish && (item.status == "91" || item.status == "92"))) {
                    return@let
                }
                // Ticket images and every log's dealImgs are nullable lists and are skipped when
                // absent.
                item.ticketImg?.forEach { imgUrl ->
                    GlideImageLoader.preloadImage(this, imgUrl)
                }
                item.ticketLogs?.forEach { log ->
                    log.dealImgs.forEach {
                        GlideImageLoader.preloadImage(this, it)
                    }
                }
            }
        }
    }


    // 注册广播接收者
    private fun registerCheckReceiver() {
        // The "all" action refreshes both tabs, while the other two refresh one tab each.
        val filter = IntentFilter().apply {
            addAction("cn.brireno.qc.question.all")
            addAction("cn.brireno.qc.question.draft.update")
            addAction("cn.brireno.qc.question.update")
        }
        checkReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or action maps to an empty string, which matches no branch.
                when (intent?.action ?: "") {
                    "cn.brireno.qc.question.all" -> {
                        mDraftQuestionFragment?.refresh()
                        mQuestionFragment?.refreshAllFragments()
                    }

                    "cn.brireno.qc.question.draft.update" -> {
                        mDraftQuestionFragment?.refresh()
                    }

                    "cn.brireno.qc.question.update" -> {
                        mQuestionFragment?.refreshAllFragments()
                    }
                }
            }
        }
        // Unregistered in onDestroy.
        registerReceiver(checkReceiver, filter)
    }

    /**
     * Ids other than the two buttons are ignored.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.noteRb -> switchFragment(0)
            R.id.serverRb -> switchFragment(1)
        }
    }

    /**
     * Every existing fragment is hidden first so only the chosen one is visible; the first visit
     * adds it and later visits show it, which keeps its state. An index other than 0 or 1 commits
     * only the hiding.
     */
    private fun switchFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (index) {
            0 -> {
                // 笔记
                if (mDraftQuestionFragment == null) {
                    mDraftQuestionFragment = DraftQuestionListFragment()
                    mDraftQuestionFragment?.planId = category
                    transaction.add(R.id.container_fragment, mDraftQuestionFragment!!)
                } else {
                    transaction.show(mDraftQuestionFragment!!)
                }
            }

            1 -> {
                // 服务器
                if (mQuestionFragment == null) {
                    mQuestionFragment = LspQstFragment()
                    mQuestionFragment?.keyword = category
                    transaction.add(R.id.container_fragment, mQuestionFragment!!)
                } else {
                    transaction.show(mQuestionFragment!!)
                }
            }
        }
        transaction.commit()
    }

    private fun showRecord() {
        // The lookup runs on the IO dispatcher for a test person matching the category, statuses
        // "0", "1" or "4", the stage code and the user; the button is visible only when one is
        // found.
        launch {
            val user = withContext(Dispatchers.IO) {
                val userId = SPHelper.getSP().userId ?: ""
                val proStageCode = ProjectFactory.currentProjectBean?.proStageCode!!
                DatabaseProvider.getInstance(this@LspQstListActivity).testPeopleApi()
                    .findTestPerson(
                        category,
                        arrayOf("0", "1", "4"),
                        proStageCode, userId
                    )
            }
            contentBinding.recordTv.visibility = if (user == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * The stored lastUpdateTimeSync for this user, stage and category becomes the modify time, or
     * 0 when no row exists, and paging starts at page 1.
     */
    private fun syncQuestion() {
        launch {
            try {
                val userName = SPHelper.getSP().userName ?: ""
                val proStageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                val data =
                    DatabaseProvider.getInstance(this@LspQstListActivity).questionDao()
                        .getByKeyLink(userName, proStageCode, category)

                val projectAllLastUpdateTime = data?.lastUpdateTimeSync ?: 0L
                syncQuestion(ProjectFactory.currentProjectBean?.proStageCode ?: "", 1, projectAllLastUpdateTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each non-empty page is saved on the IO dispatcher and the next page is requested with the
     * same modify time; the first empty page ends paging. For example, records on pages 1 and 2
     * and none on page 3 give three requests and then the timestamp update.
     */
    private suspend fun syncQuestion(proStageCode: String, page: Int, modifyTime: Long) {
        launch {
            try {
                L.i("调用问题数据接口")
                val res =
                    DataManager.getInstance(this@LspQstListActivity)
                        .syncTkTicketByStage(proStageCode, page, modifyTime, category)
                ResultManager.checkResult(res)
                val records = res.body?.records

                if (!records.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        saveQuestions(records, proStageCode)
                    }
                    syncQuestion(proStageCode, page + 1, modifyTime)
                } else {
                    try {
                        val userName = SPHelper.getSP().userName ?: ""
                        val proStageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                        val data =
                            DatabaseProvider.getInstance(this@LspQstListActivity).questionDao()
                                .getByKeyLink(userName, proStageCode, category)
                        // Copying lastUpdateTime into lastUpdateTimeSync makes the next sync start
                        // from it.
                        data?.lastUpdateTimeSync = data?.lastUpdateTime ?: 0
                        DatabaseProvider.getInstance(this@LspQstListActivity).questionDao()
                            .update(data!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs whether or not the timestamp update succeeded.
                        mQuestionFragment?.refreshAllFragments()
                    }
                }
            } catch (e: Exception) {
                // Any failure stops paging but still refreshes the server tab.
                L.i("Exception1：" + e)
                mQuestionFragment?.refreshAllFragments()
            }
        }
    }

    /**
     * Each item is converted into a QuestionBean and replaces the stored row and detail for its
     * id; a failure on one item is logged and the loop goes on with the next.
     */
    private suspend fun saveQuestions(questions: List<QuestionDetail>, stageCode: String) {
        val questionDao =
            DatabaseProvider.getInstance(this@LspQstListActivity).questionDao()
        val modifyDao =
            DatabaseProvider.getInstance(this@LspQstListActivity).modifyDao()
        val questionDetailDao =
            DatabaseProvider.getInstance(this@LspQstListActivity).questionDetailDao()
        questions.forEach { item ->
            val userName = SPHelper.getSP().userName ?: ""
            preloadImages(item)

            // Both times stay empty strings if formatting throws.
            var createTime = ""
            try {
                createTime = dateFormat.format(Date(item.createTime))
            } catch (_: Exception) {

            }
            var updateTime = ""
            try {
                updateTime = dateFormat.format(Date(item.updateTime))
            } catch (_: Exception) {

            }
            val question = QuestionBean(
                userName, item.createUser, item.processorCode, item.reProcessorCode, stageCode,
                category, updateTime, createTime, item.lastUpdateTime,
                item.ticketImg, item.roomName, item.checkItemName, item.importance,
                0, item.localStatus, item.id,
                departmentId = item.departmentId, departmentName = item.departmentName
            )
            try {
                val localData = questionDao.getByIdAndName(item.id, userName)
                val modifyData = modifyDao.getByUserAndQuestion(userName, item.id)

                // syncEnable is kept only when the local row had it and its type equals the
                // pending modify record's type; with no modify record the comparison is against
                // null. When the types match, the modify record is deleted too.
                val sysEnable = (localData?.syncEnable ?: false) && localData?.type == modifyData?.type
                if (modifyData != null && localData != null && localData.type == modifyData.type) {
                    modifyDao.deleteById(modifyData.id)
                }
                // Delete then insert leaves one row per id and user, with the syncEnable value
                // carried over.
                questionDao.deleteByIdAndName(item.id, userName)
                question.syncEnable = sysEnable
                questionDao.insert(question)
                questionDetailDao.deleteById(item.id)
                questionDetailDao.insert(item)
            } catch (e: Exception) {
                L.i("问题保存失败：" + Gson().toJson(item))
                L.i("Exception：" + e)
                if (e is HttpException) {
                    e.code()
                }
            }
        }
    }


    /**
     * Online, it downloads the category and runs the sync; offline, it only checks whether to show
     * the record button.
     */
    override fun onProjectDataOver() {
        if (AppUtils.isNetworkConnected(this)) {
            downloadCategory(ProjectFactory.currentProjectBean, category)
            syncQuestion()
        } else {
            showRecord()
        }
    }

    override fun onBuildDataOver() {
        showRecord()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; a missing "type" gives 0, which matches no branch.
        // Type 3 refreshes drafts and server counts together.
        if (resultCode == RESULT_OK) {
            val type = data?.getIntExtra("type", 0) ?: 0
            when (type) {
                -1 -> mQuestionFragment?.refreshAllFragments()

                1 -> mDraftQuestionFragment?.refresh()

                2 -> mQuestionFragment?.refreshCounts()

                3 -> {
                    mDraftQuestionFragment?.refresh()
                    mQuestionFragment?.refreshCounts()
                }
            }
        }
    }

    override fun getContentViewBinding(): ActivityCheckQuestionListBinding {
        return ActivityCheckQuestionListBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        LspQuestionSyncManager.clearSyncListeners()
        // checkReceiver is set only once registerCheckReceiver has run from init.
        if (checkReceiver != null)
            unregisterReceiver(checkReceiver)
    }
}
