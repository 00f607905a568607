/*
 * Supplies PhotoAdapter2 a delete listener whose onDelete takes no action.
 */
package cn.brireno.qc.ui.work.undertake.issue

import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2

class ImageClickHandler : PhotoAdapter2.OnDeleteClickListener {
    override fun onDelete(image: String) {
    }
}
