package cn.brireno.qc.ui.work.patrol

import android.view.View
import callbacks.TaskCallback
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.net.GsonUtil
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.qc.core.image.ImageCenter
import app.data.DataManager
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class PatrolTemplateMeasureRetryActivity : BasePatrolObserveActivity() {
    private suspend fun submitMeasure(requestBody: RequestBody) {
        val result = withContext(Dispatchers.IO) {
            DataManager.getInstance(baseContext).submitSpecialInspection(requestBody)
        }
        if (result?.isOk == true) {
            withContext(Dispatchers.IO) {
                val measureApi = DatabaseProvider.getDatabase(baseContext).measureApi
                // Both rows, with 0 and 1 as the last argument, are written only after the server
                // reports success; a null or failed result stores nothing locally.
                measureApi.saveMeasure(userId, batchId, templateId, checkItemId, 0)
                measureApi.saveMeasure(userId, batchId, templateId, checkItemId, 1)
            }
        }
    }

    private suspend fun fetchProblemFromDatabase(problemId: String) {
        problemDetail = withContext(Dispatchers.IO) {
            DatabaseProvider.getDatabase(baseContext).patrolProblemDetailDao.queryDetail(userId, problemId)
        }
        problemDetail?.let { problem ->
            contentBinding.areaTv.text = problem.title
            when (problem.importance) {
                "1" -> contentBinding.levelRb1.isSelected = true
                "2" -> contentBinding.levelRb2.isSelected = true
                "3" -> contentBinding.levelRb3.isSelected = true
            }

            problem.processor?.let {
                modifyUser = CheckUser(it.id, it.name, it.code)
            }

            problem.reProcessor?.let {
                checkUser = CheckUser(it.id, it.name, it.code)
            }

            problem.copyProcessors?.forEach {
                copyUsers.add(CheckUser(it.id, it.name, it.code))
            }

            // Only the first log with orderType "01" or "09" fills the remark and photos. Later
            // matches are ignored, and with no match both stay unchanged.
            problem.orderLogs?.filter { it.orderType == "01" || it.orderType == "09" }?.firstOrNull()?.let { log ->
                contentBinding.remarkEt.setText(log.content ?: "")
                // A blank attachments string is skipped, because splitting it would add one empty
                // path to photoPaths.
                log.attachments?.takeIf { it.isNotBlank() }?.split(",")?.let {
                    photoPaths.addAll(it)
                    L.i("image: ${GsonUtil.toJson(photoPaths)}")
                    mPhotoAdapter.notifyDataSetChanged()
                }
            }

            val writeOffDays = problem.writeOffDays ?: ""
            // The form is filled only when a processor exists. modifyUser was built from that same
            // processor above, so the reads here see that user.
            problem.processor?.let {
                contentBinding.modifyCb.isChecked = true
                contentBinding.writeOffDaysView.setValue(writeOffDays)
                contentBinding.modifyPersonTv.text = modifyUser?.name ?: ""
                if (modifyUser?.companyGuid.isNullOrEmpty()) {
                    contentBinding.modifyCompanyLt.visibility = View.GONE
                } else {
                    contentBinding.modifyCompanyLt.visibility = View.VISIBLE
                    contentBinding.modifyCompanyTv.text = modifyUser?.companyName ?: ""
                }

                contentBinding.checkPersonTv.text = checkUser?.name ?: ""
                val builder = StringBuilder()
                // Names are joined by commas with none trailing: "A" and "B" give "A,B". An empty
                // list gives empty text.
                for ((i, user) in copyUsers.withIndex()) {
                    builder.append(user.name)
                    if (i != copyUsers.size - 1) {
                        builder.append(",")
                    }
                }
                contentBinding.copyPersonTv.text = builder.toString()
            }
        }
    }

    inner class UploadCallbackImpl : TaskCallback {
        override fun onSuccess(path: String, targetUrl: String) {
        }

        override fun onFailure(path: String, targetUrl: String) {
            L.i("path:${path}")
            L.i("targetUrl:${targetUrl}")
        }

        override fun onCancel() {
            dismissLoadingDialog()
            toast("图片上传失败")
        }

        override fun onFinish(path: List<String>, targetUrls: List<String>) {
            dismissLoadingDialog()
            // URLs are appended, so those from earlier finished uploads stay in uploadedUrls.
            uploadedUrls.addAll(targetUrls)
            refreshConditionView()
        }
    }

    /**
     * Cancels the given ImageCenter when invoked.
     */
    class ReleaseImageCenterAction(private val imageCenter: ImageCenter) : () -> Unit {
        override fun invoke() {
            imageCenter.cancel()
        }
    }

    private suspend fun submitProblem() {
        saveDraft("DB2")
    }

}
