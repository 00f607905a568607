/*
 * Shows one patrol batch, lets its creator or a permitted user change, close or delete it, and
 * reports changes back to the opening screen. start() packs the batch id and permission flag into
 * the intent, and init() reads them, loads the batch, then wires the three buttons. loadDetail()
 * asks the server when online, replaces the cached database row with the answer, falls back to
 * that cache otherwise, and hands the result to showBatch(). Close and delete need a network
 * connection and a confirmation, and on success they set RESULT_OK and finish. Editing opens the
 * add page with request code 100, and a successful return reloads the batch.
 */
package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.qc.R
import com.brireno.librarydb.bean.patrol.PatrolBatch
import app.data.DataManager
import analysis.DatabaseProvider
import app.binding.PatrolBatchDetailBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PatrolBatchDetailActivity : BaseActivityV2<PatrolBatchDetailBinding>() {

    /**
     * Comes from the intent and lets a user who did not create the batch see the edit panel.
     */
    private var hasPermission = false
    private var batchId: String? = ""
    /**
     * Holds the last loaded batch and is read by the delete button for downloadStatus; no load
     * clears it.
     */
    private var batch: PatrolBatch? = null

    override fun getContentViewBinding(): PatrolBatchDetailBinding = PatrolBatchDetailBinding.inflate(layoutInflater)

    /**
     * 关闭批次
     */
    private fun close() {

        if (batchId.isNullOrEmpty()) {
            return
        }

        launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).closeSpecialInspection(batchId!!)
                }

                // "0000" is the success code; any other code shows the server message and the page
                // stays open.
                if (response.code == "0000") {
                    toast("批次关闭成功")

                    // RESULT_OK tells the screen that called start() that the batch changed.
                    setResult(Activity.RESULT_OK)

                    finish()
                } else {
                    toast(response.message.toString())
                }
            } catch (e: Exception) {
                // On an exception the page stays open so the user can retry.
                toast("批次关闭失败")
            }
        }
    }

    /**
     * 删除批次
     */
    private fun delete() {

        if (batchId.isNullOrEmpty()) {
            return
        }

        launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    DataManager.getInstance(baseContext).deleteSpecialInspection(batchId!!)
                }

                if (response.code == "0000") {
                    toast("批次删除成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    toast(response.message.toString())
                }
            } catch (e: Exception) {
                toast("批次删除失败")
            }
        }
    }

    private fun openAddPage() {
        // Request code 100 must match the check in onActivityResult, and a null id is passed as an
        // empty string.
        PatrolAddActivity.start(this, batchId ?: "", 100)
    }

    private fun loadDetail(batchId: String?) {

        // With no id there is nothing to look up, so the page closes at once.
        if (batchId.isNullOrBlank()) {
            toast("批次详情Id为空")
            finish()
            return
        }

        launch {
            try {
                showLoadingDialog()

                // When offline the server step is skipped and the batch comes from the local cache
                // below.
                if (AppUtils.isNetworkConnected(baseContext)) {
                    val response = DataManager.getInstance(baseContext).getSpecialInspectionDetail(batchId)
                    // A non-success code leaves batch untouched, so the cache read below can still
                    // fill it.
                    if (response.code == "0000") {
                        batch = response.body

                        // Replace the locally cached copy with the fresh one
                        batch?.run {
                            val dao = DatabaseProvider.getDatabase(baseContext).patrolBatchDao()
                            // Deleting before inserting leaves exactly one cached row for this id.
                            dao.deleteById(batchId)
                            dao.insert(listOf(this))
                        }
                    }
                }

                // Because batch keeps its earlier value across reloads, the cache is read only
                // when no load so far produced a batch.
                if (batch == null) {
                    batch = withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).patrolBatchDao().getById(batchId) }
                }

                showBatch(batch)

            } catch (e: Exception) {
                e.printStackTrace()
                // Cancellation is logged but not toasted, and the cache is still tried.
                if (e !is CancellationException) toast("批次详情加载失败")
                if (batch == null) {
                    // runCatching keeps a failing cache read inside the catch block from escaping,
                    // and a null result leaves the fields as they were.
                    batch = runCatching { withContext(Dispatchers.IO) { DatabaseProvider.getDatabase(baseContext).patrolBatchDao().getById(batchId) } }.getOrNull()
                }
                showBatch(batch)
            } finally {
                // The loading dialog is dismissed on success, failure and cancellation alike.
                dismissLoadingDialog()
            }
        }
    }

    private fun showBatch(batch: PatrolBatch?) {
        batch?.let {
            // Maps the method code to a label, for example "3" gives 物业巡检, while "2", null and any
            // unknown code such as "7" all give 城市自检.
            val mode = when (batch.method) {
                "1" -> "三方飞检"
                "2" -> "城市自检"
                "3" -> "物业巡检"
                else -> "城市自检"
            }

            contentBinding.tvModePatrolBatch.text = mode
            contentBinding.tvTypePatrolBatch.text = batch.typeName
            contentBinding.tvSectionPatrolBatch.text = batch.sectionName
            contentBinding.tvTimePatrolBatch.text = "${batch.assessYear}-${batch.assessMonth}"
            contentBinding.tvTemplatePatrolBatch.text = batch.templateName ?: ""
            contentBinding.tvBatchPatrolBatch.text = batch.name

            val sb = StringBuilder()
            // Joins real names with commas and adds no comma after the last index, so users A, B
            // and C give "A,B,C".
            batch.checkUsers.forEachIndexed { index, appUserModel ->
                sb.append(appUserModel.realName)
                if (index != batch.checkUsers.size - 1) {
                    sb.append(",")
                }
            }
            contentBinding.tvCheckPersonalPatrolBatch.text = sb

            // A null or empty copy list shows "--" instead of a blank field.
            if (batch.copyUsers.isNullOrEmpty()) {
                contentBinding.tvSendPersonalPatrolBatch.text = "--"
            } else {
                val sbCopy = StringBuilder()
                batch.copyUsers!!.forEachIndexed { index, appUserModel ->
                    sbCopy.append(appUserModel.realName)
                    if (index != batch.copyUsers!!.size - 1) {
                        sbCopy.append(",")
                    }
                }

                contentBinding.tvSendPersonalPatrolBatch.text = sbCopy
            }

            contentBinding.tvCreatedPersonalPatrolBatch.text = "${batch.createUserName} ${batch.createDate}"

            // The edit panel is shown to the creator or to a permitted user, and nothing here
            // hides it again after a later load.
            if (batch.createUser == UserUtils.mUserInfo?.user?.username || hasPermission) {
                contentBinding.editLt.visibility = View.VISIBLE
            }
        }
    }

    override fun init() {

        batchId = intent.getStringExtra("batchId").toString()
        hasPermission = intent.getBooleanExtra("hasPermission", false)

        setToolbarTitle(getString(R.string.title_patrol_detail))

        // Loading starts before the listeners are set, so batch may still be null when a button is
        // first tapped.
        loadDetail(batchId)

        contentBinding.deleteText.setOnClickListenerWithTrigger {
            if (!AppUtils.isNetworkConnected(this)) {
                toast("当前网络环境不可用，请检查后重试！")
                return@setOnClickListenerWithTrigger
            }

            // For a batch already downloaded by others the dialog has no confirm action, so it
            // only informs and deletion cannot start.
            if (batch?.downloadStatus == true) {
                val dialogBuilder = ConfirmDialog.ConfirmDialogBuilder(this)
                dialogBuilder.setTitle("提示")
                dialogBuilder.setSubTitle("被他人下载过的批次不允许删除")
                dialogBuilder.setCancelLabel("取消")
                dialogBuilder.setConfirmLabel("确认")
                dialogBuilder.create().show()
            } else {
                val dialogBuilder = ConfirmDialog.ConfirmDialogBuilder(this)
                dialogBuilder.setTitle("提示")
                dialogBuilder.setSubTitle("是否确认删除批次？")
                dialogBuilder.setCancelLabel("取消")
                dialogBuilder.setConfirmLabel("确认")
                dialogBuilder.setOnRightAction {
                    delete()
                }
                dialogBuilder.create().show()
            }
        }

        contentBinding.closeText.setOnClickListenerWithTrigger {
            // Connectivity is checked before the dialog, so the user is not asked to confirm an
            // action that cannot reach the server.
            if (!AppUtils.isNetworkConnected(this)) {
                toast("当前网络环境不可用，请检查后重试！")
                return@setOnClickListenerWithTrigger
            }

            val dialogBuilder = ConfirmDialog.ConfirmDialogBuilder(this)
            dialogBuilder.setTitle("提示")
            dialogBuilder.setSubTitle("关闭状态下在APP端将无法看到该批次及相关问题，是否确认关闭？")
            dialogBuilder.setCancelLabel("取消")
            dialogBuilder.setConfirmLabel("确认")
            dialogBuilder.setOnRightAction {
                close()
            }
            dialogBuilder.create().show()
        }

        contentBinding.changeText.setOnClickListenerWithTrigger {
            openAddPage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the edit page counts; RESULT_OK is passed on so the caller
        // refreshes too, then the batch is reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            setResult(Activity.RESULT_OK)
            loadDetail(batchId)
        }
    }

    companion object {

        /**
         * The extra keys must match the ones init() reads.
         */
        @JvmStatic
        fun start(activity: Activity, batchId: String, hasPermission: Boolean, requestCode: Int) {
            val intent = Intent(activity, PatrolBatchDetailActivity::class.java)
            intent.putExtra("batchId", batchId)
            intent.putExtra("hasPermission", hasPermission)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
