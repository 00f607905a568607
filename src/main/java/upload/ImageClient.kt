package upload

import callbacks.TaskCallback

/**
 * Uploads a set of local images and reports each one and the whole set to the callback.
 */
interface ImageClient {
    fun cancel()

    fun uploadImages(images: List<String>, callback: TaskCallback, retry: Boolean)
}
