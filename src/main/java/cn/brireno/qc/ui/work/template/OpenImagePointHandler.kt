/*
 * Click handler that opens the image point viewer for detail's check image. It falls back to an
 * empty URL and a point of 0,0 when those fields are null. The data argument is unused.
 */
package cn.brireno.qc.ui.work.template

import android.widget.TextView
import cn.brireno.qc.ui.work.check.ImagePointActivity
import com.brireno.librarydb.bean.template.TemplateProblemDetail

class OpenImagePointHandler(private val detail: TemplateProblemDetail, private val activity: TemplateProblemDetailActivity, data: TemplateProblemDetail) :
    Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        ImagePointActivity.start(
            activity,
            detail.checkImageUrl ?: "",
            detail.pointX ?: 0F,
            detail.pointY ?: 0F
        )
    }
}
