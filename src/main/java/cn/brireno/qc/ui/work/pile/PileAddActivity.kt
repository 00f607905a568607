/*
 * Collects a pile acceptance record: the pile type, the pile number, photos for each point of the
 * type, and the lists of checker and copied users. The record is then stored locally as a
 * PileCheckNote, either as a draft (type 1) or as a submission (type 2), or it is passed to
 * runSubmit or finishCheckCoroutine. startWithInfo opens the screen for a new record with section,
 * building, drawing and point extras, and startForId opens it for an existing id through
 * loadDetail. Results from the user pickers (codes 100 and 200) and from the camera (code 1000)
 * return through onActivityResult and update checkUsers, copyUsers and imgFile. Photos live in
 * adapterMaps, keyed by point id, until saveToDraft copies them into pileTypePoints.
 */
package cn.brireno.qc.ui.work.pile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.updateLayoutParams
import app.binding.ActivityPileAddBinding
import app.dialog.ImageEditDialog
import app.pile.PileTypeDialog
import analysis.DatabaseProvider
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.FileUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.ImageUtils
import cn.brireno.qc.ui.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.pile.PileCheckNote
import com.brireno.librarydb.bean.pile.PileCheckUser
import com.brireno.librarydb.bean.pile.PileSectionUser
import com.brireno.librarydb.bean.pile.PileType
import com.brireno.librarydb.bean.pile.PileTypePoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screen state lives in fields that init, the dialogs and onActivityResult fill in, and that
 * saveToDraft reads back into one note.
 */
class PileAddActivity : BaseActivityV2<ActivityPileAddBinding>() {

    /**
     * These are assigned in init from intent extras, and each falls back to an empty string, so
     * they are always set before any click handler can run.
     */
    lateinit var sectionId: String
    lateinit var sectionName: String
    lateinit var banName: String
    lateinit var banCode: String
    lateinit var drawing: String
    /**
     * This is the position on the drawing, copied unchanged into the saved note; it is 0 when the
     * extra is absent.
     */
    var pointX: Float = 0f
    var pointY: Float = 0f
    /**
     * Set only when the activity is started with an "id" extra, as startForId does; it holds -1 if
     * that extra is not an Int.
     */
    var pileId: Int? = null

    //图片裁切后的图
    var imgFile: File? = null

    /**
     * Kept between openCamera and onActivityResult, because the camera writes to this output URI
     * and returns no image data.
     */
    private var imageUri: Uri? = null

    var tempNote: String? = null

    /**
     * pileType and typePath are set together by the PileTypeDialog callback; when they are null,
     * the saved note gets empty typeId, typeName and typePath.
     */
    var pileType: PileType? = null
    var typePath: String? = null

    /**
     * The id of each point is the key of its PhotoAdapter2 in adapterMaps.
     */
    var pileTypePoints: MutableList<PileTypePoint>? = null
    /**
     * When this is non-null, saving edits an existing row: its localId and createTimeStamp are
     * carried over and updateNote is used instead of insertNote.
     */
    var checkNote: PileCheckNote? = null

    @SuppressLint("SimpleDateFormat")
    val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * Each list is replaced as a whole when its picker returns, and the ids of each list are sent
     * as "shieldIds" to the other list's picker.
     */
    val checkUsers = ArrayList<CheckUser>()
    val copyUsers = ArrayList<CheckUser>()

    /**
     * The camera code 1000 differs from the picker codes 100 and 200, so the when branches in
     * onActivityResult cannot collide.
     */
    private val requestCode = 1000
    val adapterMaps = HashMap<String, PhotoAdapter2>()

    /**
     * validateInput rejects an empty value, and saveToDraft stores this value as the note id.
     */
    var remark: String = ""

    /**
     * The camera opens at once only if permission is already granted; otherwise permission is
     * requested with request code 1.
     */
    fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        } else {
            openCamera()
        }
    }

    /**
     * Shared by validateInput, saveToDraft(true) and checkAndSubmit; it shows a toast asking the
     * user to choose a pile type.
     */
    private fun checkPileType(): Boolean {
        if (pileType == null) {
            toast("请选择桩基类型")
            return false
        }
        return true
    }

    /**
     * The checks run in a fixed order: remark, pile type, pile number, then at least one photo in
     * every adapter. Only the first failure shows its toast. An empty adapterMaps passes the photo
     * check.
     */
    private fun validateInput(): Boolean {
        if (remark.isEmpty()) {
            toast("还未提交查验数据，无法完成查验")
            return false
        }
        if (!checkPileType()) {
            return false
        }
        if (contentBinding.pileSnTv.text.isNullOrEmpty()) {
            toast("请输入桩号")
            return false
        }
        // forEach is inline, so the return false inside it returns from validateInput itself.
        adapterMaps.values.forEach {
            if (it.selectedImages.isEmpty()) {
                toast("请完成所有拍照")
                return false
            }
        }
        return true
    }

    private fun getFileUri(context: Context, imageFile: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context.applicationContext,
                "cn.brireno.qc.fileprovider", imageFile
            )
        } else {
            Uri.fromFile(imageFile)
        }
    }

    /**
     * The full checks of validateInput guard the finish path before finishCheckCoroutine runs.
     */
    private fun submit() {
        if (!validateInput()) {
            return
        }
        launch { finishCheckCoroutine() }
    }

    /**
     * A plain draft skips every check, so it can store an empty type and pile number. isSubmit is
     * true only on the offline submit path, which requires a pile type.
     */
    private fun saveToDraft(isSubmit: Boolean = false) {
        if (isSubmit) {
            if (!checkPileType()) {
                return
            }
        }
        launch {
            showLoadingDialog()
            //更新图片
            val newTypePoints = ArrayList<PileTypePoint>()
            // A point without an adapter is still added, with its pictures unchanged.
            pileTypePoints?.forEach { point ->
                val pointAdapter = adapterMaps[point.id]
                pointAdapter?.let {
                    point.pictureV2 = it.selectedImages
                    val urlList = arrayListOf<String>()
                    point.pictureV2?.forEach {
                        urlList.add(it.picture)
                    }
                    // picture is rebuilt from pictureV2 as a plain list of URL strings, so both
                    // fields stay in step.
                    point.picture = urlList
                }

                newTypePoints.add(point)
            }

            //组装人员
            val cs = arrayListOf<PileSectionUser>()
            // Checker and copied users are mapped field by field from CheckUser to PileSectionUser
            // in the same way.
            checkUsers.forEach {
                cs.add(
                    PileSectionUser(
                        userId = it.id,
                        realName = it.name,
                        companyGuid = it.companyGuid,
                        companyName = it.companyName
                    )
                )
            }
            val ds = arrayListOf<PileSectionUser>()
            copyUsers.forEach {
                ds.add(
                    PileSectionUser(
                        userId = it.id,
                        realName = it.name,
                        companyGuid = it.companyGuid,
                        companyName = it.companyName
                    )
                )
            }
            // With no current project, projectName and stageCode are saved as null.
            val currentProjectBean = ProjectFactory.getCurrentProjectBean()
            val pileCheckNote2 = PileCheckNote(
                id = remark,
                sectionId = sectionId,
                sectionName = sectionName,
                typeId = pileType?.id ?: "",
                typeName = pileType?.name ?: "",
                typePath = typePath ?: "",
                pileSn = contentBinding.pileSnTv.text.toString(),
                pointX = pointX,
                pointY = pointY,
                detailsPoint = newTypePoints,
                acceptor = cs,
                ccor = ds,
                ownerId = SPHelper.getSP().getUserId(),
                type = if (isSubmit) 2 else 1, //暂存(1)，提交(2)
                projectName = currentProjectBean?.projname,
                stageCode = currentProjectBean?.proStageCode,
                banName = banName,
                banCode = banCode,
                drawing = drawing,
            )
            // Database writes run on the IO dispatcher so that they stay off the main thread.
            withContext(Dispatchers.IO) {
                //如果是修改
                if (null != checkNote) {
                    // Reusing localId is what makes updateNote hit the same row rather than adding
                    // a second one.
                    pileCheckNote2.localId = checkNote!!.localId
                    pileCheckNote2.createTimeStamp = checkNote!!.createTimeStamp
                    DatabaseProvider.getInstance(this@PileAddActivity).pileCheckNoteDao()
                        .updateNote(pileCheckNote2)
                } else {
                    DatabaseProvider.getInstance(this@PileAddActivity).pileCheckNoteDao()
                        .insertNote(pileCheckNote2)
                }
            }

            //插入数据到local
            insertUser(cs, ds)

            dismissLoadingDialog()
            toast(if (isSubmit) "保存成功" else "暂存成功")

            // RESULT_OK tells the caller to refresh, and finish closes the screen only after both
            // writes are complete.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Only the pile type is required on this online path before runSubmit is launched.
     */
    private fun checkAndSubmit() {
        if (!checkPileType()) return
        launch { runSubmit() }
    }

    private fun openCamera() {
        // Photos go under the app's external Pictures/camera folder, which is created if it does
        // not exist.
        val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera")
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
        // The file name is the current time in milliseconds, for example 1712345678901.jpg.
        val file = File(dir, ((System.currentTimeMillis()).toString() + ".jpg"))
        imgFile = file

        val uri = getFileUri(this, file)
        imageUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // With EXTRA_OUTPUT set, the photo is written to the file; onActivityResult reads the
            // path from imageUri, not from the returned Intent.
            putExtra("return-data", false)
        }
        startActivityForResult(intent, requestCode)
    }

    companion object {

        /**
         * Opens the screen for a new record; the extras set here are the ones init reads back.
         */
        @JvmStatic
        fun startWithInfo(
            activity: Activity,
            sectionId: String,
            sectionName: String,
            banCode: String,
            banName: String,
            drawing: String,
            pointX: Float,
            pointY: Float,
            requestCode: Int = 100
        ) {
            val intent =
                Intent(activity, PileAddActivity::class.java).putExtra("sectionId", sectionId)
                    .putExtra("sectionName", sectionName)
                    .putExtra("banCode", banCode)
                    .putExtra("banName", banName)
                    .putExtra("drawing", drawing)
                    .putExtra("pointX", pointX)
                    .putExtra("pointY", pointY)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Opens the screen for an existing record; only "id" is sent, so the other fields fall
         * back to empty strings or 0.
         */
        @JvmStatic
        fun startForId(
            activity: Activity,
            id: Int,
            requestCode: Int = 100
        ) {
            val intent = Intent(activity, PileAddActivity::class.java).putExtra("id", id)
            activity.startActivityForResult(intent, requestCode)
        }

    }

    override fun init() {
        sectionId = intent.getStringExtra("sectionId") ?: ""

        pointX = intent.getFloatExtra("pointX", 0f)
        pointY = intent.getFloatExtra("pointY", 0f)
        sectionName = intent.getStringExtra("sectionName") ?: ""
        banCode = intent.getStringExtra("banCode") ?: ""
        banName = intent.getStringExtra("banName") ?: ""
        drawing = intent.getStringExtra("drawing") ?: ""
        contentBinding.sectionNameTv.text =
            "$banName(${ProjectFactory.getCurrentProjectBean()?.parentName})"

        // Only startForId supplies "id", which starts loadDetail for that record.
        if (intent.hasExtra("id")) {
            pileId = intent.getIntExtra("id", -1)
            launch { loadDetail(pileId!!) }
        }
        setToolbarTitle("桩基验收")
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        toolbarBinding.ivToolbarRightMain.setImageDrawable(
            getDrawable(
                cn.brireno.qc.R.mipmap.patrol_batch_show1
            )
        )
        // The guide dialog appears only when a type has been chosen and its guide text is not
        // empty; otherwise the tap does nothing.
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
            pileType?.guide.let {
                if (!it.isNullOrEmpty()) {
                    ConfirmDialog.ConfirmDialogBuilder(this).apply {
                        setTitle("检查指引")
                        setSubTitle(sectionName)
                        setSubTitle2(it)
                        setConfirmLabel("知道了")
                        create().show()
                    }

                }
            }
        }
        contentBinding.typeNameTv.setOnClickListenerWithTrigger {
            var mTypeDialog = PileTypeDialog(this@PileAddActivity)
            mTypeDialog.show()
            mTypeDialog.setOnItemCheckedListener(object : PileTypeDialog.OnItemCheckedListener {
                override fun onItemChecked(pileType2: PileType, typePath2: String) {
                    pileType = pileType2
                    typePath = typePath2
                    contentBinding.typeNameTv.text = pileType2.name
                    // Picking a type loads the points for the new type id.
                    launch { loadTypePoints(pileType2.id) }

                }
            })
        }
        // The checker picker returns under code 100 and the copied-user picker under code 200;
        // each receives its own current list and the other list's ids.
        contentBinding.checkPersonTv.setOnClickListenerWithTrigger {
            val intent = Intent(this, PileUserListActivity::class.java)
            intent.putExtra("type", 0)
            intent.putExtra("sectionId", sectionId)
            intent.putExtra("checkedUsers", checkUsers.toTypedArray())
            intent.putExtra("shieldIds", copyUsers.mapTo(ArrayList()) { it.id })
            startActivityForResult(intent, 100)
        }
        contentBinding.copyPersonTv.setOnClickListenerWithTrigger {
            val intent = Intent(this, PileUserListActivity::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("sectionId", sectionId)
            intent.putExtra("checkedUsers", copyUsers.toTypedArray())
            intent.putExtra("shieldIds", checkUsers.mapTo(ArrayList()) { it.id })
            startActivityForResult(intent, 200)
        }

        contentBinding.saveTv.setOnClickListenerWithTrigger {
            saveToDraft()
        }
        // When online, the record is submitted through runSubmit; when offline, it is stored
        // locally with type 2.
        contentBinding.submitTv.setOnClickListenerWithTrigger {
            if (AppUtils.isNetworkConnected(this)) {
                checkAndSubmit()
            } else {
                saveToDraft(true)
            }
        }

        // Finishing requires every check in validateInput, including a photo for each point.
        contentBinding.finishTv.setOnClickListenerWithTrigger {
            submit()
        }
    }

    /**
     * The watermark, using the user's job name or an empty string, is drawn on the Default
     * dispatcher. Only a non-blank saved path deletes the previous imgFile and replaces it, and
     * then it is passed to convertBitmapCoroutine on Main. If the bitmap fails to save, nothing
     * changes.
     */
    suspend fun convertBitmap(filePath: String) {
        val bmpPath: String? = withContext(Dispatchers.Default) {
            val userInfo = UserUtils.mUserInfo
            val userName: String = userInfo?.userJob?.name ?: ""
            val bitmap = ImageUtils.getWaterBitmap(
                baseContext, filePath,
                userName
            )
            return@withContext bitmap?.let {
                FileUtils.saveBitmap(baseContext, it)
            }
        }
        if (!bmpPath.isNullOrBlank()) {
            withContext(Dispatchers.Main) {
                imgFile?.delete()
                imgFile = File(bmpPath)
                convertBitmapCoroutine(bmpPath)
            }
        }
    }

    /**
     * Deleting and then inserting keeps one PileCheckUser row for each user and section pair,
     * holding the latest lists. A missing user id becomes an empty string.
     */
    suspend fun insertUser(checkUserList: List<PileSectionUser>, copyUserList: List<PileSectionUser>) {
        withContext(Dispatchers.IO) {
            DatabaseProvider.getInstance(this@PileAddActivity).pileCheckUserDao()
                .deleteCheckUser(SPHelper.getSP().getUserId() ?: "", sectionId)
            val user = PileCheckUser(
                SPHelper.getSP().getUserId() ?: "",
                sectionId,
                checkUserList,
                copyUserList
            )
            DatabaseProvider.getInstance(this@PileAddActivity).pileCheckUserDao()
                .insertCheckUser(user)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the current selections stay as they are.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    data?.let {
                        val parcelableArrayExtra = data.getParcelableArrayExtra("users")
                        val sb = StringBuilder()

                        // The list is cleared before parsing, so an empty result leaves both the
                        // list and its label blank.
                        checkUsers.clear()
                        val users = arrayListOf<CheckUser>()
                        parcelableArrayExtra?.forEach {
                            if (it is CheckUser) {
                                users.add(it)
                            }
                        }
                        if (users.isEmpty()) {
                            contentBinding.checkPersonTv.text = ""
                            return@let
                        }
                        // The names are joined with commas and no trailing comma: two users named
                        // A and B give "A,B".
                        users.forEachIndexed { index, checkUser ->
                            checkUsers.add(checkUser)
                            sb.append(checkUser.name)
                            if (index != users.size - 1) {
                                sb.append(",")
                            }
                        }
                        contentBinding.checkPersonTv.text = sb
                    }
                }

                200 -> {
                    data?.let {
                        val parcelableArrayExtra = data.getParcelableArrayExtra("users")
                        val sb = StringBuilder()

                        // This mirrors the checker branch, but fills copyUsers and copyPersonTv
                        // instead.
                        copyUsers.clear()

                        val users = arrayListOf<CheckUser>()
                        parcelableArrayExtra?.forEach {
                            if (it is CheckUser) {
                                users.add(it)
                            }
                        }
                        if (users.isEmpty()) {
                            contentBinding.copyPersonTv.text = ""
                            return@let
                        }
                        users.forEachIndexed { index, checkUser ->
                            copyUsers.add(checkUser)
                            sb.append(checkUser.name)
                            if (index != users.size - 1) {
                                sb.append(",")
                            }
                        }
                        contentBinding.copyPersonTv.text = sb


                    }
                }

                // The camera result goes to ImageEditDialog, whose FileSelectListener handles the
                // edited image; the branch stops if imageUri gives no path.
                this.requestCode -> {
                    imageUri?.let {
                        val filePath = GetCameraUtil.getRealPathFromUri(this, it)
                        if (filePath.isNullOrEmpty()) {
                            return@let
                        }
                        ImageEditDialog(this).apply {
                            setCallback(FileSelectListener(this@PileAddActivity))
                            showImage(filePath)
                        }
                    }
                }
            }
        }
    }


    /**
     * The base class takes this binding as the content view.
     */
    override fun getContentViewBinding(): ActivityPileAddBinding {
        return ActivityPileAddBinding.inflate(layoutInflater)
    }

}
