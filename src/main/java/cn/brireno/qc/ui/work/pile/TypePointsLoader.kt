/*
 * Rebuilds the photo rows for a pile type from the local database. The type's points are read
 * through the DAO on Dispatchers.IO, and the old rows and their adapters are discarded. One
 * collapsible row with an empty photo grid is then inflated per point. Each row's adapter goes
 * into adapterMaps under the point id, and tapping its add button records that id in tempNote
 * before camera permission is requested.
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
import cn.brireno.qc.R
import cn.brireno.qc.ui.adapter.PhotoAdapter2
import com.brireno.librarydb.bean.pile.ImageV2
import analysis.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PileAddActivity.loadTypePoints(detailId: String) {
    pileTypePoints = withContext(Dispatchers.IO) {
        DatabaseProvider.getDatabase(baseContext).pileTypePointDao().findTypePoints(detailId).toMutableList()
    }
    // Clearing both the map and the container first means a repeated call replaces the rows
    // instead of stacking them after the previous type's rows.
    adapterMaps.clear()
    contentBinding.itemLt.removeAllViews()
    // An empty query result leaves the container with no rows.
    pileTypePoints?.forEachIndexed { index, point ->
        val item = LayoutInflater.from(baseContext).inflate(R.layout.pile_layout_item_add, null, false)
        val imageRv = item.findViewById<RecyclerView>(R.id.imageRv)
        val nameTv = item.findViewById<TextView>(R.id.nameTv)
        val descTv = item.findViewById<TextView>(R.id.descTv)
        val toggleIv = item.findViewById<ImageView>(R.id.toggleIv)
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
        if (point.remark.isNullOrEmpty()) {
            descTv.visibility = View.GONE
        } else {
            descTv.text = point.remark
            descTv.visibility = View.VISIBLE
        }
        // Builds the same numbered title as loadDetail, with only the leading asterisk coloured.
        val pointTitle = SpannableString("* ${index + 1}、${point.title}")
        pointTitle.setSpan(
            ForegroundColorSpan(Color.parseColor("#F25A4F")),
            0,
            1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        nameTv.text = pointTitle
        // Rows start with no photos, unlike loadDetail, which seeds them from the stored pictures.
        val list = ArrayList<ImageV2>()
        val adapter = PhotoAdapter2(this, list, 15)
        adapter.setAddClickListener(object : PhotoAdapter2.OnAddClickListener {
            override fun addClicked() {
                // tempNote is set before the permission request, so the point id is already
                // recorded when that request runs.
                tempNote = point.id
                requestCameraPermission()
            }
        })
        adapterMaps[point.id] = adapter
        imageRv.layoutManager = GridLayoutManager(this, 4)
        imageRv.adapter = adapter
        contentBinding.itemLt.addView(item)
    }
}
