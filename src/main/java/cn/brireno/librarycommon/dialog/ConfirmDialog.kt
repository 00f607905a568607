/*
 * Builds a confirmation dialog whose title, two subtitles, description and two button labels are
 * set on ConfirmDialogBuilder. The builder collects the values, and create() copies them into a
 * new dialog's private fields. show() then writes them into the views, so the texts only appear
 * once the dialog is shown. Both buttons dismiss the dialog before they run their listener, and
 * touches outside the window do not close it. An empty subtitle, description or cancel label hides
 * its view.
 */
package cn.brireno.librarycommon.dialog

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.databinding.CommonDialogConfirmLayoutBinding
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger

class ConfirmDialog(
    activity: Activity
) : Dialog(activity, R.style.common_confirm_dialog) {

    private lateinit var subtitleTv2: TextView
    private var subTitle2: String? = null
    /**
     * Inflated when the dialog is constructed; init then makes its root the content view.
     */
    private val binding = CommonDialogConfirmLayoutBinding.inflate(layoutInflater)
    private lateinit var titleTv: TextView
    private lateinit var subtitleTv: TextView
    private lateinit var cancelTv: TextView
    private lateinit var confirmTv: TextView
    private lateinit var centerLine: View

    private var title: String? = null
    private var subTitle: String? = null
    private var cancelLabel: String? = null
    private var confirmLabel: String? = null
    private var desc: String? = null

    private var mOnRightClickListener: View.OnClickListener? = null
    private var mOnLeftClickListener: View.OnClickListener? = null

    init {
        // The views below and binding.descTv must come from the same shown layout
        setContentView(binding.root)
        // Only touches outside the window are ignored here; the back key is not changed by this
        // call.
        setCanceledOnTouchOutside(false)

        titleTv = findViewById(R.id.title_tv)
        subtitleTv = findViewById(R.id.subtitle_tv)
        subtitleTv2 = findViewById(R.id.subtitle_tv2)
        cancelTv = findViewById(R.id.cancel_tv)
        confirmTv = findViewById(R.id.confirm_tv)
        centerLine = findViewById(R.id.centerLine)

        // Lets long subtitle text scroll inside its TextView.
        subtitleTv.movementMethod = ScrollingMovementMethod.getInstance()
        subtitleTv2.movementMethod = ScrollingMovementMethod.getInstance()

        // Dismiss runs first, so the listener runs after the dialog is closed; with no right
        // listener set, a tap only closes it.
        confirmTv.setOnClickListenerWithTrigger {
            dismiss()
            mOnRightClickListener?.onClick(it)
        }
        cancelTv.setOnClickListenerWithTrigger {
            dismiss()
            mOnLeftClickListener?.onClick(it)
        }
    }

    /**
     * The views are filled after super.show(), from the fields that create() set on this instance.
     */
    override fun show() {
        super.show()
        titleTv.text = title
        subtitleTv.text = subTitle
        if (TextUtils.isEmpty(subTitle)) subtitleTv.visibility = View.GONE
        subtitleTv2.text = subTitle2
        if (TextUtils.isEmpty(subTitle2)) subtitleTv2.visibility = View.GONE

        // With no cancel label, the cancel button and its divider are hidden, which leaves the
        // confirm button on its own.
        if (cancelLabel.isNullOrEmpty()) {
            cancelTv.visibility = View.GONE
            centerLine.visibility = View.GONE
        }
        cancelTv.text = cancelLabel
        confirmTv.text = confirmLabel
        // A null or empty desc hides descTv; any other text, e.g. a one-line warning, makes it
        // visible and shows that text.
        if (desc.isNullOrEmpty()) {
            binding.descTv.visibility = View.GONE
        } else {
            binding.descTv.visibility = View.VISIBLE
            binding.descTv.text = desc
        }
    }


    /**
     * The chained setters each return this; create() passes the collected values to a new
     * ConfirmDialog but does not show it.
     */
    class ConfirmDialogBuilder(internal val activity: Activity) {

        private var mConfirmDialog: ConfirmDialog? = null

        private var title: String? = null
        private var subTitle: String? = null
        private var subTitle2: String? = null
        private var cancelLabel: String? = null
        private var confirmLabel: String? = null
        private var desc: String? = null

        private var mOnRightClickListener: View.OnClickListener? = null
        private var mOnLeftClickListener: View.OnClickListener? = null

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs; only the latest is kept in mConfirmDialog.
         */
        fun create(): ConfirmDialog {

            val confirmDialog = ConfirmDialog(activity)
            mConfirmDialog = confirmDialog
            mConfirmDialog!!.title = title
            mConfirmDialog!!.subTitle = subTitle
            mConfirmDialog!!.subTitle2 = subTitle2
            mConfirmDialog!!.cancelLabel = cancelLabel
            mConfirmDialog!!.confirmLabel = confirmLabel
            mConfirmDialog!!.desc = desc
            mConfirmDialog!!.mOnLeftClickListener = mOnLeftClickListener
            mConfirmDialog!!.mOnRightClickListener = mOnRightClickListener
            return confirmDialog
        }

        fun setTitle(title: String): ConfirmDialogBuilder {
            this.title = title
            return this
        }

        fun setSubTitle(subTitle: String): ConfirmDialogBuilder {
            this.subTitle = subTitle
            return this
        }

        /**
         * Fills the second subtitle view, although the parameter is named subTitle.
         */
        fun setSubTitle2(subTitle: String): ConfirmDialogBuilder {
            this.subTitle2 = subTitle
            return this
        }

        fun setCancelLabel(cancelLabel: String): ConfirmDialogBuilder {
            this.cancelLabel = cancelLabel
            return this
        }

        fun setConfirmLabel(confirmLabel: String): ConfirmDialogBuilder {
            this.confirmLabel = confirmLabel
            return this
        }

        fun setDesc(desc: String): ConfirmDialogBuilder {
            this.desc = desc
            return this
        }

        /**
         * The left action is bound to the cancel button.
         */
        fun setOnLeftAction(listener: View.OnClickListener): ConfirmDialogBuilder {
            this.mOnLeftClickListener = listener
            return this
        }

        /**
         * The right action is bound to the confirm button.
         */
        fun setOnRightAction(listener: View.OnClickListener): ConfirmDialogBuilder {
            this.mOnRightClickListener = listener
            return this
        }
    }
}
