/*
 * Displays a pile drawing in a zoomable view, overlays the pile points that belong to that
 * drawing, and turns taps into navigation. A cached Glide file is shown at once; otherwise the
 * image is downloaded first. In both cases it is shown from a local path and the points are
 * redrawn. newInstance passes the URL and section and ban labels as arguments, init reads them and
 * sets up the image, and setPoints later supplies the point list. A tap on empty space shows a tip
 * popup that opens the add screen, and a tap on a point opens that point's screen.
 */
package app.pile

import android.content.Intent
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import cc.shinichi.library.glide.ImageLoader
import cc.shinichi.library.tool.image.ImageUtil
import cc.shinichi.library.view.helper.ImageSource
import cc.shinichi.library.view.helper.SubsamplingScaleImageViewDragClose
import cn.brireno.librarycommon.base.BaseFragmentV2
import cn.brireno.librarycommon.beans.ImgPointBean
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.view.LargeImageView
import cn.brireno.qc.R
import app.binding.LayoutPileImageBinding as FragmentLayoutPileImageBinding
import cn.brireno.qc.ui.work.pile.PileAddActivity
import cn.brireno.qc.ui.work.pile.PileDetailActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlin.math.abs

class PileImageFragment : BaseFragmentV2<FragmentLayoutPileImageBinding>() {

    private lateinit var drawing: String
    private var sectionId = ""
    private var sectionName = ""
    private lateinit var banCode: String
    private lateinit var banName: String

    private val points = arrayListOf<ImgPointBean>()

    /**
     * Because lastTapTime lives in the companion object, the debounce window is shared by every
     * instance of this fragment, not kept per fragment.
     */
    companion object {
        /**
         * 防抖阈值：两次点击标注点的间隔小于该值时忽略后一次点击。
         */
        private const val DEBOUNCE_MS = 500L

        /** 上次处理点击的时间戳 */
        private var lastTapTime: Long = 0

        // Stores each value under a fixed key that init reads back; a fragment created without
        // these arguments ends up with empty strings in every field.
        fun newInstance(
            url: String,
            sectionId: String,
            sectionName: String,
            banCode: String,
            banName: String
        ): PileImageFragment {
            val fragment = PileImageFragment()
            fragment.arguments = Bundle().apply {
                putString("url", url)
                putString("sectionId", sectionId)
                putString("sectionName", sectionName)
                putString("banCode", banCode)
                putString("banName", banName)
            }
            return fragment
        }
    }

    /**
     * Downloads the image to a file through Glide and shows it from that file; the loading dialog
     * opened here is closed on both success and failure.
     */
    private fun loadImage(url: String) {
        showLoadingDialog()
        Glide.with(requireActivity())
            .downloadOnly()
            .load(url)
            .addListener(object : RequestListener<File> {
                override fun onResourceReady(
                    resource: File?,
                    model: Any,
                    target: Target<File>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onImageLoaded(url, resource)
                    dismissLoadingDialog()
                    // Returning true marks the result as handled, so Glide does not pass it on to
                    // the target given to downloadOnly.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e("tag", "image load failed: $url", e)
                    dismissLoadingDialog()
                    return true
                }
            })
            .downloadOnly(ImageLoadCallback())
    }

    /**
     * 判断触点是否命中标注点
     * @param touchX 触点X
     * @param touchY 触点Y
     * @return 命中的那个点，如果未命中则为空
     * */
    private fun hitTestPoint(touchX: Float, touchY: Float): ImgPointBean? {
        // 命中区域容差
        val hitRadius = binding.largeImageView.getScaleValue(15f)

        // The hit area is a square, not a circle, and the first match in list order wins when
        // points overlap; with a tolerance of 30, a touch at (100, 100) hits a point drawn at
        // (120, 75), since 20 and 25 are both under 30.
        return points.find { p ->

            // 标注点当前在视图上的位置
            val pointLoc = binding.largeImageView.getPointFromRatio(p.pointX, p.pointY)

            // 用标注点和触点坐标算出距离 如果在命中区域内
            abs(touchX - pointLoc.x) < hitRadius && abs(touchY - pointLoc.y) < hitRadius

        }
    }



    private fun showLocalImage(imagePath: String) {
        // -1：按图片的 EXIF 信息确定方向
        binding.largeImageView.setOrientation(-1)
        val source = ImageSource
            .uri(Uri.fromFile(File(imagePath)))
        // The path is passed as both arguments; when the check reports true, the source is set
        // with tiling turned off.
        val isImageWrapCrop: Boolean = ImageUtil.isBmpImageWithMime(imagePath, imagePath);
        if (isImageWrapCrop) {
            source.tilingDisabled();
        }
        binding.largeImageView.setImage(source);
        // Redraws the points right after the image is set so the overlay matches the new image.
        drawPoints()
    }

    /**
     * Shows the file only when isStaticImage accepts the URL and path; otherwise nothing is
     * displayed and nothing is logged.
     */
    private fun onImageLoaded(imageUrl: String, resource: File?) {
        var imagePath: String? = resource?.absolutePath;
        Log.i("tag", "imagePath:" + imagePath)
        val isUrlAndPathNotEmpty = ImageUtil.isStaticImage(imageUrl, imagePath)
        if (isUrlAndPathNotEmpty)
            // The !! relies on ImageUtil.isStaticImage returning false whenever imagePath is null.
            showLocalImage(imagePath!!)
    }

    private fun setupImage(url: String) {
        val cacheFile = ImageLoader.getGlideCacheFile(requireActivity(), url)
        // A usable cached file skips the download and the loading dialog entirely.
        if (cacheFile != null && cacheFile.exists()) {
            val imagePath = cacheFile.absolutePath
            showLocalImage(imagePath)
        } else {
            loadImage(url)
        }

        // Points are redrawn on every zoom or pan so the overlay follows the image as its scale
        // and center change.
        binding.largeImageView.setOnStateChangedListener(object :
            SubsamplingScaleImageViewDragClose.OnStateChangedListener {
            override fun onScaleChanged(scale: Float, origin: Int) {
                drawPoints()
            }

            override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                drawPoints()
            }
        })
        // 前两个坐标用于命中检测、显示点击标记和定位弹窗，后两个坐标作为点位坐标传给新增页面
        binding.largeImageView.setOnPhotoTapListener(object : LargeImageView.OnPhotoTapListener {
            override fun onPhotoTap(
                x: Float,
                y: Float,
                tappedX: Float,
                tappedY: Float
            ) {
                try {

                    val tapPoint = hitTestPoint(x, y)

                    // 未命中标注点时显示点击标记和新增提示
                    if (tapPoint === null) {
                        binding.largeImageView.showTapPoint(x, y)
                        showTipWindow(x, y, tappedX, tappedY)
                    } else {
                        // 忽略极短时间内的重复点击
                        val currentTime = System.currentTimeMillis()
                        // Only taps on existing points are debounced; with a 500 ms window, a
                        // point tap 300 ms after the last one is dropped and one at 600 ms goes
                        // through, while taps on empty space are never dropped.
                        if (currentTime - lastTapTime < DEBOUNCE_MS) {
                            return
                        }
                        lastTapTime = currentTime
                        // Types 1 and 2 open PileAddActivity by id, but only when the key is an
                        // Int; any other type always opens PileDetailActivity, with the id extra
                        // added only for an Int key.
                        when (tapPoint.type) {
                            1, 2 -> {
                                if (tapPoint.key is Int)
                                    PileAddActivity.startForId(
                                        requireActivity(),
                                        tapPoint.key.toString().toInt()
                                    )
                            }
                            else -> {
                                val intent =
                                    Intent(requireContext(), PileDetailActivity::class.java)
                                if (tapPoint.key is Int)
                                    intent.putExtra("id", tapPoint.key.toString().toInt())
                                startActivity(intent)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in hit testing or navigation is logged, and the tap is otherwise
                    // ignored.
                    Log.e("tag", "onPhotoTap failed", e)
                }
            }

        })
    }

    /**
     * @param x 弹窗定位用的X坐标
     * @param y 弹窗定位用的Y坐标
     * @param tapX 传给新增页面的点位X坐标
     * @param tapY 传给新增页面的点位Y坐标
     * */
    private fun showTipWindow(x: Float, y: Float, tapX: Float, tapY: Float) {
        val imageLocation = IntArray(2)
        binding.largeImageView.getLocationOnScreen(imageLocation)

        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.common_window_tips, null)
        val pw = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        // Measures the content before showing the popup so its size is known for the offsets
        // below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        pw.setBackgroundDrawable(ColorDrawable(0))

        contentView.setOnClickListenerWithTrigger {
            pw.dismiss()

            PileAddActivity.startWithInfo(
                requireActivity(),
                sectionId,
                sectionName,
                banCode,
                banName,
                drawing,
                tapX,
                tapY
            )
        }

        // Centers the popup on the tap with its bottom 6 px above it, adding only the view's
        // vertical screen offset; a tap at (200, 300) on a view whose top is at 150 with a 100x40
        // popup gives (150, 404).
        val offsetX = x.toInt() - contentView.measuredWidth / 2
        val offsetY = y.toInt() + imageLocation[1] - contentView.measuredHeight - 6

        pw.showAtLocation(binding.largeImageView, Gravity.NO_GRAVITY, offsetX, offsetY)

        // Clears the tap marker whenever the popup closes, including after its own click, but only
        // while the fragment is still added and not detached.
        pw.setOnDismissListener {
            if (this@PileImageFragment.isAdded && !this@PileImageFragment.isDetached) {
                binding.largeImageView.clearTapPoint()
            }

        }
    }

    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection with
     * attachToParent false; a missing or changed signature fails at runtime rather than at compile
     * time.
     */
    override fun getContentViewBinding(container: ViewGroup?): FragmentLayoutPileImageBinding {
        // 通过反射创建视图绑定
        return FragmentLayoutPileImageBinding::class.java
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            .invoke(null, layoutInflater, container, false) as FragmentLayoutPileImageBinding
    }

    /**
     * Reads the arguments before setupImage; drawing doubles as the image URL and as the key
     * setPoints filters by, and missing values become empty strings.
     */
    override fun init() {
        sectionId = arguments?.getString("sectionId") ?: ""
        sectionName = arguments?.getString("sectionName") ?: ""
        banCode = arguments?.getString("banCode") ?: ""
        banName = arguments?.getString("banName") ?: ""
        drawing = arguments?.getString("url") ?: ""
        setupImage(drawing)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps only points whose url equals drawing and drops the rest before redrawing; it must run
     * after init, because drawing is lateinit and throws if it is read before it is set.
     */
    fun setPoints(list: List<ImgPointBean>) {
        points.clear()
        val ps = list.filter { it.url == drawing }
        points.addAll(ps)
        drawPoints()
    }

    private fun drawPoints() {
        binding.largeImageView.showPoint(points)
    }
}
