package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import analysis.DatabaseProvider
import app.binding.PatrolCheckListBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {

    companion object {
        fun start4(
            context: Activity,
            batchId: String,
            templateId: String,
            isSingleTemplate: Boolean = true,
            requestCode: Int = 100
        ) {
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", isSingleTemplate)
            // The caller receives the result under requestCode, 100 by default.
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var batchId: String
    private lateinit var templateId: String
    private var isSingleTemplate: Boolean = false
    lateinit var adapter: PatrolCheckAdapter
    lateinit var template: PatrolTemplate
    var checkItems: MutableList<PatrolCheckItem>? = null
    private var isUploading: Boolean = false
    private var checkIndex: Int = 0
    var done: Int = 0
    var hasDirty: Boolean = false
    var batchFinish: Boolean = false
    val items: MutableList<PatrolCheckItem> = mutableListOf()
    var isFirstLoad: Boolean = true

    var dirty: Boolean = true
    /**
     * Any broadcast this receiver gets refreshes the view.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            L.i("--------- updateView----------")
            updateView()
        }
    }

    /**数据上传后更新UI **/
    private fun uploadPendingData() {
        // Does nothing, silently, when a pass is already running or there is no network.
        if (isUploading || !AppUtils.isNetworkConnected(baseContext)) return
        // Set before the coroutine starts, so a second call while this pass is running returns at
        // the guard above.
        isUploading = true
        done = 0
        contentBinding.progressBar.visibility = View.VISIBLE
        launch {
            // Steps run in order: measurements, then problems, then modifies. An exception in one
            // skips all later steps.
            try {
                /**上传记录的巡场数据**/
                val userId = SPHelper.sp.userId ?: ""
                val datas = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolMeasureDataDao().getPendingMeasureData(userId, batchId)
                }
                // Measurements are uploaded only when some are pending. Problems and modifies are
                // passed on even when empty.
                if (!datas.isNullOrEmpty()) {
                    val message = uploadMeasureValue(datas)
                    if (!message.isNullOrEmpty()) {
                        toast(message)
                    }
                }
                /**上传异常**/
                val problems = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolProblemDao().getPendingProblems(userId, batchId)
                }
                uploadProblem(problems)
                /**上传处置**/
                val modifies = withContext(Dispatchers.IO) {
                    DatabaseProvider.getDatabase(baseContext).patrolModifyDao().getPendingModifies(userId, batchId)
                }
                uploadModify(modifies)
            } catch (e: Exception) {
                // 上传失败时中断本次上传
            } finally {
                // Runs on success and failure alike, so the guard reopens and the progress bar
                // never stays visible.
                isUploading = false
                contentBinding.progressBar.visibility = View.GONE
                updateView()
            }
        }
    }

}
