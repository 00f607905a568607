/*
 * Shows the questions of one category in two tabs, one for server-synced questions and one for
 * local drafts, switched by a radio group. Setup reads the category, opens the server tab, loads
 * the picture-preload settings, registers a broadcast receiver and registers the activity as data
 * and action listener. When project data is ready and the network is up, it pages through the
 * remote questions, stores each one locally and preloads its images. It then records the sync time
 * and reloads the server tab; when offline it only decides whether the record button is shown.
 * Activity results and broadcasts trigger the matching tab reloads.
 */
package cn.brireno.qc.ui.work.decorate

import android.app.Activity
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
import app.decorate.question.DecDraftQuestionFragment
import app.decorate.question.DecQuestionFragment
import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.net.ResponseModelPage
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
import qc.adapter.DecQuestionSyncManager
import retrofit2.HttpException
import listener.ProjectDataListener
import listener.PushAppInfo
import java.text.SimpleDateFormat
import java.util.Date

@Suppress("SpellCheckingInspection")
class DecQuestionListActivity : WorkTitleActivity<ActivityCheckQuestionListBinding>(),
    RadioGroup.OnCheckedChangeListener, ProjectDataListener, PushAppInfo {

    /**
     * Both fragments are created lazily in switchFragment and stay null until their tab is first
     * shown, so every ?. reload before that does nothing.
     */
    private var mQuestionFragment: DecQuestionFragment? = null
    private var mDraftQuestionFragment: DecDraftQuestionFragment? = null
    private var questionReceiver: BroadcastReceiver? = null
    private var picSetJson: String? = null
    private var picSetBean: PicSetBean? = null
    /**
     * Turns the epoch-millisecond update and create times of remote records into the text stored
     * in QuestionBean.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    override fun init() {
        // The category must be set before the radio check below, because that check creates the
        // server fragment and copies this value into its filter.
        category = intent.extras?.getString("category") ?: ""
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        contentBinding.questionRg.setOnCheckedChangeListener(this)
        // check() fires onCheckedChanged straight away, so the server tab is created and shown
        // first.
        contentBinding.questionRg.check(R.id.serverRb)
        picSetBean()
        register()
        setDataListener(this)
        setActionListener(this)
        contentBinding.recordTv.setOnClickListenerWithTrigger {
            // The result comes back through onActivityResult, which acts on any OK result whatever
            // its request code.
            DecQuestionRecordActivity.launch(this, 0L, category = category, requestCodeForResult = REQUEST_CODE)
        }
    }

    /**
     * Empty when the launching intent has no "category" extra; it filters both fragments, the
     * local queries and the sync request.
     */
    private var category: String = ""

    companion object {
        private const val REQUEST_CODE = 100
    }

    /**
     * Parses the JSON kept in preferences and keeps the first entry whose category equals the GCJC
     * code. If the preference is empty or nothing matches, picSetBean stays null and preloadImages
     * skips ticket and log images.
     */
    private fun picSetBean() {
        picSetJson = SPHelper.sp.picSet
        if (!picSetJson.isNullOrEmpty()) {
            picSetBean =
                Gson().fromJson(picSetJson, PicSetListBean::class.java).picList.find { bean ->
                    bean.category == QcCategory.GCJC.code
                }
        }
    }

    /**
     * 处理返回事件
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra gives 0, which matches no branch, so nothing reloads.
            val type = data?.getIntExtra("type", 0) ?: 0
            when (type) {
                -1 -> { //刷新所有
                    mQuestionFragment?.reloadAll()
                }
                2 -> { //刷新tab
                    mQuestionFragment?.reloadTabs()
                }
                1 -> { //刷新草稿
                    mDraftQuestionFragment?.reload()
                }
                3 -> { //刷新草稿和tab
                    mDraftQuestionFragment?.reload()
                    mQuestionFragment?.reloadTabs()
                }
            }
        }
    }

    override fun onBuildDataOver() {
        showRecord()
    }


    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.serverRb -> {
                // The server tab is type 1 and the draft tab is type 0 in switchFragment.
                switchFragment(1)
            }
            R.id.noteRb -> {
                switchFragment(0)
            }
        }

    }

    /**
     * 切换fragment
     */
    private fun switchFragment(type: Int) {
        // Both existing fragments are hidden, then the chosen one is added on first use or shown
        // again. Fragments are kept rather than replaced, so each tab keeps its state across
        // switches.
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (type) {
            0 -> {
                if (mDraftQuestionFragment == null) {
                    mDraftQuestionFragment = DecDraftQuestionFragment()
                    // The filter is set before the add so the fragment already has the category
                    // when it starts.
                    mDraftQuestionFragment?.roomFilter = category
                    transaction.add(R.id.container_fragment, mDraftQuestionFragment!!)
                } else {
                    transaction.show(mDraftQuestionFragment!!)
                }
            }
            1 -> {
                if (mQuestionFragment == null) {
                    mQuestionFragment = DecQuestionFragment()
                    mQuestionFragment?.filter = category
                    transaction.add(R.id.container_fragment, mQuestionFragment!!)
                } else {
                    transaction.show(mQuestionFragment!!)
                }
            }
        }
        transaction.commit()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        mDraftQuestionFragment?.let { transaction.hide(it) }
        mQuestionFragment?.let { transaction.hide(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        DecQuestionSyncManager.clearSyncListeners()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that error is swallowed here.
        try {
            questionReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
        }
    }

    override fun onProjectDataOver() {
        // Offline, no sync runs, and only the record-button visibility is worked out from local
        // data.
        if (AppUtils.isNetworkConnected(this)) {
            downloadCategory(ProjectFactory.currentProjectBean, category)
            syncQuestion()
        } else {
            showRecord()
        }
    }

    /**
     * Looks up a test person for this category with status "0", "1" or "4", the current stage code
     * and the user id, on the IO dispatcher. The record button is shown only when one is found.
     * The !! requires a current project with a stage code.
     */
    private fun showRecord() {
        launch {
            val user = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@DecQuestionListActivity).testPeopleApi().findTestPerson(category,
                    arrayOf("0", "1", "4"), ProjectFactory.currentProjectBean?.proStageCode!!, SPHelper.sp.userId ?: "")
            }
            if (user == null) {
                contentBinding.recordTv.visibility = View.GONE
            } else {
                contentBinding.recordTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces the local copy of each remote record in the question table and the detail table. A
     * failure on one item is logged and the loop moves on to the next item.
     */
    private suspend fun saveQuestions(records: List<QuestionDetail>, stageCode: String) {
        records.forEach { item ->
            val name = SPHelper.sp.userName ?: ""
            // 预加载所有item相关的图片到Glide缓存
            preloadImages(item)
            val questionBean = QuestionBean(name, item.createUser, item.processorCode, item.reProcessorCode, stageCode, category,
                try {
                    // If formatting throws, the stored time is an empty string.
                    dateFormat.format(Date(item.updateTime))
                } catch (e: Exception) {
                    ""
                }, try {
                    dateFormat.format(Date(item.createTime))
                } catch (e: Exception) {
                    ""
                }, item.lastUpdateTime, item.ticketImg, item.roomName, item.checkItemName, item.importance, 0, item.localStatus, item.id,
                departmentId = item.departmentId, departmentName = item.departmentName)

            try {
                val id = item.id
                val dao = DatabaseProvider.getInstance(this@DecQuestionListActivity).questionDao()
                val modifyDao = DatabaseProvider.getInstance(this@DecQuestionListActivity).modifyDao()
                // 本地的问题数据
                val itemInDb = dao.getByIdAndName(id, name)
                val modifyBean = modifyDao.getByUserAndQuestion(name, id)

                // Example: the local row has syncEnable true and type "2", and the modify record
                // has type "2", so the flag is 1 and the modify record is deleted. If the modify
                // record has type "3", the flag is 0 and the modify record is kept. With no local
                // row the flag is always 0.
                var enableSync = if (itemInDb?.syncEnable == true && itemInDb?.type == modifyBean?.type) 1 else 0
                // 类型一致时删除本地修改记录
                if (modifyBean != null) {
                    itemInDb?.let {
                        if (it.type == modifyBean.type) {
                            modifyDao.deleteById(modifyBean.id)
                        }
                    }
                }
                //先删除本地这条数据，再插入
                dao.deleteByIdAndName(id, name)
                questionBean.syncEnable = enableSync != 0
                dao.insert(questionBean)
                //详情表
                DatabaseProvider.getInstance(this@DecQuestionListActivity).questionDetailDao().deleteById(id)
                DatabaseProvider.getInstance(this@DecQuestionListActivity).questionDetailDao().insert(item)
            } catch (e: Exception) {
                L.i("问题保存失败：" + Gson().toJson(item))
                L.i("Exception：$e")
                if (e is HttpException) {
                    e.code()
                }
            }
        }
    }

    /**
     * 预加载问题详情中的所有图片到Glide缓存
     */
    private fun preloadImages(item: QuestionDetail) {
        // 预加载检测图片
        GlideImageLoader.preloadImage(this, item.checkDetails.checkImageUrl ?: "")

        // 检查图片开关配置
        val bean = picSetBean ?: return
        // Example: status "91" with isOpenAll false and isOpenFinish true passes both checks and
        // preloads. Status "10" with isOpenAll false returns here.
        if (!bean.isOpenAll && item.status != "91" && item.status != "92") {
            return
        }
        if (!bean.isOpenFinish && (item.status == "91" || item.status == "92")) {
            return
        }

        // 预加载问题图片
        item.ticketImg.forEach { url ->
            GlideImageLoader.preloadImage(this, url)
        }
        // 预加载问题日志图片
        item.ticketLogs?.forEach { log ->
            log.dealImgs.forEach { url ->
                GlideImageLoader.preloadImage(this, url)
            }
        }
    }

    /**
     * Starts from the stored lastUpdateTimeSync of the row matching user name, stage code and
     * category, or 0 when there is none, at page 1.
     */
    private fun syncQuestion() {
        launch {
            try {
                val dao = DatabaseProvider.getInstance(this@DecQuestionListActivity).questionDao()
                val bean = dao.getByKeyLink(SPHelper.sp.userName ?: "", ProjectFactory.currentProjectBean?.proStageCode ?: "", category)
                val time = bean?.lastUpdateTimeSync ?: 0L
                syncQuestion(ProjectFactory.currentProjectBean?.proStageCode ?: "", 1, time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 问题数据循环同步
     */
    private suspend fun syncQuestion(proStageCode: String, page: Int, time: Long) {
        // Each page runs in a new coroutine. A non-empty page is saved on IO and then the next
        // page is requested with the same time. The first empty page ends the sync.
        launch {
            try {
                L.i("调用问题数据接口")
                val response = DataManager.getInstance(this@DecQuestionListActivity).syncTkTicketByStage(proStageCode, page, time, category)
                // A failed check here ends the paging in the outer catch, which still reloads the
                // server tab.
                ResultManager.checkResult(response)
                val records = (response.body as ResponseModelPage<QuestionDetail>?)?.records
                if (!records.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        saveQuestions(records, proStageCode)
                    }
                    //同步下一页
                    syncQuestion(proStageCode, page + 1, time)
                } else {
                    //同步结束，将lastUpdateTime记为同步时间
                    try {
                        val dao = DatabaseProvider.getInstance(this@DecQuestionListActivity).questionDao()
                        val lastUpdateTimeName = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                        val bean = dao.getByKeyLink(SPHelper.sp.userName ?: "", lastUpdateTimeName, category)
                        // Copies the newest lastUpdateTime into lastUpdateTimeSync so the next
                        // sync starts from there. If no row matches, the !! below throws, it is
                        // caught, and the reload in finally still runs.
                        bean?.lastUpdateTimeSync = (bean?.lastUpdateTime ?: 0)
                        dao.update(bean!!)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    } finally {
                        mQuestionFragment?.reloadAll()
                    }
                }

            } catch (e: Exception) {
                L.i("Exception1：$e")
                mQuestionFragment?.reloadAll()
            }
        }
    }


    private fun register() {
        val filter = IntentFilter()
        // Each action maps to a reload: "update" reloads the server tab, "draft.update" reloads
        // the drafts, and "all" reloads both.
        filter.addAction("cn.brireno.qc.question.all")
        filter.addAction("cn.brireno.qc.question.draft.update")
        filter.addAction("cn.brireno.qc.question.update")
        // 创建广播接收者对象
        questionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val action = intent?.action ?: ""
                when (action) {
                    "cn.brireno.qc.question.update" -> {
                        mQuestionFragment?.reloadAll()
                    }
                    "cn.brireno.qc.question.draft.update" -> {
                        mDraftQuestionFragment?.reload()
                    }
                    "cn.brireno.qc.question.all" -> {
                        mDraftQuestionFragment?.reload()
                        mQuestionFragment?.reloadAll()
                    }
                }
            }
        }
        // The receiver is unregistered in onDestroy.
        registerReceiver(questionReceiver, filter)
    }

    override fun getContentViewBinding(): ActivityCheckQuestionListBinding {
        return ActivityCheckQuestionListBinding.inflate(layoutInflater)
    }
}
