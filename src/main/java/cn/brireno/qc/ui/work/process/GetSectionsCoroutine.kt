/*
 * Replaces the cached sections for a section id by deleting its rows first and then inserting the
 * response list; a null body leaves none stored.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import cn.brireno.librarycommon.net.ResponseModel
import com.brireno.librarydb.bean.process.ProcessSection

 internal suspend fun ProcessProblemDetailActivity.saveSections(sectionId: String,response: ResponseModel<MutableList<ProcessSection>>){
    DatabaseProvider.getInstance(this).processSectionDao().deleteSections(sectionId);
    response.body?.run {
        DatabaseProvider.getInstance(this@saveSections).processSectionDao().insertSections(this)
    }
}
