/*
 * A download progress dialog with a progress bar, a "current/total" size label and a close icon.
 * It keeps both sizes as strings and rebuilds the label on show and on every setNowSize.
 * DownDialogBuilder creates the dialog and hands it the total size and the close listener before
 * it is shown.
 */
package cn.brireno.qc.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R

class DownDialog @SuppressLint("SetTextI18n") constructor(context: Context) : BaseDialog(context) {

    private var progressBar: ProgressBar? = null

    private var downText: TextView? = null

    private var closeImage: ImageView? = null

    private var totalSize: String? = null

    private var nowSize: String? = null

    private var clickListener: View.OnClickListener? = null

    init {
        setContentView(R.layout.common_dialog_down)
        progressBar = findViewById(R.id.down_progress)
        downText = findViewById(R.id.down_text)
        closeImage = findViewById(R.id.down_close)
        // The icon only forwards the click; closing or cancelling is up to the listener.
        closeImage?.setOnClickListenerWithTrigger {
            clickListener?.onClick(it)
        }
    }

    /**
     * Stored as given with no unit added, and shown on the next show or setNowSize.
     */
    fun setTotalSize(allSize: String) {
        totalSize = allSize
    }

    override fun show() {
        super.show()
        downText?.text = "$nowSize/$totalSize"
    }

    /**
     * Appends "M" to the current size only, e.g. total "50M" and setNowSize("12") give "12M/50M".
     */
    fun setNowSize(nowSzie: String) {
        nowSize = "${nowSzie}M"
        downText?.text = "$nowSize/$totalSize"
    }

    /**
     * The value is read against the bar's max from the layout.
     */
    fun setProgress(i: Int) {
        progressBar?.progress = i
    }

    class DownDialogBuilder constructor(private val context: Context) {

        private var dialog: DownDialog? = null

        private var totalSize: String? = null

        private var clickListener: View.OnClickListener? = null

        /**
         * Makes a new dialog on each call and copies the builder's fields into it.
         */
        fun build(): DownDialog {
            dialog = DownDialog(context)
            dialog!!.totalSize = totalSize
            dialog!!.clickListener = clickListener
            return dialog as DownDialog
        }

        fun setCancelListener(listener: View.OnClickListener): DownDialogBuilder {
            this.clickListener = listener
            return this
        }
    }
}
