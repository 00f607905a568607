/*
 * Saves the question form on the activity. On the IO dispatcher it builds a DraftQuestionBean from
 * activity fields and view text and replaces the stored draft for the same questionId. When
 * shouldSubmit is false it also builds a QuestionBean and replaces the stored one for that
 * question and user. Both beans leave the IO block through local vars. Afterwards it either
 * finishes the activity with a "type" result or passes both beans to saveQuestion.
 */
package cn.brireno.qc.ui.work.check

import android.app.Activity
import android.content.Intent
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.QuestionBean
import analysis.DatabaseProvider
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AppUtils2

internal suspend fun QuestionRecordActivity.saveDataContinuation(
    desc: String,
    shouldSubmit: Boolean
) {
    // Both start null and are assigned inside the IO block; withContext suspends until that block
    // finishes, so the code below sees their final values.
    var saveQuestion: QuestionBean? = null
    var saveDraftQuestion: DraftQuestionBean? = null
    withContext(Dispatchers.IO) {
        // One formatted timestamp is shared by the draft's createDate and the question's
        // createTime and updateTime, while lastUpdateTime reads the clock separately.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = sdf.format(Date(System.currentTimeMillis()))
        // Working on a copy leaves images untouched; remove drops only the first "ADD" entry.
        val tmpUrls = java.util.ArrayList<String>()
        tmpUrls.addAll(images)
        tmpUrls.remove("ADD")
        // Any unset room, point, testItems, modifyPeople, provider or checkPeople throws at its !!
        // before anything is written; type is 0 when submitting and 1 otherwise.
        saveDraftQuestion = DraftQuestionBean(
            userName = SPHelper.sp.userName ?: "",
            projcode = ProjectFactory.currentProjectBean?.proStageCode ?: "",
            category = category,
            createDate = date,
            images = tmpUrls,
            room = room!!,
            imagePoint = point!!,
            roomLabel = contentBinding.areaTv.text.toString(),
            testItems = testItems!!,
            testItemsLabel = contentBinding.checkItemTv.text.toString(),
            checkDesc = contentBinding.extraDescEt.text.toString(),
            level = desc,
            modifyDay = contentBinding.modifyDayEt.text.toString(),
            modifyDesc = contentBinding.modifyDescEt.text.toString(),
            modifyPeople = modifyPeople!!,
            provider = provider!!,
            checkPeople = checkPeople!!,
            type = if (shouldSubmit) 0 else 1,
            questionId = questionId,
            departmentId = UserUtils.getCurrentSupplier()?.id ?: "",
            departmentName = UserUtils.getCurrentSupplier()?.name ?: ""
        ).also {
            // falls back to a generated id when no user name is stored
            it.clientId =
                SPHelper.sp.userName ?: "" + AppUtils2.generateUuid()
        }
        // A local val is needed for the null check, because the captured var cannot be smart-cast.
        val bean = saveDraftQuestion
        if (bean != null) {
            // replace any existing draft of this question
            DatabaseProvider.getInstance(baseContext).draftQuestionDao()
                .deleteById(bean.questionId)
            // Insert follows the delete, so at most one draft per questionId is left from this
            // path.
            DatabaseProvider.getInstance(baseContext).draftQuestionDao()
                .insert(bean)
        }
        if (!shouldSubmit) {
            // Built only on the non-submit path, with type 1, status 1 and syncEnable true.
            saveQuestion = QuestionBean(
                admin = SPHelper.sp.userName ?: "",
                creator = SPHelper.sp.userName ?: "",
                processorCode = modifyPeople!!.userCode,
                reProcessorCode = checkPeople!!.userCode,
                projcode = ProjectFactory.currentProjectBean?.proStageCode ?: "",
                category = category,
                updateTime = date,
                createTime = date,
                lastUpdateTime = System.currentTimeMillis(),
                images = tmpUrls,
                roomLabel = contentBinding.areaTv.text.toString(),
                testItemsLabel = contentBinding.checkItemTv.text.toString(),
                level = desc,
                type = 1,
                status = 1,
                questionId = questionId,
                syncEnable = true,
                departmentId = UserUtils.getCurrentSupplier()?.id ?: "",
                departmentName = UserUtils.getCurrentSupplier()?.name ?: ""
            )
            // The delete matches both questionId and the current user name, or "" when none is
            // stored.
            DatabaseProvider.getInstance(baseContext).questionDao()
                .deleteByIdAndName(questionId, SPHelper.sp.userName ?: "")
            // saveQuestion was just assigned, so the elvis return is not reached here.
            DatabaseProvider.getInstance(baseContext).questionDao()
                .insert(saveQuestion ?: return@withContext)
        }
    }
    // The submit path finishes with type 1 and never checks the network.
    if (shouldSubmit) {
        toast("问题保存成功")
        val data = Intent()
        data.putExtra("type", 1)
        this.setResult(Activity.RESULT_OK, data)
        finish()
        return
    }
    // When offline the extra is 3 in edit mode and 2 otherwise; for example, editMode false gives
    // 2.
    if (!AppUtils.isNetworkConnected(baseContext)) {
        toast("问题保存成功")
        val data = Intent()
        data.putExtra("type", if (editMode) 3 else 2)
        this.setResult(Activity.RESULT_OK, data)
        finish()
        return
    }
    // Only the online non-submit path reaches here, and that branch assigned both beans.
    this.saveQuestion(saveDraftQuestion!!, saveQuestion!!)
}
