/*
 * Downloads the project's sections by stage code and, on success, replaces the stored copy on the
 * IO dispatcher; other failures are only logged.
 */
package cn.brireno.qc.ui.work.process

import app.data.DataManager
import cn.brireno.librarycommon.net.ResponseModel
import cn.brireno.librarycommon.utils.L
import com.brireno.librarydb.bean.process.ProcessSection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal suspend fun ProcessHomeActivity.loadSections() {
    try {
        val code = Ref.ObjectRef<String>().apply {
            element = project?.proStageCode ?: ""
        }

        val response = Ref.ObjectRef<ResponseModel<MutableList<ProcessSection>>>().apply {
            element = DataManager.getInstance(baseContext).getProcessSectionList(code.element)
        }

        // Any code other than "0000" leaves stored sections as they are.
        if (response.element.code == "0000") {
            withContext(Dispatchers.IO) {
                saveSections(code, response)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        L.i(e.toString())
    }
}
