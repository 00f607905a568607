package upload

import java.io.File

/**
 * 该类主要用于多张图片的上传，使用时务必先使用 [OssUploader] 初始化OSS的Client
 */
class ImageSyncer {

    private var totalBytes = 0L

    private var uploadedBytes = 0L

    private val imagePaths = mutableListOf<String>()

    private val uploadedUrls = mutableListOf<String>()

    private var listener: SyncCallback? = null

    private val progressMap = hashMapOf<String, Long>()

    private fun uploadFile(path: String) {
        OssUploader.upload(path, object : OssUploader.UploadCallback {

            override fun onProgress(uploaded: Long, total: Long) {
                // Progress is keyed by path, so the total is rebuilt from each file's latest value
                // rather than by adding deltas; files at 300 and 500 bytes give 800.
                val sum = synchronized(progressMap) {
                    progressMap[path] = uploaded
                    // 重新累加所有文件的已上传量
                    uploadedBytes = 0L
                    progressMap.values.forEach {
                        uploadedBytes += it
                    }
                    uploadedBytes
                }
                listener?.onProgress(sum, totalBytes)
            }

            override fun onComplete(url: String?, success: Boolean) {
                if (success && !url.isNullOrEmpty()) {
                    // URLs are added in completion order, not input order, and success fires only
                    // once every path has returned one. The uploads end on the OSS client's threads,
                    // at times together, so the add and the count share a lock.
                    if (synchronized(uploadedUrls) { uploadedUrls.add(url); uploadedUrls.size == imagePaths.size }) {
                        listener?.onSuccess(uploadedUrls)
                    }
                } else {
                    listener?.onFailed()
                    // Clearing the listener stops later progress and success calls after the first
                    // failure.
                    listener = null
                }
            }
        })
    }

    fun syncImages(images: List<String>, syncListener: SyncCallback) {
        imagePaths.addAll(images)
        listener = syncListener
        imagePaths.forEach {
            // A missing file has length 0 and adds nothing to the total.
            totalBytes += File(it).length()
        }
        imagePaths.forEach { uploadFile(it) }
    }

}
