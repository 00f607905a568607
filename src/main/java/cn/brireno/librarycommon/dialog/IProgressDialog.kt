/*
 * Common contract for progress dialogs; progress, start and stop suspend, so callers drive them
 * from coroutines.
 */
package cn.brireno.librarycommon.dialog

interface IProgressDialog {
    fun setMax(max: Int = 100)
    fun setMessage(message: String = "")
    fun setMin(min: Int = 0)
    suspend fun setProgress(progress: Int, max: Int? = null, progressMessage: String = "下载中...")
    suspend fun start()
    suspend fun stop(success: Boolean = true, delay: Long = 1000)
}
