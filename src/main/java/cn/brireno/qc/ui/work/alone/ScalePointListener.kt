/*
 * On every scale change, calls setScalePoint on the view with true and the same point list. The
 * scale factor and focus values are ignored.
 */
package cn.brireno.qc.ui.work.alone

import cn.brireno.librarycommon.beans.ImgPointBean
import cn.brireno.librarycommon.view.DragImageView

import com.github.chrisbanes.photoview.OnScaleChangedListener

import java.util.ArrayList

internal class ScalePointListener(
    private val view: DragImageView,
    private val list: ArrayList<ImgPointBean>
) : OnScaleChangedListener {

    override fun onScaleChange(p0: Float, p1: Float, p2: Float) {
        view.setScalePoint(true, list)
    }
}
