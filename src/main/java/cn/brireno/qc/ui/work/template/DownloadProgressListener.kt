/*
 * Handles the end of a template download: once DownUtils confirms the task finished, it parses
 * OfflineVersion.json inside the directory held by fileRef against the given version, on the IO
 * dispatcher. The other download callbacks take no action.
 */
package cn.brireno.qc.ui.work.template

import analysis.AnalysisTemplateUtils
import android.annotation.SuppressLint
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.down.DownProgressListener
import cn.brireno.librarycommon.utils.down.DownUtils
import com.liulishuo.okdownload.DownloadTask
import com.brireno.librarydb.bean.common.OfflineVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

class DownloadProgressListener(private val activity: TemplateHomeActivity,
               private val version: OfflineVersion,
               private val fileRef: Ref.ObjectRef<File>) : DownProgressListener{

    @SuppressLint("SetTextI18n")
    override fun onProgress(task: DownloadTask, progress: Double) {
    }

    override fun onSuccess(task: DownloadTask) {
        // The work runs in a coroutine launched from the activity, so onSuccess returns at once.
        activity.launch {
            try {
                val finish = DownUtils.getInstance(activity).downFinish(task, true)
                if (finish) {
                    withContext(Dispatchers.IO) {
                        // fileRef's element is read only at this point, so the directory the
                        // caller stored by then is the one parsed.
                        val file = fileRef.element.toString() + File.separator + "OfflineVersion.json"
                        AnalysisTemplateUtils.parseFile(activity, version, file)
                    }
                }
            } catch (e: Exception) {
                // Any failure in finishing or parsing is only logged, and nothing is retried.
                L.i(e.toString())
            }
        }
    }

    override fun onFailed(task: DownloadTask) {

    }

    override fun allFinish(resetNum: Boolean) {
    }
}
