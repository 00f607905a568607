/*
 * Handles the add tile of a point's photo list: it stores this point's id on the fragment as the
 * current point, then opens the photo chooser.
 */
package templaterecord

import cn.brireno.qc.ui.adapter.PhotoAdapter2
import cn.brireno.qc.ui.work.ChoosePhotoActivity
import com.brireno.librarydb.bean.template.TemplatePoint

class AddPhotoListener(
    private val point: TemplatePoint,
    private val fragment: TemplateRecordFragment
) : PhotoAdapter2.OnAddClickListener {
    override fun addClicked() {
        fragment.currentPointId = point.id
        ChoosePhotoActivity.start(
            fragment.requireActivity(),
            1,
            1
        )
    }
}
