/*
 * Queries local test people by the activity's category, the literal "1", the project stage and the
 * bean's user code.
 */
package cn.brireno.qc.ui.work.decorate

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.batches.TestPeopleBean

suspend fun DecQuestionRecordActivity.modifyPeoples(proStageCode: String, bean: TestPeopleBean) =
    DatabaseProvider.getDatabase(baseContext).testPeopleApi().getTestPeople(category, "1", proStageCode, bean.userCode)
