/*
 * Reads the test people from the local database, matching the activity's category, the fixed flag
 * "1", the stage and the given person's user code.
 */
package cn.brireno.qc.ui.work.landscape

import analysis.DatabaseProvider
import com.brireno.librarydb.bean.batches.TestPeopleBean

/**
 * 获取修改人列表
 */
suspend fun LspQstRecordActivity.ModifyPeoplesCoroutine(modifyPeople: TestPeopleBean, stage: String): List<TestPeopleBean>? {
    val testPeopleDao = DatabaseProvider.getDatabase(baseContext).testPeopleApi()
    return testPeopleDao.getTestPeople(category, "1", stage, modifyPeople.userCode)
}
