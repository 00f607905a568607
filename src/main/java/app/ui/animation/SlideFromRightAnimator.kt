/*
 * Slides a view in from the right to its laid-out position with one decelerating animator of 400
 * ms.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 从右滑入动画提供者
 */
class SlideFromRightAnimator : AnimatorProvider {
    
    override fun createAnimators(view: View): Array<Animator> {
        // The offset is the root view's width, so a 1080 px root starts the view at translationX
        // 1080.
        val width = view.rootView.width
        return arrayOf(
            ObjectAnimator.ofFloat(view, "translationX", width.toFloat(), 0f).apply {
                duration = 400
                interpolator = DecelerateInterpolator(1.8f)
            }
        )
    }
}
