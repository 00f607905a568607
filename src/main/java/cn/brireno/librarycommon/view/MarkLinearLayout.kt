/*
 * LinearLayout that tiles a rotated text watermark across its area, either behind or over its
 * children. The text is the current user's name followed by a partly masked phone. init reads the
 * styling once from XML attributes and falls back to density-converted defaults. On each pass,
 * onDraw or onDrawForeground (picked by mMarkLayerIsForeground) rebuilds the paint and one tile
 * bitmap in initWaterPaint. drawMark then fills a rotated square with that tile, repeated through
 * a BitmapShader. drawMark needs initWaterPaint to run first, because it uses the tile bitmap
 * directly. setShowMark toggles the watermark and requests a redraw.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout

import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.utils.UserUtils

/**
 * attrs may be null, and then every attribute read in init takes its default.
 */
class MarkLinearLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * 默认旋转角度
     */
    private val DEFAULT_DEGRESES = -15

    /**
     * 默认水印画笔颜色
     */
    private val DEFAULT_MARK_PAINT_COLOR = Color.parseColor("#FFCCCCCC")

    /**
     * 默认水印画笔透明度
     */
    private val DEFAULT_ALPHA = (255 * 0.5).toInt()

    /**
     * 水印内容
     */
    private val DEFAULT_MARK_SHOW_VALUE = ""

    /**
     * 是否显示水印
     */
    private var showMark = true

    /**
     * 水印是否显示在上面，默认在上面
     */
    private var mMarkLayerIsForeground = true


    /**
     * 要显示的水印内容
     */
    var mMarkValue: String? = DEFAULT_MARK_SHOW_VALUE

    /**
     * 绘制水印内容的画笔
     */
    private var mMarkPaint: TextPaint? = null
    private var mDegrees = 0f
    private var mMarkTextColor = 0
    /**
     * Text size in pixels; the default is 14sp converted with the display density.
     */
    private var mMarkTextSize = 0f
    /**
     * Alpha in 0..255, applied after the colour; the default is 255 * 0.5 truncated to 127.
     */
    private var mMarkPainAlpha = 0


    /**
     * 水印之间的横向间隔
     */
    private var mHorizontalSpacing = 0

    /**
     * 水印之间的纵向间隔
     */
    private var mVerticalSpacing = 0

    /**
     * One watermark tile, recreated by initWaterPaint before each drawMark call.
     */
    private var mMarkBitmap: Bitmap? = null



    init {

        val _textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                resources.displayMetrics
        ).toInt()
        // The 24dp default for both spacings, truncated to whole pixels.
        val _space = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                resources.displayMetrics
        ).toInt()


        context.obtainStyledAttributes(attrs, R.styleable.CommonMarkFrameLayout).apply {
            //角度
            mDegrees = getInteger(R.styleable.CommonMarkFrameLayout_common_mark_rotate_degrees, DEFAULT_DEGRESES).toFloat()
            //颜色
            mMarkTextColor = getColor(R.styleable.CommonMarkFrameLayout_common_mark_textcolor, DEFAULT_MARK_PAINT_COLOR)

            //尺寸 高度
            mMarkTextSize = getDimension(R.styleable.CommonMarkFrameLayout_common_mark_textsize, _textSize.toFloat())
            //透明度 
            mMarkPainAlpha = getInt(R.styleable.CommonMarkFrameLayout_common_mark_alpha, DEFAULT_ALPHA)
            //显示前/后
            mMarkLayerIsForeground = getBoolean(R.styleable.CommonMarkFrameLayout_common_mark_is_foreground, true)
            //横向间距
            mHorizontalSpacing = getDimension(R.styleable.CommonMarkFrameLayout_common_mark_hor_spacing, _space.toFloat()).toInt()
            //竖向间距
            mVerticalSpacing = getDimension(R.styleable.CommonMarkFrameLayout_common_mark_ver_spacing, _space.toFloat()).toInt()



            val name = UserUtils.getName()
            val phone = UserUtils.getPhone()

            // A phone longer than 8 characters keeps its first 3 and last 4 characters with ****
            // between them; for 11 characters that means indices 0-2 and 7-10. A shorter phone is
            // appended unmasked.
            mMarkValue =  if (phone.length > 8) {
                "$name${phone.subSequence(0, 3)}****${phone.subSequence(phone.length - 4, phone.length)}"
            } else {
                name + phone
            }


            // The TypedArray is recycled only after every value has been copied into fields.
            recycle()
        }

        // View.onDrawForeground, which draws the foreground layer, exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = ColorDrawable(Color.TRANSPARENT)
        }

    }


    private fun drawMark(canvas: Canvas) {
        if (mMarkPaint == null) {
            return
        }
        // Side of a square that covers both dimensions. A 400 x 800 view gives 800, and the
        // translate below shifts the square left by 200 to centre it horizontally; when the width
        // is the larger side the shift is 0.
        val offLen = measuredWidth.coerceAtLeast(measuredHeight)
        // REPEAT on both axes tiles the single bitmap across the whole rectangle.
        mMarkPaint!!.shader = BitmapShader(mMarkBitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        canvas.save()
        canvas.translate((-(offLen - measuredWidth) / 2).toFloat(), 0f)
        // The rotation pivots on the square's centre, and save/restore keep the translate and
        // rotate from affecting later drawing on this canvas.
        canvas.rotate(mDegrees, (offLen / 2).toFloat(), (offLen / 2).toFloat())
        val rectF = RectF(0f, 0f, offLen.toFloat(), offLen.toFloat())
        canvas.drawRect(rectF, mMarkPaint!!)
        canvas.restore()
    }

    private fun initWaterPaint() {
        mMarkPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        mMarkPaint!!.color = mMarkTextColor
        // setColor also sets alpha from the colour, so alpha has to be applied after it.
        mMarkPaint!!.alpha = mMarkPainAlpha
        mMarkPaint!!.textSize = mMarkTextSize
        val fontmetrics = mMarkPaint!!.fontMetrics
        val textHeight = (fontmetrics.bottom - fontmetrics.top).toInt()

        //一个水印的总体宽高
        mMarkBitmap = Bitmap.createBitmap((mMarkPaint!!.measureText(mMarkValue).toInt() + 2 * mHorizontalSpacing), textHeight + 2 * mVerticalSpacing, Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(mMarkBitmap!!)
        //在画布上绘制水印，Bitmap的宽高，在之前的宽高基础上加的是间距
        bitmapCanvas.drawText(mMarkValue!!, mHorizontalSpacing.toFloat(), mVerticalSpacing.toFloat(), mMarkPaint!!)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only one of the two draw hooks paints the watermark. onDraw runs before the children are
        // drawn, so they cover it, while onDrawForeground runs after them.
        if (!TextUtils.isEmpty(mMarkValue) && showMark && !mMarkLayerIsForeground) {
            initWaterPaint()
            drawMark(canvas)
        }

    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!TextUtils.isEmpty(mMarkValue) && showMark && mMarkLayerIsForeground) {
            initWaterPaint()
            drawMark(canvas)
        }


    }

    /**
     * The change shows on the next draw, which invalidate schedules.
     */
    fun setShowMark(showMark: Boolean) {
        this.showMark = showMark
        invalidate()
    }


}
