/*
 * Contract for a loading dialog: a FragmentManager is supplied first, then the dialog is shown
 * with an optional scope and cancel callback, and dismissed.
 */
package cn.brireno.librarycommon.base.loading

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope

interface LoadingHelper {
    fun initLoadingHelper(manager: FragmentManager)
    fun showLoadingDialog(scope: CoroutineScope, title: String = "加载中...", block: () -> Unit)
    fun showLoadingDialog(scope: CoroutineScope, title: String = "加载中...")
    fun showLoadingDialog(block: () -> Unit, title: String = "加载中...")
    fun showLoadingDialog(title: String = "加载中...")
    fun dismissLoadingDialog()
}
