/*
 * Builds a title bar with six tap targets (a left text, two left images, a right text and two
 * right images) and a centre title, all found in one inflated layout and filled from
 * CommonTitleBar attributes. Construction runs init, which looks up every child view, wires click
 * handlers that forward to the optional OnTitleBarClickListener, applies XML values, then adds the
 * inflated tree as this layout's child. The public setters change text, images and visibility at
 * runtime and depend on init having assigned the lateinit views.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger

/**
 * Title bar made from common_title_bar_layout. Both constructors inflate the layout and wire the
 * click handlers; XML attributes are read only when an attribute set is given.
 */
class TitleBar : LinearLayout {
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init(null)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init(attrs)
    }

    /**
     * Public so callers can reach the left images directly; like the other views, assigned in
     * init, which both constructors call, so they are set before any setter can run.
     */
    lateinit var leftIv: ImageView
    lateinit var subLeftIv: ImageView
    private lateinit var leftTv: TextView
    private lateinit var titleTv: TextView
    // Right-hand text button, shown only when a subtitle is set
    private lateinit var subTitleTv: TextView
    private lateinit var rightIv: ImageView
    private lateinit var rightIv2: ImageView

    /**
     * Null until setOnTitleBarClickListener is called; each click handler reads it at tap time
     * with a safe call, so taps before registration do nothing and a later listener replaces the
     * earlier one.
     */
    private var onClickListener: OnTitleBarClickListener? = null

    private fun init(attrs: AttributeSet?) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied;
        // addView at the end attaches it with this LinearLayout's default params.
        val contentView = LayoutInflater.from(context).inflate(R.layout.common_title_bar_layout, null, false)
        leftIv = contentView.findViewById(R.id.iv_toolbar_left_main)
        subLeftIv = contentView.findViewById(R.id.iv_toolbar_left_sub)
        leftTv = contentView.findViewById(R.id.tv_toolbar_left_main)
        titleTv = contentView.findViewById(R.id.tv_toolbar_title)
        subTitleTv = contentView.findViewById(R.id.tv_toolbar_right_main)
        rightIv = contentView.findViewById(R.id.iv_toolbar_right_main)
        rightIv2 = contentView.findViewById(R.id.iv_toolbar_right_sub)

        leftTv.setOnClickListenerWithTrigger {
            onClickListener?.onLeftBtnClicked()
        }

        leftIv.setOnClickListenerWithTrigger {
            onClickListener?.onLeftImageClicked()
        }

        subLeftIv.setOnClickListenerWithTrigger {
            onClickListener?.onLeftSubImageClicked()
        }

        subTitleTv.setOnClickListenerWithTrigger {
            onClickListener?.onRightBtnClicked()
        }

        rightIv.setOnClickListenerWithTrigger {
            onClickListener?.onRightImageClicked()
        }


        rightIv2.setOnClickListenerWithTrigger {
            onClickListener?.onRightImageClicked2()
        }

        // Called even when attrs is null, in which case no view-level XML values are present.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar)


        // getResourceId returns 0 when an image attribute is absent; 0 is the "not set" value
        // checked below, leaving the layout's own image in place.
        val lIcon = typedArray.getResourceId(R.styleable.CommonTitleBar_common_left_image, 0)
        val lSubIcon = typedArray.getResourceId(R.styleable.CommonTitleBar_common_left_sub_image, 0)

        val rIcon = typedArray.getResourceId(R.styleable.CommonTitleBar_common_right_image, 0)
        val rIcon2 = typedArray.getResourceId(R.styleable.CommonTitleBar_common_right_image2, 0)

        val title = typedArray.getText(R.styleable.CommonTitleBar_common_title)
        val leftText = typedArray.getText(R.styleable.CommonTitleBar_common_left_text)
        val subTitle = typedArray.getText(R.styleable.CommonTitleBar_common_subtitle)

        // getText gives null for a missing title or left text, and the views are assigned anyway,
        // so a missing attribute leaves them showing no text.
        titleTv.text = title
        leftTv.text = leftText

        // A null or empty subtitle leaves subTitleTv at the layout's visibility; for example
        // common_subtitle="More" makes it visible with that text.
        if (subTitle?.isNotEmpty() == true) {
            subTitleTv.visibility = View.VISIBLE
            subTitleTv.text = subTitle
        }

        // Left images only get a new drawable and keep their visibility, unlike the right images
        // below, which are also made visible.
        if (lIcon != 0) {
            leftIv.setImageResource(lIcon)
        }

        if (rIcon != 0) {
            rightIv.visibility = View.VISIBLE
            rightIv.setImageResource(rIcon)
        }

        if (rIcon2 != 0) {
            rightIv2.visibility = View.VISIBLE
            rightIv2.setImageResource(rIcon2)
        }

        if (lSubIcon != 0) {
            subLeftIv.setImageResource(lSubIcon)
        }

        addView(contentView)
        // Recycled last, after every value has been copied out; the TypedArray must not be read
        // afterwards.
        typedArray.recycle()
    }

    /**
     * Switches the left side to text: leftTv shown, leftIv hidden and taking no space; subLeftIv
     * is left as it is.
     */
    fun setLeftBtnText(title: String) {
        leftTv.text = title
        leftTv.visibility = VISIBLE
        leftIv.visibility = GONE
    }

    /**
     * Reverse of setLeftBtnText: clears and collapses the text and shows the main left image.
     */
    fun setLeftImageVisible() {
        leftTv.text = ""
        leftTv.visibility = GONE
        leftIv.visibility = VISIBLE
    }

    fun setOnTitleBarClickListener(listener: OnTitleBarClickListener) {
        onClickListener = listener
    }

    /**
     * rIcon is a drawable resource id; the image is made visible even if it was hidden before.
     */
    fun setRightImage(rIcon: Int) {
        rightIv.visibility = View.VISIBLE
        rightIv.setImageResource(rIcon)
    }

    fun setRightImage2(rIcon: Int) {
        rightIv2.visibility = View.VISIBLE
        rightIv2.setImageResource(rIcon)
    }

    fun setTitle(title: String) {
        titleTv.text = title
    }

    /**
     * Unlike init, this shows subTitleTv even when subTitle is empty.
     */
    fun setSubTitle(subTitle: String) {
        subTitleTv.text = subTitle
        subTitleTv.visibility = VISIBLE
    }

    interface OnTitleBarClickListener {
        fun onLeftBtnClicked()
        fun onLeftImageClicked()
        fun onLeftSubImageClicked()
        fun onRightImageClicked()
        fun onRightImageClicked2()
        fun onRightBtnClicked()
    }

    /**
     * Gives every callback an empty body, so a subclass overrides only the taps it needs.
     */
    open class TitleBarClickListener: OnTitleBarClickListener {
        override fun onLeftBtnClicked() {
        }

        override fun onLeftImageClicked() {
        }

        override fun onLeftSubImageClicked() {
        }

        override fun onRightImageClicked() {
        }

        override fun onRightImageClicked2() {
        }

        override fun onRightBtnClicked() {
        }
    }
}
