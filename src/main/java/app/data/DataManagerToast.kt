package app.data

import cn.brireno.librarycommon.extension.toast

/**
 * 以 DataManager 的 Context 弹出提示
 */
private fun DataManager.toast(msg: String) =
    toast(appContext, msg)
