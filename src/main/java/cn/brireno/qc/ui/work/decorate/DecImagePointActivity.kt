/*
 * Shows a drawing image full-screen with one point marked on it. Callers open it through start,
 * which puts the image URL and the point coordinates into the intent under the keys that init
 * reads back. init looks up the URL in the local database on the IO dispatcher, loads either the
 * stored entry's URL or the original one into the photo view, then marks the point.
 */
package cn.brireno.qc.ui.work.decorate

import android.content.Context
import android.content.Intent
import app.binding.ImagePointLayoutBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DecImagePointActivity : BaseActivityV2<ImagePointLayoutBinding>() {

    override fun getContentViewBinding(): ImagePointLayoutBinding {
        return ImagePointLayoutBinding.inflate(layoutInflater)
    }

    override fun init() {
        // A missing extra turns into the text "null" here rather than a null value.
        val checkImageUrl = intent.getStringExtra("checkImageUrl").toString()
        // Missing coordinates default to 0f.
        val pointX = intent.getFloatExtra("pointX", 0f)
        val pointY = intent.getFloatExtra("pointY", 0f)
        setToolbarTitle("图纸")
        launch {
            withContext(Dispatchers.IO) {
                // Returns null when no stored entry matches the URL, which selects the fallback
                // branch below.
                DatabaseProvider.getInstance(this@DecImagePointActivity).urlDao().queryUrl(checkImageUrl)
            }.let {
                if (null == it) {
                    //找不到缓存数据
                    GlideImageLoader.displayImage(this@DecImagePointActivity, checkImageUrl,contentBinding.photoView, R.mipmap.common_img_def)
                } else {
                    //有缓存数据
                    GlideImageLoader.displayImage(this@DecImagePointActivity, it.url,contentBinding.photoView, R.mipmap.common_img_def)
                }
            }
            // A fixed 500 ms pause before marking; the image load itself is not awaited.
            delay(500)
            // Marks the point in the colour #E84343 at the coordinates passed to start.
            contentBinding.photoView.setScalePoint("#E84343",true,pointX,pointY)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, checkImageUrl: String, pointX: Float, pointY: Float) {
            context.startActivity(
                Intent(context, DecImagePointActivity::class.java)
                    .putExtra("checkImageUrl", checkImageUrl)
                    .putExtra("pointX", pointX)
                    .putExtra("pointY", pointY)
            )
        }
    }
}
