/*
 * Dialog with a determinate bar, a percentage and a message that ends with a success or failure
 * text and closes itself after a pause. start reveals the bar and shows the dialog, and
 * setProgress updates the bar and both texts. stop swaps the bar for an icon, waits on the main
 * dispatcher and then dismisses. The field message holds the base text that each progress message
 * is appended to.
 */
package cn.brireno.librarycommon.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.databinding.CommonDialogProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ProgressDialog(activity: FragmentActivity, private var message: String = "") : BaseDialog(activity), IProgressDialog {
    private val binding: CommonDialogProgressBinding = CommonDialogProgressBinding.inflate(layoutInflater)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplies the stored message each time the dialog attaches; a blank message keeps the
        // layout's text.
        if (!message.isBlank()) {
            binding.tvMessage.text = message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun onDetachedFromWindow() {
        binding.progressBar.isIndeterminate = false
        binding.progressBar.indeterminateDrawable = null
        super.onDetachedFromWindow()
    }

    /**
     * 设置最大进度
     * @param max Int
     */
    override fun setMax(max: Int) {
        binding.progressBar.max = max
    }

    override fun setMessage(message: String) {
        this.message = message
        if (!message.isBlank())
            binding.tvMessage.text = message
    }

    /**
     * 设置最小进度
     * @param min Int
     */
    override fun setMin(min: Int) {
        binding.progressBar.min = min
    }

    /**
     * 设置进度
     * @param progress Int
     */
    override suspend fun setProgress(
        progress: Int,
        max: Int?,
        progressMessage: String
    ) {
        binding.progressBar.progress = progress
        max?.let { binding.progressBar.max = max }
        // With a max of 0 or less, no percent is computed, which avoids dividing by zero, and both
        // texts stay as they were.
        if (binding.progressBar.max > 0) {
            // Integer division truncates: progress 30 with max 200 gives 15%, and progress 1 with
            // max 3 gives 33%.
            val percent = progress * 100 / binding.progressBar.max
            binding.tvProgress.text = "$percent%"
            // The base message is combined with progressMessage afresh on each call, so progress
            // texts do not pile up.
            binding.tvMessage.text = message + progressMessage
        }
    }

    /**
     * 开始
     */
    override suspend fun start() {
        binding.progressBar.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        binding.ivProgress.visibility = View.GONE
        show()
    }

    /**
     * 结束显示成功或失败
     */
    override suspend fun stop(
        success: Boolean,
        delay: Long
    ) {
        // INVISIBLE keeps the bar's space, while the percent text is removed entirely.
        binding.progressBar.visibility = View.INVISIBLE
        binding.tvProgress.visibility = View.GONE
        binding.ivProgress.visibility = View.VISIBLE
        binding.tvMessage.text = if (success) "Succeed" else "Failed"
        withContext(Dispatchers.Main) {
            delay(delay)
        }
        dismiss()
    }
}
