/*
 * Center-crops a decoded bitmap to the requested size with Glide and redraws it with rounded
 * corners. transform crops through TransformationUtils, then roundCrop paints the crop through a
 * BitmapShader onto an ARGB_8888 bitmap taken from the pool when one is free. The radius is fixed
 * at construction.
 */
package cn.brireno.librarycommon.utils.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

import kotlin.math.roundToInt

/**
 * 解决Glide和圆角的矛盾
 */
class GlideRoundTransform : BitmapTransformation {
    constructor(context: Context) : this(context, 5)
    /**
     * Converts dp to pixels with the system density; with density 3.0 and radiusDp 5, radius is 15
     * px.
     */
    constructor(context: Context, radiusDp: Int) {
        radius = Resources.getSystem().displayMetrics.density * radiusDp
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
    private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null
        // ARGB_8888 keeps an alpha channel, so pixels outside the rounded rectangle stay
        // transparent.
        var result = pool[source.width, source.height, Bitmap.Config.ARGB_8888]
        if (result == null) {
            result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result!!)
        val paint = Paint()
        // CLAMP draws the source at the same coordinates, and drawRoundRect limits it to the
        // rounded area.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    fun getId(): String {
        return GlideRoundTransform::class.java.name + radius.roundToInt()
    }

    private var radius:Float = 0f
    protected override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val transform = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return roundCrop(pool, transform)!!
    }
}
