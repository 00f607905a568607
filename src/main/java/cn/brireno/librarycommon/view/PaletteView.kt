/*
 * Turns each finger gesture into a Stroke, a Path paired with a Paint fixed at touch-down, and
 * appends it to strokes; onDraw paints every stroke over the image in order. The pen colour and
 * mosaic mode are read only when a new stroke starts, so changing them leaves earlier lines as
 * they were. A mosaic stroke paints through a shader built from a blocky copy of the photo,
 * aligned with the displayed image. revoke drops the newest stroke and redraws.
 */
package cn.brireno.librarycommon.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * A photo that the user marks up with a finger: lines in the chosen pen colour, or a mosaic that
 * blurs what it covers. The last line can be taken back. The marks are drawn with the view, so a
 * capture of the view holds them.
 */
class PaletteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Each stroke keeps its own Paint so its colour or shader survives later mode changes.
     */
    private class Stroke(val path: Path, val paint: Paint)

    private val density = resources.displayMetrics.density
    private val strokes = mutableListOf<Stroke>()
    /**
     * current is null between gestures, so a move or up event without a preceding down is ignored.
     */
    private var current: Stroke? = null
    private var penColor = Color.parseColor("#FF4E36")
    private var mosaic = false
    private var lastX = 0f
    private var lastY = 0f

    fun setPenColor(color: Int) {
        penColor = color
        // Picking a colour also leaves mosaic mode.
        mosaic = false
    }

    fun setMosaic() {
        mosaic = true
    }

    fun canRevoke(): Boolean = strokes.isNotEmpty()

    /** Takes back the last line. */
    fun revoke() {
        if (strokes.isNotEmpty()) {
            strokes.removeAt(strokes.lastIndex)
            invalidate()
        }
    }

    private fun newPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        // The 40-pixel minimum keeps cell at 1 or more in pixelated. A smaller bitmap, or a
        // drawable that is not a bitmap, falls back to a wide grey line.
        if (mosaic && bitmap != null && bitmap.width >= MOSAIC_CELLS && bitmap.height >= MOSAIC_CELLS) {
            strokeWidth = 24 * density
            shader = BitmapShader(pixelated(bitmap), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                // The copied image matrix plus the padding maps bitmap pixels to view coordinates,
                // so the mosaic blocks sit exactly over the shown photo.
                setLocalMatrix(Matrix(imageMatrix).apply { postTranslate(paddingLeft.toFloat(), paddingTop.toFloat()) })
            }
        } else {
            strokeWidth = if (mosaic) 24 * density else 3 * density
            color = if (mosaic) Color.GRAY else penColor
        }
    }

    /** The photo at the same size, made of large blocks. */
    private fun pixelated(bitmap: Bitmap): Bitmap {
        // For 1200×800, cell is 30 and the small copy is 40×26; scaling it back up without
        // filtering turns each small pixel into a hard block.
        val cell = maxOf(bitmap.width, bitmap.height) / MOSAIC_CELLS
        val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / cell), maxOf(1, bitmap.height / cell), false)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The stroke is stored at down, so a bare tap adds a stroke that canRevoke counts.
                current = Stroke(Path().apply { moveTo(event.x, event.y) }, newPaint()).also { strokes.add(it) }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> current?.let {
                // The previous point serves as the control point and the curve ends at the
                // midpoint, which smooths the line.
                it.path.quadTo(lastX, lastY, (event.x + lastX) / 2, (event.y + lastY) / 2)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current?.let {
                // lineTo joins the last midpoint to the lift point.
                it.path.lineTo(event.x, event.y)
                current = null
                invalidate()
            }
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after super, so the marks lie over the image.
        strokes.forEach { canvas.drawPath(it.path, it.paint) }
    }

    private companion object {
        /** Blocks across the photo's longer side. */
        const val MOSAIC_CELLS = 40
    }
}
