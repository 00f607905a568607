package app.ui.animation

import android.animation.Animator
import android.view.View

/**
 * 动画提供者接口
 */
fun interface AnimatorProvider {
    /**
     * 创建动画数组
     * @param view 目标View
     * @return 动画数组
     */
    fun createAnimators(view: View): Array<Animator>
}
