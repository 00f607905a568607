/*
 * Runs a form for recording a finishing-stage quality question. The form holds a photo grid and
 * cascading pickers, and it can save a draft or submit. Header, content and footer views are
 * appended as adapter rows. Each picker click either asks the view model to query a list or
 * assigns a LiveData its own value, which re-fires its observer and reopens the choose dialog.
 * Selections cascade from room to image point to area to check item, and each observer resets the
 * choices below it. Submit validates first, then saves locally through saveData for drafts, or
 * uploads photos and calls updateQuestionRecord otherwise.
 */
package cn.brireno.qc.ui.work.decorate

import analysis.DatabaseProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.support.AppUtils2
import cn.brireno.librarycommon.extension.toast
import cn.brireno.librarycommon.oss.OssManager
import cn.brireno.librarycommon.utils.AppUtils
import cn.brireno.librarycommon.utils.SPHelper
import cn.brireno.librarycommon.utils.UserUtils
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.net.data.ProjectBean
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brireno.librarydb.bean.batches.ProviderBean
import com.brireno.librarydb.bean.batches.TestItems
import com.brireno.librarydb.bean.batches.TestPeopleBean
import com.brireno.librarydb.bean.building.RoomBean
import com.brireno.librarydb.bean.check.DraftQuestionBean
import com.brireno.librarydb.bean.check.ImagePoint
import com.brireno.librarydb.bean.check.QuestionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * @Description: 精装
 */
@Route(path = ARouterPath.DEC_QUESTION_RECORD)
@SuppressLint("SetTextI18n")
class DecQuestionRecordActivity :
 MediaActivity<ActivityDecQuestionRecordBinding>() {

 /**
  * initUI appends these three roots to the adapter, so getLayoutView must have inflated them
  * before init runs.
  */
 private lateinit var headBinding: HeaderQuestionRecordBinding
 private lateinit var contentBinding: ItemContentQuestionRecordBinding
 private lateinit var footerBinding: LayoutQuestionRecordFooterBinding

 private lateinit var mViewModel: DecQuestionRecordViewModel

 /**
  * Only mBinding's root becomes the content view; the other three bindings are shown as adapter
  * rows.
  */
 override fun getLayoutView(): View? {
  mBinding = ActivityDecQuestionRecordBinding.inflate(layoutInflater)
  headBinding = HeaderQuestionRecordBinding.inflate(layoutInflater)
  contentBinding = ItemContentQuestionRecordBinding.inflate(layoutInflater)
  footerBinding = LayoutQuestionRecordFooterBinding.inflate(layoutInflater)

  mBinding.toolbar.setSubTItleColor(ContextCompat.getColor(this, R.color.blue_6198))
  return mBinding.root
 }

 /**
  * The autowired fields are filled by ARouter injection in init, from the extras that start()
  * puts; -1 means the value was not passed.
  */
 @JvmField
 @Autowired(name = ARouterKey.PROJECT_BEAN)
 var mProjectBean: ProjectBean? = null

 @JvmField
 @Autowired(name = ARouterKey.BUILDING_ID)
 var mBuildingId = -1

 @JvmField
 @Autowired(name = ARouterKey.QUESTION_ID)
 var mQuestionId: Long = -1

 @JvmField
 @Autowired(name = ARouterKey.STATE)
 var mState = -1

 @JvmField
 @Autowired(name = ConstantUtil.QUESTION_BEAN)
 var questionBean: Parcelable? = null

 @JvmField
 @Autowired(name = ConstantUtil.IS_EDIT_MODE)
 var editMode =false

 /**
  * The list always ends with the ConstantUtil.ADD placeholder tile, and photos are inserted before
  * it. A size of 1 therefore means no photos; after two photos it reads [p1, p2, ADD].
  */
 val images = mutableListOf<String>()
 /**
  * Holds the remote URLs built by uploadImages, in photo order; submit passes them to
  * updateQuestionRecord.
  */
 private val urls = mutableListOf<String>()
 /**
  * The picker selections stay null until chosen; saveData refuses to run while any of them is
  * still null.
  */
 private var room: RoomBean? = null
 private var imagePoint: ImagePoint? = null
 private var testItems: TestItems? = null
 /**
  * Stays empty until a category is picked; validateInput tests this emptiness.
  */
 private var category: String = ""
 private var modifyPeople: TestPeopleBean? = null
 private var provider: ProviderBean? = null
 private var checkPeople: TestPeopleBean? = null

 private var questionId: Long = -1L

 override fun init(savedInstanceState: Bundle?) {
  // Injection must come first, because every autowired field below is read after it.
  ARouter.getInstance().inject(this)
  // a new question gets its id from the current time
  questionId = if (-1L == mQuestionId) {
   System.currentTimeMillis()
  } else {
   mQuestionId
  }
  // Leaving here guarantees a project for the later mProjectBean!! unwraps.
  if (mProjectBean == null) {
   toast("projectBean is null")
   finish()
   return
  }

  if (-1 == mBuildingId) {
   toast("buildingId is -1")
   finish()
   return
  }

  initUI()
  initData()
  // In edit mode no click listeners are registered, so the pickers and the submit button never
  // act.
  if (editMode){
   initEditMode()
  }else{
   initListener()

  }
 }

 /**
  * Makes the form read-only, hides the submit button and the toolbar's right view, and makes the
  * subtitle open the question history for the injected question.
  */
 private fun initEditMode(){
  footerBinding.submitBtn.visibility=View.GONE
  headBinding.questionRadioGroup.isEnabled=false
  contentBinding.areaTv.isEnabled=false
  contentBinding.areaTv.isPressed=false
  contentBinding.holeTv.isEnabled=false
  contentBinding.holeTv.isPressed=false
  contentBinding.checkItemTv.isEnabled=false
  contentBinding.checkItemTv.isPressed=false
  contentBinding.extraDescEt.isEnabled=false
  contentBinding.modifyDayEt.isEnabled=false
  contentBinding.modifyDescEt.isEnabled=false
  footerBinding.providerEt.isEnabled=false
  footerBinding.checkPeopleEt.isEnabled=false
  footerBinding.modifyPeopleEt.isEnabled=false

  setToolbarTittle(R.string.dec_question_check)
  mBinding.toolbar.getRightView().visibility = View.GONE
  mBinding.toolbar.getSubTItleView()
   .setOnClickListener {

    QuestionHistoryActivity.start(this, mProjectBean!!,
     mQuestionId,
     questionBean as  QuestionBean)
   }
 }

 private fun initUI() {
  // The rows appear in this order: header, content, then footer.
  adapter.addAllLastVisibility(headBinding.root)
  adapter.addAllLastVisibility(contentBinding.root)
  adapter.addAllLastVisibility(footerBinding.root)
 }

 private fun initData() {
  mViewModel = ViewModelProvider(this).get(DecQuestionRecordViewModel::class.java)
  // The placeholder renders as the add tile. Tapping it opens the photo tool, and tapping any
  // other tile opens the pager at that position.
  images.add(ConstantUtil.ADD)
  adapter.setData4Adapter(images, R.layout.item_image_add, BR.adapter, BR.item, adapter)
  adapter.notifyDataSetChanged()
  adapter.setOnItemClickListener { _, _, _, position ->
   if (ConstantUtil.ADD == images[position]) {
    takePhotoTool.onClick(1)
   } else {
    PhotoPagerActivity.start(this, position, images)
   }
  }

  // Every emission with a non-empty list opens the category dialog; null or empty emissions are
  // ignored.
  mViewModel.getCategories().observe(this, Observer {
   if (it.isNullOrEmpty()) {
    return@Observer
   }
   showChooseDialog(R.string.select_question_category, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     headBinding.questionCategoryTv.text = value
     category = value
    }
   })
  })

  mViewModel.getRooms().observe(this, Observer {
   if (it.isNullOrEmpty()) {
    return@Observer
   }
   showChooseDialog(R.string.select_room, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     contentBinding.roomTv.text = value

     // The position indexes roomBeans, so roomBeans must follow the same order as the room titles.
     // Because imagePoint was just set to null, the areas post below sends null, which clears the
     // area choice.
     room = mViewModel.roomBeans[position]
     imagePoint = null
     mViewModel.getRoomImagePoints().postValue(room?.imagePoints)
     mViewModel.getAreas().postValue(imagePoint?.areas)
    }
   })
  })

  // Any new list clears the previous image point and resets the label before the dialog opens.
  mViewModel.getRoomImagePoints().observe(this, Observer {
   imagePoint = null
   showOrHide(contentBinding.imagePointLl, it.isNullOrEmpty())
   if (it.isNullOrEmpty()) {
    return@Observer
   }
   contentBinding.imagePointIv.visibility = View.GONE
   contentBinding.imagePointTv.visibility = View.VISIBLE
   contentBinding.ivEvent.visibility = View.GONE
   contentBinding.imagePointTv.text = "请选择"

   showChooseDialog(R.string.select_image_point, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     contentBinding.imagePointTv.text = value

     // The lookup is keyed by the selected room's text. For room "A" and position 2 it reads
     // imagePointBeans["A"][2]; a negative position gives null.
     imagePoint = if (-1 < position) {
      mViewModel.imagePointBeans[contentBinding.roomTv.text.toString()]?.get(position)
     } else {
      null
     }
     // Posting this point's areas re-runs the areas observer, which clears testItems and the area
     // label.
     mViewModel.getAreas().postValue(imagePoint?.areas)
    }
   })
  })

  mViewModel.getAreas().observe(this, Observer {
   testItems = null
   contentBinding.areaTv.text = "请选择"
   showOrHide(contentBinding.areaRl, it.isNullOrEmpty())
   if (it.isNullOrEmpty()) {
    return@Observer
   }

   showChooseDialog(R.string.select_area, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     contentBinding.areaTv.text = value

     // The key is the area text set just above, so the lookup uses the chosen value together with
     // its position.
     testItems = if (-1 < position) {
      mViewModel.areaBeans[contentBinding.areaTv.text.toString()]?.get(position)
     } else {
      null
     }
     showOrHide(contentBinding.areaRl, false)
     // The chosen area's check items feed the check-item observer, which resets that label.
     mViewModel.getCheckItems().postValue(testItems?.checkItems)
    }
   })
  })

  // A check item is kept only as label text; validateInput later checks it with noSelected.
  mViewModel.getCheckItems().observe(this, Observer {
   contentBinding.checkItemTv.text = "请选择"
   showOrHide(contentBinding.checkItemRl, it.isNullOrEmpty())
   if (it.isNullOrEmpty()) {
    return@Observer
   }

   showChooseDialog(R.string.select_check_item, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     contentBinding.checkItemTv.text = value

     showOrHide(contentBinding.checkItemRl, false)
    }
   })
  })

  mViewModel.getModifyPeoples().observe(this, Observer {
   if (it.isNullOrEmpty()) {
    return@Observer
   }
   showChooseDialog(R.string.select_modify_people, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     footerBinding.modifyPeopleEt.text = value

     // queryPeoples serves both this picker and the check-people picker, but each one indexes its
     // own bean list.
     modifyPeople = mViewModel.testPeopleBeans[position]
    }
   })
  })

  mViewModel.getProviders().observe(this, Observer {
   if (it.isNullOrEmpty()) {
    return@Observer
   }
   showChooseDialog(R.string.select_provider, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     footerBinding.providerEt.text = value

     provider = mViewModel.providerBeans[position]
    }
   })
  })

  mViewModel.getCheckPeoples().observe(this, Observer {
   if (it.isNullOrEmpty()) {
    return@Observer
   }
   showChooseDialog(R.string.select_check_people, title = it, listener = object : Item1Listener(it) {
    override fun select(value: String, position: Int) {
     footerBinding.checkPeopleEt.text = value

     checkPeople = mViewModel.checkPeopleBeans[position]
    }
   })
  })
 }

 /**
  * Only the first click queries; later clicks re-set the current value to re-trigger the observer
  * without a new query. The image-point row tests getImagePoints but re-fires getRoomImagePoints,
  * which is the list its observer shows.
  */
 private fun initListener() {
  headBinding.questionCategoryRl.click {
   if (mViewModel.getCategories().value.isNullOrEmpty()) {
    mViewModel.queryCategories(mProjectBean!!)
   } else {
    mViewModel.getCategories().value = mViewModel.getCategories().value
   }
  }

  contentBinding.roomRl.click {
   if (mViewModel.getRooms().value.isNullOrEmpty()) {
    mViewModel.queryRooms(mProjectBean!!, mBuildingId)
   } else {
    mViewModel.getRooms().value = mViewModel.getRooms().value
   }
  }

  contentBinding.imagePointRl.click {
   if (mViewModel.getImagePoints().value.isNullOrEmpty()) {
    mViewModel.queryImagePoints(mProjectBean!!, mBuildingId)
   } else {
    mViewModel.getRoomImagePoints().value = mViewModel.getRoomImagePoints().value
   }
  }

  contentBinding.areaRl.click {
   if (mViewModel.getAreas().value.isNullOrEmpty()) {
    mViewModel.queryAreas(mProjectBean!!, mBuildingId)
   } else {
    mViewModel.getAreas().value = mViewModel.getAreas().value
   }
  }

  contentBinding.checkItemRl.click {
   if (mViewModel.getCheckItems().value.isNullOrEmpty()) {
    mViewModel.queryCheckItems(mProjectBean!!, mBuildingId)
   } else {
    mViewModel.getCheckItems().value = mViewModel.getCheckItems().value
   }
  }

  footerBinding.modifyPeopleRl.click {
   if (mViewModel.getModifyPeoples().value.isNullOrEmpty()) {
    mViewModel.queryPeoples(mProjectBean!!)
   } else {
    mViewModel.getModifyPeoples().value = mViewModel.getModifyPeoples().value
   }
  }

  footerBinding.providerRl.click {
   if (mViewModel.getProviders().value.isNullOrEmpty()) {
    mViewModel.queryProviders(mProjectBean!!)
   } else {
    mViewModel.getProviders().value = mViewModel.getProviders().value
   }
  }

  footerBinding.checkPeopleRl.click {
   if (mViewModel.getCheckPeoples().value.isNullOrEmpty()) {
    mViewModel.queryPeoples(mProjectBean!!)
   } else {
    mViewModel.getCheckPeoples().value = mViewModel.getCheckPeoples().value
   }
  }

  // Drafts are saved locally straight away; other states upload the photos first.
  footerBinding.submitBtn.click {
   if (validateInput()) {
    if (QuestionRecordBean.DRAFT == mState) {
     submit(false)
    } else {
     uploadImages()
    }
   }
  }
 }

 /**
  * Checks run in order and the first failure wins. Image and picker failures scroll the page and
  * show a toast, while text fields show an error. The image point and area are required only while
  * their rows are visible.
  */
 private fun validateInput(): Boolean {
  if (images.size<=1) {
   mBinding.nestedScrollView.smoothScrollBy(0, ScreenUtils.getScreenHeight(this))
   toast("请上传图片")
   return false
  }

  if (contentBinding.imagePointLl.visibility == View.VISIBLE) {
   if (imagePoint == null && contentBinding.imagePointIv.noSelected()) {
    mBinding.nestedScrollView.smoothScrollBy(0, ScreenUtils.getScreenHeight(this))
    toast("请选择室内图点")
    return false
   }
  }

  if (contentBinding.areaRl.visibility == View.VISIBLE) {
   if (testItems == null && contentBinding.areaTv.noSelected()) {
    mBinding.nestedScrollView.smoothScrollBy(0, ScreenUtils.getScreenHeight(this))
    toast("请选择区域")
    return false
   }
  }

  if (category.isEmpty()) {
   mBinding.nestedScrollView.smoothScrollBy(0, ScreenUtils.getScreenHeight(this))
   toast("请选择问题类别")
   return false
  }
  if (contentBinding.checkItemTv.noSelected()) {
   contentBinding.checkItemTv.triggerError()
   return false
  }

  if (contentBinding.modifyDayEt.noInput()) {
   contentBinding.modifyDayEt.triggerError()
   return false
  } else {
   // The due-time text may be at most 20 characters, so 21 characters fails here.
   if (20 < contentBinding.modifyDayEt.length()) {
    contentBinding.modifyDayEt.error = "整改最晚完成时间字数限制在20个字符以内"
    return false
   }
  }
  if (footerBinding.modifyPeopleEt.noSelected()) {
   footerBinding.modifyPeopleEt.triggerError()
   return false
  }
  if (footerBinding.providerEt.noSelected()) {
   footerBinding.providerEt.triggerError()
   return false
  }
  if (footerBinding.checkPeopleEt.noSelected()) {
   footerBinding.checkPeopleEt.triggerError()
   return false
  }

  return true
 }

 /**
  * A null path is ignored. Inserting at size - 1 keeps the placeholder last, so [ADD] becomes [p,
  * ADD].
  */
 override fun getPhotoPath(photoPath: String?) {
  photoPath ?: return
  images.add(images.size - 1, photoPath)
  adapter.addAllLastVisibility()
  adapter.notifyDataSetChanged()
 }

 /**
  * For drafts, the modify description is wrapped as the question description and saved locally.
  * Otherwise the current urls are sent as a remote update, tagged with clientId.
  */
 fun submit(saveDraft: Boolean) {
  if (QuestionRecordBean.DRAFT == mState) {
   saveData(Ref.ObjectRef<String>().apply {
     element = contentBinding.modifyDescEt.text.toString()
    }, saveDraft)
  } else {
   mViewModel.updateQuestionRecord(mProjectBean!!,
    contentBinding.modifyDayEt.text.toString(),
    contentBinding.modifyDescEt.text.toString(),
    questionId,
    urls,
    clientId)
  }
 }

 private fun showChooseDialog(titleRes: Int, title: List<String>? = null, listener: Item1Listener) {
  ChooseDialog.newInstance(titleRes, title).show(supportFragmentManager, listener)
 }

 /**
  * While any field holds text, the draft dialog opens and the screen stays. Otherwise, for an
  * existing draft, its row is deleted off the main thread, using an id captured before the launch,
  * and the result is set to OK.
  */
 override fun onSupportNavigateUp(): Boolean {
  if (contentBinding.areaTv.text.isNotEmpty() || contentBinding.roomTv.text.isNotEmpty() ||
   contentBinding.checkItemTv.text.isNotEmpty() || contentBinding.extraDescEt.text.isNotEmpty() ||
   contentBinding.modifyDayEt.text.isNotEmpty() || contentBinding.modifyDescEt.text.isNotEmpty() ||
   footerBinding.modifyPeopleEt.text.isNotEmpty() || footerBinding.providerEt.text.isNotEmpty() ||
   footerBinding.checkPeopleEt.text.isNotEmpty()) {
   showDraftDialog()
   return true
  }

  if (-1L != mQuestionId && !isFinishing) {
   if (QuestionRecordBean.DRAFT == mState) {
    questionBean = null

    val draftId = mQuestionId
    lifecycleScope.launch(Dispatchers.IO) {
     DatabaseProvider.getInstance(this@DecQuestionRecordActivity).draftQuestionDao().deleteDraft(draftId)
    }
   }

   setResult(Activity.RESULT_OK)
  }
  finish()
  return true
 }

 /**
  * Uses the same unsaved-text check as navigate-up, but reports OK only after the view model has
  * submitted.
  */
 override fun onBackPressed() {
  if (contentBinding.areaTv.text.isNotEmpty() || contentBinding.roomTv.text.isNotEmpty() ||
   contentBinding.checkItemTv.text.isNotEmpty() || contentBinding.extraDescEt.text.isNotEmpty() ||
   contentBinding.modifyDayEt.text.isNotEmpty() || contentBinding.modifyDescEt.text.isNotEmpty() ||
   footerBinding.modifyPeopleEt.text.isNotEmpty() || footerBinding.providerEt.text.isNotEmpty() ||
   footerBinding.checkPeopleEt.text.isNotEmpty()) {
   showDraftDialog()
   return
  }

  if (mViewModel.hasSubmitted) {
   setResult(Activity.RESULT_OK)
  }

  super.onBackPressed()
 }

 override fun afterDestroy() {
 }

 /**
  * Save for a draft runs submit(true), which stores only the draft. In other states saveData gets
  * saveDraft true only when mState is NO_DRAFT; otherwise a full question is saved too. Abandon
  * finishes without setting a result.
  */
 private fun showDraftDialog() {
  showDraftTimerDialog(object : DraftTimerListener {
   override fun save() {
    if (QuestionRecordBean.DRAFT == mState) {
     submit(true)
    } else {
     saveData(Ref.ObjectRef<String>().apply {
       element = contentBinding.modifyDescEt.text.toString()
      }, mState == QuestionRecordBean.NO_DRAFT)
    }
   }

   override fun abandon() {
    if (QuestionRecordBean.DRAFT == mState) {
     questionBean = null
    }

    finish()
   }
  })
 }

 companion object {
  /**
   * Request code used when start() navigates, so the caller gets this screen's result.
   */
  private const val REQUEST_CODE_QUESTION_RECORD_SUCCESS = 100001

  /**
   * The default questionId and state of -1 make init treat the question as new, and a null isEdit
   * is sent as false.
   */
  fun start(activity: Activity, projectBean: ProjectBean, buildingId: Int, questionId: Long = -1, state: Int = -1,
   questionBean: QuestionBean?=null, isEdit:Boolean?=false) {
   ARouter.getInstance().build(ARouterPath.DEC_QUESTION_RECORD)
    .withParcelable(ARouterKey.PROJECT_BEAN, projectBean)
    .withInt(ARouterKey.BUILDING_ID, buildingId)
    .withLong(ARouterKey.QUESTION_ID, questionId)
    .withInt(ARouterKey.STATE, state)
    .withParcelable(ConstantUtil.QUESTION_BEAN, questionBean)
    .withBoolean(ConstantUtil.IS_EDIT_MODE, isEdit?:false)
    .navigation(activity, REQUEST_CODE_QUESTION_RECORD_SUCCESS)
  }
 }


 private fun uploadImages() {
  lifecycleScope.launch {
          if (!validateInput()) {
              return@launch
          }
          urls.clear()
          val invalid = mutableListOf<String>().apply {
              addAll(images)
              remove("ADD")
          }

          for (url in invalid) {
              val uploadUrl =
                  if (!url.startsWith("http")) {
                      withContext(Dispatchers.IO) {
                          OssManager.getInstance(baseContext).uploadFile(url)
                      }
                  } else {
                      url
                  }
              if (uploadUrl.isBlank()) {
                  toast("图片上传失败")
                  return@launch
              }
              urls.add(uploadUrl)
          }
          submit(false)
  }
 }

 /**
  * Builds and stores the draft off the main thread, replacing any draft with the same questionId
  * by deleting it and then inserting. When saveDraft is false it also inserts a QuestionBean. Back
  * on the launching thread it finishes with a "type" extra or hands off to saveQuestionRecord.
  */
 private fun saveData(questionDesc: Ref.ObjectRef<String>, saveDraft: Boolean) {
  // The draft keeps every picker's choice, so a picker not used yet stops the save with a toast
  // here instead of an unwrap below throwing inside the coroutine.
  if (room == null || imagePoint == null || testItems == null || modifyPeople == null || provider == null || checkPeople == null) {
   toast("请先完成所有选择项")
   return
  }
  // These are declared outside the coroutine so the values built inside withContext can be read
  // after it returns.
  var draftQuestionBean: DraftQuestionBean? = null
  var questionBean: QuestionBean? = null

  lifecycleScope.launch {
      withContext(Dispatchers.IO) {
       val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
       val timeMillis = System.currentTimeMillis()
       // Both beans share this one formatted time string.
       val time = dateFormat.format(Date(timeMillis))

       val invalid = mutableListOf<String>().apply {
        addAll(images)
        remove("ADD")
       }

       val project = ProjectFactory.getCurrentProjectBean()?.proStageCode ?: ""
       // Every picker was checked at the top: room, imagePoint, testItems and the three people
       // and provider fields are unwrapped with !!.
       draftQuestionBean = DraftQuestionBean(
        SPHelper.getSP().userName ?: "",
        project,
        category,
        time,
        invalid,
        room!!,
        imagePoint!!,
        contentBinding.areaTv.text.toString(),
        testItems!!,
        contentBinding.checkItemTv.text.toString(),
        contentBinding.extraDescEt.text.toString(),
        questionDesc.element,
        contentBinding.modifyDayEt.text.toString(),
        contentBinding.modifyDescEt.text.toString(),
        modifyPeople!!,
        provider!!,
        checkPeople!!,
          if (!saveDraft) 1 else 0,
        questionId,
        UserUtils.getCurrentSupplier()?.id ?: "",
        UserUtils.getCurrentSupplier()?.name ?: ""
       ).apply {
        // The client id is the user name, or a generated UUID when there is none.
        clientId = SPHelper.getSP().userName ?: "${AppUtils2.instance.generateUuid()}"
       }
       draftQuestionBean?.also {
        DatabaseProvider.getInstance(baseContext).draftQuestionDao().apply {
         deleteDraft(it.questionId)
         insertDraft(it)
        }
       }

       // A draft-only save stops after the draft row; no QuestionBean is built.
       if (saveDraft) {
        return@withContext
       }

       // The user name fills both leading fields, time fills both time fields, and questionId
       // links this question to its draft.
       questionBean = QuestionBean(
        SPHelper.getSP().userName ?: "",
        SPHelper.getSP().userName ?: "",
        modifyPeople!!.userCode,
        checkPeople!!.userCode,
        project,
        category,
        time,
        time,
        System.currentTimeMillis(),
        invalid,
        contentBinding.areaTv.text.toString(),
        contentBinding.checkItemTv.text.toString(),
        questionDesc.element,
        1,
        1,
        questionId,
        0,
        true,
        UserUtils.getCurrentSupplier()?.id ?: "",
        UserUtils.getCurrentSupplier()?.name ?: ""
       )
       questionBean?.also {
        DatabaseProvider.getInstance(baseContext).questionDao().apply {
         updateUserName(questionId, SPHelper.getSP().userName ?: "")
         insertQuestion(it)
        }
       }
      }

      // After withContext returns, this code runs on the launching dispatcher again, so toasts and
      // finish run there. The type extra is 1 for a draft, and 3 or 2 for an offline save
      // depending on editMode.
      if (saveDraft) {
       toast("问题保存成功")
       setResult(Activity.RESULT_OK, Intent().apply {
        putExtra("type", 1)
       })
       finish()
      } else {
       if (!AppUtils.isNetworkConnected(baseContext)) {
        toast("问题保存成功")
        setResult(Activity.RESULT_OK, Intent().apply {
         putExtra("type", if (editMode) 3 else 2)
        })
        finish()
       } else {
        saveQuestionRecord(draftQuestionBean, questionBean)
       }
      }
  }
 }

 /**
  * Passes the draft to BatchRecord31Observable to submit the record, then shows a toast.
  */
 private fun saveQuestionRecord(draftQuestionBean: DraftQuestionBean?, questionBean: QuestionBean?) {
  lifecycleScope.launch {
   BatchRecord31Observable.getInstance().setQuestionRecord(draftQuestionBean!!).submitRecord()
   toast("保存本地数据成功")

  }
 }
}
