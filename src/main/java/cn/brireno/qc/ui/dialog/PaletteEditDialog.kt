/*
 * Full-screen dialog that loads an image file into a PaletteView for drawing with a pen colour or
 * mosaic, with undo. Calling showImage shows the dialog, and that runs onCreate, which binds the
 * views before the image is loaded. On save, the content view's drawing cache is copied, written
 * as a JPEG to a temp folder in the app's external pictures directory and passed as a path to
 * SaveCallback, and then the dialog closes. Back and the cancel button both ask for confirmation
 * first.
 */
package cn.brireno.qc.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.Toast
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.view.PaletteView
import cn.brireno.qc.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * @Description 图片编辑
 */
class PaletteEditDialog(private val context: Context) : Dialog(context) {
    /**
     * The view captured on save; it contains the palette and is bound in onCreate.
     */
    private lateinit var dataView: View
    private lateinit var mPaletteView: PaletteView
    private lateinit var mPenRadioGroup: RadioGroup
    /**
     * With no callback set, the file is still written and the dialog still closes.
     */
    private var callback: SaveCallback? = null

    /**
     * 保存bitmap到本地
     */
    private fun saveBitmap(bitmap: Bitmap) {
        // The time in milliseconds names the file, for example 1234 gives 1234.jpg.
        val timeMillis = System.currentTimeMillis()
        val pictureDir =
            File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp")
        // Creates the folder and any missing parents on first use.
        if (!pictureDir.isDirectory) {
            pictureDir.mkdirs()
        }
        val pictureFile = File(pictureDir, "$timeMillis.jpg")
        try {
            FileOutputStream(pictureFile).use { fileOutputStream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    throw IOException("JPEG compression did not complete")
                }
                fileOutputStream.flush()
            }
            // Recycled only after a successful write, so the bitmap must not be used after this.
            bitmap.recycle()
        } catch (e: Exception) {
            // On failure the callback is skipped and the dialog stays open.
            e.printStackTrace()
            Toast.makeText(context.applicationContext, "图片操作异常", Toast.LENGTH_SHORT).show()
            return
        }
        // The path is passed on only after writing succeeded, and the dialog then closes.
        if (callback != null) {
            callback?.onSaved(pictureFile.absolutePath)
        }
        dismiss()
    }

    /**
     * 视图截图保存
     */
    private fun captureAndSave() {
        try {
            // Drops any stale cache so the snapshot shows the current drawing.
            dataView.destroyDrawingCache()
            dataView.isDrawingCacheEnabled = true
            // Copies the cache, because turning caching off destroys the cache bitmap, while
            // saveBitmap recycles only this copy.
            val srcBitmap = Bitmap.createBitmap(dataView.drawingCache)
            saveBitmap(srcBitmap)
            // This runs after saveBitmap, which may already have dismissed the dialog.
            dataView.isDrawingCacheEnabled = false
        } catch (error: OutOfMemoryError) {
            Toast.makeText(
                context.applicationContext,
                "图片操作异常",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onBackPressed() {
        showExitConfirmDialog()
    }

    private fun showExitConfirmDialog() {
        val confirmDialogBuilder: ConfirmDialog.ConfirmDialogBuilder =
            ConfirmDialog.ConfirmDialogBuilder(context as Activity)
        confirmDialogBuilder.setTitle("退出后内容将无法保存，确认退出？")
        // Confirming cancels the dialog, which, unlike dismiss, also reports a cancel.
        confirmDialogBuilder.setOnRightAction { cancel() }
        confirmDialogBuilder.setConfirmLabel("确认")
        confirmDialogBuilder.setCancelLabel("取消")
        confirmDialogBuilder.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_dispatch_edit)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dataView = findViewById(R.id.content_lt)
        mPaletteView = findViewById(R.id.paletteView)
        mPenRadioGroup = findViewById(R.id.pen_rg)
        // Each radio id sets a pen colour or switches the palette to mosaic; other ids are
        // ignored.
        mPenRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.black_rb -> mPaletteView.setPenColor(Color.parseColor("#000000"))
                R.id.blue_rb -> mPaletteView.setPenColor(Color.parseColor("#427CFF"))
                R.id.green_rb -> mPaletteView.setPenColor(Color.parseColor("#4DAB6D"))
                R.id.mosaic_rb -> mPaletteView.setMosaic()
                R.id.orange_rb -> mPaletteView.setPenColor(Color.parseColor("#FF6A06"))
                R.id.red_rb -> mPaletteView.setPenColor(Color.parseColor("#FF4E36"))
            }
        }
        // Checking here fires the listener above, so drawing starts with this colour.
        mPenRadioGroup.check(R.id.green_rb)
        findViewById<View>(R.id.cancel_tv).setOnClickListener {
            showExitConfirmDialog()
        }
        findViewById<View>(R.id.revoke_tv).setOnClickListener {
            if (mPaletteView.canRevoke()) mPaletteView.revoke() else Toast.makeText(
                context.applicationContext, "当前无可撤销的操作", Toast.LENGTH_SHORT
            ).show()
        }
        findViewById<View>(R.id.dispatch_tv).setOnClickListener { captureAndSave() }
        // Blocks only outside touches; back is handled by onBackPressed.
        setCanceledOnTouchOutside(false)
    }

    fun setCallback(onCallBack: SaveCallback) {
        callback = onCallBack
    }

    fun showImage(path: String) {
        // Acts as a toggle: a call while the dialog is showing closes it and loads nothing.
        if (!isShowing) show() else {
            dismiss()
            return
        }
        val file = File(path)
        // A missing file leaves the palette empty, but the dialog stays shown.
        if (file.exists()) {
            // Posting waits until layout has run, so the palette's width is known.
            mPaletteView.post {
                try {
                    val bitmap = BitmapFactory.decodeFile(path)
                    if (bitmap != null) {
                        val imageRatio = bitmap.width.toFloat() / bitmap.height
                        val viewWidth: Int = mPaletteView.width
                        val layoutParams: ViewGroup.LayoutParams = mPaletteView.layoutParams
                        layoutParams.width = viewWidth
                        // Keeps the image's aspect ratio: a 2000×1000 image in a view 1080 wide
                        // gives a ratio of 2.0 and a height of 540.
                        layoutParams.height = (viewWidth / imageRatio).toInt()
                        mPaletteView.layoutParams = layoutParams
                        mPaletteView.adjustViewBounds = true
                        mPaletteView.setImageBitmap(bitmap)
                    }
                } catch (error: OutOfMemoryError) {
                    Toast.makeText(context.applicationContext, "图片操作异常", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            }
        }
    }

    interface SaveCallback {
        fun onSaved(path: String)
    }
}
