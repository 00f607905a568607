/*
 * Lets the user act on one design query, identified by the "qstId" extra, in one of four modes set
 * by the "type" extra. Types 4 and 5 need a completion date and text; types 7 and 8 need photos
 * taken or picked through the image grid. submit fills the DesignQstAlterBean that init created.
 * Date modes post it as JSON through getCall. Photo modes either upload the images first and then
 * post, or, when offline, store the bean in the local database through saveData. A successful post
 * leads to getNetQstBean, which refreshes the cached query detail and then returns RESULT_OK with
 * the type to the caller.
 */
package cn.brireno.qc.ui.work.design

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DataManager
import app.data.ResultManager
import app.dialog.BottomListDialog
import app.dialog.ImageEditDialog
import app.support.AppUtils2
import app.support.ImageSyncTask
import listener.ImageSyncListener as UploadListener
import analysis.DatabaseProvider
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.extension.showToast
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.GetCameraUtil
import cn.brireno.librarycommon.utils.L
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.librarycommon.utils.image.GlideImageLoader
import cn.brireno.librarycommon.view.TitleBar
import cn.brireno.qc.R
import cn.brireno.qc.base.AppBaseActivity
import cn.brireno.qc.net.data.PicSetBean
import cn.brireno.qc.net.data.PicSetListBean
import cn.brireno.qc.ui.adapter.ImgAdapter
import cn.brireno.qc.utils.QcCategory
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.brireno.librarydb.bean.design.DesignQstAlterBean
import com.brireno.librarydb.bean.design.DesignQstBean
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import upload.OssUploader

class DesignAffirmActivity : AppBaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: FragmentActivity?, type: Int, qstId: String, requestCode: Int) {
            val intent = Intent(context, DesignAffirmActivity::class.java)
                .putExtra("type", type)
                .putExtra("qstId", qstId)
            context?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Epoch milliseconds of the last date picked in showTimePicker; 0 means none, so the picker
     * opens at the current time.
     */
    private var timeEndLong: Long = 0L
    /**
     * Mode code read in init. Only 4, 5, 7 and 8 have branches; any other value keeps the default
     * layout, and submit then does nothing.
     */
    private var type = 0

    /**
     * Request payload, created in init. submit, getCall and saveData all rely on init having run
     * first.
     */
    private var designQstAlterBean: DesignQstAlterBean? = null

    private var picSetJson: String? = null
    /**
     * Picture settings for the QcCategory.SJXJ category. It stays null when preferences hold no
     * picSet or no matching entry, and preloadImages then skips preloading.
     */
    private var picSetBean: PicSetBean? = null


    override fun getLayoutID(): Int {
        return R.layout.activity_design_affirm
    }

    /**
     * Formatted date chosen in the time picker. An empty value means no date was picked, which
     * blocks submit for types 4 and 5.
     */
    private var completeDateText = ""
    private var qstId = ""
    /**
     * Both request codes serve twice: for the permission result and for the activity result of the
     * camera or album.
     */
    private val cameraRequestCode = 101
    private val albumRequestCode = 102

    private val imgAdapter: ImgAdapter by lazy {
        ImgAdapter()
    }


    private fun submit() {
        // The date is assigned before any check, so for types 7 and 8 the payload carries an empty
        // date.
        designQstAlterBean?.completeDate = completeDateText
        val content = findViewById<EditText>(R.id.edtDesignAffirm).text.toString()
        // Text is copied only when non-empty. For type 4, text made only of spaces still passes,
        // because only type 5 checks for blank text.
        if (content.isNotEmpty()) {
            designQstAlterBean?.content = content
        }

        if (type == 4 || type == 5) {
            if (completeDateText.isEmpty()) {
                showToast(this, getString(R.string.hint_time_design_affirm))
                return
            }
            if (type == 5) {
                // Type 5 rejects both empty text and blank text.
                if(content.isEmpty() || AppUtils2.isBlank(content)){
                    showToast(this, getString(R.string.hint1_design_affirm))
                    return
                }
            }
            getCall()
        } else if (type == 7 || type == 8) {
            // Rebuilds the payload image list from the adapter without the placeholder; remove
            // drops only the first "ADD_IMG" entry. Example: ["a.jpg", "ADD_IMG"] becomes
            // ["a.jpg"].
            designQstAlterBean?.imgs?.clear()
            val imgs = imgAdapter.data
            designQstAlterBean?.imgs?.addAll(imgs)
            designQstAlterBean?.imgs?.remove("ADD_IMG")
            // If the payload has no image list at all, the safe-call chain yields null, so this
            // check also shows the toast.
            if (designQstAlterBean?.imgs.isNullOrEmpty()) {
                showToast(this, getString(R.string.hint_img_design_affirm))
                return
            }
            // The client id falls back to a generated UUID string when no user name is stored.
            designQstAlterBean?.clientId =
                SPHelper.getSP().userName?: ("" + AppUtils2.generateUuid())
            // Online, images are uploaded and then posted; offline, the payload is only stored
            // locally.
            if (AppUtils.isNetworkConnected(this)) {
                uploadImages()
            } else {
                saveData()
            }
        }
    }

    /**
     * On a successful check the flow continues into getNetQstBean, which finishes the screen. On a
     * failed check or an exception, only the loading dialog is dismissed, so the user stays on the
     * screen and can submit again.
     */
    private fun getCall() {
        launch {
            try {
                // The body is the Gson serialisation of the whole payload, sent with a JSON UTF-8
                // media type.
                val requestBody = RequestBody.create(
                    "application/json;charset=UTF-8".toMediaTypeOrNull(),
                    Gson().toJson(designQstAlterBean)
                )
                L.i("状态更新 ${Gson().toJson(designQstAlterBean)}")
                val result = DataManager.getInstance(this@DesignAffirmActivity).operateDesign(requestBody)
                val success = ResultManager.checkResult(result, true)
                if (success) {
                    showToast(this@DesignAffirmActivity, "提交成功")
                    getNetQstBean(qstId)
                } else {
                    dismissLoadingDialog()
                }
            } catch (e: Exception) {
                ResultManager.handleError(e)
                e.printStackTrace()
                dismissLoadingDialog()
            }
        }
    }

    //加载设图详情数据，存在数据库
    private fun getNetQstBean(qstId: String) {
        // The finally block always sets RESULT_OK and finishes, even when the detail request
        // fails. The caller is therefore told of success whenever the earlier post succeeded,
        // whether or not the cache was refreshed.
        launch {
            try {
                val result = DataManager.getInstance(this@DesignAffirmActivity).getDesignDetail(qstId)
                val success = ResultManager.checkResult(result, true)
                if (success) {
                    val bean = result?.body
                    bean?.let {
                        preloadImages(it)

                        //插入或更新到数据库
                        val dao = DatabaseProvider.getInstance(this@DesignAffirmActivity).designQstDao()
                        // Deleting by id before inserting makes this a replace, so the cache keeps
                        // a single row per query id.
                        dao.deleteById(it.id)
                        dao.insert(it)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                dismissLoadingDialog()
                val intent = Intent()
                intent.putExtra("type", type)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun loadPicSet() {
        // Reads the picture settings JSON from preferences and keeps the first entry for the SJXJ
        // category.
        picSetJson = SPHelper.getSP().picSet
        if (!picSetJson.isNullOrEmpty()) {
            val picSetListBean = Gson().fromJson(picSetJson, PicSetListBean::class.java)
            picSetBean =
                picSetListBean.picList.firstOrNull { it.category == QcCategory.SJXJ.code }
        }
    }

    // 预加载照片
    private fun preloadImages(bean: DesignQstBean) {
        // For status 5 or 6, the expression reduces to isOpenFinish; for any other status, it
        // reduces to isOpenAll. Example: status 5 with isOpenAll true and isOpenFinish false gives
        // no preload.
        picSetBean?.let { picSet ->
            val shouldPreload = (picSet.isOpenAll || bean.status == 5 || bean.status == 6) &&
                    (picSet.isOpenFinish || (bean.status != 5 && bean.status != 6))

            if (shouldPreload) {
                // 预加载产品图片
                bean.productImgs.forEach { url ->
                    GlideImageLoader.preloadImage(this, url)
                }

                // 预加载设计图片
                bean.designImgs?.forEach { url ->
                    GlideImageLoader.preloadImage(this, url)
                }
            }
        }
    }

    /**
     * Offline path. It stores the payload as the check record for this workId, deleting any
     * earlier record first so only one remains. It then loads the cached query on the IO
     * dispatcher and sets its status by type: 4 or 5 to 3, 7 to 2, and 8 to 5. If the query is not
     * cached, only the check record is written.
     */
    private fun saveData() {
        launch {
            val db = DatabaseProvider.getInstance(this@DesignAffirmActivity)
            db.designCheckDao().deleteByWorkId(designQstAlterBean!!.workId)
            db.designCheckDao().insert(designQstAlterBean!!)

            val result = withContext(Dispatchers.IO) {
                db.designQstDao().getById(qstId)
            }
            result?.let {
                when (type) {
                    5,
                    4 -> {
                        it.status = 3
                    }

                    7 -> {
                        it.status = 2
                    }

                    8 -> {
                        it.status = 5
                    }
                }
                db.designQstDao().update(it)
            }

            // The screen reports RESULT_OK with the type just as the online path does, so the
            // caller handles both paths the same way.
            showToast(this@DesignAffirmActivity, "状态已保存")
            val intent = Intent()
            intent.putExtra("type", type)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    //图片列表处理
    private fun initImageList() {
        val recyclerView = findViewById<RecyclerView>(R.id.list)
        recyclerView?.let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = imgAdapter
        }

        // The grid starts empty. An item equal to "ADD_IMG" acts as the add button; any other
        // string is a picture to open.
        imgAdapter.setList(arrayListOf())
        imgAdapter.setOnItemClickListener { adapter, _, position ->
            val img = adapter.getItem(position) as String
            if (img == "ADD_IMG") {
                showPhotoChooser()
            } else {
                imgAdapter.toPictureActivity(this, img)
            }
        }
        // Child clicks are delivered only for ids registered here; without this line the delete
        // icon would not reach the listener below.
        imgAdapter.addChildClickViewIds(R.id.deleteIv)
        //子控件item点击事件
        imgAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.deleteIv) {
                // 监听 deleteIv 的点击事件
                val img = adapter.getItem(position) as String
                // Images are removed by value, not by the clicked position.
                imgAdapter.removeImg(img)
            }
        }
    }

    //点击加号，弹出选照片选择（拍照、选相册、取消）
    private fun showPhotoChooser() {
        // Positions 0 and 1 start camera or album permission checks. Position 2 has no branch, so
        // choosing it only dismisses the dialog.
        val chooseList = arrayOf("拍照", "相册", "取消")
        val bottomListDialog = BottomListDialog(this)
        bottomListDialog.show()
        bottomListDialog.setData(chooseList.toList())
        bottomListDialog.setListener(object : BottomListDialog.OnItemChooseListener {
            override fun onItemChoose(name: String, position: Int) {
                bottomListDialog.dismiss()
                when (position) {
                    0 -> {
                        // The adapter checks the permission with this request code. Its outcome
                        // arrives in onRequestPermissionsResult or onActivityResult.
                        imgAdapter.checkCameraPermission(this@DesignAffirmActivity, cameraRequestCode)
                    }

                    1 -> {
                        imgAdapter.checkAlbumPermission(this@DesignAffirmActivity, albumRequestCode)
                    }
                }
            }

        })
    }

    private fun showTimePicker() {
        val now = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        val selectDate = Calendar.getInstance()

        //先从现在往当前选中日期设置
        if (timeEndLong > now.timeInMillis) {
            selectDate.timeInMillis = timeEndLong
        }

        //可选时间为从现在起的10年
        endDate.timeInMillis = now.timeInMillis + 315360000000L

        val pvTime = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, _ ->
                timeEndLong = date.time
                completeDateText = AppUtils2.formatDate(date.time)
                findViewById<TextView>(R.id.tvTimeDesignAffirm).text = completeDateText
            })
            .setSubmitColor(ContextCompat.getColor(this,R.color.color_0D9869))
            .setCancelColor(ContextCompat.getColor(this,R.color.color_999999))
            .setTitleBgColor(ContextCompat.getColor(this,R.color.color_white))
            .setLineSpacingMultiplier(3.0f)
            .setItemVisibleCount(5)
            .isCyclic(true)
            .setDividerColor(ContextCompat.getColor(this,R.color.color_D8D8D8))
            .setTextColorCenter(ContextCompat.getColor(this,R.color.color_0D9869))
            .setRangeDate(now, endDate)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .setDate(selectDate)
            .build()
        pvTime.show()
    }

    /**
     * Shows the loading dialog, then syncs the local image paths through ImageSyncTask. On
     * success, the paths are replaced by the returned URLs and getCall posts the payload, and
     * getCall later closes the dialog. On failure, the dialog is closed and a toast is shown. An
     * exception thrown while starting also closes the dialog.
     */
    private fun uploadImages() {
        showLoadingDialog()
        launch {
            try {
                OssUploader.init(this@DesignAffirmActivity)
                val task = ImageSyncTask()
                designQstAlterBean?.imgs?.let {
                    task.startSync(it, object : UploadListener {
                        override fun onFailed() {
                            dismissLoadingDialog()
                            toast(this@DesignAffirmActivity, "数据上传失败！")
                        }

                        override fun onProgress(uploadFinished: Long, total: Long) {
                            L.i("onProgress:$uploadFinished/$total")
                        }

                        override fun onSuccess(urls: List<String>) {
                            designQstAlterBean?.imgs = urls.toMutableList()
                            getCall()
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
                L.i("--- loadImage $e")
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Runs loadPicSet, reads the extras, then builds the payload with the type and the current
     * project's stage code, which is empty when there is no project. It sets the payload's workId
     * to qstId, so saveData can key records by it. Types 7 and 8 then show the image section, hide
     * the date row and set up the grid.
     */
    override fun init() {
        val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
        setBackEnable(titleBar)
        loadPicSet()
        type = intent.getIntExtra("type", 0)
        qstId = intent.getStringExtra("qstId") ?: ""
        designQstAlterBean = DesignQstAlterBean(type,
            ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
        )
        designQstAlterBean!!.workId = qstId
        when (type) {
            4 -> {//确认设图
                val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
                titleBar.setTitle(getString(R.string.title_design_affirm))
                val editText = findViewById<EditText>(R.id.edtDesignAffirm)
                editText.setHint(R.string.hint_design_affirm)
            }

            5 -> {//修改设图
                val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
                titleBar.setTitle(getString(R.string.tv_alter_design_affirm))
                val editText = findViewById<EditText>(R.id.edtDesignAffirm)
                editText.setHint(R.string.hint1_design_affirm)
            }

            7 -> {
                val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
                titleBar.setTitle(getString(R.string.tv_again_design_affirm))
                val editText = findViewById<EditText>(R.id.edtDesignAffirm)
                editText.setHint(R.string.hint_again_design_affirm)
                val layout_img = findViewById<LinearLayout>(R.id.llImgDesignAffirm)
                layout_img.visibility = View.VISIBLE
                val layout11 = findViewById<LinearLayout>(R.id.llTimeDesignAffirm)
                layout11.visibility = View.GONE
                initImageList()
            }

            8 -> {
                val titleBar = findViewById<TitleBar>(R.id.titleBarLayout)
                titleBar.setTitle(getString(R.string.tv_close_design_affirm))
                val editText = findViewById<EditText>(R.id.edtDesignAffirm)
                editText.setHint(R.string.hint_close_design_affirm)
                val layout_img = findViewById<LinearLayout>(R.id.llImgDesignAffirm)
                layout_img.visibility = View.VISIBLE
                val layout11 = findViewById<LinearLayout>(R.id.llTimeDesignAffirm)
                layout11.visibility = View.GONE
                initImageList()
            }
        }
    }

    override fun initOnClickerListener() {
        super.initOnClickerListener()

        // Only the date row opens the picker; for types 7 and 8 the row is hidden, so no date can
        // be chosen.
        findViewById<LinearLayout>(R.id.llTimeDesignAffirm).setOnClickListenerWithTrigger {
            showTimePicker()
        }
        findViewById<TextView>(R.id.btnCancel).setOnClickListenerWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.btnSubmit).setOnClickListenerWithTrigger {
            submit()
        }

        findViewById<EditText>(R.id.edtDesignAffirm).addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(p0: Editable?) {
                val content = findViewById<EditText>(R.id.edtDesignAffirm).text.toString()
                // Shows the current length against 200 after every edit, for example "37/200".
                findViewById<TextView>(R.id.tvNumDesignAffirm).text = "${content.length}/200"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

    }

    /**
     * Both branches open ImageEditDialog on the chosen image. Once the edit is saved, the edited
     * path goes to the adapter's convertBitmap and the temporary files are deleted. Results other
     * than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 拍照
            if (requestCode == cameraRequestCode) {
                val dialog = ImageEditDialog(this)
                dialog.setCallback(object : ImageEditDialog.SaveCallback {
                    override fun onSaved(filePath: String) {
                        launch {
                            imgAdapter.convertBitmap(this@DesignAffirmActivity, filePath)
                            // Deletion follows convertBitmap so that the edited file is read
                            // before it disappears. The camera branch also removes the adapter's
                            // capture file.
                            if (imgAdapter.imgFile?.exists() == true) {
                                imgAdapter.imgFile?.delete()
                            }
                            val file = File(filePath)
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                })
                // The camera image is found through the adapter's imgUri, set when the photo was
                // taken. A null path is replaced by an empty string.
                dialog.showImage(
                    GetCameraUtil.getRealPathFromUri(
                        this,
                        imgAdapter.imgUri!!
                    ) ?: ""
                )
            }
            //相册
            else if (requestCode == albumRequestCode) {
                val dialog = ImageEditDialog(this)
                dialog.setCallback(object : ImageEditDialog.SaveCallback {
                    override fun onSaved(filePath: String) {
                        launch {
                            imgAdapter.convertBitmap(this@DesignAffirmActivity, filePath)
                            val file = File(filePath)
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                })
                // A missing data URI makes uri!! throw; the catch turns that into the "图片获取失败"
                // toast.
                try {
                    val uri = data?.data
                    dialog.showImage(
                        GetCameraUtil.getRealPathFromUri(
                            this,
                            uri!!
                        ) ?: ""
                    )
                } catch (e: Exception) {
                    showToast(this, "图片获取失败")
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. When the camera permission is granted, the photo
        // is taken. When it is denied, nothing happens.
        if (requestCode == cameraRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imgAdapter.takePhoto(this@DesignAffirmActivity, cameraRequestCode)
            }
        } else if (requestCode == albumRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When the album permission is granted, checkAlbumPermission runs again with the
                // same request code.
                imgAdapter.checkAlbumPermission(this@DesignAffirmActivity, albumRequestCode)
            }
        }
    }
}
