/*
 * Shows download progress as a bar and a percentage. When progress reaches max, it switches to a
 * done icon and text, then closes itself after one second. Callers set max first, then push
 * progress values. show() resets the views so the dialog can be shown again.
 */
package cn.brireno.qc.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.qc.R

class ProgressDialog(context: Context) :
    BaseDialog(context) {
    init {
        setContentView(R.layout.dialog_progress_layout)
    }

    /**
     * This must come after the init block. Initializers run in order, so tipsTv only exists once
     * the content view is set.
     */
    private val initialTipsText: CharSequence = findViewById<TextView>(R.id.tipsTv).text

    private fun showCompleted() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.progressTv).visibility = View.GONE
        findViewById<ImageView>(R.id.progressIv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tipsTv).text = "下载完成"

        // Posting on the bar delays the dismiss by 1000 ms, so the done state stays visible
        // briefly.
        findViewById<ProgressBar>(R.id.progressBar).postDelayed({
            dismiss()
        }, 1000)
    }

    fun setMax(max: Int) {
        findViewById<ProgressBar>(R.id.progressBar).max = max
    }

    fun setProgress(progress: Int) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // Values below the current progress are ignored, so the bar never moves backwards.
        if (progress >= progressBar.progress) {
            progressBar.progress = progress

            val max = progressBar.max
            if (max > 0) {
                // The Long math avoids Int overflow on large byte counts. For example, progress 50
                // and max 200 give 5000 / 200 = 25%.
                findViewById<TextView>(R.id.progressTv).text = (progress.toLong() * 100 / max).toString() + "%"
            }

            // Without the max check, a max of 0 would finish on the first update.
            if (max != 0 && progress >= max) {
                showCompleted()
            }
        }
    }

    override fun show() {
        // Restores the bar, text and tips that showCompleted changed and clears the progress,
        // so a reused dialog starts in the in-progress state.
        findViewById<ProgressBar>(R.id.progressBar).progress = 0
        findViewById<TextView>(R.id.progressTv).text = "0%"
        findViewById<TextView>(R.id.tipsTv).text = initialTipsText
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.progressTv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.progressIv).visibility = View.GONE
        super.show()
    }
}
