/*
 * Shows a list of image URLs from intent extras as swipeable pages, and lets the user save the
 * page they long-press to the device gallery. start() packs the list and start index into the
 * extras "images" and "position", and init() reads them back into the pager adapter and the page
 * indicator. A long-press stores the URL in mUrl and opens a confirm dialog. Confirming calls
 * download(), which checks the network and, below Android 10, the write permission. downLoadImg()
 * then fetches the file in a coroutine and registers it with the media store or the scanner.
 */
package cn.brireno.librarycommon.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.databinding.CommonActivityImagev2Binding
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.StatusBarUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException

/**
 * Passed to requestPermissions; the result handler matches on the permission name instead of this
 * code.
 */
private const val REQUEST_WRITE_CODE = 101

class ImageActivityV2 : BaseActivityV2<CommonActivityImagev2Binding>() {
    /**
     * Null until init() reads the "images" extra, and stays null if the extra is absent.
     */
    private var listImageUrl: ArrayList<String>? = null
    /**
     * Start page index from the "position" extra, defaulting to 0; it is applied only when the
     * adapter is first created.
     */
    private var position = 0
    private var adapter: ImageAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context, listImageUrl: ArrayList<String>, position: Int = 0) {
            val intent = Intent(context, ImageActivityV2::class.java)
            intent.putStringArrayListExtra("images", listImageUrl)
            intent.putExtra("position", position)
            // Starting an activity from a non-Activity context such as an application or service
            // needs FLAG_ACTIVITY_NEW_TASK, or Android rejects the call.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Copies any List into an ArrayList because putStringArrayListExtra accepts only
         * ArrayList.
         */
        @JvmStatic
        fun start(context: Context, listImageUrl: List<String>, position: Int = 0) {
            val images = ArrayList<String>()
            for (url in listImageUrl) {
                images.add(url)
            }
            // images is typed ArrayList, so this resolves to the more specific overload above
            // rather than calling itself.
            start(context, images, position)
        }
    }


    override fun init() {
        updateToolbarVisibility(false)
        listImageUrl = intent.getStringArrayListExtra("images")
        position = intent.getIntExtra("position", 0)
        initAdapter(listImageUrl)
        // One image or none hides the indicator; two or more bind it to the pager with that page
        // count.
        if (listImageUrl?.size == 1) {
            contentBinding.indicator.visibility = View.GONE
        } else {
            if (!listImageUrl.isNullOrEmpty()) {
                contentBinding.indicator.setViewPager(contentBinding.mPage, listImageUrl?.size ?: 0)
            } else {
                contentBinding.indicator.visibility = View.GONE
            }
        }
        setAddWaterView(false)
    }

    /**
     * The network check comes first. Below Android 10, if the permission is missing, the download
     * resumes in onRequestPermissionsResult using mUrl, which the long-press sets before this is
     * reached.
     */
    fun download(url: String) {
        if (!AppUtils.isNetworkConnected(this)) {
            toast("当前网络不可用！")
            return
        }
        // From Android 10 the file goes to the app-specific pictures directory, which needs no
        // storage permission, so only older versions request it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_WRITE_CODE
            )
        } else downLoadImg(url)
    }

    /**
     * Runs on the activity's coroutine scope, so the dialog and toast calls stay on the main
     * thread while the download hops to IO.
     */
    private fun downLoadImg(imageUrl: String) {
        launch {
            try {
                showLoadingDialog(this)
                // Android 10+ saves into the app-specific pictures directory
                val localPath: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + "examplecorp/"
                } else {
                    Environment.getExternalStorageDirectory().getPath() + File.separator + "examplecorp/"
                }
                val localDir = File(localPath)
                // mkdirs creates any missing parent directories along with the fixed subdirectory.
                if (!localDir.exists()) {
                    localDir.mkdirs()
                }
                // The name is "image" plus the current epoch milliseconds plus ".png", so separate
                // saves get distinct files unless two happen in the same millisecond.
                val localFilePath = localPath + "image" + System.currentTimeMillis() + ".png"
                // The coroutine resumes only after this call returns, so the dialog stays up and
                // the success toast waits for the download.
                withContext(Dispatchers.IO) {
                    GlideImageLoader.downloadImage(this@ImageActivityV2, localFilePath, imageUrl)
                }
                dismissLoadingDialog()
                toast("保存成功")
                // On Android 10+ the app-specific file is not in shared storage, so insertImage
                // copies it into MediaStore to make it visible in the gallery; older versions
                // broadcast a scan request for the public file instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Images.Media.insertImage(
                        contentResolver,
                        localFilePath,
                        System.currentTimeMillis().toString() + ".png",
                        ""
                    )
                } else {
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(File(localFilePath))
                    sendBroadcast(intent)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                dismissLoadingDialog()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Resumes the save if any entry was granted and a long-press has already stored a URL in
        // mUrl.
        if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED) && mUrl.isNotEmpty()) {
                downLoadImg(mUrl)
            }
        }
    }

    /**
     * A null or empty list leaves the pager without an adapter, so nothing is shown.
     */
    private fun initAdapter(list: ArrayList<String>?) {
        if (list.isNullOrEmpty()) return
        // The adapter is built only once, so the start page is set only on the first call; the
        // long-press listener below is reassigned on every call.
        if (adapter == null) {
            adapter = ImageAdapter(this, list)
            contentBinding.mPage.adapter = adapter
            contentBinding.mPage.setCurrentItem(position, false)
        }
        adapter?.setOnItemLongClickListener(object : ImageAdapter.OnItemLongClickListener {
            override fun onItemLongClicked(url: String) {
                // Skips showing a dialog once the activity is finishing or destroyed, because its
                // window can no longer host one.
                if (isFinishing || isDestroyed) return
                // Kept so that onRequestPermissionsResult can resume the download after the
                // permission prompt.
                mUrl = url
                val dialog = ConfirmDialog.ConfirmDialogBuilder(this@ImageActivityV2)
                    .apply {
                        setTitle("提示")
                        setSubTitle("是否下载当前图片到本地相册？")
                        setCancelLabel("取消")
                        setConfirmLabel("确认")
                        setOnRightAction {
                            download(url)
                        }
                    }.create()
                dialog.show()
            }
        })
    }

    override fun getContentViewBinding(): CommonActivityImagev2Binding {
        return CommonActivityImagev2Binding.inflate(layoutInflater)
    }

    /**
     * Stays empty until the first long-press, and the permission handler ignores results while it
     * is empty.
     */
    private var mUrl = ""
    override fun setStatusBar() {
        // Makes the status bar transparent over the drawer layout and switches it to light mode.
        StatusBarUtils?.setTransparentForDrawerLayout(this, contentBinding.drawerLayout)
        StatusBarUtils?.setLightMode(this)
    }

}
