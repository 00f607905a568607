/*
 * Passes uploads to an AliOssImageClient with retryEnabled, which stays true, so one image that
 * fails cancels the whole set; cancel is forwarded unchanged.
 */
package com.brireno.qc.core.image

import android.content.Context
import callbacks.TaskCallback
import com.brireno.qc.core.image.client.AliOssImageClient
import upload.ImageClient

class ImageCenter(context: Context) {

    private var client: ImageClient = AliOssImageClient(context)

    fun cancel() {
        client.cancel()
    }

    private var retryEnabled = true
    fun uploadImages(images: List<String>, callback: TaskCallback) {
        client.uploadImages(images, callback, retryEnabled)
    }
}
