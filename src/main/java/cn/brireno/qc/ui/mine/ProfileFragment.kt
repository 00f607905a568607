/*
 * Runs the "mine" profile screen: it shows the signed-in user's details, keeps two switches in
 * sync with values stored in SPHelper, and starts actions such as logout, clearing local data,
 * saving a share image and posting a notification. initView wires every click and switch handler
 * once and starts a background check that decides whether the WeChat entry is shown. onResume
 * calls refreshUserInfo, so user details and the supplier switch entry are rebuilt each time the
 * screen resumes. Slow work runs in coroutines started by launch, which move disk and database
 * work onto Dispatchers.IO and then update the views.
 */
package cn.brireno.qc.ui.mine

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import cn.brireno.librarycommon.base.BaseFragment
import cn.brireno.librarycommon.beans.user.PersonInfo
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.qc.R
import cn.brireno.qc.ui.MainActivity
import cn.brireno.qc.ui.dialog.ClearDialog
import cn.brireno.qc.ui.dialog.WechatShareDialog
import cn.brireno.qc.ui.login.LoginActivity
import cn.brireno.qc.ui.project.SupplierListActivity

import com.bumptech.glide.Glide

import app.data.DataManager
import analysis.DatabaseProvider

import kotlinx.android.synthetic.main.fragment_profile_layout.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class ProfileFragment : BaseFragment() {

    override fun getLayoutID(): Int = R.layout.fragment_profile_layout

    /**
     * Listeners are attached first, then the asynchronous WeChat visibility check starts; that
     * check's result only arrives later.
     */
    override fun initView() {
        initListeners()
        updateWechatVisibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing while isVisible is false, so the views only change on a later call, such as the
     * next onResume.
     */
    fun refreshUserInfo() {
        if (!isVisible) return
        val userInfo = UserUtils.mUserInfo
        if (UserUtils.isSupplier()) {
            // The switch entry needs a supplier user with more than one supplier: a list of size 2
            // shows it, while size 1 or a null list (counted as 0) hides it.
            if ((userInfo?.userInfo?.suppliers?.size ?: 0) > 1) {
                switchTv.visibility = View.VISIBLE
            } else {
                switchTv.visibility = View.GONE
            }
        } else {
            switchTv.visibility = View.GONE
        }
        // Person details are written only when both userInfo and userJob are non-null; otherwise
        // the previously shown text stays.
        if (userInfo != null) {
            val userJob = userInfo.userJob
            if (userJob != null) {
                showPersonInfo(userJob)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    private fun initListeners() {
        tv_logout.setOnClickListenerWithTrigger {
            showLogoutDialog()
        }
        // The stored value is applied before the listener is attached, so setting isChecked here
        // does not write the value back.
        networkSwitchBtn.isChecked = SPHelper.sp.autoDownload
        networkSwitchBtn.setOnCheckedChangeListener { _, isChecked ->
            SPHelper.sp.autoDownload = isChecked
        }
        // Shows the app version name with a "V" prefix.
        versionTv.text = "V" + AppUtils.getAppVersionName(requireContext())
        ll_about_us.setOnClickListenerWithTrigger {
            (activity as MainActivity).getSetting()
        }
        switchTv.setOnClickListenerWithTrigger {
            startActivity(SupplierListActivity::class.java)
        }

        tv_wechat_share.setOnClickListenerWithTrigger {
            showWechatShareDialog()
        }
        ll_clear_storage.setOnClickListenerWithTrigger {
            showClearDialog()
        }

        ll_pic.setOnClickListenerWithTrigger {
            PicSetActivity.start(requireActivity())
        }
        ll_user_agreement.setOnClickListenerWithTrigger {
            webProvider.jumpToWeb(
                requireContext(),
                getString(R.string.app_name) + getString(R.string.tv_user_agreement),
                "https://h5.company.example/#/userPrivacyAgreement"
            )
        }
        ll_privacy.setOnClickListenerWithTrigger {
            webProvider.jumpToWeb(
                requireContext(),
                getString(R.string.app_name) + getString(R.string.tv_privacy_policy),
                "https://h5.company.example/#/userPrivacyAgreement"
            )
        }
        ll_update.setOnClickListenerWithTrigger {
            doNothing()
        }

        // Same order as the download switch: restore the stored state first, then listen for
        // changes.
        pushSwitchBtn.isChecked = SPHelper.sp.enablePushSwitch
        pushSwitchBtn.setOnCheckedChangeListener { _, isChecked ->
            SPHelper.sp.enablePushSwitch = isChecked
        }
        tv_send_notification.setOnClickListenerWithTrigger {
            showNotification()
        }
    }

    /**
     * Incremented after every post, so each tap adds a new notification instead of replacing the
     * last one; the count restarts at 1 for each new fragment instance.
     */
    private var notificationId = 1
    private fun showNotification() {
        // Posted to channel id "BRIRENO_QC"; on API 26 and above it appears only if a channel with
        // that id exists.
        val builder = NotificationCompat.Builder(requireContext(), "BRIRENO_QC")
            .setSmallIcon(R.mipmap.common_ic_app_logo)
            .setLargeIcon(ContextCompat.getDrawable(requireContext(), R.mipmap.common_ic_app_logo)?.toBitmap())
            .setContentTitle("【材料要货订单发货即将超时】")
            .setContentText("【材料要货订单发货即将超时】，距离要求到货时间：【要求到货时间】仅剩【要求到货时间-当前时间】天，请知悉！")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        with(NotificationManagerCompat.from(requireContext())) {
            // notificationId is a unique int for each notification that you must define.
            notify(notificationId, builder.build())
            notificationId += 1
        }
    }

    private fun showPersonInfo(info: PersonInfo) {
        // Loads the avatar as a circle, falling back to the default avatar image.
        GlideImageLoader.displayCircleImage(
            requireContext(),
            info.avatar,
            icon,
            R.mipmap.common_ic_profile_avatar_default
        )
        name.text = info.name
        if (info.positionName.isNullOrEmpty())
            position.text = "--"
        else
            position.text = info.positionName
        // A null value, an empty string or the literal text "null" in any letter case (e.g.
        // "Null") all count as missing and show "--".
        if (info.phone.isNullOrEmpty() || info.phone?.uppercase(Locale.ROOT) == "NULL") {
            phone.text = "电话：--"
        } else {
            phone.text = "电话：${info.phone ?: "--"}"
        }
        // Email uses the same missing-value rule as phone.
        if (info.email.isNullOrEmpty() || info.email?.uppercase(Locale.ROOT) == "NULL") {
            email.text = "邮箱：--"
        } else {
            email.text = "邮箱：${info.email}"
        }
    }

    private fun doNothing() {

    }

    private fun showClearDialog() {
        val view = ClearDialog(requireContext())
        view.show()
        // The listener is attached after show(); a clear click closes the dialog first and then
        // starts clearCache.
        view.setClearListener(View.OnClickListener {
            view.dismiss()
            clearCache()
        })
    }

    private fun showLogoutDialog() {
        val builder = ConfirmDialog.ConfirmDialogBuilder(requireActivity())
        builder.setTitle("是否确认退出？")
        // Only the right-hand (confirm) action triggers logout; cancel just closes the dialog.
        builder.setOnRightAction(View.OnClickListener { logout() })
        builder.setConfirmLabel("确认")
        builder.setCancelLabel("取消")
        builder.create().show()
    }

    private fun showWechatShareDialog() {
        val view = WechatShareDialog(requireContext())
        view.show()
        view.getSaveWechatShareText().setOnClickListenerWithTrigger {
            // Without write-storage permission this click only requests read and write access with
            // request code 101 and saves nothing; saving happens on a later click once access is
            // granted.
            if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    101
                )
            } else {
                downLoadImg(view.getWechatShareImage())
            }
        }
    }

    /**
     * save images to local album
     */
    private fun downLoadImg(view: ImageView) {
        launch {
            showLoadingDialog()
            // Requires the image view to hold a BitmapDrawable; the bitmap is read on the IO
            // dispatcher while the loading dialog is shown.
            val imgBitmap = withContext(Dispatchers.IO) {
                ((view.drawable) as BitmapDrawable).bitmap
            }
            imgBitmap?.let {
                // On Android Q and above the folder is qcapp/ inside the app's own Pictures
                // directory; below Q it is qcapp/ under the shared external storage root.
                val filePath: String =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        getActivity()?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            .toString() + File.separator + "qcapp/"
                    } else {//这里就是过期的api
                        Environment.getExternalStorageDirectory().path + File.separator + "qcapp/"
                    }
                val file = File(filePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // Each save gets a new name of the form image<current millis>.png, so earlier
                // saves are not overwritten.
                val imagePath = filePath + "image" + System.currentTimeMillis() + ".png"
                var saved = false
                try {
                    val bos = BufferedOutputStream(
                        FileOutputStream(imagePath)
                    )
                    // Written at quality 100 and flushed; use closes the stream even when writing
                    // throws.
                    bos.use { out ->
                        it.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                    // Reached only after the write finished; an IOException from opening or
                    // writing leaves saved false.
                    saved = true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The loading dialog closes in both outcomes, and a failed save returns before the
                // image is added to the gallery.
                dismissLoadingDialog()
                if (!saved) {
                    showToast("图片保存失败")
                    return@let
                }
                showToast("图片保存成功")

                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                    try {
                        // On Q and above the file is copied into MediaStore with a
                        // millisecond-based title; a FileNotFoundException is only printed.
                        MediaStore.Images.Media.insertImage(getActivity()?.contentResolver, imagePath, "" + System.currentTimeMillis() + ".png", "")
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }else{
                    val file = File(imagePath)
                    // Below Q a media scan broadcast for the saved file makes it show up in the
                    // gallery.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(file)
                    intent.data = uri
                    getActivity()?.sendBroadcast(intent)
                }

            }
        }
    }

    private fun clearCache() {
        launch {
            showLoadingDialog("清除中...")
            // The one-second pause keeps the loading dialog on screen before the work starts.
            delay(1000)
            withContext(Dispatchers.IO) {
                // Ten DAOs are cleared one after another on the IO dispatcher; an exception in any
                // of them skips the rest and the success toast.
                DatabaseProvider.getDatabase(requireContext())
                    .aloneSyncQstDao()
                    .clearSyncQsts()
                DatabaseProvider.getDatabase(requireContext())
                    .aloneQuestionDao()
                    .clearQuestions()
                DatabaseProvider.getDatabase(requireContext())
                    .aloneInputQstDao()
                    .clearInputQsts()
                DatabaseProvider.getDatabase(requireContext())
                    .designQstAddDao()
                    .deleteAll()
                DatabaseProvider.getDatabase(requireContext())
                    .designQstDao()
                    .deleteAll()
                DatabaseProvider.getDatabase(requireContext())
                    .designCheckDao()
                    .deleteAll()
                DatabaseProvider.getDatabase(requireContext())
                    .draftQuestionDao()
                    .deleteAll()
                DatabaseProvider.getDatabase(requireContext())
                    .questionDao()
                    .deleteAll()
                DatabaseProvider.getDatabase(requireContext())
                    .modifyDao()
                    .deleteAll()
                DatabaseProvider.getDatabase(requireContext())
                    .questionDetailDao()
                    .deleteAll()
                // This launch belongs to the withContext scope, so it runs on Dispatchers.IO and
                // withContext waits for it; Glide needs its disk cache cleared off the main
                // thread.
                launch {
                    Glide.get(requireContext()).clearDiskCache()
                }
            }
            // Runs only after all database and disk clearing has finished; Glide needs its memory
            // cache cleared on the main thread.
            Glide.get(requireContext()).clearMemory()
            dismissLoadingDialog()
            showToast("清除成功")
        }
    }

    private fun logout() {
        // Each step has its own try, so a failed push unregistration or server logout still lets
        // the app move on to the login screen.
        launch {
            try {
                // Push unregistration is attempted only when a user name is stored.
                SPHelper.sp.userName?.let {
                    DataManager.getInstance(requireContext()).unregisterPush(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                DataManager.getInstance(requireContext()).logout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                startActivity(LoginActivity::class.java)
                // The current activity is finished so Back does not return to the signed-in
                // screens.
                requireActivity().finish()
            } catch (e: Exception) {
            }
        }
    }

    private fun updateWechatVisibility() {
        launch {
            try {
                // True shows the WeChat entry and false hides it; a null body or an exception
                // leaves its visibility as the layout set it.
                DataManager.getInstance(requireContext()).checkIfExternalUser().body?.let { external ->
                    if (external) {
                        llWechat.visibility = View.VISIBLE
                    }else {
                        llWechat.visibility = View.GONE
                    }
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
