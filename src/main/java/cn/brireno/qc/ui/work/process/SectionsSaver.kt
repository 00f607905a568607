/*
 * Replaces stored sections for a stage code by deleting that code's rows, then inserting the
 * response body.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import com.brireno.librarydb.bean.process.ProcessSection
import kotlin.jvm.internal.Ref

/** 保存数据到本地 */
suspend fun ProcessHomeActivity.saveSections(code: Ref.ObjectRef<String>, response: Ref.ObjectRef<ResponseModel<MutableList<ProcessSection>>>) {
    // 清空原始数据
    DatabaseProvider.getDatabase(baseContext).processSectionDao().deleteSections(code.element)

    // With a null body, the code ends up with no stored sections.
    response.element.body?.also {
        DatabaseProvider.getDatabase(baseContext).processSectionDao().insertSections(it)
    }
}
