/*
 * Loads a problem's detail by showing the locally cached copy first. Unless that copy's status is
 * "DB1" or the device is offline, it then fetches the detail from the server, shows it and syncs
 * the local database. A fetched record whose delFlag is true is deleted locally along with its
 * modifies. Otherwise it is inserted or updated.
 */
package cn.brireno.qc.ui.work.process

import analysis.DatabaseProvider
import app.data.DataManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProcessProblemDetailActivity.fetchProblemDetail() {
    val dbData= withContext(Dispatchers.IO){
        DatabaseProvider.getInstance(this@fetchProblemDetail).processProblemDao()
                .findProblem(SPHelper.getSP().userId.orEmpty(), problemId)
    }
    if(dbData!=null){
         confirmData(dbData)
     }
    // A missing cache row gives a null status, so only a cached "DB1" record skips the network.
    if(dbData?.status=="DB1"){
        return
    }
    if(!AppUtils.isNetworkConnected(this)){
        return
    }


    try {
        val response = DataManager.getInstance(this).getProcessIssueDetail(problemId)
        response.body?.run {
            // Tag the fetched record with the current user so it matches the key the cache lookup
            // uses.
            dataOwner =SPHelper.getSP().userId.orEmpty()
           // 流程问题详情
           confirmData(this)
           withContext(Dispatchers.IO){
               val database = DatabaseProvider.getInstance(this@fetchProblemDetail);
               this@run.apply {
                   if(delFlag!=true){
                       if(dbData==null){
                           database.processProblemDao().insertProblem(this)
                       }
                       else{
                           // Copying the cached keyID lets the update target the existing row
                           // instead of a new one.
                           keyID=dbData.keyID
                           database.processProblemDao().updateProblem(this)
                       }

                   } else{

                       database.processProblemDao().deleteProblemsByPile(id)
                       database.processModifyDao().deleteModifies(id)
                   }
               }

           }
        }
      }
    catch (e: Exception) {
        L.i(e.toString())
    }
}
