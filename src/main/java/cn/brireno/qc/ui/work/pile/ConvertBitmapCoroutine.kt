/*
 * Adds an image record stamped with the current time to the adapter for the point in tempNote, and
 * gives that point the same lastPictureTime.
 */
package cn.brireno.qc.ui.work.pile

import com.brireno.librarydb.bean.pile.ImageV2
import java.util.Date

internal fun PileAddActivity.convertBitmapCoroutine(label: String) {
    val time = dateFormat.format(Date())
    adapterMaps[tempNote]?.addImage(ImageV2(label, time))
    val pointLet = pileTypePoints?.find { it.id == tempNote }
    val indexOf = pileTypePoints?.indexOf(pointLet)
    pointLet?.lastPictureTime = time
    // When no point matches tempNote, pointLet is null, so nothing is written back.
    indexOf?.let {
        pointLet?.run { pileTypePoints?.set(it, this) }
    }
}
