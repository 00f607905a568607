/*
 * Click handler that opens the image-point screen for the detail's check image, passing an empty
 * string for a null URL and 0 for null coordinates.
 */
package cn.brireno.qc.ui.work.process

import android.widget.TextView
import cn.brireno.qc.ui.work.check.ImagePointActivity
import com.brireno.librarydb.bean.process.ProcessProblemDetail
import kotlin.jvm.internal.Lambda

internal class ShowCheckImageAction(private val detail: ProcessProblemDetail, private val activity: ProcessProblemDetailActivity) : Lambda<Unit>(1), (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        ImagePointActivity.start(activity, detail.checkImageUrl?:"", detail.pointX?:0f, detail.pointY?:0f)
    }
}
