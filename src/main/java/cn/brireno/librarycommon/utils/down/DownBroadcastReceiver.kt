package cn.brireno.librarycommon.utils.down

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Told by the system's DownloadManager that a download ended: hands the finished download to
 * DownUtils, which renames data files and opens an installer.
 */
class DownBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) return
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (id == -1L) return
        val downUtils = DownUtils.getInstance(context)
        val manager = downUtils.downloadManager ?: return
        manager.query(DownloadManager.Query().setFilterById(id))?.use { downUtils.downFinish(it) }
    }
}
