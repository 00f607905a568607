/*
 * After a download task succeeds, asks DownUtils to finish it with true. Only if that call returns
 * true does it parse the downloaded permission file, switching to the IO dispatcher for the
 * parsing.
 */
package cn.brireno.qc.ui.work.template

import cn.brireno.librarycommon.utils.down.DownUtils
import com.liulishuo.okdownload.DownloadTask
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadFinishContinuation(
    private val activity: TemplateHomeActivity,
    private val file: Ref.ObjectRef<File>,
    private val task: DownloadTask
) {
    suspend fun run() {
        if (DownUtils.getInstance(activity).downFinish(task, true)) {
            withContext(Dispatchers.IO) { DownloadPermissionContinuation(activity, file).run() }
        }
    }

}
