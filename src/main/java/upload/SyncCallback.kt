/*
 * Reports the combined byte progress and final outcome of a multi-image upload.
 */
package upload

interface SyncCallback {

    fun onProgress(uploadedBytes: Long, totalBytes: Long)

    fun onSuccess(urls: List<String>)

    fun onFailed()

}
