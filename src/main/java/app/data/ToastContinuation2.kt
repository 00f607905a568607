package app.data

import cn.brireno.librarycommon.extension.toast

/**
 * 以 DataManager 的 Context 弹出提示
 */
private fun DataManager.toastContinuation2(id: String) =
    toast(appContext, id)
