/*
 * When an edited image is saved, a coroutine launched from the activity cleans up the temporary
 * file at that path.
 */
package cn.brireno.qc.ui.work.pile

import app.dialog.ImageEditDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文件选择监听器
 * 处理文件选择相关的回调
 */
class FileSelectListener(private val activity: PileAddActivity) : ImageEditDialog.SaveCallback {

    override fun onSaved(filePath: String) {
        activity.launch {
            // Runs on the IO dispatcher so the file work does not block the calling thread.
            withContext(Dispatchers.IO) {
                activity.cleanupTempFile(filePath)
            }
        }
    }
}
