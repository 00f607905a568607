/*
 * Shows a drawing image in a photo view and marks one point on it. The given URL is looked up
 * through urlDao on the IO dispatcher. When a stored record is found, its url is loaded instead of
 * the given one. Either way, after a 500 ms delay setScalePoint places a marker at pointX and
 * pointY.
 */
package cn.brireno.qc.ui.work.landscape

import android.content.Context
import android.content.Intent
import analysis.DatabaseProvider
import app.binding.ImagePointLayoutBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LspImagePointActivity : BaseActivityV2<ImagePointLayoutBinding>() {

    override fun init() {
        // A missing extra becomes the text "null" through toString on a nullable value.
        val checkImageUrl = intent.getStringExtra("checkImageUrl").toString()
        // Missing coordinates default to 0f.
        val pointX = intent.getFloatExtra("pointX", 0f)
        val pointY = intent.getFloatExtra("pointY", 0f)

        setToolbarTitle("图纸")

        launch {
            val bean = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance(this@LspImagePointActivity).urlDao().queryUrl(checkImageUrl)
            }
            if (bean == null) {
                GlideImageLoader.displayImage(this@LspImagePointActivity, checkImageUrl, contentBinding.photoView, R.mipmap.common_img_def)
            } else {
                GlideImageLoader.displayImage(this@LspImagePointActivity, bean.url, contentBinding.photoView, R.mipmap.common_img_def)
            }
            delay(500)
            contentBinding.photoView.setScalePoint("#E84343", true, pointX, pointY)
        }
    }

    override fun getContentViewBinding(): ImagePointLayoutBinding {
        return ImagePointLayoutBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, checkImageUrl: String, pointX: Float, pointY: Float) {
            context.startActivity(Intent(context, LspImagePointActivity::class.java)
                .putExtra("checkImageUrl", checkImageUrl)
                .putExtra("pointX", pointX)
                .putExtra("pointY", pointY))
        }
    }
}
