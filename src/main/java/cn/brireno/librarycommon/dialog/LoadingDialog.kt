/*
 * Modal loading dialog with a spinner and an optional caption; touching outside does not close it.
 */
package cn.brireno.librarycommon.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.databinding.CommonLoadingLayoutBinding

class LoadingDialog(context: Context, private val title: String, theme: Int = R.style.common_dialog) : Dialog(context, theme) {
    private lateinit var binding: CommonLoadingLayoutBinding
    private var drawable: Drawable? = null

    init {
        // Bound in init, so the views exist before onCreate sets them as content.
        binding = CommonLoadingLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // An empty title leaves the layout's own caption in place.
        title.takeIf { it.isNotEmpty() }?.let {
            binding.commonLoadingTv.text = it
        }
    }
    
    /**
     * Puts back the drawable taken at the last detach, so a dialog shown again still spins.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawable?.let {
            binding.commonLoadingPb.indeterminateDrawable = it
            binding.commonLoadingPb.isIndeterminate = true
        }
    }

    override fun onDetachedFromWindow() {
        // Keeps the bar's current spinner drawable, or the saved one if the bar has none left. It
        // then takes the drawable off the bar so nothing animates while detached;
        // onAttachedToWindow puts it back.
        drawable = binding.commonLoadingPb.indeterminateDrawable ?: drawable
        binding.commonLoadingPb.isIndeterminate = false
        binding.commonLoadingPb.indeterminateDrawable = null
        super.onDetachedFromWindow()
    }
}
