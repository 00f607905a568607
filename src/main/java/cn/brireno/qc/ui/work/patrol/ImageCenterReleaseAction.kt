/*
 * Wraps an ImageCenter as a no-argument function whose call cancels that center.
 */
package cn.brireno.qc.ui.work.patrol

import com.brireno.qc.core.image.ImageCenter

internal class ImageCenterReleaseAction(private val center: ImageCenter) : Function0<kotlin.Unit> {
    fun releaseImages() {
        center.cancel()
    }

    override fun invoke() {
        releaseImages()
    }
}
