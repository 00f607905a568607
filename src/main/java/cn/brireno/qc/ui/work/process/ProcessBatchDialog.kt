/*
 * Collects a title for a batch operation, capped at 50 characters, and passes it to a registered
 * listener on confirm. onCreate wires cancel to dismiss, confirm to a non-empty check, then the
 * callback and dismiss, and a text watcher that trims the input and updates a count label.
 */
package cn.brireno.qc.ui.work.process

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import cn.brireno.librarycommon.dialog.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.qc.R

/**
 * 批量处理时输入标题的弹窗，标题最多 50 个字符
 */
class ProcessBatchDialog(private val mContext: Context) : BaseDialog(mContext) {

    /**
     * Null until setOnItemCheckedListener is called, in which case confirm dismisses without
     * passing the text anywhere.
     */
    private var itemCheckedListener: OnItemCheckedListener? = null

    interface OnItemCheckedListener {
        fun onConfirm(content: String)
    }

    fun setOnItemCheckedListener(onItemCheckedListener: OnItemCheckedListener) {
        this.itemCheckedListener = onItemCheckedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_process_batch_layout)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.cancelTv).setOnClickListenerWithTrigger{
            dismiss()
        }

        findViewById<TextView>(R.id.confirmTv).setOnClickListenerWithTrigger {
            val content = findViewById<EditText>(R.id.titleEt).text.toString()

            // Only a zero-length string is rejected, so whitespace-only titles pass, and the
            // dialog stays open after the toast.
            if (content.isEmpty()) {
                showToast(mContext, "请输入标题")
                return@setOnClickListenerWithTrigger
            }
            itemCheckedListener?.onConfirm(content)
            dismiss()
        }


        findViewById<EditText>(R.id.titleEt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Pasting 55 characters gives 55 > 50, so the text is reset to its first 50. That
                // setText fires this watcher again, sees 50, skips trimming, and the label reads
                // 50/50.
                if (this@ProcessBatchDialog.findViewById<EditText>(R.id.titleEt).length() > 50) {
                    this@ProcessBatchDialog.findViewById<EditText>(R.id.titleEt)
                        .setText(this@ProcessBatchDialog.findViewById<EditText>(R.id.titleEt).text.toString().subSequence(0, 50))
                }
                // Runs on every edit, so typing 12 characters shows 12/50.
                this@ProcessBatchDialog.findViewById<TextView>(R.id.extraDescCountTv).setText(findViewById<EditText>(R.id.titleEt).length().toString() + "/50")
            }
        })
    }
}
