/*
 * Supplies one linear alpha animator, 300 ms long, that fades a view from startAlpha to fully
 * opaque.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 淡入动画提供者
 */
class FadeInAnimator(private val startAlpha: Float = 0f) : AnimatorProvider {
    
    /**
     * With the default startAlpha of 0, the view starts fully transparent.
     */
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
                duration = 300
                interpolator = LinearInterpolator()
            }
        )
    }

    companion object
}
