/*
 * Gets one photo from the camera or from a single-image gallery picker, lets the user edit it in
 * ImageEditDialog, then watermarks and saves it and returns the saved path to the caller. onCreate
 * reads the "type" extra and either checks camera permission straight away or shows
 * PhotoChooseDialog. The camera writes into a file whose Uri is kept in imageUri and imgFile;
 * onActivityResult resolves the image to a path and opens the edit dialog. The dialog's save
 * callback calls convertBitmap, which does the work on the IO dispatcher, sets the result and
 * finishes. Cancelling or a non-OK result finishes the activity, and onDestroy cancels the
 * MainScope.
 */
package cn.brireno.qc.ui.work

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.dialog.ImageEditDialog
import app.glide.GlideImageEngine
import app.picker.MimeType
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.ImageUtils
import cn.brireno.qc.R
import com.zhihu.matisse.Matisse
import dialog.PhotoChooseDialog
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChoosePhotoActivity : Activity(), CoroutineScope by MainScope() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, type: Int, requestCode: Int) {
            val intent = Intent(activity, ChoosePhotoActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, type: Int, requestCode: Int) {
            val intent = Intent(fragment.requireContext(), ChoosePhotoActivity::class.java)
            intent.putExtra("type", type)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * onActivityResult treats requestCodeCamera as the camera and every other code as the album.
     */
    private val requestCodeCamera = 1000
    private val requestCodeAlbum = 2000
    /**
     * openCamera sets this before launching the camera. onActivityResult reads it back because the
     * photo lands in this Uri rather than in the returned Intent.
     */
    private var imageUri: Uri? = null
    /**
     * Internal so that PhotoPickCallback can delete the capture file after saving.
     */
    internal var imgFile: File ?= null

    /**
     * When permission is missing it requests it and finishes at once, so this instance never
     * reaches openCamera.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
            finish()
        } else {
            openCamera()
        }
    }

    private fun openAlbum() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
            finish()
        } else {
            // Allows exactly one JPEG or PNG. The chosen Uri is read back through
            // Matisse.obtainResult in onActivityResult.
            Matisse.from(this)
                    .choose(HashSet<MimeType>().apply {
                        add(MimeType.JPEG)
                        add(MimeType.PNG)
                    })
                    .theme(R.style.Matisse_Dracula)
                    .countable(true)
                    .maxSelectable(1)
                    .restrictOrientation(1)
                    .thumbnailScale(1f)
                    .imageEngine(GlideImageEngine())
                    .showSingleMediaType(false)
                    .forResult(requestCodeAlbum)
        }
    }

    /**
     * The watermark text is the user's job name, or empty when there is no user info. The result
     * Intent carries "path" only when saving gave a non-empty path, otherwise it is RESULT_OK with
     * no extra. With isAlbum the input file at path, the edited copy, is deleted afterwards.
     */
    internal fun convertBitmap(path: String, isAlbum: Boolean) {
        launch {
            // This is null when getWaterBitmap returns null, because saveBitmap is then skipped.
            val savePath = withContext(Dispatchers.IO) {
                val userName = UserUtils.mUserInfo?.userJob?.name ?: ""
                ImageUtils.getWaterBitmap(this@ChoosePhotoActivity, path, userName)?.let {
                    FileUtils.saveBitmap(this@ChoosePhotoActivity, it)
                }
            }
            val data = Intent()
            if (!savePath.isNullOrEmpty()) {
                data.putExtra("path", savePath)
            }
            if (isAlbum) {
                File(path).delete()
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * On API 24 and later a content Uri from FileProvider under the app's authority is used. Older
     * versions get a plain file Uri.
     */
    private fun getUriForFile(context: Context, file: File): Uri = if (Build.VERSION.SDK_INT >= 24) {
        FileProvider.getUriForFile(context.applicationContext, "cn.brireno.qc.fileprovider", file)
    } else {
        Uri.fromFile(file)
    }

    private fun openCamera() {
        // The file goes in a "camera" subfolder of the app's external pictures directory, which is
        // created when absent.
        val directory = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!directory.isDirectory) {
            directory.mkdirs()
        }
        // Naming the file by the millisecond timestamp gives each capture its own file.
        val imgFile = File(directory, "${System.currentTimeMillis()}.jpg")
        this.imgFile = imgFile
        imageUri = getUriForFile(this, imgFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("return-data", false)
        startActivityForResult(intent, requestCodeCamera)
    }

    /**
     * A non-OK result, such as the user backing out, finishes without setting a result. In the
     * camera branch, a path that can't be resolved or a missing file leaves the activity open with
     * no dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeCamera) {
                imageUri?.let { uri ->
                    val path = GetCameraUtil.getRealPathFromUri(this, uri)
                    if (!path.isNullOrEmpty() && File(path).exists()) {
                        ImageEditDialog(this).apply {
                            setCallback(PhotoPickCallback(path, this@ChoosePhotoActivity))
                            setOnCancelListener {
                                finish()
                            }
                            showImage(path)
                        }
                    }
                }
            } else {
                // Because maxSelectable is 1, this list holds at most one Uri.
                Matisse.obtainResult(data).forEach { uri ->
                    if (uri != null) {
                        val path = GetCameraUtil.getRealPathFromUri(this, uri)
                        if (!path.isNullOrEmpty() && File(path).exists()) {
                            ImageEditDialog(this).apply {
                                // filePath is the edited image. convertBitmap with true deletes it
                                // once the watermarked copy is saved.
                                setCallback(object : ImageEditDialog.SaveCallback {
                                    override fun onSaved(filePath: String) {
                                        convertBitmap(filePath, true)
                                        if (imgFile?.exists()==true){
                                            imgFile?.delete()
                                        }
                                    }
                                })
                                setOnCancelListener {
                                    finish()
                                }
                                showImage(path)
                            }
                        }
                    }
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 26 the orientation is left unspecified and every other version is locked to
        // portrait. It is set before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        val type = intent.getIntExtra("type", 0)
        if (type == 0) {
            checkCameraPermission()
        } else {
            // Cancelling the chooser finishes the activity. The listener is attached after show().
            PhotoChooseDialog(this).apply {
                setOnCancelListener {
                    finish()
                }
            }.also {
                it.show()
                it.setListener(object : PhotoChooseDialog.OnChooseListener {
                    override fun onTakePhoto() {
                        checkCameraPermission()
                    }

                    override fun onPickPhoto() {
                        openAlbum()
                    }

                })
            }

        }
    }

    /**
     * Cancelling the scope stops a pending convertBitmap from calling setResult or finish on a
     * destroyed activity.
     */
    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /**
     * Camera save callback: it starts watermarking the edited file, then removes the temporary
     * capture.
     */
    class PhotoPickCallback(
        private val path: String,
        private val activity: ChoosePhotoActivity
    ) : ImageEditDialog.SaveCallback {
        override fun onSaved(filePath: String) {
            activity.convertBitmap(filePath, true)
            if (activity.imgFile?.exists() == true) {
                activity.imgFile?.delete()
            }
            // This removes the capture as resolved from its Uri, which can be a different File
            // object than imgFile.
            File(path).delete()
        }
    }
}
