/*
 * Shows a loading dialog with a progress bar and an optional title, and an outside touch does not
 * close it. When the window detaches, the bar's indeterminate drawable is kept in mDrawable and
 * taken off the bar, which stops the animation. On the next attach, that drawable is put back.
 */
package cn.brireno.librarycommon.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import cn.brireno.librarycommon.R

/**
 * 名称：LoadingDialog
 * 简述：加载弹窗
 */
class LoadingDialog(context: Context, var mTitle: String, theme: Int = R.style.common_dialog) : Dialog(context, theme) {

    private var mDrawable: Drawable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach mDrawable is still null, so the layout's own drawable stays in
        // place.
        mDrawable?.let {
            val pb = findViewById<ProgressBar>(R.id.common_loading_pb)
            pb.indeterminateDrawable = it
            pb.isIndeterminate = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_loading_layout)
        setCanceledOnTouchOutside(false)
        // An empty title keeps the text the layout defines.
        if (mTitle.isNotEmpty())
            findViewById<TextView>(R.id.common_loading_tv).text = mTitle
    }

    /**
     * 停止并清除进度条动画
     */
    override fun onDetachedFromWindow() {
        // If the bar has no drawable, the earlier kept one is reused, so a repeated detach does
        // not lose it.
        mDrawable = findViewById<ProgressBar>(R.id.common_loading_pb).indeterminateDrawable ?: mDrawable
        findViewById<ProgressBar>(R.id.common_loading_pb).isIndeterminate = false
        findViewById<ProgressBar>(R.id.common_loading_pb).indeterminateDrawable = null
        super.onDetachedFromWindow()
    }

}
