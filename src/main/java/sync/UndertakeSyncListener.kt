package sync

/**
 * Told how a takeover-inspection download or upload goes: progress (done of total), then success,
 * or failure with a message ("network_error" when the network dropped). Each step does nothing
 * unless a listener overrides it; callers deliver them from coroutines.
 */
open class UndertakeSyncListener {
    open suspend fun onProgress(progress: Int, max: Int) {}
    open suspend fun onSucceed() {}
    open suspend fun onFailed(msg: String) {}
}
