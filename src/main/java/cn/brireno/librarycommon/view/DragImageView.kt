/*
 * Extends the zoomable PhotoView so that markers can be painted onto the shown image while the
 * user's zoom and pan are kept. Each drawing call keeps an unmarked source in originalBitmap and
 * paints circles on a fresh mutable copy. Circle positions are given as fractions of the image
 * width and height. The call then shows that copy, records it as markedBitmap and reapplies the
 * prior supplementary matrix. The source is captured again only when the view shows a bitmap this
 * class did not set. With drawPoint false, a setScalePoint call shows the unmarked source again.
 */
package cn.brireno.librarycommon.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.toBitmap
import cn.brireno.librarycommon.beans.ImgPointBean
import com.github.chrisbanes.photoview.PhotoView

class DragImageView : PhotoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Fractions of image width and height (0.5 is the centre) of the last single point passed in.
     */
    var mPointX: Float = 0f
    var mPointY: Float = 0f

    /**
     * Replaces mImgPoints with imgPointList and draws one highlight point (a ring of mRadius
     * around a 12 px dot) plus every list marker. The highlight radii stay fixed in bitmap pixels.
     * List marker radii are divided by PhotoView's scale so they keep about the same size on
     * screen while zooming: at scale 2, mRadius 16 becomes 8.
     */
    fun setClickPoint(pointX: Float = 0f, pointY: Float = 0f, imgPointList: MutableList<ImgPointBean>) {
        mPointX = pointX;
        mPointY = pointY;
        mImgPoints.clear()
        mImgPoints.addAll(imgPointList)

        // The drawable is captured again only when the view shows an image this class did not set.
        // A marked bitmap is never captured, since that would make old markers pile up.
        val shown = (drawable as? BitmapDrawable)?.bitmap
        if (originalBitmap == null || (shown !== originalBitmap && shown !== markedBitmap)) {
            // A null drawable leaves originalBitmap null, and the rest of the call then does
            // nothing; toBitmap can return the drawable's own bitmap, so drawing always happens on
            // a copy.
            originalBitmap = drawable?.let { it.toBitmap() }
        }
        originalBitmap?.let {
            //位图可变 可以画
            val bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bitmap);
            val paint = Paint()
            paint.isAntiAlias = true;
            paint.color = Color.parseColor("#FBEFD5")
            // A fraction times the bitmap size gives the pixel: on 1000x800, (0.25, 0.5) lands at
            // (250, 400); the second circle overdraws the first, which leaves a ring around the
            // dot.
            canvas.drawCircle(it.width * pointX, it.height * pointY, mRadius, paint)
            paint.color = Color.parseColor("#ECB12F")
            canvas.drawCircle(it.width * pointX, it.height * pointY, 12f, paint)
            var srcBitRect = Rect(0,0,it.width,it.height)
            var destBitRect = Rect(0,0,it.width,it.height)
            for (i in mImgPoints){
                paint.isAntiAlias = true;
               // Markers with a stroke color get a ring of mRadius/scale around a 12/scale dot;
               // the rest get a single 15/scale dot.
               if (i.strokeColorInt!=null){
                   paint.color = i.strokeColorInt!!
                   canvas.drawCircle(it.width * i.pointX, it.height * i.pointY, mRadius/scale, paint)
                   paint.color = i.colorInt
                   canvas.drawCircle(it.width * i.pointX, it.height * i.pointY, 12f/scale, paint)
               }else{
                   paint.color = i.colorInt
                   canvas.drawCircle(it.width * i.pointX, it.height * i.pointY, 15f/scale, paint)
               }
            }
            canvas.drawBitmap(bitmap,srcBitRect,destBitRect,paint)
            val matrix = Matrix()
            // The user's zoom and pan are copied before setImageBitmap resets PhotoView's
            // matrices, and setDisplayMatrix restores them so the view does not jump back to the
            // fitted view.
            getSuppMatrix(matrix)
            // Recording the shown copy lets the next call recognise it as its own and reuse
            // originalBitmap instead of capturing the markers.
            markedBitmap = bitmap
            setImageBitmap(bitmap)
            setDisplayMatrix(matrix)
        }
    }

    private var drawPoint: Boolean = false

    // 未画点的原图，每次重画都从它复制
    private var originalBitmap: Bitmap? = null

    // 最近一次画点后显示的位图
    private var markedBitmap: Bitmap? = null
    /**
     * Clears the list markers and either draws one 15 px dot in a fixed color at the fractions or,
     * with drawPoint false, shows originalBitmap again; that branch does nothing if no source was
     * ever captured.
     */
    fun setScalePoint(
        drawPoint: Boolean,
        pointX: Float = 0f,
        pointY: Float = 0f
    ) {
        mImgPoints.clear()
        this.drawPoint = drawPoint
        mPointX = pointX;
        mPointY = pointY;
        if (drawPoint) {
            val shown = (drawable as? BitmapDrawable)?.bitmap
            if (originalBitmap == null || (shown !== originalBitmap && shown !== markedBitmap)) {
                originalBitmap = drawable?.let { it.toBitmap() }
            }
            originalBitmap?.let {
                val bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(bitmap);
                val paint = Paint()
                paint.isAntiAlias = true;
                paint.color = Color.parseColor("#009B65")
                // This radius is not divided by scale, so the dot grows and shrinks with the zoom.
                canvas.drawCircle(it.width * pointX, it.height * pointY, 15f, paint)
                var srcBitRect = Rect(0,0,it.width,it.height)
                var destBitRect = Rect(0,0,it.width,it.height)
                canvas.drawBitmap(bitmap,srcBitRect,destBitRect,paint)
                val matrix = Matrix()
                getSuppMatrix(matrix)
                markedBitmap = bitmap
                setImageBitmap(bitmap)
                setDisplayMatrix(matrix)
            }

        } else {
            // Shows the saved source without checking what the view currently displays.
            originalBitmap?.let {
                val matrix = Matrix()
                getSuppMatrix(matrix)
                setImageBitmap(it)
                setDisplayMatrix(matrix)
            }
        }
    }

    /**
     * Works like the overload above, but the dot color comes from colorString; Color.parseColor
     * throws IllegalArgumentException for an unparseable string before anything is shown.
     */
    fun setScalePoint(
        colorString: String,
        drawPoint: Boolean,
        pointX: Float = 0f,
        pointY: Float = 0f
    ) {
        this.drawPoint = drawPoint
        mPointX = pointX;
        mPointY = pointY;
        mImgPoints.clear()
        if (drawPoint) {
            val shown = (drawable as? BitmapDrawable)?.bitmap
            if (originalBitmap == null || (shown !== originalBitmap && shown !== markedBitmap)) {
                originalBitmap = drawable?.let { it.toBitmap() }
            }
            originalBitmap?.let {
                val bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(bitmap);
                val paint = Paint()
                paint.isAntiAlias = true;
                paint.color = Color.parseColor(colorString)
                canvas.drawCircle(it.width * pointX, it.height * pointY, 15f, paint)
                var srcBitRect = Rect(0,0,it.width,it.height)
                var destBitRect = Rect(0,0,it.width,it.height)
                canvas.drawBitmap(bitmap,srcBitRect,destBitRect,paint)
                val matrix = Matrix()
                getSuppMatrix(matrix)
                markedBitmap = bitmap
                setImageBitmap(bitmap)
                setDisplayMatrix(matrix)
            }

        } else {
            originalBitmap?.let {
                val matrix = Matrix()
                getSuppMatrix(matrix)
                setImageBitmap(it)
                setDisplayMatrix(matrix)
            }
        }
    }

    /**
     * Replaced as a whole by setClickPoint and the list overload and cleared by the other
     * overloads; it is read only while drawing.
     */
    var mImgPoints = mutableListOf<ImgPointBean>()

    /**
     * Radius of the outer ring in bitmap pixels, used as is for the setClickPoint highlight and
     * divided by scale for stroked markers; a change takes effect on the next drawing call.
     */
    var mRadius = 16f
    /**
     * Draws only the list markers and leaves mPointX and mPointY unchanged; an empty list with
     * drawPoint true shows an unmarked copy.
     */
    fun setScalePoint(
        drawPoint: Boolean,
        imgPointList: MutableList<ImgPointBean>,
    ) {
        this.drawPoint = drawPoint
        mImgPoints.clear()
        mImgPoints.addAll(imgPointList)
        if (drawPoint) {
            val shown = (drawable as? BitmapDrawable)?.bitmap
            if (originalBitmap == null || (shown !== originalBitmap && shown !== markedBitmap)) {
                originalBitmap = drawable?.let { it.toBitmap() }
            }
            originalBitmap?.let {
                val bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(bitmap);
                val paint = Paint()
                for ( i in mImgPoints) {
                    paint.isAntiAlias = true;
                    // Uses the same marker rules and scale division as setClickPoint.
                    if (i.strokeColorInt != null) {
                        paint.color = i.strokeColorInt!!
                        canvas.drawCircle(
                            it.width * i.pointX,
                            it.height * i.pointY,
                            mRadius / scale,
                            paint
                        )
                        paint.color = i.colorInt
                        canvas.drawCircle(
                            it.width * i.pointX,
                            it.height * i.pointY,
                            12f / scale,
                            paint
                        )
                    } else {
                        paint.color = i.colorInt
                        canvas.drawCircle(
                            it.width * i.pointX,
                            it.height * i.pointY,
                            15f / scale,
                            paint
                        )
                    }
                }
                var srcBitRect = Rect(0,0,it.width,it.height)
                var destBitRect = Rect(0,0,it.width,it.height)
                canvas.drawBitmap(bitmap,srcBitRect,destBitRect,paint)
                val matrix = Matrix()
                getSuppMatrix(matrix)
                markedBitmap = bitmap
                setImageBitmap(bitmap)
                setDisplayMatrix(matrix)


            }

        } else {
            originalBitmap ?. let {
                val matrix = Matrix()
                getSuppMatrix(matrix)
                setImageBitmap(it)
                setDisplayMatrix(matrix)
            }
        }
    }
}
