/*
 * Resolves a picked image Uri to a file path through GetCameraUtil on the IO dispatcher.
 */
package cn.brireno.qc.ui.work.patrol

import android.net.Uri
import cn.brireno.librarycommon.utils.GetCameraUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PatrolTemplateMeasureActivity.imagePath(uri: Uri) = withContext(Dispatchers.IO) {
    GetCameraUtil.getRealPathFromUri(baseContext, uri)
}
