/*
 * Encodes, decodes, stores, rotates, scales and labels bitmaps. The functions share no state, and
 * each call returns a new byte array, file or bitmap. getWaterBitmap depends on rotatingImage. A
 * photo path is first decoded and turned upright from its EXIF orientation. The upright image is
 * then copied onto a fresh ARGB_8888 bitmap, and a label with the current time is drawn near the
 * bottom-right corner.
 */
package cn.brireno.librarycommon.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.ExifInterface
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageUtils {


    /**
     * Encodes as lossless PNG, where the quality argument 100 has no effect, and holds the whole
     * encoded image in memory.
     */
    fun Bitmap2Bytes(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * Replaces any content at the path and returns the File even when writing failed; errors are
     * only printed, so the caller has to check the file itself.
     */
    fun getFileFromBytes(b: ByteArray, outputFile: String): File {
        var stream: BufferedOutputStream? = null
        val file = File(outputFile)
        try {
            val fstream = FileOutputStream(file)
            stream = BufferedOutputStream(fstream)
            stream.write(b)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // stream stays null when FileOutputStream threw, so there is then nothing to close.
            if (stream != null) {
                try {
                    stream.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }

            }
        }
        return file
    }


    /**
     * Null bytes give null; otherwise the whole array is decoded, with opts applied only when
     * given, and a decode failure gives the null that BitmapFactory returns.
     */
    fun getPicFromBytes(bytes: ByteArray?, opts: BitmapFactory.Options?): Bitmap? {
        return if (bytes != null)
            if (opts != null) BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts) else BitmapFactory.decodeByteArray(
                bytes,
                0,
                bytes.size
            ) else null
    }

    /**
     * Yields null when rotatingImage throws NullPointerException, as it does when the file cannot
     * be decoded; other exceptions still propagate to the caller.
     */
    fun getWaterBitmap(context: Context, imagePath: String, label: String): Bitmap? {
        val sourceWidth: Int
        val sourceHeight: Int
        val sourceBitmap: Bitmap? = try {
            rotatingImage(imagePath)
        } catch (e: NullPointerException) {
            null
        }
        //创建一个bitmap
        if (sourceBitmap != null) {
            sourceWidth = sourceBitmap.width
            sourceHeight = sourceBitmap.height
            val waterBitmap = Bitmap.createBitmap(
                sourceWidth,
                sourceHeight,
                Bitmap.Config.ARGB_8888
            ) // 创建一个和图片一样大小的位图
            val canvas = Canvas(waterBitmap) //画板
            canvas.drawBitmap(sourceBitmap, 0f, 0f, null)//绘制一个底图
            val bgPaint = Paint()
            bgPaint.color = Color.parseColor("#000000")  // 画笔颜色
            bgPaint.alpha = 90  // 透明度
            //绘制水印文字
            val textPaint = Paint()
            textPaint.isAntiAlias = true
            textPaint.color = Color.parseColor("#ffffff")
            // 11 dp converted to pixels plus 0.5f, so a density of 3.0 gives a 33.5 px font.
            textPaint.textSize = 11 * context.getResources().getDisplayMetrics().density + 0.5f  // 水印字体大小
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // The label is followed by a space and the date-time of this call.
            val waterTitle =
                label + " " + simpleDateFormat.format(Date(System.currentTimeMillis()))
            //计算水印绘制位置
            val titleBound = Rect()
            textPaint.getTextBounds(
                waterTitle,
                0,
                waterTitle.length,
                titleBound
            )  //文字边界矩形
            var baseX = 0f
            var baseY = 0f
            var wordX = 0f
            var wordY = 0f
            //右下角
            baseX = (sourceWidth - titleBound.width() - 10).toFloat()
            baseY = (sourceHeight - titleBound.height() - 10).toFloat()
            wordX = baseX
            wordY = baseY
            canvas.drawText(
                waterTitle,
                wordX,
                wordY,
                textPaint
            )  //drawText(String text, float x, float y, Paint paint)
            canvas.save() // 保存画布
            canvas.restore() // 恢复所有操作
            return waterBitmap
        }
        return null
    }

    /**
     * Copies 1024 bytes at a time until read returns -1 and returns all of it; the stream is left
     * open and read errors propagate.
     */
    @Throws(Exception::class)
    fun readStream(inStream: InputStream): ByteArray { //得到图片的二进制数据，以二进制封装得到数据，具有通用性
        val buffer = ByteArray(1024)
        var len = -1
        val outStream = ByteArrayOutputStream()
        // The lambda assigns len and returns it, because Kotlin does not allow an assignment
        // inside the loop condition.
        while ({ len = inStream.read(buffer);len }() != -1) {
            outStream.write(buffer, 0, len)
        }
        return outStream.toByteArray()
    }

    //处理图片
    fun rotatingImage(path: String): Bitmap {
        var angle = 0f //判断照片是否旋转
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            // Only the three plain rotations are mapped; mirrored values, a missing tag
            // (defaulting to ORIENTATION_NORMAL) or an unreadable file all leave angle at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180f
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90f
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270f
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //旋转图片
        val matrix = Matrix() //图片工具类
        matrix.postRotate(angle) // 旋转图片
        // Decodes at full size; if decoding gives null, reading width below throws
        // NullPointerException.
        val bitmap = BitmapFactory.decodeFile(path) //path文件路径
        // With filtering on, a 90 or 270 degree turn returns a bitmap with width and height
        // swapped.
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )//参数：原图，起始坐标X，起始坐标Y，原图宽度，原图高度，matrix工具，是否过滤
    }
    /**
     * 缩放图片
     *
     * @param x      宽度
     * @param y      高度
     */
    fun zoomBitmap(bitmap: Bitmap, x: Int, y: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        // The axes are scaled independently, so the aspect ratio is not kept: 400x200 zoomed to
        // 100x100 uses factors 0.25 and 0.5.
        val scaleWidht = 1.0f * x / w
        val scaleHeight = 1.0f * y / h
        matrix.postScale(scaleWidht.toFloat(), scaleHeight.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

}
