/*
 * A dialog that takes a typed reason and hands it to the listener on confirm. Cancel closes it.
 */
package cn.brireno.qc.ui.dialog

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import cn.brireno.librarycommon.base.BaseDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.qc.R

class DesignCloseDialog(context: Context) : BaseDialog(context) {

    var listener: OnDesignCloseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_design_close)

        val tvDesignCloseCancel = findViewById<TextView>(R.id.tvDesignCloseCancel)
        tvDesignCloseCancel.setOnClickListenerWithTrigger { dismiss() }
        val tvDesignCloseConfirm = findViewById<TextView>(R.id.tvDesignCloseConfirm)
        // Sends the text as typed, empty if nothing was entered; the dialog stays open, so the
        // listener decides whether to dismiss it.
        tvDesignCloseConfirm.setOnClickListenerWithTrigger {
            val edtDesignClose = findViewById<EditText>(R.id.edtDesignClose)
            val content = edtDesignClose.text.toString()
            listener?.onDesignClose(content)
        }
    }

    interface OnDesignCloseListener {
        fun onDesignClose(reason: String)
    }

}
