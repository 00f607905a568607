/*
 * Supplies two decelerating animators of 300 ms, one for each axis, that grow a view from
 * startScale to full size; the caller must start both to scale the view evenly.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 缩放进入动画提供者
 */
class ScaleInAnimator(private val startScale: Float = 0.5f) : AnimatorProvider {
    
    /**
     * With the default startScale of 0.5, the view starts at half size.
     */
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            },
            ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            }
        )
    }

    companion object
}
