/*
 * Delegates every progress-dialog operation to one ProgressDialogFragment obtained through
 * getProcessDialog, and init stores the FragmentManager in a nullable field.
 */
package cn.brireno.librarycommon.base.loading

import androidx.fragment.app.FragmentManager
import cn.brireno.librarycommon.dialog.ProgressDialogFragment
import java.lang.ref.WeakReference

class ProcessLoadingHelperImpl : ProcessLoadingHelper {

    private val processDialog = ProgressDialogFragment()

    /**
     * Referenced weakly, but processDialog keeps the instance alive, so values from earlier
     * setMax, setMin or setMessage calls stay on the instance that start later shows.
     */
    private var weakReference: WeakReference<ProgressDialogFragment?> =
        WeakReference(processDialog)

    private var manager: FragmentManager? = null

    /**
     * Synchronized so that concurrent callers, including the suspend methods, check and replace
     * the reference one at a time.
     */
    @Synchronized
    private fun getProcessDialog(): ProgressDialogFragment?{
        if(weakReference.get() == null){
            weakReference = WeakReference(ProgressDialogFragment())
        }
        return weakReference.get()
    }

    override fun init(manager: FragmentManager) {
        this.manager = manager
    }

    override fun setMax(max: Int) {
        getProcessDialog()?.setMax(max)
    }

    override fun setMessage(message: String) {
        getProcessDialog()?.setMessage(message)
    }

    override fun setMin(min: Int) {
        getProcessDialog()?.setMin(min)
    }

    /**
     * max may be null and is passed through unchanged together with the message.
     */
    override suspend fun setProgress(progress: Int, max: Int?, message: String) {
        getProcessDialog()?.setProgress(progress, max, message)
    }

    override suspend fun start() {
        getProcessDialog()?.start()
    }

    /**
     * cancelable and delay go to the dialog unchanged; the dialog decides how to use them.
     */
    override suspend fun stop(cancelable: Boolean, delay: Long) {
        getProcessDialog()?.stop(cancelable, delay)
    }

}
