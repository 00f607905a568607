/*
 * Implements PhotoAdapter2's delete listener with an empty onDelete, so deletions do nothing here.
 */
package cn.brireno.qc.ui.work.patrol.issue

import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2

class ImageClickListener : PhotoAdapter2.OnDeleteClickListener {
    override fun onDelete(image: String) {
    }
}
