/*
 * Hosts a QR-code scanner screen that returns the first decoded text to its caller as an activity
 * result. start launches it for a result, and init sets up the scanner view for two-dimensional
 * codes with this activity as its delegate. onStart and onStop open and close the camera, and the
 * delegate callbacks either send back the text under "data" or finish after a camera error.
 */
package com.brireno.moduleweb.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.StatusBarUtils
import databinding.ActivityQrcodeBinding

class QrcodeActivity : BaseActivityV2<ActivityQrcodeBinding>(),
    QRCodeView.Delegate {

    /**
     * Appends the low-light hint once while the camera reports darkness, and removes it when light
     * returns. The contains check stops repeated dark reports from stacking the hint. substring(0,
     * index) drops the hint and everything after it, so a tip "A" becomes "A\n<hint>" and then "A"
     * again.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        val tipText = contentBinding.mZXingView.scanBoxView.tipText
        if (isDark) {
            if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                contentBinding.mZXingView.scanBoxView.tipText = "$tipText\n环境过暗，请打开闪光灯"
            }
        } else {
            if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                val index = tipText.indexOf("\n环境过暗，请打开闪光灯")
                contentBinding.mZXingView.scanBoxView.tipText = tipText.substring(0, index)
            }
        }
    }

    override fun init() {
        setAddWaterView(false)
        updateToolbarVisibility(false)

        with(contentBinding.mZXingView) {
            changeToScanQRCodeStyle()
            setType(BarcodeType.TWO_DIMENSION, null)
            setDelegate(this@QrcodeActivity)
        }
        contentBinding.ivBack.setOnClickListenerWithTrigger {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        contentBinding.mZXingView.onDestroy()
        super.onDestroy()
    }

    private fun vibrate() {}

    /**
     * Finishing without setResult leaves the default RESULT_CANCELED for the caller.
     */
    override fun onScanQRCodeOpenCameraError() {
        L.i("打开相机出错")
        showToast(this, "请在应用权限页面开启相机权限")
        finish()
    }

    /**
     * The result may be null, and finishing at once allows only one scan per launch.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        L.i("result:$result")
        val intent = Intent()
        intent.putExtra("data", result)
        setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * Recognition restarts on each onStart, matching stopCamera in onStop, so the camera runs only
     * while the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        with(contentBinding.mZXingView) {
            startCamera() // 打开后置摄像头开始预览，但是并未开始识别
            startSpotAndShowRect() // 显示扫描框，并开始识别
        }
    }

    override fun onStop() {
        with(contentBinding.mZXingView) {
            stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        }

        super.onStop()
    }

    override fun setStatusBar() {
        StatusBarUtils.setTransparentForDrawerLayout(
            this,
            contentBinding.drawerQrcode
        )
        StatusBarUtils.setLightMode(this)
    }

    override fun getContentViewBinding(): ActivityQrcodeBinding =
        ActivityQrcodeBinding.inflate(layoutInflater)

    companion object {

        @JvmStatic
        fun start(activity: FragmentActivity?, requestCode: Int) {
            val intent = Intent(activity, QrcodeActivity::class.java)
            activity?.startActivityForResult(intent, requestCode)
        }
    }
}
