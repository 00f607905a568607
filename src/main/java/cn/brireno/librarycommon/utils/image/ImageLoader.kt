/*
 * Defines the image-loading operations the app calls; GlideImageLoader implements them with Glide.
 * Overloads differ by shape (plain, circle, rounded), by sizing (one size for a square, separate
 * width and height, or the original size), by placeholder and error resources, and by load
 * callbacks. Beyond display, there are calls to download a file and to preload the cache. Rounded
 * overloads default radius to 30, which GlideImageLoader passes to RoundedCornersTransformation as
 * pixels.
 */
package cn.brireno.librarycommon.utils.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.request.RequestListener

/**
 * Overrides inherit the radius defaults declared here and cannot restate them. Several overloads
 * differ only in trailing Int parameters, so Kotlin picks the candidate that needs no defaults.
 * For example, displayRoundedImage(context, url, view, 20) binds 20 as radius, not as placeholder.
 * Likewise, displayRoundedImage(context, 100, url, view, 20) treats 20 as radius, with 100 as
 * size.
 */
interface ImageLoader {
    /**
     * 根据给定的图片地址获取图片, 并且显示成圆形
     */
    fun displayCircleImage(context: Context, url: String, imageView: ImageView)

    /**
     * 根据给定的图片地址获取图片, 并且显示成圆形,并带占位图
     */
    fun displayCircleImage(context: Context, url: String, imageView: ImageView, placeholder: Int)

    /**
     * 根据给定的图片地址获取图片
     */
    fun displayImage(context: Context, url: String, imageView: ImageView)

    /**
     * 根据给定的图片地址获取图片，并带占位图
     */
    fun displayImage(context: Context, url: String, imageView: ImageView, placeholder: Int)

    /**
     * 根据给定的图片地址获取图片，并带加载异常处理
     */
    fun displayImageErro(context: Context, url: String, imageView: ImageView, placeholder: Int, error: Int)

    /**
     * 根据给定的图片地址获取图片，并带回调
     */
    fun displayImageListener(context: Context, url: String, imageView: ImageView, listener: RequestListener<Drawable>)

    /**
     * 根据给定的图片地址获取原图(占用内存)
     */
    fun displayOriginalImage(context: Context, url: String, imageView: ImageView)

    /**
     * 根据给定的图片地址获取图片圆圈(带圆角)
     */
    fun displayRoundedImage(context: Context, url: String, imageView: ImageView, radius: Int = 30)

    /**
     * 根据给定的图片地址获取图片圆圈(带圆角,且带占位图)
     */
    fun displayRoundedImage(context: Context, url: String, imageView: ImageView, placeholder: Int, radius: Int = 30)

    /**
     * 根据给定的图片地址获取图片圆圈(带圆角,且带加载异常回调)
     */
    fun displayRoundedImageListener(
        context: Context,
        url: String,
        imageView: ImageView,
        listener: RequestListener<Drawable>,
        radius: Int = 30
    )

    /**
     * 下载图片到指定路径
     */
    fun downloadImage(context: Context, filePath: String, url: String)

    /**
     * 根据给定的图片地址预加载图片
     */
    fun preloadImage(context: Context, url: String)

    /**
     * 根据给定的图片地址预加载原图
     */
    fun preloadOriginalImage(context: Context, url: String)

    /**
     * 根绝uri加载图片
     */
    fun displayImage(context: Context, uri: Uri, imageView: ImageView)

    /**
     * 根据给定的图片地址获取图片, 并且显示成圆形
     */
    fun displayCircleImage(context: Context, size: Int, url: String, imageView: ImageView)

    /**
     * 根据给定的图片地址获取图片
     */
    fun displayImage(context: Context, size: Int, url: String, imageView: ImageView)

    /**
     * 根据给定的图片地址获取图片
     */
    fun displayRoundedImage(
        context: Context,
        size: Int,
        url: String,
        imageView: ImageView,
        radius: Int = 30
    )

    /**
     * 根据给定的图片地址获取图片
     */
    fun displayImage(
        context: Context,
        width: Int,
        height: Int,
        url: String,
        imageView: ImageView
    )
    /**
     * 根据给定的图片地址获取图片, 并且显示成圆形,并带占位图
     */
    fun displayCircleImage(context: Context, size: Int, url: String, imageView: ImageView, placeholder: Int)

    /**
     * 根据给定的图片地址获取图片，并带占位图
     */
    fun displayImage(context: Context, size: Int, url: String, imageView: ImageView, placeholder: Int)

    /**
     * 根据给定的图片地址获取图片圆圈(带圆角)
     */
    fun displayRoundedImage(
        context: Context,
        size: Int,
        url: String,
        imageView: ImageView,
        placeholder: Int,
        radius: Int = 30
    )

    /**
     * 根据给定的图片地址获取图片
     */
    fun displayRoundedImage(
        context: Context,
        width: Int,
        height: Int,
        url: String,
        imageView: ImageView,
        radius: Int = 30
    )
}
