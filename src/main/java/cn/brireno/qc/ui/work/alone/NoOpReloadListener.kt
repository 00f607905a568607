package cn.brireno.qc.ui.work.alone

import cn.brireno.qc.ui.dialog.AloneReloadDialog

class NoOpReloadListener :
    AloneReloadDialog.OnReloadChooseListener {

    /**
     * The chosen reload type is ignored, so choosing an option triggers no reload.
     */
    override fun onChoose(reloadType: Int) {}
}
