/*
 * Delete listener for the photo adapter that ignores every delete click.
 */
package cn.brireno.qc.ui.work.patrol

import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2

class NoOpImageListener : PhotoAdapter2.OnDeleteClickListener {

    override fun onDelete(image: String) {
        // 不做任何处理
    }
}
