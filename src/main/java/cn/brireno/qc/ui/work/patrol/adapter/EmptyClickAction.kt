/*
 * A shared click handler that deliberately does nothing when invoked.
 */
package cn.brireno.qc.ui.work.patrol.adapter

import android.view.View

/**
 * 不做任何处理的点击事件
 */
object EmptyClickAction : Function1<View, Unit> {
    override fun invoke(p1: View) {

    }
}
