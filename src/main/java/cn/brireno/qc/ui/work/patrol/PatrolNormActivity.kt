/*
 * Lets the user photograph something with the system camera, uploads the photo and shows the
 * returned URLs in a horizontal list. A tap on ivUpload calls checkCameraPermission, which either
 * asks for the camera permission or calls takePhoto. takePhoto creates a file and stores its URI
 * in imgUri before starting the camera. When the camera returns, onActivityResult reads imgUri
 * back, resolves it to a path and passes that path to uploadImg. uploadImg starts ImageSyncTask,
 * and its success callback adds the URLs to the adapter. The requestCode field is what ties the
 * camera launch to its result.
 */
package cn.brireno.qc.ui.work.patrol

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.ui.work.patrol.adapter.PatrolNormAdapter
import kotlinx.android.synthetic.main.activity_patrol_norm.*
import kotlinx.coroutines.launch
import app.support.ImageSyncTask
import listener.ImageSyncListener
import java.io.File

class PatrolNormActivity : AppBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            // Takes an Activity rather than any Context and starts the screen with no extras.
            context.startActivity(Intent(context, PatrolNormActivity::class.java))
        }
    }


    /**
     * Set on each takePhoto call so the camera has a fresh destination file.
     */
    private var photoFile: File? = null
    /**
     * Written by takePhoto and read in onActivityResult, so it must be set before the camera
     * returns.
     */
    var imgUri: Uri? = null

    private fun toContentUri(mContext: Context, file: File): Uri {
        val fileUri: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(
                mContext.getApplicationContext(),
                "cn.brireno.qc.fileprovider",  //与清单文件中的 android:authorities 保持一致
                file
            )
        } else {
            fileUri = Uri.fromFile(file)
        }
        return fileUri
    }


    private val adapter by lazy { PatrolNormAdapter() }
    private fun initRecyclerView() {
        mRecycler1PatrolNorm.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        mRecycler1PatrolNorm.adapter = adapter
        // The list starts empty and grows only through addData after successful uploads.
        val list = mutableListOf<String>()
        adapter.setList(list)
    }

    /**
     * resultCode is not checked before the upload; it is only checked in onSuccess, where URLs are
     * added only for RESULT_OK.
     */
    private fun uploadImg(resultCode: Int, imageUrl: String) {
        launch {
            try {
                // The dialog is closed again in either onFailed or onSuccess.
                showLoadingDialog()
                val imagePaths = arrayListOf<String>()
                imagePaths.add(imageUrl)
                ImageSyncTask().startSync(imagePaths, object : ImageSyncListener {
                    override fun onFailed() {
                        dismissLoadingDialog()
                        toast("数据上传失败！")
                    }

                    override fun onSuccess(urls: List<String>) {
                        // The upload ends on the OSS client's thread; the list is changed on the
                        // main thread.
                        runOnUiThread {
                            dismissLoadingDialog()
                            if (resultCode == Activity.RESULT_OK) {
                                adapter.addData(urls)
                            }
                        }
                    }

                    override fun onProgress(currentSize: Long, totalSize: Long) {

                    }

                })
            } catch (e: Exception) {
                // Only exceptions thrown while starting the sync reach here, not failures reported
                // later through the listener.
                e.printStackTrace()
            }
        }
    }

    //检查拍照权限
    fun checkCameraPermission(activity: Activity, requestCode: Int) {
        // When the permission is missing, this path only asks for it and does not open the camera;
        // when it is already granted, the camera opens at once.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                requestCode
            );
        } else {
            takePhoto(activity, requestCode)
        }
    }
    /**
     * 101 is used both for the permission request and for the camera intent.
     */
    val requestCode = 101
    override fun init() {
        setBackEnable(titleBarLayout)
        titleBarLayout.setTitle(getString(R.string.title_patrol_norm))

        initRecyclerView()
    }

    override fun getLayoutID() = R.layout.activity_patrol_norm

    override fun initOnClickerListener() {
        super.initOnClickerListener()
        ivUpload.setOnClickListenerWithTrigger {
            checkCameraPermission(this, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this. is needed because the parameter has the same name as the field.
        if (requestCode == this.requestCode) {
            // Stays null if takePhoto never ran, and then nothing is uploaded.
            imgUri?.let {
                val path = GetCameraUtil.getRealPathFromUri(this, it)
                if (!path.isNullOrEmpty()) {
                    uploadImg(resultCode, path)
                }
            }
        }
    }

    /**
     * 拍照
     *
     * @param activity
     * @param REQUEST_TAKE_PHOTO
     */
    fun takePhoto(
        activity: Activity,
        REQUEST_TAKE_PHOTO: Int
    ) {
        //创建一个用于存放相机返回的照片的地方。
        val appDir = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!appDir.isDirectory) {
            appDir.mkdirs()
        }
        //指定目录下用系统时间来为你的照片命名。这样不会造成每次启动应用程序时临时图片文件都被复写。
        photoFile = File(appDir, System.currentTimeMillis().toString() + ".jpg")

        //调用相机
        imgUri = toContentUri(activity, photoFile!!)


        // Because EXTRA_OUTPUT is set, the camera writes the full image to imgUri, which is why
        // onActivityResult ignores data.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
        intent.putExtra("return-data", false)
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO)
    }
}
