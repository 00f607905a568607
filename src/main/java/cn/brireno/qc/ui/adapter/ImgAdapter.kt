/*
 * Adapter for a small grid of picked images, capped at mDefaultCount entries. While there is room,
 * the list ends with the ADD_IMG sentinel, shown as an add tile. For the camera,
 * checkCameraPermission leads to takePhoto, which stores imgFile and imgUri; convertBitmap, called
 * later without a path, resolves imgUri, watermarks the image on the IO dispatcher, saves it and
 * appends it through addImg. For the album, checkAlbumPermission opens the picker, and the chosen
 * path goes to convertBitmap. compressFile is a separate helper that downsamples a file by its
 * size.
 */
package cn.brireno.qc.ui.adapter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import cn.brireno.librarycommon.ui.PictureActivity
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.librarycommon.utils.image.ImageUtils
import cn.brireno.qc.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.item_list_img.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

//添加图片的适配器
class ImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_img) {
    companion object {
        /**
         * Sentinel entry marking the add tile. convert matches it exactly, and addImg and
         * removeImg keep at most one, always last.
         */
        const val ADD_IMG = "ADD_IMG"
    }

    /**
     * Cap on list entries. The placeholder is added only while the size is below it, so three
     * photos leave no add tile.
     */
    private var mDefaultCount = 3//最大添加图片数量

    /**
     * Set by takePhoto and read by convertBitmap when no path is passed, carrying the camera
     * target between launching the intent and handling its result.
     */
    var imgUri: Uri? = null
    var imgFile: File? = null

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: String) {
        when (item) {
            ADD_IMG -> {
                // The add tile hides the delete icon but keeps its space with INVISIBLE, so tiles
                // stay aligned.
                holder.itemView.deleteIv.visibility = View.INVISIBLE
                holder.itemView.photoIv.setImageResource(R.mipmap.common_ic_photo_add)
            }
            else -> {
                holder.itemView.deleteIv.visibility = View.VISIBLE
                // Any other entry is treated as an image location and loaded through
                // GlideImageLoader into photoIv.
                GlideImageLoader.displayRoundedImage1(context, item, holder.itemView.photoIv, 5)
            }
        }
    }

    fun toPictureActivity(mContext: Context, image: String) {
        PictureActivity.starter(mContext, image)
    }

    private fun openAlbum(activity: Activity, requestCode: Int) {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.type = "image/*"
        activity.startActivityForResult(intent, requestCode)
    }


    /**
     * If storage permission is granted, the picker opens at once; otherwise only the permission
     * request is made, with the same requestCode the pick result would use.
     */
    fun checkAlbumPermission(activity: Activity, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode
            )
        } else {
            openAlbum(activity, requestCode)
        }
    }


    /**
     * Same pattern for the camera: the capture starts only when CAMERA is already granted,
     * otherwise a permission request goes out under this requestCode.
     */
    fun checkCameraPermission(activity: Activity, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.CAMERA), requestCode
            )
        } else {
            takePhoto(activity, requestCode)
        }
    }

    @Throws(IOException::class)
    fun compressFile(context: Context, path: String): String {
        var compressedFilePath: String
        val sampleSize = getSampleSize(path)
        val options = BitmapFactory.Options()
        // A bounds-only decode fills the size fields of options and yields no bitmap; the real
        // decode below applies inSampleSize.
        options.inJustDecodeBounds = true
        var bm: Bitmap? = BitmapFactory.decodeFile(path, options)
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize// 自动调整图片质量,图片越大，inSampleSize 越大。
        bm = BitmapFactory.decodeFile(path, options)
        val baos = ByteArrayOutputStream()
        bm!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // The timestamp string is only the prefix; with a null suffix createTempFile ends the name
        // in ".tmp".
        val resultFile = File.createTempFile(System.currentTimeMillis().toString() + ".jpg", null, context.cacheDir)
        try {
            val fos = FileOutputStream(resultFile)
            fos.use {
                it.write(baos.toByteArray())
                it.flush()
            }
            compressedFilePath = resultFile.absolutePath
            return compressedFilePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return path
    }


    /**
     * Maps file size in whole megabytes to a power-of-two inSampleSize, which divides each
     * dimension. If reading the size throws, the default of 2 stays.
     */
    private fun getSampleSize(path: String): Int {
        var sampleSize = 2
        val f = File(path)
        try {
            val fileSize = getFileSize(f)
            // Integer division truncates, e.g. 5,242,880 bytes gives 5, which falls in the "<= 8"
            // branch and yields sampleSize 4.
            val zipGrade = (fileSize / (1024 * 1024)).toInt()
            L.e("文件大小", fileSize.toString() + "")
            L.e("msg", "文件压缩级别$zipGrade")
            when {
                zipGrade <= 2 -> {
                    sampleSize = 2
                }
                zipGrade <= 8 -> {
                    sampleSize = 4
                }
                zipGrade <= 40 -> {
                    sampleSize = 8
                }
                zipGrade <= 80 -> {
                    sampleSize = 16
                }
                else -> {
                    sampleSize = 32
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sampleSize
    }

    fun takePhoto(activity: Activity, requestCode: Int) {
        // App-specific pictures directory, created on demand so the camera has somewhere to write.
        val dir = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
        // A timestamped name gives each capture its own file, and imgFile and imgUri are
        // overwritten on every call.
        imgFile = File(dir, System.currentTimeMillis().toString() + ".jpg")
        imgUri = getUriForFile(activity, imgFile!!)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        // With EXTRA_OUTPUT the camera writes the full image to imgUri instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
        intent.putExtra("return-data", false)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * A non-empty photoPath means an album pick; an empty one falls back to imgUri from takePhoto.
     * It returns quietly when no path resolves or the file is missing. addImg runs after
     * withContext returns, so the list changes on the caller's dispatcher, not on IO.
     */
    suspend fun convertBitmap(context: Context, photoPath: String = "") {
        //生成水印图，并保存
        //1.从相册选择时
        var realPath: String? = photoPath
        if (photoPath.isNullOrEmpty()) {
            //2.拍照选择时
            if (imgUri == null) {
                return
            }
            //3.获取uri的真实路径
            realPath = GetCameraUtil.getRealPathFromUri(context, imgUri!!)
        }

        if (realPath.isNullOrEmpty() || !File(realPath).exists()) {
            return
        }

        val image = withContext(Dispatchers.IO) {
            // The watermark text is the current user's job name, or empty when there is no user
            // info.
            val name = UserUtils.mUserInfo?.userJob?.name ?: ""
            val waterBitmap = ImageUtils.getWaterBitmap(context, realPath, name)
            if (waterBitmap != null) FileUtils.saveBitmap(context, waterBitmap) else null
        }

        if (!image.isNullOrEmpty()) {
            addImg(image)
        }
    }

    /**
     * Example: with three photos and no tile, removing one leaves two photos, so ADD_IMG is
     * appended again.
     */
    fun removeImg(imgPath: String) {
        remove(imgPath)
        // 不包含添加的图片了，就添加一个占位图
        if (data.contains(ADD_IMG).not()) {
            addData(ADD_IMG)
        }
    }


    /**
     * The passed collection is cast and has the placeholder appended in place, so the caller's
     * list is changed too.
     */
    override fun setList(list: Collection<String>?) {
        if ((list as MutableList<String>).size < mDefaultCount) {
            list.add(ADD_IMG)
        }
        super.setList(list)
    }

    /**
     * Empty lists become [ADD_IMG] through the size check; a null list takes the first branch
     * below and also gets a one-entry list.
     */
    override fun setNewInstance(list: MutableList<String>?) {
        if (list != null && list.size < mDefaultCount) {
            list.add(ADD_IMG)
        }
        when {
            list.isNullOrEmpty() -> super.setNewInstance(mutableListOf(ADD_IMG))
            else -> super.setNewInstance(list)
        }
    }

    /**
     * Dropping the tile first keeps it last. Example: [a, b, ADD_IMG] plus c gives [a, b, c], and
     * the tile is not re-added because size 3 is not below the cap.
     */
    private fun addImg(item: String) {
        remove(ADD_IMG)
        addData(item)
        if (data.size < mDefaultCount) addData(ADD_IMG)
    }

    private fun getUriForFile(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context.applicationContext, "cn.brireno.qc.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
    }


    @Throws(Exception::class)
    fun getFileSize(file: File?): Long {
        if (file == null) {
            return 0
        }
        var size: Long = 0
        if (file.exists()) {
            var fis: FileInputStream? = null
            fis = FileInputStream(file)
            size = fis.use { it.available().toLong() }
        }
        L.i("文件大小$size")
        return size
    }
}
