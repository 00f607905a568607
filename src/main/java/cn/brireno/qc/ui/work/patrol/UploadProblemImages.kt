/*
 * Uploads each pending image of the problem detail through OssManager and appends every non-empty
 * returned string to the caller's result list; a null pending list uploads nothing.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.oss.OssManager
import com.brireno.librarydb.bean.patrol.PatrolProblemDetail

internal suspend fun PatrolTemplateAllActivity.uploadProblemImages(detail: PatrolProblemDetail, result: MutableList<String>){
    detail.getPendingImages()?.forEach { pendingImage->
        //oss上传图片
        OssManager.getInstance(baseContext).uploadFile(pendingImage).let {
            // Empty returns are dropped, so result can end up with fewer entries than there were
            // images.
            if(it.isNotEmpty()){
                result.add(it)
            }
        }
    }
}
