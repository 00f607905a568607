/*
 * Handles a point's photo add button. It stores the point id in tempNote before requesting camera
 * permission, so a later convertBitmapCoroutine call attaches the image to this point.
 */
package cn.brireno.qc.ui.work.pile

import cn.brireno.qc.ui.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.pile.PileTypePoint

class PointAddClickListener(
    private val point: PileTypePoint,
    private val activity: PileAddActivity
) : PhotoAdapter2.OnAddClickListener {
    override fun addClicked() {
        activity.tempNote = point.id
        activity.requestCameraPermission()
    }
}
