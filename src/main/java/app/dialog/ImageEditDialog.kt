/*
 * A full-screen dialog that lets the user draw on an image in a PaletteView, then saves a snapshot
 * of the content area as a JPEG and reports its path. showImage shows the dialog, which runs
 * onCreate to bind the views, and then loads the bitmap once the palette has been laid out. The
 * pen radio group picks a colour or mosaic mode, and revoke undoes a stroke. The dispatch button
 * goes through captureView and saveBitmap to the callback and then dismisses. The back key and the
 * cancel button both go through a confirmation before cancelling.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout

import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.view.PaletteView
import cn.brireno.qc.R

import java.io.File
import java.io.FileOutputStream

/**
 * The activity is kept so the confirmation dialog and the toasts get an activity context.
 */
class ImageEditDialog(private val activity: Activity) : Dialog(activity) {

    interface SaveCallback {
        fun onSaved(path: String)
    }

    /**
     * If this is null, a save still writes the file and dismisses the dialog, but nothing is
     * notified.
     */
    private var callback: SaveCallback? = null
    /**
     * These lateinit views are assigned in onCreate, so reading them before the dialog is first
     * shown throws UninitializedPropertyAccessException.
     */
    private lateinit var paletteView: PaletteView
    private lateinit var dataView: View
    private lateinit var penRadioGroup: RadioGroup

    /**
     * Writes to the app-specific external Pictures/temp folder, named "<currentTimeMillis>.jpg",
     * at JPEG quality 100.
     */
    private fun saveBitmap(bmp: Bitmap) {
        val timeMillis = System.currentTimeMillis()
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp")
        // If mkdirs fails, the FileOutputStream constructor throws and the catch branch below
        // handles it.
        if (!dir.isDirectory) {
            dir.mkdirs()
        }

        val file = File(dir, "${timeMillis}.jpg")
        try {
            // use closes the stream even when compress or flush throws.
            FileOutputStream(file).use { output ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
                output.flush()
            }
            // The bitmap is recycled once it is written, so it must not be drawn or reused
            // afterwards.
            bmp.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
            context.toast("图片操作异常")
            // On failure it returns before the callback, so the dialog stays open and the user can
            // retry.
            return
        }
        // Runs only when the write above completed without throwing.
        callback?.onSaved(file.absolutePath)
        dismiss()
    }

    /**
     * Returns the top inset of the window's visible frame, or 0 when there is no window, because
     * the Rect starts empty.
     */
    private fun getStatusBarHeight(): Int {
        val frame = Rect()
        window?.decorView?.getWindowVisibleDisplayFrame(frame)
        return frame.top
    }

    private fun captureView() {
        try {
            // Destroying the cache first makes the snapshot reflect the current drawing, not an
            // earlier cached one.
            dataView.destroyDrawingCache()
            dataView.isDrawingCacheEnabled = true
            val dataViewBitmap = Bitmap.createBitmap(dataView.drawingCache)
            saveBitmap(dataViewBitmap)
            dataView.isDrawingCacheEnabled = false
        } catch (error: OutOfMemoryError) {
            context.toast("图片操作异常")
        } catch (exception: Exception) {
            context.toast("图片操作异常")
        }
    }

    private fun showExitConfirm() {
        val builder = ConfirmDialog.ConfirmDialogBuilder(activity)
        builder.setTitle("退出后内容将无法保存，确认退出？")
        // Only the right-hand action is wired. It calls cancel() rather than dismiss(), so a
        // registered cancel listener also fires.
        builder.setOnRightAction(View.OnClickListener {
            cancel()
        })
        builder.setConfirmLabel("确认")
        builder.setCancelLabel("取消")
        builder.create().show()
    }

    fun setCallback(onCallBack: SaveCallback) {
        this.callback = onCallBack
    }

    /**
     * Works as a toggle: a call while the dialog is showing dismisses it and loads nothing. show()
     * runs first so onCreate has initialised paletteView before the post below.
     */
    fun showImage(localPath: String) {
        if (!isShowing) {
            show()
        } else {
            dismiss()
            return
        }
        val tmpFile = File(localPath)
        if (tmpFile.exists()) {
            // post defers the work until after layout so paletteView.width is measured. For
            // example, a 2000×1000 bitmap (ratio 2.0) in a 1080-px-wide palette gets a height of
            // 540.
            paletteView.post {
                try {
                    // 加载图片
                    val cBitmap = BitmapFactory.decodeFile(localPath)
                    // decodeFile returns null for an undecodable file, and in that case the
                    // palette is left unchanged.
                    if (cBitmap != null) {
                        val bitmapRatio = cBitmap.width.toFloat() / cBitmap.height.toFloat()
                        val newPaletteWidth = paletteView.width
                        val layoutParams = paletteView.layoutParams
                        layoutParams.width = newPaletteWidth
                        layoutParams.height = (newPaletteWidth / bitmapRatio).toInt()
                        paletteView.layoutParams = layoutParams
                        paletteView.adjustViewBounds = true
                        paletteView.setImageBitmap(cBitmap)
                    }
                } catch (error: OutOfMemoryError) {
                    activity.toast("图片操作异常")
                } catch (exception: Exception) {
                }
            }
        }
    }

    /**
     * The back key asks for confirmation instead of closing at once.
     */
    override fun onBackPressed() {
        showExitConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_dispatch_edit)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val toolbar = findViewById<RelativeLayout>(R.id.toolbar)
        val toolbarLp = toolbar.layoutParams as LinearLayout.LayoutParams
        // Pushes the toolbar below the status bar. The cast requires the toolbar's parent to be a
        // LinearLayout.
        toolbarLp.topMargin = getStatusBarHeight()
        toolbar.layoutParams = toolbarLp
        // The captured area is this container, so the snapshot includes the image and the strokes
        // drawn over it.
        dataView = findViewById(R.id.content_lt)
        paletteView = findViewById(R.id.paletteView)
        penRadioGroup = findViewById(R.id.pen_rg)

        penRadioGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.black_rb -> paletteView.setPenColor(Color.parseColor("#000000"))
                R.id.blue_rb -> paletteView.setPenColor(Color.parseColor("#427CFF"))
                R.id.green_rb -> paletteView.setPenColor(Color.parseColor("#4DAB6D"))
                R.id.mosaic_rb -> paletteView.setMosaic()
                R.id.orange_rb -> paletteView.setPenColor(Color.parseColor("#FF6A06"))
                R.id.red_rb -> paletteView.setPenColor(Color.parseColor("#FF4E36"))
                else -> {
                }
            }
        }
        // Checking a button fires the listener above, so the palette starts with the green pen
        // colour.
        penRadioGroup.check(R.id.green_rb)

        findViewById<View>(R.id.cancel_tv).setOnClickListener {
            showExitConfirm()
        }

        findViewById<View>(R.id.revoke_tv).setOnClickListener {
            if (paletteView.canRevoke()) {
                paletteView.revoke()
            } else {
                activity.toast("当前无可撤销的操作")
            }
        }

        findViewById<View>(R.id.dispatch_tv).setOnClickListener {
            captureView()
        }

        // With outside touches ignored, the only ways out are saving, cancelling after
        // confirmation or dismissing through showImage.
        setCanceledOnTouchOutside(false)
    }
}
