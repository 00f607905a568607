/*
 * Builds a DraftQuestionBean from the activity's fields and widgets and stores it, replacing draft
 * rows with the same question id. Unless finish is set, it also builds a QuestionBean from the
 * same data and replaces this user's row for that question. Both beans go back to the caller
 * through draftRef and questionRef.
 */
package cn.brireno.qc.ui.work.landscape

import analysis.DatabaseProvider
import app.support.AppUtils2
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.QuestionBean
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref

//保存草稿
internal class SaveDataInnerContinuation(
    val activity: LspQstRecordActivity, val labelRef: Ref.ObjectRef<String>,
    val draftRef:Ref.ObjectRef<DraftQuestionBean>,
    val questionRef:Ref.ObjectRef<QuestionBean>,
    val finish: Boolean
) {

    suspend fun run() {

        // Both beans share this one local-time string, so their record times match.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val recordTime = format.format(Date(System.currentTimeMillis()))

        val images = ArrayList<String>()
        images.addAll(activity.images)
        // A copy is edited, so the activity's own list is unchanged; only the first entry equal to
        // "ADD" is dropped.
        images.remove("ADD")

        val userName = SPHelper.getSP().userName ?: ""

        val proStageCode = ProjectFactory.currentProjectBean?.proStageCode ?: ""
        val category = activity.category
        // These !! reads throw NullPointerException if room, point, testItems or any of the people
        // fields were never set, so they must be chosen before saving.
        val room = activity.room!!
        val point = activity.point!!
        val area = activity.contentBinding.areaTv.text.toString()
        val testItems = activity.testItems!!
        val checkItem = activity.contentBinding.checkItemTv.text.toString()
        val extraDesc = activity.contentBinding.extraDescEt.text.toString()
        val label = labelRef.element
        val modifyDays = activity.contentBinding.modifyDayEt.text.toString()
        val desc = activity.contentBinding.modifyDescEt.text.toString()
        val modifyPeople = activity.modifyPeople!!
        val provider = activity.provider!!
        val checkPeople = activity.checkPeople!!
        // Status is 0 for a save with finish and 1 otherwise.
        val status = if (finish) 0 else 1
        val qstId = activity.questionId
        var supplierId = UserUtils.getCurrentSupplier()?.id ?: ""
        var supplierName = UserUtils.getCurrentSupplier()?.name ?: ""
        draftRef.element = (
            DraftQuestionBean(
                userName,proStageCode,category,recordTime,images,
                        room,point,area,testItems,checkItem,extraDesc,label,
                        modifyDays,desc,modifyPeople,provider,checkPeople,
                        status,qstId, supplierId,supplierName
            )
        )
        // clientId is the stored user name; a fresh UUID is used only when that name is null.
        draftRef.element?.clientId = SPHelper.getSP().userName
            ?: "${AppUtils2.generateUuid()}"
        //保存数据库
        draftRef.element?.apply {
            val db = DatabaseProvider.getInstance(activity.baseContext)
            val draftDao = db.draftQuestionDao()
            // Deleting by questionId before inserting makes a repeated save replace the stored
            // draft instead of adding another row.
            draftDao.deleteById(questionId)
            draftDao.insert(this)
        }

        // Returning here leaves questionRef empty. SaveDataContinuation reads it only when finish
        // is false, so nothing uses the empty value.
        if (finish) {//保存草稿不生成问题记录
            return
        }
        val ts = System.currentTimeMillis()
        val expectCheckDate = activity.modifyPeople!!.userCode
        val checkPeopleIds = activity.checkPeople!!.userCode

        val questionBean = QuestionBean(
            SPHelper.getSP().userName ?: "",SPHelper.getSP().userName ?: "",expectCheckDate,checkPeopleIds,
                ProjectFactory.currentProjectBean?.proStageCode ?: "",
                activity.category,recordTime,recordTime,ts,
                images,activity.contentBinding.areaTv.text.toString(),
                activity.contentBinding.checkItemTv.text.toString(),labelRef.element,1,1,
                activity.questionId, syncEnable = true,
                departmentId = UserUtils.getCurrentSupplier()?.id ?: "",
                departmentName = UserUtils.getCurrentSupplier()?.name ?: ""
        )
        // Set before the database writes so the caller receives the bean built here.
        questionRef.element = questionBean

        //保存到数据库
        val db = DatabaseProvider.getInstance(activity.baseContext)
        // An earlier row of this question for this user is removed before the new question row
        // is inserted.
        db.questionDao().deleteByIdAndName(activity.questionId, SPHelper.getSP().userName ?: "")

        //插入新记录
        db.questionDao().insert(questionBean)

    }
}
