/*
 * Shows one pile check record read from the local database, found by the integer "id" intent
 * extra. init starts loadDetail, which fetches the note and its PileType on the IO dispatcher,
 * then fills the header text views and appends one collapsible block per detail point, each with a
 * four-column photo grid. loadDetail stores pileType and sectionName for the toolbar button, which
 * opens a guide dialog from them, so a tap before loading finishes shows nothing.
 */
package cn.brireno.qc.ui.work.pile

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analysis.DatabaseProvider
import app.binding.PileDetailBinding as ActivityPileDetailBinding
import cn.brireno.librarycommon.base.BaseActivityV2
import cn.brireno.librarycommon.dialog.ConfirmDialog
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.pile.ImageV2
import com.brireno.librarydb.bean.pile.PileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PileDetailActivity : BaseActivityV2<ActivityPileDetailBinding>() {

    /**
     * Null until loadDetail finishes, and stays null if findType finds no type, in which case the
     * toolbar button does nothing.
     */
    private var pileType: PileType? = null
    /**
     * Used only to stamp legacy pictures, which carry no time of their own, with the current time.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    /**
     * Empty until the note loads; shown as the guide dialog's subtitle.
     */
    private var sectionName = ""

    private fun loadDetail(id: Int) {
        launch {
            // A null note ends the coroutine before any view is touched, so the layout keeps its
            // defaults.
            val checkNote = withContext(Dispatchers.IO){
                DatabaseProvider.getDatabase(baseContext).pileCheckNoteDao().findNoteById(id)
            } ?: return@launch

            pileType = withContext(Dispatchers.IO){
                DatabaseProvider.getDatabase(baseContext).pileTypeDao().findType(checkNote.typeId)
            }

            sectionName = checkNote.sectionName
            // Type 2 takes its label from the current project's parentName instead of the note's
            // project and stage, and shows "null" if there is no current project.
            if(checkNote.type==2){
                val project = ProjectFactory.getCurrentProjectBean()
                contentBinding.sectionNameTv.text = "${checkNote.banName}(${project?.parentName})"
            }else{
                contentBinding.sectionNameTv.text = "${checkNote.banName}(${checkNote.projectName}${checkNote.stageName})"
            }
            contentBinding.typeNameTv.text = checkNote.typeName
            contentBinding.checkNoteSnTv.text = checkNote.pileSn

            // Joins realName values with commas and no trailing separator: for acceptors A, B, C
            // only indices 0 and 1 append one, giving "A,B,C". A null list gives an empty string.
            val checkPerson = StringBuilder().also { builder ->
                checkNote.acceptor?.forEachIndexed { index, s ->
                    builder.append(s.realName)
                    if(index!=checkNote.acceptor!!.size - 1)
                        builder.append(",")
                }
            }.toString()
            contentBinding.checkPersonTv.text = checkPerson

            // Same joining rule as for acceptors, applied to the ccor list.
            val copyPerson = StringBuilder().also { builder ->
                checkNote.ccor?.forEachIndexed { index, s ->
                    builder.append(s.realName)
                    if(index!=checkNote.ccor!!.size - 1)
                        builder.append(",")
                }
            }.toString()
            contentBinding.copyPersonTv.text = copyPerson

            // Each point adds a new child to itemLt, in list order.
            checkNote.detailsPoint.forEachIndexed { i, point ->
                val pointView = LayoutInflater.from(this@PileDetailActivity)
                    .inflate(R.layout.pile_layout_item_add, null, false)
                val imageRv: RecyclerView = pointView.findViewById(R.id.imageRv)
                val nameTv: TextView = pointView.findViewById(R.id.nameTv)
                val descTv: TextView = pointView.findViewById(R.id.descTv)
                val toggleIv: ImageView = pointView.findViewById(R.id.toggleIv)
                if(point.remark.isNullOrEmpty()){
                    descTv.visibility = View.GONE
                }else{
                    descTv.text = point.remark
                    descTv.visibility = View.VISIBLE
                }
                // The span covers only index 0, the asterisk, so only it turns red. Numbering
                // starts at 1, so the first point reads "* 1、" plus its title.
                val pointName = SpannableString("* ${i + 1}、${point.title}")
                pointName.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F25A4F")),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                nameTv.text = pointName
                // The grid's visibility decides the toggle. Reopening shows the description only
                // when a remark exists, matching the initial state.
                pointView.findViewById<View>(R.id.headerLt).setOnClickListenerWithTrigger {
                    if (imageRv.visibility == View.VISIBLE) {
                        imageRv.visibility = View.GONE
                        descTv.visibility = View.GONE
                        toggleIv.setImageResource(R.mipmap.patrol_choose_one_down)
                    } else {
                        imageRv.visibility = View.VISIBLE
                        if (!point.remark.isNullOrEmpty()) descTv.visibility = View.VISIBLE
                        toggleIv.setImageResource(R.mipmap.patrol_choose_one_up)
                    }
                }
                val images = arrayListOf<ImageV2>()
                // Uses the plain picture list only when pictureV2 is null or empty. For example,
                // two legacy pictures become two ImageV2 entries stamped with the same current
                // time.
                if (point.pictureV2.isNullOrEmpty()) {
                    point.picture?.forEach {
                        val image = ImageV2(picture = it,
                            time = dateFormat.format(Date(System.currentTimeMillis())))
                        images.add(image)
                    }
                } else {
                    images.addAll(point.pictureV2!!)
                }
                val adapter = PhotoAdapter2(this@PileDetailActivity, images)
                // Lays photos out four per row.
                imageRv.layoutManager = GridLayoutManager(this@PileDetailActivity, 4)
                imageRv.adapter = adapter
                contentBinding.itemLt.addView(pointView)
            }
        }
    }

    override fun init() {
        // -1 marks a missing extra. No load runs then, but the toolbar is still set up.
        val id = intent.getIntExtra("id", -1)
        if(id!=-1){
            loadDetail(id)
        }
        setToolbarTitle("桩基验收")
        toolbarBinding.ivToolbarRightMain.visibility = View.VISIBLE
        toolbarBinding.ivToolbarRightMain.setImageResource(R.mipmap.patrol_batch_show1)
        toolbarBinding.ivToolbarRightMain.setOnClickListenerWithTrigger {
            // The dialog opens only when the guide is non-null and non-empty.
            pileType?.guide?.let{ guide ->
                if(guide.isNotEmpty()){
                    val builder = ConfirmDialog.ConfirmDialogBuilder(this@PileDetailActivity)
                    builder.setTitle("检查指引")
                    builder.setSubTitle(sectionName)
                    builder.setSubTitle2(guide)
                    builder.setConfirmLabel("知道了")
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }

    }

    /**
     * Inflates this screen's view binding with the activity's layoutInflater.
     */
    override fun getContentViewBinding(): ActivityPileDetailBinding =
        ActivityPileDetailBinding.inflate(layoutInflater)
}
