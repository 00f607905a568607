package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.qc.R
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import cn.brireno.qc.ui.work.patrol.issue.PatrolProblemListActivity
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import com.brireno.librarydb.database.AppDatabase
import app.data.DataManager
import app.binding.PatrolCheckListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {

    private lateinit var batchId: String
    private lateinit var templateId: String
    private var adapter: PatrolCheckAdapter? = null
    private val itemList: MutableList<PatrolCheckItem> = ArrayList()
    private var template: PatrolTemplate? = null
    private var singleTemplate: Boolean = false
    private var checkItems: List<PatrolCheckItem>? = null
    private var hasChanges: Boolean = false
    private var currentState: Int = 0
    private var currentProgress: Int = 0
    private var batchFinish: Boolean = false
    private var hasSubmitted: Boolean = false

    /**
     * Any broadcast delivered here refreshes the view.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            L.i("--------- updateView----------")
            updateView()
        }
    }

    companion object {
        /**
         * Opened for a result; requestCode defaults to 100.
         */
        fun start4(
            context: Activity,
            batchId: String,
            templateId: String,
            singleTemplate: Boolean = true,
            requestCode: Int = 100
        ) {
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", singleTemplate)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun init() {
        // Missing extras become empty strings so the lateinit fields are always set before use.
        batchId = intent.getStringExtra("batchId") ?: ""
        templateId = intent.getStringExtra("templateId") ?: ""
        // Defaults to true, matching the start4 default.
        singleTemplate = intent.getBooleanExtra("isSingleTemplate", true)
        registerUpdateReceiver()

        setToolbarTitle("检查项")
        toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.ic_patrol_list)
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
            PatrolProblemListActivity.launch(this, batchId, templateId)
        }

        // The tool row is shown only when a single template is opened.
        if (singleTemplate.not()) {
            contentBinding.toolLt.visibility = View.GONE
        }

        contentBinding.normPatrolTemplateAllText.setOnClickListenerWithTrigger {
            val intent = Intent(this, StandardOperationActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            startActivity(intent)
        }

        contentBinding.descText.setOnClickListenerWithTrigger {
            showTemplateRuleDialog()
        }

        contentBinding.submitText.setOnClickListenerWithTrigger {
            checkFinishEnable()
        }

        contentBinding.smartRefreshLayout.setEnableLoadMore(false)
        contentBinding.smartRefreshLayout.setOnRefreshListener {
            uploadPendingData()
            // The refresh indicator closes after 400 ms, independent of the upload result.
            contentBinding.smartRefreshLayout.finishRefresh(400)
        }

        // Runs in this order: permission check, then items, then score.
        launch {
            checkPermission()
            queryData(templateId)
            getTemplateScore()
        }

        initTipsView()
    }

    private suspend fun normalShutdown(recordId: Long, requestBody: String) {
        try {
            val body =
                requestBody.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result =
                DataManager.getInstance(baseContext).normalShutdownSpecialInspection(body)
            // "0000" and "1011" are both accepted as success
            if (result.code != "0000" && result.code != "1011") {
                return
            }

            // The local record is deleted only after the server accepts the request; on any other
            // code or an exception it stays in the database.
            withContext(Dispatchers.IO) {
                AppDatabase.getInstance(this@PatrolCheckListActivity).patrolDao()
                    .deleteProblemById(recordId)
            }

            // Progress is recalculated after the deletion so it no longer counts the record.
            updateProgress()
        } catch (e: Exception) {
        }
    }

    private suspend fun queryData(templateId: String) {
        try {
            // fetch the latest items when online; otherwise fall back to local data
            try {
                // When offline, checkItems keeps its previous value, which is null on first load,
                // so nothing new is inserted.
                if (AppUtils.isNetworkConnected(this)) {
                    checkItems = DataManager.getInstance(this)
                        .getPatrolCheckItems(batchId, templateId).body
                }
            } catch (e: Exception) {
            }

            // Items fetched from the server are stored before the local read, so the list below
            // always comes from the database, whether or not the fetch ran or succeeded.
            withContext(Dispatchers.IO) {
                val patrolDao = AppDatabase.getInstance(this@PatrolCheckListActivity).patrolDao()
                checkItems?.let { patrolDao.insertCheckItems(it) }
                template = patrolDao.getTemplateFromLocal(batchId, templateId)
                // The list is replaced rather than appended, so repeated queries never duplicate
                // rows.
                itemList.clear()
                itemList.addAll(patrolDao.getCheckItemsFromLocal(batchId, templateId))
            }

            template?.let {
                setToolbarTitle(it.name)
            }
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    private suspend fun reDispatch(recordId: Long, requestBody: String) {
        try {
            val body =
                requestBody.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val result =
                DataManager.getInstance(baseContext).reDispatchSpecialInspection(body)
            // "0000" and "1011" are both accepted as success
            if (result.code != "0000" && result.code != "1011") {
                return
            }

            // As in normalShutdown, the record is removed only after the server accepts the
            // request.
            withContext(Dispatchers.IO) {
                AppDatabase.getInstance(this@PatrolCheckListActivity).patrolDao()
                    .deleteProblemById(recordId)
            }

            updateProgress()
        } catch (e: Exception) {
        }
    }
}
