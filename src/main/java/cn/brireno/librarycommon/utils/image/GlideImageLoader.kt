/*
 * Implements ImageLoader on top of Glide. Each display call builds one Glide request: it loads a
 * URL, Uri or resource id, adds any size override, crop, circle or rounded-corner transform and
 * placeholder or error drawable, then loads into the given ImageView. Every display request here
 * uses DiskCacheStrategy.ALL, so both the source data and the transformed result are kept on disk.
 * downloadImage works differently: it fetches the source file synchronously through Glide and then
 * copies it to a caller path with the private copy helper. The object keeps no state of its own
 * beyond Glide's caches.
 */
package cn.brireno.librarycommon.utils.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.utils.L

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException

/**
 * A Kotlin object, so every caller shares this single stateless instance.
 */
object GlideImageLoader : ImageLoader {
    /**
     * bitmapTransform(CircleCrop()) makes the circle crop the request's only transformation, so
     * the result is round whatever the ImageView's scale type is.
     */
    override fun displayCircleImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    override fun displayImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * placeholder is shown while the load runs and error replaces it if the load fails; both are
     * drawable resource ids.
     */
    override fun displayImageErro(
        context: Context,
        url: String,
        imageView: ImageView,
        placeholder: Int,
        error: Int
    ) {
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * listener replaces any earlier request listener; by Glide's contract, returning true from its
     * callbacks stops Glide from setting the result on the view.
     */
    override fun displayImageListener(
        context: Context,
        url: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>
    ) {
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(listener)
            .into(imageView)
    }

    /**
     * Target.SIZE_ORIGINAL decodes at the image's full pixel size instead of scaling down to the
     * view, so a large image takes its full bitmap memory.
     */
    override fun displayOriginalImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .override(Target.SIZE_ORIGINAL)
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * RoundedCornersTransformation gets radius in pixels, margin 0 and all four corners; with no
     * crop before it, the corners are cut on the whole decoded image. A failed load shows
     * common_ic_default.
     */
    override fun displayRoundedImage(
        context: Context,
        url: String,
        imageView: ImageView,
        radius: Int
    ) {
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(
                        radius,
                        0, RoundedCornersTransformation.CornerType.ALL
                    )
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.common_ic_default)
            .into(imageView)
    }

    /**
     * GlideRoundTransform does its own center crop and treats radius as dp, converting it to
     * pixels by screen density; the pixel radius of the other rounded overloads behaves
     * differently. This method is not part of ImageLoader.
     */
    fun displayRoundedImage1(context: Context, url: String, imageView: ImageView, radius: Int) {
        val requestOptions =
            RequestOptions().centerCrop().transform(GlideRoundTransform(context, radius))
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.drawable.common_ic_default)
            .into(imageView)
    }

    /**
     * addListener adds to the request's listeners instead of replacing them as listener does in
     * displayImageListener.
     */
    override fun displayRoundedImageListener(
        context: Context,
        url: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>,
        radius: Int
    ) {
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCornersTransformation(
                        radius,
                        0, RoundedCornersTransformation.CornerType.ALL
                    )
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(listener)
            .into(imageView)
    }

    /**
     * submit().get() blocks the calling thread, and Glide only lets it run off the main thread.
     * Only ExecutionException, which wraps a failed load, is caught here; errors from the copy are
     * handled inside copy.
     */
    override fun downloadImage(context: Context, filePath: String, url: String) {
        try {
            // Blocks until Glide has the downloaded file, then copies it to filePath
            val source = Glide.with(context)
                .asFile()
                .load(url)
                .submit()
                .get()
            // asFile() gives the source file as Glide cached it, not a transformed bitmap, so the
            // copy holds the downloaded bytes.
            L.i("下载地址 " + source.absolutePath)
            // The outcome of the copy is only logged; callers get no return value.
            if (copy(source, File(filePath))) {
                L.i("命名成功")
            } else {
                L.i("命名失败")
            }
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
    }

    /**
     * An empty URL returns before any request is made. preload() fetches into Glide's caches
     * without a view; a later display request hits the memory cache only if its size and transform
     * options match.
     */
    override fun preloadImage(context: Context, url: String) {
        if (url.isEmpty()) {
            return
        }
        Glide.with(context).load(url).preload()
    }

    /**
     * Preloads at the full source size, matching the options of displayOriginalImage.
     */
    override fun preloadOriginalImage(context: Context, url: String) {
        if (url.isEmpty()) {
            return
        }
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL))
            .preload()
    }

    /**
     * Same as the URL overload but takes a Uri, such as a content or file Uri.
     */
    override fun displayImage(context: Context, uri: Uri, imageView: ImageView) {
        Glide.with(context)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * override(size) sets width and height both to size pixels, so the image is decoded near
     * size×size before the circle crop.
     */
    override fun displayCircleImage(context: Context, size: Int, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).override(size))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * centerCrop scales the image until it covers size×size and trims the overflow; with size 100,
     * a 400x200 image is scaled by 0.5 to 200x100 and its middle 100x100 is kept.
     */
    override fun displayImage(context: Context, size: Int, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().override(size).centerCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    override fun displayRoundedImage(
        context: Context,
        size: Int,
        url: String,
        imageView: ImageView,
        radius: Int
    ) {
        // transform(CenterCrop(), ...) replaces the preceding centerCrop() and runs its steps in
        // order, so the crop comes first and the corners fall on the edges of the cropped square.
        Glide.with(context)
            .load(url)
            .centerCrop()
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            .override(size)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * With width 300, height 100 and a 600x600 source, centerCrop scales by max(300/600, 100/600)
     * = 0.5 to 300x300 and keeps the middle 300x100.
     */
    override fun displayImage(context: Context, width: Int, height: Int, url: String, imageView: ImageView) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().override(width,height).centerCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * Glide applies transforms only to the loaded image, so the placeholder is drawn as is, not
     * cut into a circle.
     */
    override fun displayCircleImage(
        context: Context,
        size: Int,
        url: String,
        imageView: ImageView,
        placeholder: Int
    ) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).override(size).placeholder(placeholder))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    override fun displayImage(context: Context, size: Int, url: String, imageView: ImageView, placeholder: Int) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().override(size).placeholder(placeholder).centerCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    override fun displayRoundedImage(
        context: Context,
        width: Int,
        height: Int,
        url: String,
        imageView: ImageView,
        radius: Int
    ) {
        Glide.with(context)
            .load(url)
            .centerCrop()
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            .override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * Same circle crop as the basic overload, with the placeholder shown until the image arrives.
     */
    override fun displayCircleImage(context: Context, url: String, imageView: ImageView, placeholder: Int) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    override fun displayImage(context: Context, url: String, imageView: ImageView, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * Crops to the view's requested size and then rounds the corners with a pixel radius; the
     * placeholder is not rounded.
     */
    override fun displayRoundedImage(
        context: Context,
        url: String,
        imageView: ImageView,
        placeholder: Int,
        radius: Int
    ) {
        Glide.with(context)
            .load(url)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            .placeholder(placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * Loads a local drawable by resource id instead of a URL. Not declared in ImageLoader, so
     * callers reach it only through GlideImageLoader.
     */
    fun displayRoundedImage(context: Context, redId: Int, imageView: ImageView, radius: Int) {
        Glide.with(context)
            .load(redId)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * The later transform call replaces centerCrop(); override(size) still fixes the target at
     * size×size before CenterCrop and the rounded corners run.
     */
    override fun displayRoundedImage(
        context: Context,
        size: Int,
        url: String,
        imageView: ImageView,
        placeholder: Int,
        radius: Int
    ) {
        Glide.with(context)
            .load(url)
            .override(size)
            .placeholder(placeholder)
            .centerCrop()
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * Copies source to target in 1024-byte chunks. FileOutputStream creates or truncates target,
     * and an open failure, such as a missing parent directory, is caught and returns false.
     */
    private fun copy(source: File, target: File): Boolean {
        var outInput: FileInputStream? = null
        var outOutput: FileOutputStream? = null
        try {
            outInput = FileInputStream(source)
            outOutput = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var length = outInput.read(buffer)
            // read returns -1 at end of stream, which ends the loop.
            while (length > 0) {
                outOutput.write(buffer, 0, length)
                length = outInput.read(buffer)
            }
            // The finally block still closes both streams before this true is returned.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                outInput?.close()
                outOutput?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }
}
