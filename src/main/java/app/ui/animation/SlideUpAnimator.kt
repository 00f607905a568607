/*
 * Slides a view up into place with one decelerating translationY animator of 400 ms.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 上滑进入动画提供者
 */
class SlideUpAnimator : AnimatorProvider {
    
    /**
     * The start offset is the view's measured height, so a 200 px view begins 200 px lower; before
     * measuring it is 0 and the view does not move.
     */
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(
            ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f).apply {
                duration = 400
                interpolator = DecelerateInterpolator(1.3f)
            }
        )
    }
}
