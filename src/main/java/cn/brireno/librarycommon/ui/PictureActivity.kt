/*
 * Shows a full-screen image from a url passed in the start intent and lets the user save it to
 * storage. init reads the url, styles the toolbar and, through Glide request listener callbacks,
 * switches between the loading, failure and image views. Only a successful load reveals the save
 * button. Saving either calls downLoadImg directly or goes through a permission request, whose
 * result with code 101 calls downLoadImg with the stored url. downLoadImg writes the file off the
 * main thread, then registers it with the gallery.
 */
package cn.brireno.librarycommon.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.brireno.librarycommon.R
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.databinding.CommonActivityPictureBinding
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException

class PictureActivity : BaseActivityV2<CommonActivityPictureBinding>() {
	//链接
	private var imageUrl: String = ""

	override fun init() {
		setAddWaterView(false)
		//获取图片地址
		imageUrl = intent.getStringExtra("url").toString()
		// The toolbar takes the content root's background so both areas share one backdrop.
		getToolbarBinding().clToolbar.background = contentBinding.root.background
		//返回按钮
		getToolbarBinding().ivToolbarLeftSub.visibility = View.GONE
		getToolbarBinding().ivToolbarLeftMain.setImageResource(R.mipmap.common_ic_back_white)
		getToolbarBinding().ivToolbarLeftMain.setOnClickListenerWithTrigger { onBackPressed() }
		// A blank url skips loading entirely and shows only the failure group.
		if (imageUrl.isBlank()) {
			//已清空图片
			contentBinding.failGp.visibility = View.VISIBLE
		} else {
			//图片页面点击返回
			contentBinding.pictureIv.setOnOutsidePhotoTapListener { overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out) }
			GlideImageLoader.displayImage(this, imageUrl, contentBinding.pictureIv, R.mipmap.common_img_def)
			//显示加载进度
			contentBinding.loadingGp.visibility = View.GONE
			contentBinding.pictureIv.visibility = View.VISIBLE
			contentBinding.loadingGp.visibility = View.VISIBLE
			//加载动画
			val mLoadingAnim = AnimationUtils.loadAnimation(this, R.anim.common_loading_anim)
			val lin = LinearInterpolator()
			//设置动画匀速运动
			mLoadingAnim.interpolator = lin
			contentBinding.loadingIv.startAnimation(mLoadingAnim)
			//监听图片加载
			GlideImageLoader.displayImageListener(this, imageUrl, contentBinding.pictureIv, object : RequestListener<Drawable> {

				// Returning false lets Glide carry on with its own failure handling for the target
				// after the views are switched.
				override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
					//加载失败
					L.e("GlideException $e")
					contentBinding.loadingIv.clearAnimation() //停止动画
					contentBinding.loadingGp.visibility = View.GONE
					contentBinding.failGp.visibility = View.VISIBLE
					return false
				}

				// Returning false lets Glide put the drawable into the target itself; this
				// callback only adjusts the surrounding views.
				override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
					//加载成功
					contentBinding.loadingIv.clearAnimation() //停止动画
					contentBinding.loadingGp.visibility = View.GONE
					contentBinding.pictureIv.visibility = View.VISIBLE
					getToolbarBinding().tvToolbarRightMain.visibility = View.VISIBLE
					getToolbarBinding().tvToolbarRightMain.text = "保存"
					// The save action is attached only here, so nothing can be saved before the
					// image has loaded.
					getToolbarBinding().tvToolbarRightMain.setOnClickListenerWithTrigger {
						// Below Android 10, without the write permission, the download starts later from
						// onRequestPermissionsResult instead.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(baseContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Request code 101 must match the check in onRequestPermissionsResult,
							// which restarts the download.
							ActivityCompat.requestPermissions(this@PictureActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), 101)
						} else {
							downLoadImg(imageUrl)
						}
					}
					return false
				}
			})
		}
	}

	/**
	 * 下载图片
	 * @param imageUrl 图片地址
	 */
	 fun downLoadImg(imageUrl:String){
		 L.i("下载图片")
		 // On Android 10 and above, the path is the app's own Pictures directory plus "/brireno/".
		 // Below that, it is the shared storage root plus "/brireno/". Either way it ends in a
		 // slash, so the file name can be appended directly.
		 val path: String =
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				 //系统10以上保存到应用私有目录
				 getExternalFilesDir(Environment.DIRECTORY_PICTURES)
					 .toString() + File.separator +"brireno/"
			 } else {
				 Environment.getExternalStorageDirectory().path + File.separator+ "brireno/"
			 }
		 //判断路径是否存在
		 val dir = File(path)
		 // Parent directories are created as needed so the download has a folder to write into.
		 if (!dir.exists()) {
			 dir.mkdirs()
		 }
		 // The millisecond timestamp gives each save its own name, such as
		 // ".../brireno/image<millis>.png".
		 val filePath: String = path + "image" + System.currentTimeMillis() + ".png"
		 L.i("图片路径",filePath)
		 launch {
			 showLoadingDialog()
			 // Only the download itself runs on Dispatchers.IO, and the dialog is dismissed only
			 // after it returns.
			 withContext(Dispatchers.IO) {
				 GlideImageLoader.downloadImage(this@PictureActivity,filePath,imageUrl)
			 }
			 dismissLoadingDialog()
			 L.i("下载完成")
			 showToast(this@PictureActivity,"保存成功")
			 //插入图库
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				 try {
					 MediaStore.Images.Media.insertImage(contentResolver, filePath, System.currentTimeMillis().toString() + ".png", "")
				 } catch (e: FileNotFoundException) {
					 e.printStackTrace()
				 }
			 } else {
				 //发送广播，通知图库更新
				 val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
				 val uri = Uri.fromFile(File(filePath))
				 intent.data = uri
				 sendBroadcast(intent)
			 }
		 }
	 }


	override fun getContentViewBinding() = CommonActivityPictureBinding.inflate(layoutInflater)

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		//开始下载图片
		if (requestCode == 101 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			downLoadImg(imageUrl)
		}
	}

	companion object {
		/**
		 * The url goes under the "url" extra that init reads.
		 */
		fun starter(context: Context, imageUrl: String) {
			val intent = Intent(context, PictureActivity::class.java)
			intent.putExtra("url", imageUrl)
			context.startActivity(intent)
		}
	}

}
