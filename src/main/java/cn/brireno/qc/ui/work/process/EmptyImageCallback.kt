/*
 * Photo-adapter delete listener whose onDelete ignores the image path it receives.
 */
package cn.brireno.qc.ui.work.process

import cn.brireno.qc.ui.work.patrol.adapter.PhotoAdapter2

/**
 * 空的图片回调
 */
class EmptyImageCallback : PhotoAdapter2.OnDeleteClickListener {
    override fun onDelete(image: String) {}
}
