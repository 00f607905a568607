package cn.brireno.qc.ui.work.pile

import cn.brireno.librarycommon.utils.FileUtils

internal suspend fun PileAddActivity.cleanupTempFile(path: String) {
    // The camera's shot, taken before convertBitmap points imgFile at the watermarked copy.
    val imageFile = imgFile
    // Converts first, because the file at path is deleted afterwards.
    convertBitmap(path)
    if (imageFile?.exists() == true) {
        imageFile?.delete()
    }
    FileUtils.deleteFile(path)
}
