/*
 * Fills the pile-add screen from a stored detail record. The record is fetched off the main thread
 * and its fields are copied into the activity's state. The recorder and note lookups then run in
 * turn on Dispatchers.IO before any view is touched. After that it writes the header text, builds
 * the acceptor and cc name lists, and inflates one collapsible photo row per detail point. Each
 * row's adapter is registered in adapterMaps under the point id.
 */
package cn.brireno.qc.ui.work.pile

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brireno.librarycommon.extension.setOnClickListenerWithTrigger
import cn.brireno.librarycommon.utils.auth.ProjectFactory
import cn.brireno.qc.R
import cn.brireno.qc.ui.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.check.CheckUser
import com.brireno.librarydb.bean.pile.ImageV2
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When the fetch yields null the function returns before touching any view. checkNote is assigned
 * before that check, so it is left holding the null.
 */
internal suspend fun PileAddActivity.loadDetail(detailId: Int) {
    checkNote = withContext(Dispatchers.IO) { getDetailFetchCoroutine(this@loadDetail, detailId) }
    val detail = checkNote ?: return
    remark = detail.id
    sectionId = detail.sectionId
    pointX = detail.pointX
    pointY = detail.pointY
    sectionName = detail.sectionName
    typePath = detail.typePath
    banCode = detail.banCode.orEmpty()
    banName = detail.banName.orEmpty()
    drawing = detail.drawing.orEmpty()
    // toMutableList makes a new list, so later edits to pileTypePoints do not write through to the
    // detail's own list.
    pileTypePoints = detail.detailsPoint.toMutableList()

    val existingRecorder = withContext(Dispatchers.IO) { getDetailRecorderCoroutine(this@loadDetail) }
    // Passes true only when the recorder lookup returned null.
    updateToolbarVisibility(existingRecorder == null)

    pileType = withContext(Dispatchers.IO) { getDetailNoteCoroutine(this@loadDetail, detail) }

    val currentProject = ProjectFactory.getCurrentProjectBean()
    contentBinding.sectionNameTv.text = "${detail.sectionName}(${currentProject?.parentName})"
    contentBinding.typeNameTv.text = detail.typeName
    contentBinding.pileSnTv.setText(detail.pileSn)
    // Puts the cursor after the last character of the pile number.
    contentBinding.pileSnTv.setSelection(detail.pileSn.length)
    // Names are joined with commas and no trailing separator. For acceptors A, B and C, indices 0
    // and 1 append a comma and index 2 does not, giving "A,B,C". Each acceptor is also added to
    // checkUsers with an empty string as the third field.
    val accepter = StringBuilder()
    detail.acceptor?.let { list ->
        list.forEachIndexed { index, user ->
            checkUsers.add(CheckUser(user.userId, user.realName, "", user.companyGuid, user.companyName))
            accepter.append(user.realName)
            if (index != list.size - 1) accepter.append(",")
        }
    }
    contentBinding.checkPersonTv.text = accepter.toString()

    // Uses the same comma joining as the acceptors, filling copyUsers and the cc text.
    val copyer = StringBuilder()
    detail.ccor?.let { list ->
        list.forEachIndexed { index, user ->
            copyUsers.add(CheckUser(user.userId, user.realName, "", user.companyGuid, user.companyName))
            copyer.append(user.realName)
            if (index != list.size - 1) copyer.append(",")
        }
    }
    contentBinding.copyPersonTv.text = copyer.toString()

    detail.detailsPoint.forEachIndexed { index, point ->
        val item = LayoutInflater.from(this).inflate(R.layout.pile_layout_item_add, null, false)
        val imageRv = item.findViewById<RecyclerView>(R.id.imageRv)
        val nameTv = item.findViewById<TextView>(R.id.nameTv)
        val descTv = item.findViewById<TextView>(R.id.descTv)
        val toggleIv = item.findViewById<ImageView>(R.id.toggleIv)
        // With no remark the description starts hidden, and the header toggle below keeps it
        // hidden on expand.
        if (point.remark.isNullOrEmpty()) {
            descTv.visibility = View.GONE
        } else {
            descTv.text = point.remark
            descTv.visibility = View.VISIBLE
        }
        item.findViewById<View>(R.id.headerLt).setOnClickListenerWithTrigger {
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
        // Index 0 with title X gives "* 1、X". The span runs from offset 0 to 1, so only the
        // asterisk is coloured.
        val pointTitle = SpannableString("* ${index + 1}、${point.title}")
        pointTitle.setSpan(
            ForegroundColorSpan(Color.parseColor("#F25A4F")),
            0,
            1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        nameTv.text = pointTitle
        val list = ArrayList<ImageV2>()
        // pictureV2 entries are used when present. Otherwise each plain picture path is wrapped in
        // an ImageV2 stamped with the current time formatted by dateFormat, so those photos carry
        // the load time.
        if (!point.pictureV2.isNullOrEmpty()) {
            list.addAll(point.pictureV2!!)
        } else {
            point.picture?.forEach {
                list.add(ImageV2(picture = it, time = dateFormat.format(Date(System.currentTimeMillis()))))
            }
        }
        val adapter = PhotoAdapter2(this, list, 15)
        adapter.setAddClickListener(PointAddClickListener(point, this))
        // Because the map is keyed by point id, a duplicate id replaces the earlier row's adapter
        // in the map while both rows stay on screen.
        adapterMaps[point.id] = adapter
        // Lays out four photos per grid row.
        imageRv.layoutManager = GridLayoutManager(this, 4)
        imageRv.adapter = adapter
        contentBinding.itemLt.addView(item)
    }
}
