/*
 * Wraps ImageCenter.cancel() as a no-argument function, so invoking the object and calling
 * clearImages() do the same thing.
 */
package cn.brireno.qc.ui.work.patrol.issue

import com.brireno.qc.core.image.ImageCenter

class ClearImagesAction(private val imageCenter: ImageCenter) : () -> Unit {
    override fun invoke() {
        clearImages()
    }

    fun clearImages() {
        imageCenter.cancel()
    }
}
