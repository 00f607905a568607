/*
 * Resolves a URI to a file path via GetCameraUtil with the activity's base context, and may return
 * null.
 */
package cn.brireno.qc.ui.work.patrol

import android.net.Uri
import cn.brireno.librarycommon.utils.GetCameraUtil

class RealPathTask(private val activity: PatrolTemplateMeasureActivity, private val uri: Uri) {

    fun run(): String? {
        return GetCameraUtil.getRealPathFromUri(activity.baseContext, uri)
    }
}
