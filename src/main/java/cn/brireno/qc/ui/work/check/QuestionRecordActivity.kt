package cn.brireno.qc.ui.work.check

import android.app.Activity
import android.content.Intent
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import com.brireno.librarydb.bean.batches.ProviderBean
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.check.ZentaLorBean
import com.brireno.librarydb.bean.check.QuestionBean
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.DataManager

/**
 * 功能说明 ：提出问题记录界面
 */
class QuestionRecordActivity {
    private var modifyPeople: TestPeopleBean? = null

    private var provider: ProviderBean? = null

    private var urls: MutableList<String>? = null

    private var questionId: Long = 0

    private var editMode: Boolean = false

    private suspend fun providerLoad() {
        val people = modifyPeople ?: return
        val stageInfo = ProjectFactory.currentProjectBean
        val stageCode = stageInfo?.proStageCode ?: ""

        var listPeople: List<TestPeopleBean>? = withContext(Dispatchers.IO) {
            val testPeopleDao = DatabaseProvider.getInstance(baseContext).testPeopleDao()
            testPeopleDao.getTestPeople(category, "1", stageCode, people.userCode)
        }
        if (listPeople == null || listPeople.isEmpty()) {
            return
        }

        val providerIds = arrayListOf<String>()

        // providerGuid holds a comma-separated list, so ids from every matching record are pooled
        // before counting.
        for (testPeopleBean in listPeople) {
            testPeopleBean.providerGuid?.let {
                val split = it.split(",")
                providerIds.addAll(split)
            }
        }
        // The unit is filled in and locked only when exactly one provider id is found across all
        // matching records. Zero ids or several (repeated ids count separately) clear the field
        // and leave it editable for manual entry.
        if (providerIds.size != 1) {
            contentBinding.unitTv.text = ""
            contentBinding.unitTv.isEnabled = true
            return
        }
        provider = withContext(Dispatchers.IO) {
            val providerDao = DatabaseProvider.getInstance(baseContext).providerDao()
            providerDao.getProvider(providerIds[0], stageCode)
        }
        contentBinding.unitTv.text = provider?.providerName ?: ""
        contentBinding.unitTv.isEnabled = false
    }

    private suspend fun saveQuestion(draft: ZentaLorBean?, question: QuestionBean?) {
        try {
            // Images must be set before convertJson so they are included in the request.
            draft?.images = urls
            val content = draft?.convertJson() ?: ""
            val body = DataManager.createJsonBody(content)
            val dataManager = DataManager.getInstance(baseContext)
            val saveOrUpdate = dataManager.saveOrUpdateQuestion(body)
            // Any code other than "0000" counts as rejected. The result then reports type 3 in
            // edit mode and 2 otherwise, the same as the exception path.
            if (saveOrUpdate.code != "0000") {
                L.i(saveOrUpdate.message.toString())
                showSavedLocallyToast()
                val intent = Intent()
                intent.putExtra("type", if (editMode) 3 else 2)
                setResult(Activity.RESULT_OK, intent)
            } else {
                withContext(Dispatchers.IO) {
                    // The draft is no longer needed once the server accepted the question
                    draft?.let {
                        DatabaseProvider.getInstance(baseContext).zentaLorDao()
                            .deleteByQuestionId(it.questionId)
                    }
                    question?.let {
                        DatabaseProvider.getInstance(baseContext).questionDao()
                            .updateUserName(questionId, SPHelper.getSP().userName ?: "")
                    }
                }
                // The response body is taken as the saved question's id for reloading details. A
                // non-Long body throws and ends in the catch below.
                val iid = saveOrUpdate.body as Long?
                iid?.let { loadDetailFromNet(it) }
            }
        } catch (e: Exception) {
            L.i("Exception:" + e)
            showSavedLocallyToast()
            val intent = Intent()
            intent.putExtra("type", if (editMode) 3 else 2)
            setResult(Activity.RESULT_OK, intent)
        }
    }
}
