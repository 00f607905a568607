/*
 * Shows one inspection problem, first from the local database and then refreshed from the server,
 * and offers the current user the actions that fit its status. init reads the launch extras. With
 * type 1 it registers itself as the offline data listener and calls checkProject, and
 * onOfflineDataOver later loads the detail; otherwise it loads the detail at once. getDetail
 * renders the cached row and then calls loadDetailFromNet, which replaces the cached question and
 * detail rows and renders again. Results from the picker and handling screens either re-dispatch
 * the problem (online through the server, offline as a queued ModifyBean) or trigger a refresh,
 * and changes are announced by broadcast.
 */
package cn.brireno.qc.ui.work.landscape

import app.sync2.QuestionLogAdapter
import analysis.DatabaseProvider
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProblemDetailBinding
import app.data.DataManager
import app.data.ResultManager
import org.json.JSONObject
import offline.OfflineDataCallback
import app.support.AppUtils2
import cn.brireno.librarycommon.base.PhotoAdapter
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.WorkDetailBaseActivityV2
import cn.brireno.qc.ui.work.common.ChoosePersonActivity
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.check.ModifyBean
import com.brireno.librarydb.bean.check.QuestionBean
import com.brireno.librarydb.bean.check.QuestionDetail
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LspProblemDetailActivity : WorkDetailBaseActivityV2<ProblemDetailBinding>(),
        OfflineDataCallback{

    /**
     * Problem id from the launch intent, 0 when absent; reDispatch and loadDetailFromNet read this
     * field rather than a parameter.
     */
    private var questionId = 0L
    /**
     * True when this user already has a queued offline modification for the problem; while true,
     * showDetail wires no action buttons.
     */
    private var syncEnable = false
    /**
     * Last status shown, with -1 meaning none yet; loadDetailFromNet compares against it to decide
     * whether to broadcast an update.
     */
    private var localStatus = -1
    /**
     * Passed on to every handling screen and stored in the QuestionBean and ModifyBean records
     * this screen writes.
     */
    private var category = ""

    override fun init() {
        super.init()
        questionId = intent.getLongExtra("questionId", 0L)
        category = intent.getStringExtra("category") ?: ""
        syncEnable = intent.getBooleanExtra("syncEnable", false)
        contentBinding.imageRv.isNestedScrollingEnabled = false
        contentBinding.logRv.isNestedScrollingEnabled = false
        // The local category read here shadows the field but holds the same extra.
        if (intent.getIntExtra("type", 0) == 1){
            val stageCode = intent.getStringExtra("stageCode") ?: ""
            val category = intent.getStringExtra("category") ?: ""
            // The listener is registered before checkProject so that onOfflineDataOver reaches
            // this activity.
            dataListener = this
            checkProject(stageCode, category)
        }else{
            L.i("questionId:$questionId")
            getDetail(questionId)
        }
    }


    private fun getDetail(questionId: Long){
        launch {
            try {
                val modify = withContext(Dispatchers.IO){
                    DatabaseProvider.getInstance(this@LspProblemDetailActivity).modifyDao()
                            .getByUserAndQuestion(SPHelper.getSP().userName?:"", questionId)
                }
                // Must be set before showDetail runs, because showDetail reads it to decide
                // whether to wire the bottom buttons.
                syncEnable = modify != null
                val detail = withContext(Dispatchers.IO){
                    DatabaseProvider.getInstance(this@LspProblemDetailActivity).questionDetailDao()
                            .getById(questionId)
                }
                // With no cached row nothing is rendered, and the screen stays empty until the
                // network load succeeds.
                detail?.let {
                    showDetail(detail)
                }
                // Offline, the cached detail is all that is shown.
                if (AppUtils.isNetworkConnected(this@LspProblemDetailActivity)){
                    loadDetailFromNet()
                }
            }catch (e: Exception){
                L.i(e.toString())
            }
        }
    }

    private fun loadDetailFromNet(){
        launch {
            try {
                val model =
                    DataManager.getInstance(this@LspProblemDetailActivity).getTkTicketDetails(questionId)
                // The body is used only after ResultManager.checkResult has run on the model.
                ResultManager.checkResult(model)
                val userName = SPHelper.getSP().userName?:""
                model.body?.let {
                    val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // This local shadows the field; the field is reached below through the
                    // qualified this.
                    val localStatus = it.localStatus
                    // A timestamp that cannot be formatted is stored as an empty string instead of
                    // aborting the refresh.
                    val createTimeStr = try {
                        sdf.format(Date(it.createTime))
                    }catch (e: Exception){
                        ""
                    }
                    val updateTimeStr = try {
                        sdf.format(Date(it.updateTime))
                    }catch (e: Exception){
                        ""
                    }
                    val bean =  QuestionBean(userName, it.createUser, it.processorCode,
                            it.reProcessorCode, stageCode, category,
                            updateTimeStr, createTimeStr, it.lastUpdateTime,
                            it.ticketImg, it.roomName, it.checkItemName, it.importance, 0,
                            localStatus, it.id)
                    // Deleting before inserting leaves one cached question row per id and user and
                    // one detail row per id; a failure here is only printed, and the server data
                    // is still shown.
                    try {
                        DatabaseProvider.getInstance(this@LspProblemDetailActivity).questionDao()
                            .also { questionDao ->
                                questionDao.deleteByIdAndName(it.id, userName)
                                questionDao.insert(bean)
                            }
                        DatabaseProvider.getInstance(this@LspProblemDetailActivity).questionDetailDao()
                            .deleteById(it.id)
                        DatabaseProvider.getInstance(this@LspProblemDetailActivity).questionDetailDao()
                                .insert(it)
                        // showDetail in getDetail already set the field from the cached row. If
                        // the cached status was 2 and the server also says 2, no broadcast is
                        // sent; if nothing was cached (-1) or the status changed, one is sent.
                        if (this@LspProblemDetailActivity.localStatus == -1 || this@LspProblemDetailActivity.localStatus != localStatus){
                            sendUpdateBroadcast()
                        }
                        this@LspProblemDetailActivity.localStatus = localStatus
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    showDetail(it)
                }
            }catch (e: Exception){
                e.printStackTrace()
                L.i(e.toString())
            }
        }
    }

    private fun showDetail(detail: QuestionDetail){
        localStatus = detail.localStatus
        val expireDate = try {
            // The due date is createTime plus writeOffDays whole days; for example, writeOffDays 3
            // adds 3 × 86,400,000 ms.
            SimpleDateFormat("yyyy-MM-dd").format(Date(detail.createTime + detail.writeOffDays * 24L * 60 * 60 * 1000))
        }catch (e: Exception){
            ""
        }
        val createDate = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(detail.createTime))
        }catch (e: Exception){
            ""
        }
        contentBinding.creatorNameTv.text = detail.creator.toString()
        contentBinding.createDateTv.text = createDate
        contentBinding.modifyDayTv.text = expireDate
        try {
            // Elapsed days are counted up to rectifyDate, or up to now when that is null, with
            // integer division dropping partial days. For example, a problem created 10.5 days ago
            // with writeOffDays 7 gives 10 − 7 = 3, so the overdue label shows 3 days; zero or
            // less hides it.
            val expireDiff = ((detail.rectifyDate ?: System.currentTimeMillis()) - detail.createTime) / (1000 * 60 * 60 * 24)  - detail.writeOffDays
            if (expireDiff.toInt() > 0) {
                contentBinding.expireDateTv.text = "超期" + expireDiff + "天"
                contentBinding.expireDateTv.visibility = View.VISIBLE
            } else {
                contentBinding.expireDateTv.visibility = View.GONE
            }
        }catch (e: java.lang.Exception){

        }
        contentBinding.checkItemTv.text = detail.checkItemName.toString()
        contentBinding.checkAreaTv.text = detail.roomName.toString()
        contentBinding.modifyPeopleTv.text = detail.processorName.toString()
        contentBinding.checkPeopleTv.text = detail.reProcessorName.toString()
        // Empty notes or requirements hide their text view instead of showing a blank line.
        if (!detail.notes.isNullOrEmpty()){
            contentBinding.descTv.text = detail.notes
        }else{
            contentBinding.descTv.visibility = View.GONE
        }

        if (!detail.requirements.isNullOrEmpty()){
            contentBinding.modifyDescTv.text = detail.requirements
        }else{
            contentBinding.modifyDescTv.visibility = View.GONE
        }
        // The first log entry supplies the state text and the rest fill the log list. With 3 logs,
        // the state comes from entry 0 and the list shows 2; the adapter is attached only when at
        // least 2 entries exist.
        detail.ticketLogs?.toMutableList()?.let {
            if (it.size > 0){
                contentBinding.stateTv.text = it[0].ticketType ?: ""
            }
            if (it.size > 1){
                it.removeAt(0)
                QuestionLogAdapter(this, it).also { adapter ->
                    contentBinding.logRv.isNestedScrollingEnabled = false
                    contentBinding.logRv.layoutManager = LinearLayoutManager(this)
                    contentBinding.logRv.adapter = adapter
                }
            }
        }

        // Tapping does nothing when checkDetails is null; a missing URL or coordinate is passed as
        // "" or 0f.
        contentBinding.imagePointTv.setOnClickListenerWithTrigger {
            detail.checkDetails?.let {
                LspImagePointActivity.start(this, it.checkImageUrl ?: "", it.pointX?.toFloat() ?: 0f, it.pointY?.toFloat() ?: 0f)
            }
        }

        // Attached images are laid out three per row.
        PhotoAdapter(this, detail.ticketImg).also {
            contentBinding.imageRv.layoutManager = GridLayoutManager(this, 3)
            contentBinding.imageRv.adapter = it
        }

        // While an offline change is queued, the buttons keep no listeners and the bottom bar's
        // visibility is not touched here.
        if (!syncEnable){
            contentBinding.abnormalTv.setOnClickListenerWithTrigger {
                LspHandleQuestionActivity.start(this, detail.id, LspAction.CLOSE, category)
            }
            contentBinding.rebuildTv.setOnClickListenerWithTrigger {
                // For status "10" the rebuild button opens the person picker with request code
                // 100, whose result onActivityResult sends to reDispatch; any other status opens
                // the re-modify handling screen.
                if (detail.status == "10"){
                    val stageCode = detail.stageCode?:ProjectFactory.currentProjectBean?.proStageCode ?: ""
                    ChoosePersonActivity.start(this, "1", category, stageCode, 100)
                }else{
                    LspHandleQuestionActivity.start(this, detail.id, LspAction.RE_MODIFY, category)
                }
            }
            contentBinding.finishTv.setOnClickListenerWithTrigger {
                LspHandleQuestionActivity.start(this, detail.id,
                    if(detail.status == "10") LspAction.MODIFY else LspAction.FINISH, category)
            }
            // The bar is shown only to the processor on status "10" or to the re-processor on
            // status "31"; for every other user or status it is hidden.
            if (detail.status == "10" && detail.processorCode == SPHelper.getSP().userName){
                contentBinding.bottomLl.visibility = View.VISIBLE
                contentBinding.rebuildTv.text = "二次派单"
            }else if (detail.status == "31" && detail.reProcessorCode == SPHelper.getSP().userName){
                contentBinding.bottomLl.visibility = View.VISIBLE
                contentBinding.abnormalTv.visibility = View.VISIBLE
                contentBinding.finishTv.text = getString(R.string.problem_shutdown)
            }else{
                contentBinding.bottomLl.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request code 100 carries the chosen person; any other successful result clears the
            // pending flag, hides the bar and reloads from the server.
            when (requestCode) {
                100 -> {
                    val person = data?.getParcelableExtra<TestPeopleBean>("people")
                    person?.let {
                        reDispatch(it)
                    }
                }
                else -> {
                    syncEnable = false
                    contentBinding.bottomLl.visibility = View.GONE
                    loadDetailFromNet()
                }
            }
        }
    }

    /**
     * Connected, the re-dispatch is posted to the server; otherwise it is queued locally. Both
     * paths broadcast and close the screen on success.
     */
    private fun reDispatch(person: TestPeopleBean){
        if (AppUtils.isNetworkConnected(this@LspProblemDetailActivity)){
            launch {
                try {
                    val jsonObject = JSONObject().apply {
                        put("id", questionId)
                        put("processorId", person.userId)
                        put("processorName", person.realName)
                        put("processorCode", person.userCode)
                    }
                    val body = jsonObject.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                    val model =
                        DataManager.getInstance(this@LspProblemDetailActivity).reDispatchJgjcTicket(body)
                    // Any code other than "0000" shows the server message and keeps the screen
                    // open with local data untouched.
                    if (model.code != "0000"){
                        toast(model.message)
                        return@launch
                    }
                    // After a successful re-dispatch, the cached question and detail rows are
                    // removed on the IO dispatcher.
                    withContext(Dispatchers.IO){
                        DatabaseProvider.getInstance(this@LspProblemDetailActivity).also {
                            it.questionDao().deleteById(questionId)
                            it.questionDetailDao().deleteById(questionId)
                        }
                    }
                    sendUpdateBroadcast()
                    toast("处理成功")
                    finish()
                }catch (e: Exception){
                    L.i(e.toString())
                    toast("处理失败")
                }
            }
        }else{
            launch {
                val stageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
                // The offline record holds the chosen person, the question id and the current
                // user, and is written through modifyDao for later sync.
                val bean = ModifyBean(
                    null, "", stageCode, category, 2, person, questionId,
                    SPHelper.getSP().userName?:""
                ).also {
                    // The generated id is only used when no user name is stored
                    it.clientId = SPHelper.getSP().userName ?: "" + AppUtils2.generateUuid()
                }
                withContext(Dispatchers.IO){
                    DatabaseProvider.getInstance(this@LspProblemDetailActivity).also {
                        // Flagging the cached question as syncEnable marks it as pending; if no
                        // row exists for this user, only the modify record is inserted.
                        val question = it.questionDao().getByIdAndName(questionId, (SPHelper.getSP().userName?:""))
                        question?.let { q ->
                            q.syncEnable = true
                            it.questionDao().update(q)
                        }
                        it.modifyDao().insert(bean)
                    }
                }
                sendUpdateBroadcast()
                toast("处理成功")
                finish()
            }
        }
    }

    /**
     * The broadcast carries only the action string and no extras.
     */
    private fun sendUpdateBroadcast(){
        val intentAction = Intent()
        intentAction.action = "cn.brireno.qc.question.update"
        sendBroadcast(intentAction)
    }

    companion object {
        /**
         * No type extra is set here, so init takes the direct loading path; when the caller is an
         * Activity, the result comes back under request code 100.
         */
        fun start(context : Context, questionId: Long, category: String){
            val intent = Intent(context, LspProblemDetailActivity::class.java)
            intent.putExtra("questionId", questionId)
            intent.putExtra("category", category)
            if (context is Activity){
                context.startActivityForResult(intent, 100)
            }else{
                context.startActivity(intent)
            }
        }
    }

    override fun getContentViewBinding(): ProblemDetailBinding {
        return ProblemDetailBinding.inflate(layoutInflater)
    }

    /**
     * Called through OfflineDataCallback on the type 1 path; it closes the loading dialog, then
     * loads the detail just as the direct path does.
     */
    override fun onOfflineDataOver() {
        L.i("questionId:$questionId")
        dismissLoadingDialog()
        getDetail(questionId)
    }
}
