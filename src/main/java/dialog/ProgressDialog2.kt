/*
 * Shows download progress. show resets the view to the in-progress look, setMax sets the range,
 * and updateProgress or advanceProgress move the bar. advanceProgress also writes a percentage
 * and, once current reaches max, switches to a finished state that closes itself.
 */
package dialog

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.qc.R

class ProgressDialog2(activity: FragmentActivity) : BaseDialog(activity) {

    init {
        setContentView(R.layout.dialog_progress_layout)
    }

    private var fileName: String = ""

    /**
     * The bar goes INVISIBLE rather than GONE, so it keeps its layout space. The dismiss is posted
     * on the bar's view, so it runs one second later on the UI thread.
     */
    private fun showFinished() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.progressTv).visibility = View.GONE
        findViewById<ImageView>(R.id.progressIv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tipsTv).text = "${fileName}下载完成"
        findViewById<ProgressBar>(R.id.progressBar).postDelayed({
            dismiss()
        }, 1000)

    }

    fun setMax(max: Int) {
        findViewById<ProgressBar>(R.id.progressBar).max = max
    }

    /**
     * Unlike advanceProgress, this accepts decreases, never touches the percentage text and never
     * reaches the finished state.
     */
    fun updateProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.progressBar).progress = progress
        if (progress < findViewById<ProgressBar>(R.id.progressBar).max) {
            findViewById<TextView>(R.id.tipsTv).text = "${fileName}下载中"
        }
    }

    /**
     * 进度只增不减，达到最大值时显示下载完成
     */
    fun advanceProgress(current: Int) {
        if (current < findViewById<ProgressBar>(R.id.progressBar).progress)
            return
        findViewById<ProgressBar>(R.id.progressBar).progress = current

        val max = findViewById<ProgressBar>(R.id.progressBar).max
        if (max > 0) {
            // Integer division truncates: with max 300 and current 200, 200*100/300 gives 66%. The
            // max > 0 guard avoids dividing by zero.
            findViewById<TextView>(R.id.progressTv).text = (current * 100 / max).toString() + "%"
        }
        if (max != 0 && current >= max) {
            showFinished()
        }
    }

    /**
     * Restores the bar and percentage and hides the done icon before showing, so reusing the
     * dialog after a finished download starts in the in-progress look.
     */
    override fun show() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.progressTv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.progressIv).visibility = View.GONE
        super.show()
    }

}
