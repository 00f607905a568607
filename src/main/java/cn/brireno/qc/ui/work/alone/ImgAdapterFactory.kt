/*
 * Object used as a function value that builds a new ImgAdapter on each call.
 */
package cn.brireno.qc.ui.work.alone

import cn.brireno.qc.ui.adapter.ImgAdapter

internal object ImgAdapterFactory : () -> ImgAdapter {
    override fun invoke() = ImgAdapter()
}
