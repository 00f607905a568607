/*
 * Shows a screen with two fragments, one for draft questions and one for questions from the
 * server, switched by a radio group. It keeps both lists refreshed from broadcasts and from
 * activity results. When project data is ready and the network is up, it pulls question records
 * page by page from the server into the local database and preloads their images. The screen
 * category is read from the intent first, because the picture settings, fragment setup, database
 * keys and sync requests all depend on it. After the sync ends, the stored sync time is updated
 * and the question fragment is refreshed.
 */
package cn.brireno.qc.ui.work.check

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
import app.ui.check.QuestionSyncManager
import app.ui.draft.DraftQuestionFragment
import app.ui.draft.QuestionFragment
import listener.ProjectDataListener
import listener.PushAppInfo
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
import com.google.gson.Gson
import com.brireno.librarydb.bean.check.QuestionBean
import com.brireno.librarydb.bean.check.QuestionDetail
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionListActivity : WorkTitleActivity<ActivityCheckQuestionListBinding>(),
    RadioGroup.OnCheckedChangeListener,
    ProjectDataListener,
    PushAppInfo {

    /**
     * Created only the first time the draft button is selected, so until then every refresh call
     * on it is skipped by the safe call.
     */
    private var mDraftQuestionFragment: DraftQuestionFragment? = null
    /**
     * Created during init, because checking the server button there runs switchFragment(1).
     */
    var mQuestionFragment: QuestionFragment? = null
    /**
     * Kept so onDestroy can unregister the same receiver that init registered.
     */
    private var syncReceiver: BroadcastReceiver? = null
    /**
     * Raw JSON from shared preferences; picSetBean holds the first list entry whose category
     * equals this screen's category, or null.
     */
    private var picSet: String? = null
    private var picSetBean: PicSetBean? = null
    /**
     * One formatter for both updateTime and createTime in saveQuestions, giving year-month-day and
     * 24-hour time to the second.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Empty when the intent carries no "category" extra; passed to both fragments, the record
     * screen, database lookups and sync requests.
     */
    var category: String = ""


    override fun init() {

        // Must run before loadPicSet and before the radio check, because both read category.
        category = intent.extras?.getString("category") ?: ""

        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        contentBinding.questionRg.setOnCheckedChangeListener(this)
        // The listener is set on the line above, so this check fires onCheckedChanged and creates
        // the question fragment at once.
        contentBinding.questionRg.check(R.id.serverRb)
        loadPicSet()
        registerSyncReceiver()
        // Registers the project-data callbacks; onProjectDataOver and onBuildDataOver below start
        // the sync or the record check.
        setDataListener(this)
        setActionListener(this)
        contentBinding.recordTv.setOnClickListenerWithTrigger {
            // Request code 100; the result is handled in onActivityResult through its "type"
            // extra.
            QuestionRecordActivity.start(this, 0, category, 100)
        }
    }

    /**
     * Hides every fragment created so far, so only the one shown or added afterwards stays
     * visible.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        mDraftQuestionFragment?.apply { transaction.hide(this) }
        mQuestionFragment?.apply { transaction.hide(this) }
    }

    /**
     * With no stored JSON, picSetBean stays null and preloadDetailImages loads only the acceptance
     * image.
     */
    private fun loadPicSet() {
        picSet = SPHelper.getSP().picSet
        if (!picSet.isNullOrEmpty()) {
            val gson = Gson()
            val bean = gson.fromJson(picSet, PicSetListBean::class.java)
            val list = bean.picList
            picSetBean = list.find {
                it.category == category
            }

        }

    }


    private fun preloadDetailImages(
        detail: QuestionDetail
    ) {
        // 验收照片
        GlideImageLoader.preloadImage(this, detail.checkDetails.checkImageUrl ?: "")
        // Without picture settings for this category, ticket and handling images are not
        // preloaded.
        val proBean = picSetBean ?: return
        // The two checks combine so that for status "91" or "92" only isOpenFinish matters, and
        // for any other status only isOpenAll matters. For example, isOpenAll false with status
        // "91" and isOpenFinish true preloads; isOpenAll true with status "92" and isOpenFinish
        // false does not.
        if (proBean.isOpenAll || detail.status == "91" || detail.status == "92") {
            if (proBean.isOpenFinish || (detail.status != "91" && detail.status != "92")) {

                detail.ticketImg.forEach {
                    GlideImageLoader.preloadImage(this, it)
                }
                detail.ticketLogs?.forEach { log ->
                    log.dealImgs.forEach {
                        GlideImageLoader.preloadImage(this, it)
                    }
                }
            }
        }
    }



    /**
     * Maps each of three actions to the fragments it refreshes: all, drafts only, or server
     * questions only.
     */
    private fun registerSyncReceiver() {
        val filter = IntentFilter().apply {
            addAction("cn.brireno.qc.question.all") // 刷新所有
            addAction("cn.brireno.qc.question.draft.update") // 刷新草稿
            addAction("cn.brireno.qc.question.update") // 刷新问题

        }
        syncReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A null intent gives an empty action, which matches no branch.
                val action = intent?.action ?: ""
                when (action) {
                    "cn.brireno.qc.question.all" -> {
                        mDraftQuestionFragment?.refresh()
                        mQuestionFragment?.refreshAllTabs()
                    }

                    "cn.brireno.qc.question.draft.update" -> {
                        mDraftQuestionFragment?.refresh()
                    }

                    "cn.brireno.qc.question.update" -> {
                        mQuestionFragment?.refreshAllTabs()
                    }
                }
            }
        }
        registerReceiver(syncReceiver, filter)
    }


    /**
     * Shows the record button only when the local database has a test person for this category,
     * current stage and user with status "0", "1" or "4". The query runs on the IO dispatcher; the
     * view is updated after withContext returns.
     */
    private fun showRecord() {
        launch {
            val record = withContext(Dispatchers.IO) {
                val userId = SPHelper.getSP().userId ?: ""
                val statusList = arrayOf("0", "1", "4")
                val stage = getProject()?.proStageCode
                DatabaseProvider.getInstance(baseContext).testPeopleApi().findTestPerson(
                    category, statusList, stage!!, userId
                )
            }

            contentBinding.recordTv.visibility = if (record == null) View.GONE else View.VISIBLE
        }


    }

    override fun getContentViewBinding(): ActivityCheckQuestionListBinding =
        ActivityCheckQuestionListBinding.inflate(layoutInflater)

    /**
     * The draft button maps to index 0 and the server button to index 1.
     */
    override fun onCheckedChanged(group: RadioGroup?, id: Int) {
        when (id) {
            R.id.noteRb -> {
                switchFragment(0)
            }

            R.id.serverRb -> {
                switchFragment(1)
            }
        }
    }

    /**
     * The first selection adds the fragment with category set before add; later selections only
     * show the existing instance, so its state is kept.
     */
    private fun switchFragment(index: Int) {
        supportFragmentManager.beginTransaction().apply {

            hideFragments(this)
            when (index) {
                0 -> {
                    if (null == mDraftQuestionFragment) {
                        mDraftQuestionFragment = DraftQuestionFragment()
                        mDraftQuestionFragment!!.taskId = category
                        add(R.id.container_fragment, mDraftQuestionFragment!!)
                    } else {
                        show(mDraftQuestionFragment!!)
                    }
                }


                1 -> {
                    if (null == mQuestionFragment) {
                        mQuestionFragment = QuestionFragment()
                        mQuestionFragment!!.projectType = category
                        add(R.id.container_fragment, mQuestionFragment!!)
                    } else {
                        show(mQuestionFragment!!)
                    }
                }
            }
        }.commit()

    }


    /**
     * The start time is the lastUpdateTimeSync stored for this user, stage and category, or 0 when
     * no row exists; paging starts at page 1.
     */
    private fun syncQuestion() {
        launch {
            try {
                val lastTime = DatabaseProvider.getInstance(this@QuestionListActivity).questionDao().getByKeyLink(
                    SPHelper.getSP().userName ?: "", ProjectFactory.currentProjectBean?.proStageCode ?: "",category
                )?.lastUpdateTimeSync ?: 0L
                syncQuestions(
                    ProjectFactory.currentProjectBean?.proStageCode ?: "", 1, lastTime
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 按页拉取问题数据，直到返回空页
    private suspend fun syncQuestions(
        proStageCode: String, pageNum: Int, lastTime: Long
    ) {

        // Each page runs in a newly launched coroutine, so the recursive call below starts the
        // next page rather than looping.
        launch {
            try {
                L.i("调用问题数据接口")
                val res = DataManager.getInstance(this@QuestionListActivity).syncTkTicketByStage(
                    proStageCode, pageNum, lastTime,category
                )
                ResultManager.checkResult(res)
                val list = res.body?.records
                // A non-empty page is saved on the IO dispatcher, and the next page is requested
                // with the same lastTime. If pages 1 and 2 have records and page 3 is empty, three
                // requests are made before the stored sync time is updated.
                if (!list.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        saveQuestions(proStageCode, list)
                    }
                    syncQuestions(proStageCode, pageNum + 1, lastTime)
                } else {
                    try {
                        // On the empty page, the stored row's lastUpdateTime is copied into
                        // lastUpdateTimeSync, and syncQuestion uses that value as its start time
                        // the next time it runs. With no row, the update call throws and the catch
                        // below takes it.
                        val lastBean = DatabaseProvider.getInstance(this@QuestionListActivity).questionDao()
                            .getByKeyLink(
                                SPHelper.getSP().userName ?: "",
                                ProjectFactory.currentProjectBean?.proStageCode ?: "",category
                            )
                        if (lastBean != null) {
                            lastBean.lastUpdateTimeSync = lastBean.lastUpdateTime
                        }
                        DatabaseProvider.getInstance(baseContext).questionDao().update(
                            lastBean!!
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs whether or not the sync time was saved, so the list always reloads
                        // after the last page.
                        mQuestionFragment?.refreshAllTabs()
                    }
                }
            } catch (e: Exception) {
                L.i("Exception1：${e}")
                mQuestionFragment?.refreshAllTabs()
            }
        }

    }

    /**
     * For each record: preload images, build a list row, then replace both the stored row and the
     * stored detail for that id.
     */
    private suspend fun saveQuestions(
        proStageCode: String, list: List<QuestionDetail>
    ) {
        list.forEach {
            val user = SPHelper.getSP().userName ?: ""
            preloadDetailImages(it)
            val question = QuestionBean(
                user, it.createUser, it.processorCode, it.reProcessorCode,
                proStageCode, category, try {
                    dateFormat.format(Date(it.updateTime))
                } catch (e: Exception) {
                    ""
                },
                try {
                    dateFormat.format(Date(it.createTime))
                } catch (e: Exception) {
                    ""
                },
                it.lastUpdateTime,
                it.ticketImg,
                it.roomName,
                it.checkItemName,
                it.importance,
                0,
                it.localStatus,
                it.id, departmentId = it.departmentId, departmentName = it.departmentName
            )
            try {
                val dbOld = DatabaseProvider.getInstance(this)

                val oldQuestion = dbOld.questionDao().getByIdAndName(it.id, user)
                val oldMod = dbOld.modifyDao().getByUserAndQuestion(user, it.id)

                // The new row keeps syncEnable only if the old row had it set and its type equals
                // the pending modify record's type. In the case where the types match and the
                // modify record exists, that record is deleted too.
                val old = (oldQuestion?.syncEnable == true) && oldQuestion.type == oldMod?.type
                if ((oldMod != null) && (oldQuestion != null) && oldQuestion.type == oldMod.type) {
                    dbOld.modifyDao().deleteById(id = oldMod.id)
                }
                // Replacement is delete-then-insert by id and user, and the detail is replaced the
                // same way by id.
                dbOld.questionDao().deleteByIdAndName(it.id, user)
                question.syncEnable = old
                dbOld.questionDao().insert(question)
                dbOld.questionDetailDao().deleteById(it.id)
                dbOld.questionDetailDao().insert(it)
            } catch (e: Exception) {
                L.i("问题保存失败：${Gson().toJson(it)}")
                L.i("Exception：${e}")
                if (e is HttpException) {
                    e.code()
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results not marked OK are ignored, and a missing "type" reads as 0, which matches no
        // branch.
        if (resultCode == RESULT_OK) {
            when (data?.getIntExtra("type", 0)) {
                //草稿列表刷新
                1 -> {
                    mDraftQuestionFragment?.refresh()
                }

                //草稿列表刷新，待整改列表刷新
                3 -> {
                    mDraftQuestionFragment?.refresh()
                    mQuestionFragment?.refreshFirstTabs()
                }
                //待整改列表刷新
                2 -> {
                    mQuestionFragment?.refreshFirstTabs()
                }

                //问题列表全部刷新
                -1 -> {

                    mQuestionFragment?.refreshAllTabs()
                }
            }

        }
    }

    /**
     * Unregistering is wrapped because unregisterReceiver throws when the receiver is not
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        QuestionSyncManager.clearSyncListeners()
        try {
            syncReceiver?.apply { unregisterReceiver(this) }
        } catch (_: Exception) {

        }
    }

    /**
     * Runs the local record check once building data is ready.
     */
    override fun onBuildDataOver() {
        showRecord()
    }

    /**
     * Online, it downloads category data and starts the paged sync; offline, it only checks local
     * records for the record button.
     */
    override fun onProjectDataOver() {
        if (AppUtils.isNetworkConnected(applicationContext)) {
            downloadCategory(ProjectFactory.currentProjectBean,category)
            syncQuestion()
        } else {
            showRecord()
        }

    }


}
