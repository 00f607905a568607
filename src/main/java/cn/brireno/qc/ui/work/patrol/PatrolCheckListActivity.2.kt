package cn.brireno.qc.ui.work.patrol

import android.view.View
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.qc.ui.work.patrol.adapter.PatrolCheckAdapter
import com.brireno.librarydb.bean.patrol.PatrolCheckItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import patrol.filter.ResetConfirmDialog

class PatrolCheckListActivity  {


    /**重置打分结果*/
    private suspend fun resetDataCoroutine(
        isChecked: Boolean,
        curCheckItem: PatrolCheckItem,
        isChecked2: Boolean
    ) {

        // Shadows the parameter so the score flag can be cleared for unscored items.
        var isChecked = isChecked
        try {
            showLoadingDialog()
            //未打分的点位重置分数，并且没有问题展示出来不能重置分数
            if (isChecked && curCheckItem.score == null) {
                // For an unscored item the score flag is cleared here, so the request below sends
                // resetScore=false and only local data is wiped.
                isChecked = false
                if (curCheckItem.hasLocalData) {
                    val userId = SPHelper.getSP().getUserId() ?: ""
                    withContext(Dispatchers.IO) {
                        resetDataSaveCoroutine(userId)
                    }
                }
                // With no problem reset requested, the server is never called for an unscored
                // item; the early return still runs the finally block.
                if (!isChecked2) {
                    toast("操作成功")
                    updateView()
                    return
                }
            }

            val jsonObject = JSONObject()


            jsonObject.put("batchId", batchId)
            jsonObject.put("templateId", templateId)
            jsonObject.put("checkItemId", curCheckItem.id)
            jsonObject.put("resetScore", isChecked)
            jsonObject.put("resetProblem", isChecked2)

            val requestBody =
                jsonObject.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            val fetchModel =
                DataManager.getInstance(baseContext).resetSpecialInspectionData(requestBody)
            // Any code other than "0000" is shown as failure, and local problem data is then left
            // untouched.
            if (fetchModel.code != "0000") {
                toast(fetchModel.message.toString())
                return
            }

            // Local problem data is cleared only after the server accepted the reset.
            val userId = SPHelper.getSP().getUserId() ?: ""
            withContext(Dispatchers.IO) {
                resetDataProblemsCoroutine(
                    isChecked,
                    userId
                )
            }

            toast("操作成功")

            updateView()

        } catch (e: Exception) {
            withContext(Dispatchers.Main) { resetDataFailureToast() }
        } finally {
            // Runs on every path, including early returns and exceptions, so the loading dialog
            // always closes.
            withContext(Dispatchers.Main) { resetDataDismissCoroutine() }
        }


    }

    private suspend fun doProblem(id: Long) {

        DatabaseProvider.getDatabase(baseContext).patrolDao().deleteById(id)
    }

    private suspend fun unNormalShutdown(id: Long) {

        DatabaseProvider.getDatabase(baseContext).patrolDao().deleteById(id)
    }

    /**显示重置提示框*/
    private suspend fun showRestScoreDialog(curCheckItem: PatrolCheckItem) {
        val pathName = getPathName(curCheckItem.id)

        val filterDialog = ResetConfirmDialog(this, pathName)
        filterDialog.setFilterDialog(ResetScoreDialogListener(curCheckItem))
        filterDialog.show()

    }

    private inner class ResetScoreDialogListener(private val curCheckItem: PatrolCheckItem) :
        ResetConfirmDialog.ResetListener {
        override fun onConfirm(isChecked: Boolean, isChecked2: Boolean) {
            //未打分的点位重置分数，并且没有问题展示出来不能重置分数
            if (curCheckItem.score == null && !curCheckItem.hasLocalData && isChecked) {
                if (!isChecked2) {
                    toast("当前检查项未打分，不能重置分数")
                    return
                }
            }
            setItemChecked(curCheckItem, isChecked, isChecked2)
        }

    }

    private inner class CheckItemListener : PatrolCheckAdapter.OnItemClickListener2 {

        override fun onItemAction(position: Int, entity: PatrolCheckItem, checkedId: Int) {
            startItemCheck(position, entity, checkedId)
        }

        override fun onItemLongClick(position: Int, entity: PatrolCheckItem) {
            // Long press acts only when the item has a score, local data or a positive count.
            if (entity.score != null || entity.hasLocalData || entity.count>0) {
                updateCheckItem(entity)
            }
        }
    }

    private class CloseDialogClickListener(private val dialog: Ref.ObjectRef<ConfirmDialog?>) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.element?.dismiss()

        }

    }

    private class CancelDialogClickListener(private val dialog: Ref.ObjectRef<ConfirmDialog?>) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.element?.dismiss()
        }
    }
}
