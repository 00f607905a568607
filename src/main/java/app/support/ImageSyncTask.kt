package app.support

import java.io.File
import listener.ImageSyncListener
import upload.OssUploader

class ImageSyncTask {
    private var listener: ImageSyncListener? = null
    private var pendingImages = mutableListOf<String>()
    private var completedImages = mutableListOf<String>()
    private var totalBytes = 0L
    private var downloadedBytes = 0L
    private val bytesByImage = HashMap<String, Long>()

    /**
     * 同步
     */
    fun startSync(images: List<String>, syncListener: ImageSyncListener) {
        pendingImages.addAll(images)
        this.listener = syncListener
        pendingImages.forEach {
            // File.length() is 0 for a missing path, so such a path adds nothing to the total.
            val length = File(it).length()
            totalBytes += length
        }
        pendingImages.forEach { downloadImage(it) }
    }

    private fun downloadImage(image: String) {
        OssUploader.upload(image, object : OssUploader.UploadCallback {
            override fun onProgress(currentSize: Long, totalSize: Long) {
                // Each image keeps its latest byte count and the sum is rebuilt every time. For
                // example, A at 300 and B at 200 reports 500.
                val downloaded = synchronized(bytesByImage) {
                    bytesByImage[image] = currentSize
                    downloadedBytes = 0L
                    bytesByImage.values.forEach { downloadedBytes += it }
                    downloadedBytes
                }
                listener?.onProgress(downloaded, totalBytes)
            }

            override fun onComplete(uuid: String?, success: Boolean) {
                if (success) {
                    // Success fires once the completed count reaches the pending count, and a null
                    // uuid is never counted. The uploads end on the OSS client's threads, at times
                    // together, so the add and the count share a lock.
                    if (synchronized(completedImages) { uuid?.let { completedImages.add(it) }; completedImages.size == pendingImages.size }) {
                        listener?.onSuccess(completedImages)
                    }
                } else {
                    listener?.onFailed()
                    // After the first failure, no further callbacks reach the listener.
                    listener = null
                }
            }
        })
    }
}
