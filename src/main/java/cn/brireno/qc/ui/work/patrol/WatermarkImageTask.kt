/*
 * Draws a watermark from the current user's job name onto the image and saves the result,
 * returning the saved path, or null when no bitmap was produced.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.ImageUtils

class WatermarkImageTask(private val activity: PatrolTemplateMeasureActivity, private val imagePath: String) {

    fun run(): String? {
        val name = UserUtils.mUserInfo?.userJob?.name ?: ""
        val waterBitmap = ImageUtils.getWaterBitmap(activity, imagePath, name)
        return waterBitmap?.let { FileUtils.saveBitmap(activity, it) }
    }
}
