package cn.brireno.qc.ui.work.patrol

import android.app.Activity
import android.content.Intent
import app.binding.PatrolCheckListBinding
import app.data.DataManager
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.toast
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import com.brireno.librarydb.bean.patrol.PatrolTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/***
 *  title: 巡检检查项(具体查验每一项的情况)
 * 分数剩余分数  剩余检查项全不扣分  剩余检查项全扣分
 * 1. 分数 = (分总 - 不合格扣分) / 分总 * 100
 * 2. 入参: 模板ID
 *        批次ID
 * 3. 只允许对该巡检员分配到的模板进行巡检
 */
class PatrolCheckListActivity : BaseActivityV2<PatrolCheckListBinding>() {
    companion object Launcher {
        /**
         * 选择检查项
         */
        fun start4(
            context: Activity,
            batchId: String,
            templateId:String,
            singleTemplate: Boolean = true,
            requestCode:Int = 100
        ) {
            val intent = Intent(context, PatrolCheckListActivity::class.java)
            // These extra keys must match the ones read back when the screen opens.
            intent.putExtra("batchId", batchId)
            intent.putExtra("templateId", templateId)
            intent.putExtra("isSingleTemplate", singleTemplate)
            context.startActivityForResult(intent, requestCode)
        }
    }
    /**
     * 模板ID
     */
    private var templateId: String? = null
    /**
     * 批次ID
     */
    private var batchId: String? = null

    internal var adapter: PatrolCheckAdapter? = null

    /**
     * 模板数据
     */
    internal var template: PatrolTemplate? = null
    
    /**
     * 是否为单个模板检查
     */
    private var singleTemplate : Boolean = false

    /**
     * 模板中的检查项
     */
    internal var checkItems: List<PatrolCheckItem>? = null
    private var currentIndex = 0

    internal var hasChanges = false
    /**
     * 当前批次完成检查
     */
    internal var batchFinish = false

    /**
     * 当前显示问题项
     */
    val items = mutableListOf<PatrolCheckItem>()
    /**
     * 完成所有模板检查
     */
    private fun scoreFinish() {
        launch {
            try {
                showLoadingDialog()
                val resp = DataManager.getInstance(baseContext).finishSpecialInspectionScore(batchId, templateId)
                withContext(Dispatchers.Main) {
                    // Only code "0000" counts as success; any other code shows the server message
                    // and keeps the screen open.
                    if (resp.code == "0000") {
                        toast("操作成功")
                        // The caller started this screen with startActivityForResult, so RESULT_OK
                        // reaches it under the requestCode passed to start4.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        toast(resp.message.toString())
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    toast("操作失败")
                }
            } finally {
                // Runs on success, error code and exception alike, so the loading dialog never
                // stays up.
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * 显示模板细则
     */
    private fun showTemplateRuleDialog() {
        // Declared before building so the action lambdas can capture it and dismiss this same
        // dialog; it is set before any button can be tapped.
        var dialog: ConfirmDialog? = null
        // A missing template or rule shows an empty subtitle rather than failing.
        val label = template?.templateRule ?: ""
        dialog = ConfirmDialog.ConfirmDialogBuilder(this)
            .setTitle("提示")
            .setSubTitle(label)
            .setConfirmLabel("知道了")
            .setOnLeftAction { dialog?.dismiss() }
            .setOnRightAction { dialog?.dismiss() }
            .create()
        dialog.show()
    }
    
    internal fun updateCheckItem(item: PatrolCheckItem) {
        launch {
            DataManager.getInstance(baseContext).updatePatrolCheckItem(item)
            // Runs in the same coroutine, so the view refreshes only after the item update
            // returns.
            updateView()
        }
    }

    internal fun updateView() {
        // The problems and score are updated first so the adapter and tips redraw from current
        // data.
        launch {
            updateProblem()
            getTemplateScore()
            updateScore()
            adapter?.notifyDataSetChanged()
            initTipsView()
        }
    }
}
