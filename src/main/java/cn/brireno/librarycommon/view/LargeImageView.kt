/*
 * Displays a large subsampled image with coloured markers drawn over it, and reports single taps
 * both as view coordinates and as fractions of the source image size. showPoint takes marker
 * positions in the same fractions, so a tap from onPhotoTap can be passed back as a marker.
 * getPointFromRatio converts a fraction back to view coordinates. Both constructors call init,
 * which installs a GestureDetector as the touch listener. onDraw repaints the markers and an
 * optional tap point with one shared Paint, and getScaleValue grows their radii with the current
 * zoom.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import cc.shinichi.library.view.helper.SubsamplingScaleImageViewDragClose

import cn.brireno.librarycommon.beans.ImgPointBean

/**
 * 可以显示和接收点击事件的 LargeImageView
 */
class LargeImageView : SubsamplingScaleImageViewDragClose {

    /**
     * Markers in source-fraction coordinates; showPoint replaces the whole list and every draw
     * reads it.
     */
    private val mImgPoints = mutableListOf<ImgPointBean>()
    private val mPaint = Paint()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        init()
    }

    private fun init() {
        mPaint.isAntiAlias = true
        mPaint.color = Color.parseColor("#009B65")
        val detector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Until the image is ready, taps are consumed without notifying the listener.
                    if (!isReady) {
                        return true
                    }
                    val scaledHeight = sHeight * scale
                    // height.div(2) is integer division. top and bottom bound the image band when
                    // it is centred vertically: a 1000 px view with sHeight 2000 at scale 0.25
                    // gives the band 250..750, so a tap at y 800 is ignored.
                    val halfHeight = height.div(2)
                    val scaledHalf = scaledHeight.div(2)
                    val top = halfHeight.toFloat() - scaledHalf
                    val bottom = halfHeight + scaledHalf
                    // 图片高于视图时任意位置都可点击，否则只响应图片范围内的点击
                    if (height < scaledHeight || (e.y > top && e.y < bottom)) {
                        val sourceCoord =
                            viewToSourceCoord(e.x, e.y) ?: PointF()

                        mOnPhotoTapListener?.onPhotoTap(
                            e.x,
                            e.y,
                            sourceCoord.x / sWidth,
                            sourceCoord.y / sHeight
                        )
                    }
                    return true
                }
            })
        // The detector's result becomes the listener's result, and when it is true the view's own
        // onTouchEvent does not receive that event.
        setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }
    }

    fun getPointFromRatio(widthRatio: Float, heightRatio: Float): PointF {

        if (!isReady) {
            return PointF()
        }

        // Inverse of the tap ratios: 0.5, 0.5 maps to the view position of the source centre.
        // Returns the origin when the image is not ready or the conversion returns null.
        return sourceToViewCoord(widthRatio * sWidth, heightRatio * sHeight) ?: PointF()
    }

    /**
     * Enlarges a radius in steps by zoom: unchanged below 1, +30% from 1, +40% from 2 and +50%
     * from 2.5. For example, 16 at scale 2.2 gives 22.4.
     */
    fun getScaleValue(sourceValue: Float): Float {
        return when {
            scale >= 2.5 -> sourceValue + 0.5f * sourceValue
            scale >= 2f -> sourceValue + 0.4f * sourceValue
            scale >= 1f -> sourceValue + 0.3f * sourceValue
            else -> sourceValue
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (!isReady) {
            return
        }

        for (imgPoint in mImgPoints) {
            val pvf = sourceToViewCoord(imgPoint.pointX * sWidth, imgPoint.pointY * sHeight)
            val pointF = pvf ?: PointF()
            mPaint.color = imgPoint.colorInt
            // With a stroke colour, a 16-radius circle is drawn first and a 12-radius fill on top,
            // which leaves a ring about 4 units wide; without one, a single 15-radius circle is
            // drawn.
            if (imgPoint.strokeColorInt != null) {
                mPaint.color = imgPoint.strokeColorInt!!
                canvas?.drawCircle(
                    pointF.x,
                    pointF.y,
                    getScaleValue(16f),
                    mPaint
                )
                mPaint.color = imgPoint.colorInt
                canvas?.drawCircle(
                    pointF.x,
                    pointF.y,
                    getScaleValue(12f),
                    mPaint
                )
            } else {
                mPaint.color = imgPoint.colorInt
                canvas?.drawCircle(pointF.x, pointF.y, getScaleValue(15f), mPaint)
            }
        }

        // The tap point is drawn at the stored view coordinates as given, with no source
        // conversion, so it stays at that spot of the view whatever the pan or zoom.
        if (showTapPoint) {
            mPaint.color = Color.parseColor("#ECB12F")
            canvas?.drawCircle(
                tapPointX,
                tapPointY,
                getScaleValue(16f),
                mPaint
            )
        }
    }

    private var mOnPhotoTapListener: OnPhotoTapListener? = null

    fun setOnPhotoTapListener(onPhotoTapListener: OnPhotoTapListener) {
        mOnPhotoTapListener = onPhotoTapListener
    }

    fun showPoint(points: List<ImgPointBean>) {
        mImgPoints.clear()
        mImgPoints.addAll(points)
        invalidate()
    }

    private var showTapPoint = false

    private var tapPointX = 0f

    private var tapPointY = 0f

    /**
     * Coordinates are in view pixels, like the x and y that onPhotoTap reports.
     */
    fun showTapPoint(tapPointX: Float, tapPointY: Float) {
        showTapPoint = true
        this.tapPointX = tapPointX
        this.tapPointY = tapPointY
        invalidate()
    }

    fun clearTapPoint() {
        showTapPoint = false
        invalidate()
    }

    interface OnPhotoTapListener {
        fun onPhotoTap(x: Float, y: Float, widthRatio: Float, heightRatio: Float)
    }
}
