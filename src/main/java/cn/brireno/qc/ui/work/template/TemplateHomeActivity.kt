package cn.brireno.qc.ui.work.template

import androidx.appcompat.widget.AppCompatImageView
import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.dialog.CategoryWindowAdapter
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateHomeActivity {
    private suspend fun getFirstLeveItems(engineerProjectId:Int,checkItemClassesId: Int){
        val items=withContext(Dispatchers.IO){ DatabaseProvider.getInstance(this@TemplateHomeActivity).getRecordRepository().getCheckItems(engineerProjectId,checkItemClassesId)}
        // Each item is set to level 1 and gets its children loaded off the main thread, before it
        // is published to allItems.
        withContext(Dispatchers.IO){
            items.forEach {item->
                item.level=1
                loadChildItems(item,checkItemClassesId)
            }

        }
        // Status sync runs after the list swap, and the filter runs last so it sees the new items
        // with their statuses.
        allItems.clear()
        allItems.addAll(items)
        loadStatusAndSync()
        applyFilter()
    }
    private suspend fun getSections(){
        try {
            var project=ProjectFactory.getCurrentProjectBean()
            var proStageCode=project?.proStageCode ?: ""
            var ret= DataManager.getInstance(this).getTemplateDetailSectionList(proStageCode)
            // Local sections for this stage are replaced only when the response code is "0000".
            // Old rows are deleted before the insert, so a null body leaves the stage with no
            // sections.
            if(ret.code== "0000"){
                withContext(Dispatchers.IO){
                    DatabaseProvider.getInstance(this@TemplateHomeActivity).getProcessSectionDao().deleteSections(proStageCode)
                    return@withContext ret.body?.let {  DatabaseProvider.getInstance(this@TemplateHomeActivity).getProcessSectionDao().insertSections(it)}
                }
            }
        }catch (e:Exception){}
    }
    private suspend fun getProcessCheckTarget(lineCode:String,lineItemCode:String): TemplateLineCheckTarget? {
        var template= withContext(Dispatchers.IO){ DatabaseProvider.getInstance(this@TemplateHomeActivity).getCheckDetailRepository().getCheckDetail(lineCode,lineItemCode)}
        return template
    }
    private suspend fun getProcessProblemTarget(lineCode:String,lineItemCode:String): List<ProcessProblem>{
        var problems=withContext(Dispatchers.IO){ DatabaseProvider.getInstance(this@TemplateHomeActivity).getTemplateProblemDetailDao().getProblemDetail(lineCode,lineItemCode)}
        return problems
    }
    inner class ResetClickHandler: (AppCompatImageView)->Unit{
        override fun invoke(view: AppCompatImageView){
            confirmReset()
        }
    }

    inner class ProcessClickHandler: (AppCompatImageView)->Unit{
        override fun invoke(view: AppCompatImageView){
            loadProcessData()
        }
    }

    inner class HeaderPopupHandler{

        inner class TemplateItemSelectedListener: CategoryWindowAdapter.OnItemSelectedListener{
            override fun onItemSelected(position: Int){
                // Picking a template sets typeIndex back to -1 and clears the type and section
                // choices before the filter state is saved.
                templateIndex=position
                contentBinding.templateTv.text= templateNames[position]
                typeIndex=-1
                contentBinding.typeTv.text = ""
                contentBinding.sectionTv.text=""
                processSection=null
                saveFilterState()
            }
        }
    }
}
