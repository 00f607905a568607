/*
 * Supplies a fresh ImgAdapter each time this zero-argument function is invoked.
 */
package cn.brireno.qc.ui.work.design

import cn.brireno.qc.ui.adapter.ImgAdapter

object ImgAdapterFactory : () -> ImgAdapter {
    override fun invoke(): ImgAdapter {
        return ImgAdapter()
    }
}
