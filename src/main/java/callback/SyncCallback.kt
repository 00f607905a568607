package callback

/**
 * Told how the sync of one queued problem (a draft, or a handling kept offline) goes: upload
 * progress in bytes, then success once the server has it and the local copy is refreshed, or
 * failure. The sync managers deliver these on the main thread.
 */
interface SyncCallback {
    fun onProgress(current: Long, total: Long)
    fun onSuccess()
    fun onFailed()
}
