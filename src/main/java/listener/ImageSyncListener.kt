package listener

/**
 * Told by ImageSyncTask how its image uploads go: progress in bytes, the uploaded urls once every
 * image is up, or the first failure.
 */
interface ImageSyncListener {
    fun onProgress(currentSize: Long, totalSize: Long)
    fun onSuccess(urls: List<String>)
    fun onFailed()
}
