/*
 * A cancelable share dialog whose layout is set in onCreate. Callers reach its share image and
 * save-text views through the two getters, which depend on that layout, so they are meant for use
 * after the dialog is created.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.qc.R

class WechatShareDialog(context: Context) : BaseDialog(context) {

    fun getWechatShareImage(): ImageView = this.findViewById(R.id.ivWechatShare)
    fun getSaveWechatShareText(): TextView = this.findViewById(R.id.tvSaveWechatShare)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_wechatshare)
    }
}
