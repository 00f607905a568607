/*
 * Shows and dismisses one reusable LoadingFragmentDialog through the FragmentManager stored by
 * initLoadingHelper. Each show variant fetches the dialog, optionally installs a cancel listener
 * that cancels a coroutine scope and/or runs a callback, then shows it under the tag "loading". If
 * initLoadingHelper was never called, reading the lateinit manager throws inside the try, so the
 * show is silently skipped. Errors from showing or dismissing are swallowed.
 */
package cn.brireno.librarycommon.base.loading

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import cn.brireno.librarycommon.dialog.LoadingFragmentDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LoadingHelperImpl : LoadingHelper {

    /**
     * Held only weakly, so the dialog can be collected once nothing else references it;
     * fetchDialog then builds a replacement.
     */
    private var mLoadingDialog: WeakReference<LoadingFragmentDialog?> = WeakReference(LoadingFragmentDialog())
    private lateinit var fragmentManager : FragmentManager

    /**
     * Replaces a cleared reference with a fresh dialog; the second get() can still return null if
     * collection happens in between, which is why callers use ?.
     */
    private fun  fetchDialog(): LoadingFragmentDialog?{
        if(mLoadingDialog.get() == null){
            mLoadingDialog = WeakReference(LoadingFragmentDialog())
        }
        return mLoadingDialog.get()
    }

    /**
     * Acts only on the instance currently referenced; if it was already collected, nothing is
     * dismissed.
     */
    override fun dismissLoadingDialog() {
        mLoadingDialog.get()?.run {
            try {
                this.dismissAllowingStateLoss()
            }catch (e: Exception){
                // ignore
            }
        }
    }

    override fun initLoadingHelper(manager: FragmentManager) {
        this.fragmentManager = manager
    }

    override fun showLoadingDialog(
        scope: CoroutineScope,
        title: String,
        block: () -> Unit
    ) {
        val dialog = fetchDialog()
        dialog?.run {
            this.setOnCancelListener(object : LoadingFragmentDialog.OnCancelListener{
                override fun onCancel(dialog: DialogInterface) {
                    // The scope is cancelled before block runs, so block sees the scope's
                    // coroutines already cancelled.
                    scope.cancel()
                    block.invoke()
                }
            })
        }
        dialog?.run {
            try {
                this.showDialog(this@LoadingHelperImpl.fragmentManager, "loading", title)
            }catch (e: Exception){
                //ignore
            }
        }
    }

    override fun showLoadingDialog(
        scope: CoroutineScope, title: String
    ) {
        val dialog = fetchDialog()
        dialog?.run {
            this.setOnCancelListener(object : LoadingFragmentDialog.OnCancelListener{
                override fun onCancel(dialog: DialogInterface) {
                    scope.cancel()
                }
            })
        }
        dialog?.run {
            try {
                this.showDialog(this@LoadingHelperImpl.fragmentManager, "loading", title)
            }catch (e: Exception){
                //ignore
            }
        }
    }

    override fun showLoadingDialog(
        block: () -> Unit,
        title: String
    ) {
        val dialog = fetchDialog()
        dialog?.run {
            this.setOnCancelListener(object : LoadingFragmentDialog.OnCancelListener{
                override fun onCancel(dialog: DialogInterface) {
                    // Only the callback runs on cancel; no scope is touched.
                    block.invoke()
                }
            })
        }

        dialog?.run {
            try {
                this.showDialog(this@LoadingHelperImpl.fragmentManager, "loading", title)
            }catch (e: Exception){
               // ignore
            }
        }
    }

    /**
     * Installs no cancel listener of its own before showing.
     */
    override fun showLoadingDialog(title: String) {
        fetchDialog()?.run {
            try {
                showDialog(this@LoadingHelperImpl.fragmentManager, "loading", title)
            }catch (e: Exception){
                //ignore
            }
        }
    }
}
