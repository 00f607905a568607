/*
 * Callback contract reporting whether an okdownload DownloadTask failed or succeeded.
 */
package cn.brireno.librarycommon.utils.down

import com.liulishuo.okdownload.DownloadTask

interface DownListener {
    fun onFailed(task: DownloadTask)
    fun onSuccess(task: DownloadTask)
}
