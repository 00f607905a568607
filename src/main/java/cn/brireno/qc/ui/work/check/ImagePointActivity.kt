/*
 * Shows a drawing image with one colored marker placed at a given point. start packs the image
 * URL, point coordinates and point type into the Intent, and init reads them back. The URL is
 * looked up in a local database off the main thread, and either the stored URL or the original one
 * is loaded into the photo view. After a short pause the marker is drawn, with its color chosen by
 * point type.
 */
package cn.brireno.qc.ui.work.check

import analysis.DatabaseProvider
import android.content.Context
import android.content.Intent
import app.binding.ImagePointLayoutBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * desc : 图纸标记点展示
 */
class ImagePointActivity : BaseActivityV2<ImagePointLayoutBinding>() {
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            checkImageUrl: String,
            pointX: Float,
            pointY: Float,
            pointType: String? = ""
        ) {
            // The extra keys written here must match those read in init.
            context.startActivity(
                Intent(
                    context,
                    ImagePointActivity::class.java
                ).putExtra("checkImageUrl", checkImageUrl)
                    .putExtra("pointX", pointX)
                    .putExtra("pointY", pointY)
                    .putExtra("pointY", pointY)
                    .putExtra("pointType", pointType)
            )
        }
    }

    override fun init() {
        val checkImageUrl = intent.getStringExtra("checkImageUrl").toString()
        val pointX = intent.getFloatExtra("pointX", 0f)
        val pointY = intent.getFloatExtra("pointY", 0f)
        // A missing type becomes empty, which takes the default marker color.
        val pointType = intent.getStringExtra("pointType") ?: ""

        setToolbarTitle("图纸")
        //获取本地文件
        launch {
            // The query runs on the IO dispatcher, and a null result means there is no local
            // record for this URL.
            val url = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@ImagePointActivity).urlDao()
                    .queryUrl(checkImageUrl)
            }

            // With no local record the original URL is loaded; otherwise the stored url is used.
            if (url == null) {
                GlideImageLoader.displayImage(
                    this@ImagePointActivity,
                    checkImageUrl,
                    contentBinding.photoView,
                    R.mipmap.common_img_def
                )
            } else {
                GlideImageLoader.displayImage(
                    this@ImagePointActivity,
                    url.url,
                    contentBinding.photoView,
                    R.mipmap.common_img_def
                )
            }
            // marker color by point type
            val pointColor = when (pointType) {
                "50" -> "#F35A58"
                "51" -> "#009B65"
                "52" -> "#BCBCBC"
                "53" -> "#F8A61F"
                else -> "#E84343"
            }
            delay(500)
            // Runs 500 ms after the image load starts; for example, type "51" draws "#009B65",
            // while any unlisted type, empty included, draws "#E84343".
            contentBinding.photoView.setScalePoint(
                colorString = pointColor,
                drawPoint = true,
                pointX = pointX,
                pointY = pointY
            )
        }


    }

    override fun getContentViewBinding(): ImagePointLayoutBinding {
        return ImagePointLayoutBinding.inflate(layoutInflater)
    }


}
